// Stand-in for RxDownload 1.x for RxJava 1 (zlc.season:rxdownload, not served): RxDownload fetches a
// URL with OkHttp into a temporary file next to the target, reports a DownloadStatus after each
// block read (a slower subscriber gets the latest one, and the last), then renames the file to its
// name; unsubscribing cancels the request. With
// autoInstall(true) a finished download is opened with the package installer.
package zlc.season.rxdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Context context;
    private boolean autoInstall;

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return new RxDownload();
    }

    public RxDownload context(Context context) {
        this.context = context;
        return this;
    }

    public RxDownload autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    /**
     * Returns the downloaded file and its temporary file; a null savePath means the public
     * Download folder.
     */
    public File[] getRealFiles(String saveName, String savePath) {
        String dir = savePath != null ? savePath
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        return new File[]{new File(dir, saveName), new File(dir, saveName + ".tmp")};
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                try {
                    File[] files = getRealFiles(saveName, savePath);
                    // The whole file always comes in one request from its first byte, overwriting
                    // any earlier .tmp. RxDownload instead resumes an interrupted download with
                    // range requests spread over several threads.
                    if (!fetch(call, files[0], files[1], subscriber)) {
                        return;
                    }
                    subscriber.onCompleted();
                    if (autoInstall && context != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(files[0]), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (IOException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).onBackpressureLatest();
    }

    /** Returns false when the subscriber left before the end. */
    private static boolean fetch(Call call, File target, File temp, Subscriber<? super DownloadStatus> subscriber) throws IOException {
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + call.request().url());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            long done = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (subscriber.isUnsubscribed()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    subscriber.onNext(new DownloadStatus(total < 0, done, total < 0 ? done : total));
                }
            } finally {
                out.close();
            }
            if (subscriber.isUnsubscribed()) {
                return false;
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            return true;
        } finally {
            response.close();
        }
    }
}
