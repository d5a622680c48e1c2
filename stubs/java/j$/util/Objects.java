/*
 * Stand-in for j$.util.Objects of Android's desugared Java library (desugar_jdk_libs, not served
 * here): the JDK's java.util.Objects, which this JVM has.
 */
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return java.util.Objects.hash(values);
    }
}
