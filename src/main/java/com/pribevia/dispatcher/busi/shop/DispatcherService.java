/*
 * Runs as a started, unbound service that turns each incoming intent into one-off background work.
 * A non-empty "integration_action" extra is reported to the server as an ActionRequest. A true
 * "advertisement_action" extra makes AdvertisementHelper.loadAdvertisement run. The two checks are
 * independent, so a single start can do both.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.ActionRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.util.AdvertisementHelper;
import com.pribevia.dispatcher.util.StringUtils;

/**
 * 后台服务
 */
public class DispatcherService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 上传用户操作
     */
    private void sendActionRequest(String action) {
        ActionRequest request = new ActionRequest();
        request.setAction(action);
        // The reply is ignored, so neither success nor failure has any effect here.
        ApiClient.sendRequest(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean z, Context context, ApiResponse response, String msg) {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all work; the system can pass null when it restarts a service.
        if (intent != null) {
            String integrationAction = intent.getStringExtra("integration_action");
            if (!StringUtils.isEmpty(integrationAction)) {
                sendActionRequest(integrationAction);
            }

            boolean advertisementAction = intent.getBooleanExtra("advertisement_action", false);
            if (advertisementAction) {
                AdvertisementHelper.loadAdvertisement(this);
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
