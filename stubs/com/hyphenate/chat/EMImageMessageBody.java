// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMImageMessageBody): an image message's file and thumbnail.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private String thumbnailUrl;
    private String thumbnailLocalPath;
    private boolean sendOriginalImage;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getPath());
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }
}
