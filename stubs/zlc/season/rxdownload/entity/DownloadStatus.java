// Stand-in for RxDownload 1.x (zlc.season:rxdownload, not served): DownloadStatus, the bytes done and
// the total of a download, as text ("1.20 MB/3.40 MB", "35.29%").
package zlc.season.rxdownload.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DownloadStatus implements Parcelable {

    private final boolean isChunked;
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
        this.isChunked = isChunked;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public String getFormatStatusString() {
        return formatSize(downloadSize) + "/" + formatSize(totalSize);
    }

    public String getPercent() {
        double result = isChunked || totalSize <= 0 ? 0.0 : downloadSize * 1.0 / totalSize;
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        return format.format(result);
    }

    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        double k = size / 1024.0, m = k / 1024.0, g = m / 1024.0;
        if (g > 1) {
            return format.format(g) + " GB";
        } else if (m > 1) {
            return format.format(m) + " MB";
        } else if (k > 1) {
            return format.format(k) + " KB";
        }
        return format.format(size) + " B";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChunked ? 1 : 0));
        dest.writeLong(downloadSize);
        dest.writeLong(totalSize);
    }

    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public DownloadStatus createFromParcel(Parcel in) {
            return new DownloadStatus(in.readByte() != 0, in.readLong(), in.readLong());
        }

        @Override
        public DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };
}
