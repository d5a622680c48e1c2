/*
 * Maps LikeStatus to and from a greenDAO text column by constant name, passing null through
 * unchanged in both directions.
 */
package com.obtafen.android.app.util.greendao;

import com.obtafen.android.app.data.enums.LikeStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a LikeStatus by its name; an unknown stored name reads back as LikeStatus.empty.
 */
public class LikeStatusConvert implements PropertyConverter<LikeStatus, String> {

    @Override
    public LikeStatus convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // valueOf accepts only the exact, case-sensitive name of a constant.
            return LikeStatus.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return LikeStatus.empty;
        }
    }

    @Override
    public String convertToDatabaseValue(LikeStatus entityProperty) {
        // Storing name() rather than the ordinal keeps saved rows valid if the constants are
        // reordered.
        return entityProperty == null ? null : entityProperty.name();
    }
}
