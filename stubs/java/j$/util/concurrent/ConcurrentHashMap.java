// Stand-in for the Java library desugaring runtime (j$.util.concurrent, as Android's D8 renames
// java.util.concurrent in desugared code; not served): java.util.concurrent.ConcurrentHashMap under
// that name.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {

    public ConcurrentHashMap() {
        super();
    }
}
