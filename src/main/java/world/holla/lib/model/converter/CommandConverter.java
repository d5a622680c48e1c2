/*
 * Converts a Command property to and from a JSON string column through JsonUtil. Null stays null
 * both ways, and JSON that fails to read or write also becomes null through orNull.
 */
package world.holla.lib.model.converter;

import io.objectbox.converter.PropertyConverter;

import world.holla.lib.model.Command;
import world.holla.lib.util.JsonUtil;

/**
 * Stores a Command as its JSON string.
 */
public class CommandConverter implements PropertyConverter<Command, String> {

    @Override
    public Command convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : JsonUtil.fromJson(databaseValue, Command.class).orNull();
    }

    @Override
    public String convertToDatabaseValue(Command entityProperty) {
        return entityProperty == null ? null : JsonUtil.toJson(entityProperty).orNull();
    }
}
