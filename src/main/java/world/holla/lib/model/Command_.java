/*
 * Describes the stored Command entity to ObjectBox: entity id 5, its class and name, four
 * properties in a fixed order, how to read an object's id and how to make its cursor. The static
 * Property constants also work as query keys, and every getter hands out these same shared
 * instances.
 */
package world.holla.lib.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import world.holla.lib.model.converter.CommandTypeConverter;
import world.holla.lib.model.type.CommandType;

/**
 * Properties of entity "Command", as the store model in MyObjectBox numbers them. Can be used for
 * queries and the like.
 */
public final class Command_ implements EntityInfo<Command> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "Command";

    /**
     * Must stay equal to the number the store model gives Command; the other infos here use 1, 2
     * and 4.
     */
    public static final int __ENTITY_ID = 5;

    public static final Class<Command> __ENTITY_CLASS = Command.class;

    public static final String __DB_NAME = "Command";

    public static final CursorFactory<Command> __CURSOR_FACTORY = new CommandCursor.Factory();

    @Internal
    static final CommandIdGetter __ID_GETTER = new CommandIdGetter();

    public final static Command_ __INSTANCE = new Command_();

    /**
     * Arguments are this info, the position in __ALL_PROPERTIES, the property id in the model, the
     * Java type, the name, whether it is the id, and the database name; only id passes true.
     */
    public final static Property<Command> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The CommandType enum is stored as an int through CommandTypeConverter, which the last two
     * arguments name.
     */
    public final static Property<Command> type =
        new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type", CommandTypeConverter.class, CommandType.class);

    public final static Property<Command> content =
        new Property<>(__INSTANCE, 2, 3, String.class, "content");

    public final static Property<Command> crossMatch =
        new Property<>(__INSTANCE, 3, 4, boolean.class, "crossMatch");

    /**
     * Order must follow the positions 0 to 3, since each property's second constructor argument is
     * its index in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Command>[] __ALL_PROPERTIES = new Property[]{
        id,
        type,
        content,
        crossMatch
    };

    public final static Property<Command> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Command> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Command>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Command> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Command> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Command> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class CommandIdGetter implements IdGetter<Command> {
        @Override
        public long getId(Command object) {
            return object.getId();
        }
    }

}
