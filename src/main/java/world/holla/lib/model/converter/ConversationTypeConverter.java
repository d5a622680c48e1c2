package world.holla.lib.model.converter;

import io.objectbox.converter.PropertyConverter;

import world.holla.lib.model.type.ConversationType;

/**
 * Stores a ConversationType as its int value; a null column reads back as null.
 */
public class ConversationTypeConverter implements PropertyConverter<ConversationType, Integer> {

    @Override
    public ConversationType convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : ConversationType.of(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(ConversationType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
