/*
 * Parcelable feed author profile, so it can be passed between Android components. writeToParcel
 * writes seven fields in a fixed order. The Parcel constructor reads them back in that same order.
 * CREATOR connects the two when the framework rebuilds an instance.
 */
package com.pribevia.dispatcher.data.api2;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedUser implements Parcelable {

    public long feed_user_id;
    public String feed_user_name;
    public String description;
    public String user_avator;
    public int user_type;
    public int verify_type;
    public String verify_desc;

    /**
     * Reads fields in exactly the order writeToParcel writes them. user_avator comes last, even
     * though it is declared fourth, so changing the order on one side alone would give fields the
     * wrong values.
     */
    protected FeedUser(Parcel in) {
        feed_user_id = in.readLong();
        feed_user_name = in.readString();
        description = in.readString();
        user_type = in.readInt();
        verify_type = in.readInt();
        verify_desc = in.readString();
        user_avator = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<FeedUser> CREATOR = new Creator<FeedUser>() {
        @Override
        public FeedUser createFromParcel(Parcel in) {
            return new FeedUser(in);
        }

        @Override
        public FeedUser[] newArray(int size) {
            return new FeedUser[size];
        }
    };

    /**
     * Lets code build an empty instance, since the only other constructor needs a Parcel.
     */
    public FeedUser() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(feed_user_id);
        dest.writeString(feed_user_name);
        dest.writeString(description);
        dest.writeInt(user_type);
        dest.writeInt(verify_type);
        dest.writeString(verify_desc);
        dest.writeString(user_avator);
    }
}
