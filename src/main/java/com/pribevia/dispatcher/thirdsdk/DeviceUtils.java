/*
 * Reads device identity from Android system properties and sends byte buffers to the shared
 * PrintQueue, both for order receipts and for a printer self-test. Brand, model and serial all go
 * through getSystemProperty, which yields null on any failure, which is why isSunmiP1 calls equals
 * on the constants.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.annotation.SuppressLint;

import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PrinterCommands;
import com.pribevia.dispatcher.util.QrCodeUtils;

import timber.log.Timber;

import java.lang.reflect.Method;

public class DeviceUtils {

	/**
	 * SystemProperties is a hidden platform class, so its get method is looked up by reflection;
	 * get is static, so invoke ignores the Class passed as receiver.
	 */
	private static String getSystemProperty(String propertyName) {
		String propertyValue;
		try {
			//noinspection rawtypes
			Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
			//noinspection unchecked
			Method getMethod = systemPropertyClazz.getMethod("get", String.class);
			propertyValue = (String) getMethod.invoke(systemPropertyClazz, propertyName);
		} catch (Exception e) {
			Timber.i(e, "getSystemProperty key = %1$s ", propertyName);
			propertyValue = null;
		}
		return propertyValue;
	}

	/**
	 * The bytes are built once and the same array is queued once per configured copy, e.g. 2 pages
	 * gives two jobs; a count of 0 or less prints nothing.
	 */
	public static void sendPrintJob(OrderPrintInfo printInfo) {
		byte[] contentBytes = AppUtils.buildAlignedBytes(printInfo);

		int printCopies = UserPreferences.getCurrent().getPrintPages();
		for (int i = 0; i < printCopies; i++) {
			PrintQueue.getInstance().print(contentBytes);
		}
	}

	public static boolean isSunmiP1() {
		return "SUNMI".equals(getBrand()) && "P1".equals(getModel());
	}

	public static String getBrand() {
		return getSystemProperty("ro.product.brand");
	}

	public static String getModel() {
		return getSystemProperty("ro.product.model");
	}

	@SuppressLint("HardwareIds")
	public static String getSerialNumber() {
		return getSystemProperty("ro.serialno");
	}

	//进行诊断测试
	public static void printSelfTest() {
		// Same three lines as the DeviceDiagnostics JSON test, but centered and with a smaller
		// divider and hint, then three feed lines, all queued as a single job.
		byte[] contentBytes = AppUtils.buildTextLineAligned("打印机检测","center",0,3);
		contentBytes = QrCodeUtils.concat(contentBytes,
				AppUtils.buildTextLineAligned("--------------------------------","center",0,1));
		contentBytes = QrCodeUtils.concat(contentBytes,
				AppUtils.buildTextLineAligned("请检查字迹是否清晰：若字迹不清晰，请用酒精擦拭纸藏内的滚轴，待完全风干后再次尝试。","center",0,1));
		contentBytes = QrCodeUtils.concat(contentBytes, PrinterCommands.feedLines(3));

		PrintQueue.getInstance().print(contentBytes);
	}

}
