// Stand-in for Tiny: told on the main thread whether a file compression worked and where the result is.
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile);
}
