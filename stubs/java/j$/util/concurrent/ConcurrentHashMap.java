/*
 * Stand-in for j$.util.concurrent.ConcurrentHashMap of Android's desugared Java library
 * (desugar_jdk_libs, not served here): the JDK's ConcurrentHashMap, which this JVM has.
 */
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    public ConcurrentHashMap() {
        super();
    }
}
