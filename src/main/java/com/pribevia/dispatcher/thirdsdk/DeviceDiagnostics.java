/*
 * Probes the terminal's vendor system-info API once, when the class loads, and exposes three
 * things: whether that worked, the serial number it can then supply, and a fixed printer self-test
 * payload in JSON. The developState flag gates getDeviceInfo, so the vendor API is queried again
 * only after a successful probe. getPrintTestContent does not depend on the probe and yields
 * {"spos":[...]} holding three left-aligned text entries: a title, a dashed divider and a cleaning
 * hint.
 */
package com.pribevia.dispatcher.thirdsdk;

import com.landicorp.android.eptapi.utils.SystemInfomation;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备诊断相关方法
 */
public class DeviceDiagnostics {

	/**
	 * Holds the result of one probe made when the class loads; developState is true only if
	 * SystemInfomation.getDeviceCode() returned without throwing, and getDeviceInfo depends on it.
	 */
	private static int deviceCode = -1;
	private static boolean developState = false;

	static {
		// Throwable is caught, not only Exception, so an Error from the call, such as a missing
		// class or native library, leaves both fields at their failure values instead of failing
		// class initialization.
		try {
			deviceCode = SystemInfomation.getDeviceCode();
			developState = true;
		} catch (Throwable tr) {
			deviceCode = -1;
			developState = false;
			Timber.i(tr, "GetDevelopState error = %1$s", tr.getLocalizedMessage());
		}
	}

	public static boolean isDevelopState() {
		return developState;
	}

	public static String getDeviceInfo() {
		// Returns "" when the probe failed or SystemInfomation.getDeviceInfo() gives null.
		if (isDevelopState()) {
			SystemInfomation.DeviceInfo tmpInfo =
					SystemInfomation.getDeviceInfo();
			if (tmpInfo != null) {
				return tmpInfo.getSerialNo();
			}
		}
		return "";
	}

	/**
	 * All attribute values are strings; the title uses size "3" and the other two entries "2".
	 */
	public static String getPrintTestContent() {
		String content = "";
		try {

			JSONArray spos = new JSONArray();
			JSONObject title = new JSONObject();
			title.put("contenttype", "txt");
			title.put("content", "打印机检测");
			title.put("bold", "0");
			title.put("italic", "0");
			title.put("position", "left");
			title.put("size", "3");

			spos.put(title);

			JSONObject splitter = new JSONObject();
			splitter.put("contenttype", "txt");
			splitter.put("content", "--------------------------------");
			splitter.put("bold", "0");
			splitter.put("italic", "0");
			splitter.put("position", "left");
			splitter.put("size", "2");

			spos.put(splitter);

			JSONObject word = new JSONObject();
			word.put("contenttype", "txt");
			word.put("content", "请检查字迹是否清晰：若字迹不清晰，请用酒精擦拭纸藏内的滚轴，待完全风干后再次尝试。");
			word.put("bold", "0");
			word.put("italic", "0");
			word.put("position", "left");
			word.put("size", "2");

			spos.put(word);

			JSONObject printData = new JSONObject();
			printData.put("spos", spos);

			// Assigned only after all three entries are added, so a JSONException anywhere leaves
			// the empty string rather than a partial document.
			content = printData.toString();
		} catch (JSONException e) {
		}
		return content;
	}

}
