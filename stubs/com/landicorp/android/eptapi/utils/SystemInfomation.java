// Stand-in for the Landi POS EPT API (com.landicorp.android.eptapi.utils.SystemInfomation, members obfuscated in the
// program: a() = getDeviceCode, b() = getDeviceInfo, a_2 = DeviceInfo, a_2.a() = getSerialNo): facts about the Landi
// terminal. This machine is a Landi terminal only when the system property landi.device gives "device code,serial
// number"; otherwise the terminal service is missing and the calls throw, as the SDK does on other devices.
package com.landicorp.android.eptapi.utils;

public class SystemInfomation {

    public static class DeviceInfo {

        private final String serialNo;

        DeviceInfo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSerialNo() {
            return serialNo;
        }
    }

    private static String[] device() {
        String device = System.getProperty("landi.device");
        if (device == null) {
            throw new IllegalStateException("no Landi terminal service on this device");
        }
        return device.split(",", 2);
    }

    public static int getDeviceCode() {
        return Integer.parseInt(device()[0].trim());
    }

    public static DeviceInfo getDeviceInfo() {
        String[] device = device();
        return new DeviceInfo(device.length > 1 ? device[1].trim() : "");
    }
}
