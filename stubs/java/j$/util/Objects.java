// Stand-in for the Java library desugaring runtime (j$.util, as Android's D8 renames java.util in
// desugared code; not served): java.util.Objects under that name.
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

    public static int hashCode(Object o) {
        return java.util.Objects.hashCode(o);
    }
}
