/*
 * Declares a Retrofit call that fetches a file from a per-call URL as a streamed rather than fully
 * buffered response body.
 */
package com.pribevia.dispatcher.data.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {

    /**
     * 拉取文件
     */
    @Streaming
    @GET
    Call<ResponseBody> fetchFile(@Url String url);
}
