// Stand-in for xUtils 2 (com.lidroid.xutils) HttpHandler: a running download that can be cancelled.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile Thread worker;

    public void setWorker(Thread worker) {
        this.worker = worker;
    }

    /** Stops the transfer; onCancelled is called instead of onSuccess or onFailure. */
    public void cancel() {
        cancelled = true;
        Thread t = worker;
        if (t != null) t.interrupt();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
