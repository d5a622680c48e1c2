package world.holla.lib;

/**
 * Receives the data of an asynchronous load, or the error that ended it.
 */
public interface IDataCallback<T> {

    void onSuccess(T data);

    void onError(Throwable throwable);
}
