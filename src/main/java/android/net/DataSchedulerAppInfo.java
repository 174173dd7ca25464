/*
 * Carries one app's record (uid, alarm string, timeout, repeat and window values) across binder
 * calls as a Parcelable. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them: int, string, then three longs. The two must therefore change together.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSchedulerAppInfo implements Parcelable {
    public int uid = 0;
    public String alarm = null;
    public long timeout = 0;
    public long repeat = 0;
    public long window = 0;

    public DataSchedulerAppInfo(
            int uid, String alarm, long timeout, long repeat, long window) {
        this.uid = uid;
        this.alarm = alarm;
        this.timeout = timeout;
        this.repeat = repeat;
        this.window = window;
    }

    /**
     * Copies every field; the alarm String reference is shared, which is harmless because strings
     * are immutable.
     */
    public DataSchedulerAppInfo(DataSchedulerAppInfo obj) {
        uid = obj.uid;
        alarm = obj.alarm;
        timeout = obj.timeout;
        repeat = obj.repeat;
        window = obj.window;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DataSchedulerAppInfo> CREATOR
            = new Parcelable.Creator<DataSchedulerAppInfo>() {
        public DataSchedulerAppInfo createFromParcel(Parcel in) {
            return new DataSchedulerAppInfo(in);
        }

        @Override
        public DataSchedulerAppInfo[] newArray(int size) {
            return new DataSchedulerAppInfo[size];
        }
    };

    /**
     * Field order must match writeToParcel exactly; any mismatch would shift every later read.
     */
    public DataSchedulerAppInfo(Parcel in) {
        uid = in.readInt();
        alarm = in.readString();
        timeout = in.readLong();
        repeat = in.readLong();
        window = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(alarm);
        dest.writeLong(timeout);
        dest.writeLong(repeat);
        dest.writeLong(window);
    }

    /**
     * Declared final so subclasses keep this format; a null alarm prints as "null".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataSchedulerAppInfo{");
        sb.append(" uid=");
        sb.append(uid);
        sb.append(" alarm=");
        sb.append(alarm);
        sb.append(" timeout=");
        sb.append(timeout);
        sb.append(" repeat=");
        sb.append(repeat);
        sb.append(" window=");
        sb.append(window);
        sb.append("}");

        return sb.toString();
    }
}
