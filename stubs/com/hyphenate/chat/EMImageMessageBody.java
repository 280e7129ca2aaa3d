// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMImageMessageBody): an image message's file and thumbnail.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private String thumbnailLocalPath;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getPath());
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
}
