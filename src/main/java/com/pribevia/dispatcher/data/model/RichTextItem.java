/*
 * One styled piece of rich text (content type, content, bold and italic ints, position and size)
 * that can be passed between Android components in a Parcel. A new item defaults to bold 0,
 * position "left", italic 0 and size 1.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RichTextItem implements Parcelable {

    public String contentType;
    public String content;
    public int bold = 0;
    public String position = "left";
    public int italic = 0;
    public int size = 1;

    public RichTextItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or reordering a field must change
     * both together, or values land in the wrong fields.
     */
    protected RichTextItem(Parcel in) {
        contentType = in.readString();
        content = in.readString();
        bold = in.readInt();
        position = in.readString();
        italic = in.readInt();
        size = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written to the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentType);
        dest.writeString(content);
        dest.writeInt(bold);
        dest.writeString(position);
        dest.writeInt(italic);
        dest.writeInt(size);
    }

    public static final Creator<RichTextItem> CREATOR = new Creator<RichTextItem>() {
        @Override
        public RichTextItem createFromParcel(Parcel in) {
            return new RichTextItem(in);
        }

        @Override
        public RichTextItem[] newArray(int size) {
            return new RichTextItem[size];
        }
    };
}
