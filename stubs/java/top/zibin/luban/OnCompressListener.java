// Stands in for Luban 1.1.x's top.zibin.luban.OnCompressListener (not served).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
