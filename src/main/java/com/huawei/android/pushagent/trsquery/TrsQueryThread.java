/*
 * Runs one TRS query on its own thread once started. It sends the task's request parameters
 * through TrsClient.query, falls back to a TrsResult built from the task's context when that
 * returns null, and hands a valid result to TrsQueryTask.applyTrsResult. Invalid results and any
 * exception are only logged.
 */
package com.huawei.android.pushagent.trsquery;

import com.huawei.android.pushagent.model.TrsResult;
import com.huawei.android.pushagent.utils.log.PushLog;
import com.huawei.android.pushagent.utils.net.TrsClient;

class TrsQueryThread extends Thread {
    final TrsQueryTask task;

    TrsQueryThread(TrsQueryTask trsQueryTask, String name) {
        super(name);
        this.task = trsQueryTask;
    }

    @Override
    public void run() {
        try {
            TrsResult response = TrsClient.query(this.task.context, this.task.getRequestParams());
            if (response == null) {
                response = new TrsResult(this.task.context);
            }
            if (response.isValid()) {
                TrsQueryTask.applyTrsResult(this.task, response);
            } else {
                PushLog.logError("PushLogSC2705", "query trs error:" + this.task.getRequestInfo());
            }
        } catch (Exception e) {
            PushLog.logException("PushLogSC2705", e.toString(), e);
        }
    }
}
