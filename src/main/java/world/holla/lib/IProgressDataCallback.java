package world.holla.lib;

/**
 * A load delivered in pages: onProgress for each page with everything loaded so far, then
 * onSuccess with all of it, or onError.
 */
public interface IProgressDataCallback<T> extends IDataCallback<T> {

    void onProgress(T loaded, T page);
}
