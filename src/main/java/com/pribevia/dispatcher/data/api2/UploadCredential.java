/*
 * Upload token with extra form data to send alongside it.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

/**
 * 上传凭证
 */
public class UploadCredential {
    public String token;
    @SerializedName("form_data")
    public FormData formData;

    public static class FormData {
        /**
         * The key x:data contains a colon, which is not a valid Java name, hence the annotation.
         */
        @SerializedName("x:data")
        public String data;
    }
}
