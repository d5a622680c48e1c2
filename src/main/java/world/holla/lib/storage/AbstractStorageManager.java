package world.holla.lib.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each manager's storage work, one task at a time, off the calling thread. Tasks run in the
 * order they are handed in.
 */
abstract class AbstractStorageManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, getClass().getSimpleName());
        thread.setDaemon(true);
        return thread;
    });

    protected void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
