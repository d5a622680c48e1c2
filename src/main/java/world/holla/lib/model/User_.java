/*
 * Describes the User entity to ObjectBox through static constants: its name, entity id, class,
 * properties, id getter and cursor factory. The EntityInfo methods return these constants
 * unchanged. The Property constants also serve as query handles, and UserCursor reads their ids to
 * tag the values it writes.
 */
package world.holla.lib.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


/**
 * Properties of entity "User", as the store model in MyObjectBox numbers them. Can be used for
 * queries and the like.
 */
public final class User_ implements EntityInfo<User> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "User";

    public static final int __ENTITY_ID = 3;

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final String __DB_NAME = "User";

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    /**
     * UserCursor keeps this getter as ID_GETTER; it reads the id through User.getId.
     */
    @Internal
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Must stay above the Property constants, which pass it as their owner; Java rejects a forward
     * reference to it in their initialisers.
     */
    public final static User_ __INSTANCE = new User_();

    /**
     * The only property built with the extra id arguments; __ID_PROPERTY below points to it, and
     * getIdProperty returns that.
     */
    public final static Property<User> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<User> uid =
        new Property<>(__INSTANCE, 1, 5, String.class, "uid");

    public final static Property<User> lastSyncAt =
        new Property<>(__INSTANCE, 2, 3, java.util.Date.class, "lastSyncAt");

    /**
     * Lists the properties in the order of each one's first index argument, 0 to 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        lastSyncAt
    };

    public final static Property<User> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.getId();
        }
    }

}
