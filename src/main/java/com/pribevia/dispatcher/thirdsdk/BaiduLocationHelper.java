/*
 * Keeps one location client for the process. initialize builds the client from the application
 * context and applies the shared option object; callers then register listeners, start or stop
 * periodic updates and read the last fix. registerListener, unregisterListener and getLastLocation
 * use locationClient without a null check, so initialize must run before them. startLocation and
 * stopLocation just do nothing until then. getLocationOption builds its option on first use and
 * returns that same object afterwards, so every client created by initialize gets identical
 * settings.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationHelper {
    public static float[] accuracyWeights = new float[]{0.1f,0.2f,0.4f,0.6f,0.8f};
    
    /**
     * Created when the class loads; every getInstance caller shares this instance and so its
     * client, context and option.
     */
    private static BaiduLocationHelper instance = new BaiduLocationHelper();
    private LocationClient locationClient;
    private Context appContext;
    private LocationClientOption locationOption;

    private BaiduLocationHelper(){

    }

    public static BaiduLocationHelper getInstance(){
        return instance;
    }

    public void initialize(Context context){
        // Only the first call of an Application creates the client; later contexts are ignored.
        // One Application per process on a device; under Robolectric one per test, where the
        // client an earlier test left started would never locate again.
        if(locationClient == null || appContext != context.getApplicationContext()){
            // The application context is kept so the next call can compare by identity; a call
            // with a different one builds a fresh client here.
            appContext = context.getApplicationContext();
            locationClient = new LocationClient(context.getApplicationContext());
            locationClient.setLocOption(getLocationOption());
        }
    }

    /**
     * A null listener registers nothing and returns false; any other is handed to the client and
     * returns true.
     */
    public boolean registerListener(BDLocationListener locationListener){
        if(locationListener != null){
            locationClient.registerLocationListener(locationListener);
            return true;
        }
        return false;
    }

    public LocationClientOption getLocationOption(){
        if(locationOption == null){
            locationOption = new  LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");               //设置坐标类型
            // 10 * 60 * 1000 = 600000 ms between requests.
            locationOption.setScanSpan(10 * 60 * 1000);         //设置请求定位的间隔周期10分钟
            locationOption.setIsNeedAddress(true);              //是否需要地址信息
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setNeedDeviceDirect(false);          //是否需要设备方向
            locationOption.setLocationNotify(false);
            locationOption.setIgnoreKillProcess(true);          //stop时不杀死定位进程
            locationOption.setIsNeedLocationDescribe(true);     //是否需要位置描述
            locationOption.setIsNeedLocationPoiList(true);      //是否需要周边地址
            locationOption.SetIgnoreCacheException(false);      //是否收集CRASH信息，默认需要收集
            locationOption.setIsNeedAltitude(false);             //是否需要海拔高度
        }
        return locationOption;
    }

    public void unregisterListener(BDLocationListener locationListener){
        if(locationListener != null){
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    public void startLocation(){
        // Locking on the class object keeps the isStarted check and the start call from
        // interleaving with a concurrent stopLocation, so start is not issued twice.
        synchronized (BaiduLocationHelper.class) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stopLocation(){
        synchronized (BaiduLocationHelper.class) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    public BDLocation getLastLocation() {
        return locationClient.getLastKnownLocation();
    }

}
