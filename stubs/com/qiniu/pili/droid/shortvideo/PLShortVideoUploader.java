// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLShortVideoUploader posts the file as a Qiniu form upload (multipart fields "token", the "x:"
// params and "file") with OkHttp to https://upload.qiniup.com, or to the URL in the system property
// "qiniu.upload.url". Progress and the result are told on OkHttp's thread; after cancelUpload
// nothing more is told.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PLShortVideoUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int NETWORK_ERROR = -1;

    private final PLUploadSetting setting;
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;
    private volatile boolean cancelled;
    private Call call;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        this.setting = setting;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void startUpload(String filePath, String token) {
        final File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        for (Map.Entry<String, String> param : setting.params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        body.addFormDataPart("file", file.getName(), new FileBody(file));
        cancelled = false;
        call = CLIENT.newCall(new Request.Builder()
                .url(System.getProperty("qiniu.upload.url", "https://upload.qiniup.com"))
                .post(body.build())
                .build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!cancelled && resultListener != null) {
                    resultListener.onUploadVideoFailed(NETWORK_ERROR, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (cancelled || resultListener == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    resultListener.onUploadVideoFailed(response.code(), text);
                    return;
                }
                try {
                    resultListener.onUploadVideoSuccess(new JSONObject(text));
                } catch (JSONException e) {
                    resultListener.onUploadVideoFailed(response.code(), text);
                }
            }
        });
    }

    public void cancelUpload() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    /** The file's bytes, telling the progress listener as they are written. */
    private final class FileBody extends RequestBody {

        private final File file;

        FileBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long sent = 0;
            Source source = Okio.source(file);
            try {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    sent += read;
                    if (progressListener != null && !cancelled) {
                        progressListener.onUploadProgress(file.getName(), total > 0 ? sent / (double) total : 1);
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
