// Stands in for Luban 1.1.x's top.zibin.luban.CompressionPredicate (not served).
package top.zibin.luban;

public interface CompressionPredicate {
    /** Whether the picture at this path should be compressed. */
    boolean apply(String path);
}
