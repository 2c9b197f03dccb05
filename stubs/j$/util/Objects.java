// Stand-in for the desugared library's j$.util.Objects (made by D8 at dex time; no registry serves it):
// the called members, each handing on to java.util.Objects.
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }

    public static boolean isNull(Object obj) {
        return java.util.Objects.isNull(obj);
    }
}
