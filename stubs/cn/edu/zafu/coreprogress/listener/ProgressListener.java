// Stand-in for CoreProgress (cn.edu.zafu.coreprogress) ProgressListener: byte progress of an upload or download, with the request's tag.
package cn.edu.zafu.coreprogress.listener;

public interface ProgressListener {
    /** Called on the network thread as bytes go; done is true once the body is complete. */
    void onProgress(long currentBytes, long contentLength, boolean done, Object tag);

    /** Called when the body could not be sent or read. */
    void failed();
}
