// Stand-in for the desugared library's j$.util.stream.IntStream$VivifiedWrapper (made by D8 at dex time; no
// registry serves it): convert hands a java.util.stream.IntStream on as a j$ IntStream, each call going to
// the given stream.
package j$.util.stream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class IntStream$VivifiedWrapper {
    private IntStream$VivifiedWrapper() {
    }

    public static IntStream convert(java.util.stream.IntStream stream) {
        if (stream == null || stream instanceof IntStream) {
            return (IntStream) stream;
        }
        return (IntStream) Proxy.newProxyInstance(IntStream.class.getClassLoader(), new Class<?>[] {IntStream.class},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(stream, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
