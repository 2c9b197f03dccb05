// Stand-in for the desugared library's j$.util.stream.IntStream (made by D8 at dex time; no registry serves
// it): the same stream, seen under the desugared name; every operation is java.util.stream.IntStream's.
package j$.util.stream;

public interface IntStream extends java.util.stream.IntStream {
}
