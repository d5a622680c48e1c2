package world.holla.lib;

/**
 * Work that can be cancelled; after cancel() its callback hears nothing more.
 */
public interface ICancellable {

    void cancel();
}
