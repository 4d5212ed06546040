/*
 * A single shared instance gathers network details and reports them as JSON to the context, which
 * must implement ResultCallback. start begins a WiFi scan. nextStep then moves the state counter
 * from 0 to 4: it collects this device's info and schedules a device-list scan, then starts a
 * real-IP request, and at the end reports the result. DiscoverHandler feeds scan and real-IP
 * results back in, and it shares state, reporter and realIpTask with this class under lock.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.ConfigManager;
import com.xiaomi.metoknlp.ResultCallback;
import com.xiaomi.metoknlp.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscover {
	/**
	 * This field is refreshed from ConfigManager each time a real-IP query starts.
	 */
	private static String baseUrl;
	private Context	context;
	Object lock = new Object();
	private static DeviceDiscover instance;
	private WifiScanner	wifiScanner;
	private ScanListener scanListener;
	/**
	 * This is the step counter from 0 to 4. Only nextStep advances it, and DiscoverHandler resets
	 * it to 0.
	 */
	int state = 0;
	RealIpTask realIpTask;
	ResultReporter reporter = new ResultReporter();
	Handler			handler = new DiscoverHandler(this);

    /**
     * The instance is created on the first call, and later calls return the same one.
     */
    public static DeviceDiscover getInstance() {
        if (instance == null) {
            instance = new DeviceDiscover();
        }
        return instance;
    }

	/**
	 * The map is changed in place. For example, a map of three entries, one of them the gateway's
	 * MAC, leaves two devices to report. A null or emptied map leaves the state where it is.
	 */
	void handleScanResult(HashMap<String, String> deviceList) {
		if (deviceList != null) {
			String bssid = NetworkInfo.getBssid(context);
			if (reporter != null && bssid != null) {
				reporter.setBssid(bssid);
				if (deviceList.containsKey(bssid)) {
                    reporter.setConnectedDevice(deviceList.get(bssid));
				}
			}
			
			String gateWayMac = NetworkInfo.getGatewayMac(context);
			if (gateWayMac != null && deviceList.containsKey(gateWayMac))
			{
				deviceList.remove(gateWayMac);
			}
			
			if (reporter != null && deviceList.size() > 0) {
				reporter.setDevices(new ArrayList(deviceList.values()));
				nextStep();
			}
		}
	}

    private void requestDeviceList() {
        ScanScheduler.schedule(this.context, this.handler, 0);
    }
	
	/**
	 * The scanListener is dereferenced here, so start must have run first.
	 */
	private void reportDevice() {
		String mac = NetworkInfo.getMacAddress(context);
		String ip = NetworkInfo.getAddress(context,2);
		String mask = NetworkInfo.getAddress(context,1);
		if (mac != null && ip != null && mask != null && reporter != null)
		{
			reporter.setModel(Build.MODEL).setDeviceInfo(DeviceUtil.getDeviceInfo()).setMac(mac).setIp(ip).setMask(mask).setScanResults(scanListener.getScanResults()).setScanTime(scanListener.getScanTime());
		}
	}

	/**
	 * Because this calls nextStep, moving into state 2 carries straight on into state 3.
	 */
	private void finishScan()
	{
		nextStep();
	}
	private void reportResult() {
		// A result is sent only once state 4 is reached.
		if (state == 4 && reporter != null) {
			String result = reporter.build().toJson().toString();
			((ResultCallback)context).onResult(result);
		} 
	}
	private void startRealIpQuery() {
		realIpTask = new RealIpTask(this);
        baseUrl = ConfigManager.getInstance().getBaseUrl();
        StringBuffer base = new StringBuffer(baseUrl);
        base.append("/api/v2/realip");
		realIpTask.execute(base.toString());
	}

	public void start(Context context) {
		this.context = context;
		this.scanListener = new ScanListener(this);
		wifiScanner = new WifiScanner(context);
		wifiScanner.startScan();
		wifiScanner.setListener(this.scanListener);
	}
	
	public void stop() {
		if (this.wifiScanner != null) {
            this.wifiScanner.stopScan();
            this.wifiScanner.release();
            this.wifiScanner = null;
        }
		this.scanListener = null;
	}

	/**
	 * Each call advances the state by one step, and does nothing while ConfigManager reports the
	 * feature disabled. State 4 stays put until the handler resets it.
	 */
	void nextStep() {
		if (ConfigManager.getInstance().isEnabled()) {
			switch (state) {
			case 0:
				state = 1;
				reportDevice();
				if (reporter != null) {
					requestDeviceList();
				}
				break;
			case 1:
				state = 2;
				finishScan();
				break;
			case 2:
				state = 3;
				startRealIpQuery();
				break;
			case 3:
				state = 4;
				// realIpTask was set when entering state 3, so it is non-null here.
				realIpTask.cancel(true);
				realIpTask = null;
				reportResult();
				break;
			case 4:
				break;
			default:
				break;
			}
		}
	}
	
	public void pause() {
		if (this.wifiScanner != null) {
			this.wifiScanner.pause();
		}
	}
}
