// Stand-in for Luban's listener (top.zibin.luban.OnCompressListener), written from its caller
// ApplyAbsentNewActivity. Every method is called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /** The result, a new file in the target folder. */
    void onSuccess(File file);

    void onError(Throwable e);
}
