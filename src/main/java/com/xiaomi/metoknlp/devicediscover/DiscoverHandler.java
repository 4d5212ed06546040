/*
 * Routes messages to a DeviceDiscover under the owner's lock. Message 0 passes a scanned device
 * map. Message 3 stores an optional real IP and advances a step. Message 1 restarts the sequence
 * from state 0 and cancels any running real-IP task. Other message codes are ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverHandler extends Handler {
    final DeviceDiscover   owner;

    DiscoverHandler(DeviceDiscover owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this.owner.lock) {
            switch (msg.what) {
                case 0:
                    // device list delivered by the scan
                    HashMap<String, String> deviceList = (HashMap) msg.obj;
                    this.owner.handleScanResult(deviceList);
                    break;
                case 3:
                    // A null payload still advances the state, so the report is built without a
                    // real IP.
                    if (msg.obj != null){
                        String realIp = (String)msg.obj;
                        if (this.owner.reporter != null) {
                            this.owner.reporter.setRealIp(realIp);
                        }
                    }
                    this.owner.nextStep();
                    break;
                case 1:
                    // The state is reset before nextStep, so the sequence always restarts from its
                    // first step.
                    this.owner.state = 0;
                    if (this.owner.realIpTask != null) {
                        this.owner.realIpTask.cancel(true);
                    }
                    this.owner.nextStep();
                    break;
            }
        }
    }
}
