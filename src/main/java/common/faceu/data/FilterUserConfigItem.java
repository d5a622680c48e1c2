/*
 * Holds one saved beauty setting as a name and value pair, mapped to JSON keys name and value by
 * Gson. Equality and hashing use both fields, so two items are equal only when name and value
 * match, nulls included.
 */
package common.faceu.data;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One saved choice of the user's beauty settings: the item's unique name and the value chosen for it.
 */
public class FilterUserConfigItem {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private Double value;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getValue() {
        return this.value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Objects.equals treats two null names or two null values as equal, so items read from JSON
     * with missing keys still compare without throwing.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterUserConfigItem)) {
            return false;
        }
        FilterUserConfigItem other = (FilterUserConfigItem) obj;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal items always share a hash code in
        // sets and maps.
        return Objects.hash(name, value);
    }
}
