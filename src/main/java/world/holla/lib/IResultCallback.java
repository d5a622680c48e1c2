package world.holla.lib;

import androidx.annotation.Nullable;

/**
 * Receives the result of an asynchronous call.
 */
public interface IResultCallback<T> {

    void onResult(@Nullable T data);
}
