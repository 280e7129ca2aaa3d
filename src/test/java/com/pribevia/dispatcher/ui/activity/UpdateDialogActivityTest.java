/*
 * Robolectric tests of UpdateDialogActivity and DownLoaderService against a local HTTP server on a
 * free loopback port. "/dispatcher.apk" returns 2 MiB of zero bytes, "/slow.apk" blocks until the
 * test releases it and then answers 404, and any other path gets the server's default 404. Each
 * test builds the dialog from an AppVersion, taps confirm, and runs the service by hand from the
 * intent the dialog started, since Robolectric only records started services. The outcome is read
 * from the confirm button's label.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.AppVersion;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.DownLoaderService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * Updating the app: the dialog starts the download service with the version's URL; the service
 * downloads it and the dialog offers to install, or to try again when the download fails. A
 * download cancelled in the dialog, or refused the storage permission, can be started again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Shared by all tests: started once before the class and stopped after it.
     */
    private static HttpServer apkHost;
    /**
     * Each latch counts from 1 and opens once per class run. slowAsked tells the test that the
     * service's request reached the server, and slowAnswers holds the answer until the download
     * has been cancelled. Only one test can use "/slow.apk", because a second request would no
     * longer block.
     */
    private static final CountDownLatch slowAsked = new CountDownLatch(1);
    private static final CountDownLatch slowAnswers = new CountDownLatch(1);

    @BeforeClass
    public static void hostTheApk() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        apkHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        apkHost.createContext("/dispatcher.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // about 2 MB, reported block by block faster than the dialog takes it
                byte[] apk = new byte[2 * 1024 * 1024];
                // The length is sent up front as the content length; -1 at the 404 means no body
                // at all.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        apkHost.createContext("/slow.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                slowAsked.countDown();
                try {
                    slowAnswers.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the server thread still sees it.
                    Thread.currentThread().interrupt();
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        apkHost.start();
    }

    @AfterClass
    public static void stopHost() {
        apkHost.stop(0);
    }

    private static String url(String path) {
        return "http://" + apkHost.getAddress().getHostString() + ":" + apkHost.getAddress().getPort() + path;
    }

    /**
     * Grants the storage permission first, taps confirm, checks that the service intent carries
     * the URL, and starts the service once. It then returns whichever final label the button
     * reaches, install or retry, and leaves the comparison to the caller.
     */
    private static String downloadAndWait(String appUrl) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppVersion version = new AppVersion();
        version.setVersionName("3.3.0");
        version.setDeseribe("Fixes");
        version.setAppUrl(appUrl);
        version.setFilename("dispatcher-3.3.0.apk");
        final UpdateDialogActivity dialog = AppTestSupport.build(UpdateDialogActivity.class,
                ActivityIntents.appUpdateDialogIntent(app, version)).setup().get();

        AppTestSupport.tap(dialog.findViewById(R.id.btn_confirm));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownLoaderService.class.getName(), start.getComponent().getClassName());
        assertEquals(appUrl, start.getStringExtra("extra_download_url"));
        // Robolectric records the start but does not run the service, so it is built and given one
        // start command here.
        Robolectric.buildService(DownLoaderService.class, start).create().startCommand(0, 1);

        final Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                String text = confirm.getText().toString();
                return text.equals("点击安装") || text.equals("点击重试");
            }
        });
        return confirm.getText().toString();
    }

    @Test
    public void theNewVersionDownloadsAndCanBeInstalled() {
        assertEquals("点击安装", downloadAndWait(url("/dispatcher.apk")));
    }

    @Test
    public void aCancelledDownloadCanBeStartedAgain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppVersion version = new AppVersion();
        version.setAppUrl(url("/slow.apk"));
        UpdateDialogActivity dialog = AppTestSupport.build(UpdateDialogActivity.class,
                ActivityIntents.appUpdateDialogIntent(app, version)).setup().get();
        AppTestSupport.click(dialog.findViewById(R.id.btn_confirm));
        ServiceController<DownLoaderService> service = Robolectric.buildService(DownLoaderService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waiting here makes the cancel happen while the request is still open on the server.
        slowAsked.await();
        AppTestSupport.click(dialog.findViewById(R.id.btn_cancel));
        // Cancel must stop the service. destroy() then runs its teardown as the system would, and
        // releasing the handler lets the held request end with a 404. After that, a new download
        // must still reach the install label.
        assertEquals(DownLoaderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        slowAnswers.countDown();

        assertEquals("点击安装", downloadAndWait(url("/dispatcher.apk")));
    }

    @Test
    public void aDownloadWithoutStoragePermissionCanBeTriedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppVersion version = new AppVersion();
        version.setAppUrl(url("/dispatcher.apk"));
        UpdateDialogActivity dialog = AppTestSupport.build(UpdateDialogActivity.class,
                ActivityIntents.appUpdateDialogIntent(app, version)).setup().get();
        AppTestSupport.click(dialog.findViewById(R.id.btn_confirm));
        Robolectric.buildService(DownLoaderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.msg_no_permission), ShadowToast.getTextOfLatestToast());

        // granted now
        assertEquals("点击安装", downloadAndWait(url("/dispatcher.apk")));
    }

    @Test
    public void aFailedDownloadOffersToTryAgain() {
        // No context is registered for "/missing.apk", so the server answers 404 and the dialog
        // offers to retry.
        assertEquals("点击重试", downloadAndWait(url("/missing.apk")));
    }
}
