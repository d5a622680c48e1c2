/*
 * Base class for the repositories, giving subclasses one ObjectBox Box per entity class, all drawn
 * from a single shared BoxStore.
 */
package world.holla.lib.storage;

import io.objectbox.Box;
import io.objectbox.BoxStore;

abstract class AbstractRepository {

    private final BoxStore boxStore;

    AbstractRepository(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    protected <T> Box<T> getBox(Class<T> clazz){
        return boxStore.boxFor(clazz);
    }
}
