/*
 * Converts a list of strings to a JSON array column and back through JsonUtil. A null column reads
 * as null, but stored text that does not parse reads as a new empty list.
 */
package world.holla.lib.model.converter;

import com.google.common.base.Optional;
import com.google.common.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

import world.holla.lib.util.JsonUtil;

/**
 * Stores a list of strings as one JSON array string.
 */
public class ListStringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the String element type at run time, which
        // List.class alone could not tell Gson.
        Optional<List<String>> list = JsonUtil.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
        return list.isPresent() ? list.get() : new ArrayList<>();
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : JsonUtil.toJson(entityProperty).orNull();
    }
}
