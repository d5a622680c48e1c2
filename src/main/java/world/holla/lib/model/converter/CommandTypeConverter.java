package world.holla.lib.model.converter;

import io.objectbox.converter.PropertyConverter;

import world.holla.lib.model.type.CommandType;

/**
 * Stores a CommandType as its int value; a null column reads back as null.
 */
public class CommandTypeConverter implements PropertyConverter<CommandType, Integer> {

    @Override
    public CommandType convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : CommandType.of(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(CommandType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
