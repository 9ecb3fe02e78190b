// Stand-in for Luban's CompressionPredicate.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
