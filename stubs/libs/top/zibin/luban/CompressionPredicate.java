// Stand-in for Luban's filter (top.zibin.luban.CompressionPredicate), written from its caller
// ApplyAbsentNewActivity.
package top.zibin.luban;

public interface CompressionPredicate {

    /** Whether the image at this path is to be compressed; if not it is copied unchanged. */
    boolean apply(String path);
}
