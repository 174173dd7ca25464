/*
 * Holds a scheduling policy code and a long value that come back from the scheduler service over
 * binder as a Parcelable. The code is meant to be one of the POLICY constants, and the default is
 * POLICY_NONE with a value of 0. The LEARNING_STATUS constants are not used inside this class.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSchedulerPolicy implements Parcelable {
    public static final int POLICY_NONE = 0;
    public static final int POLICY_HEURISTIC = 1;
    public static final int POLICY_DELAY = 2;
    public int policy = POLICY_NONE;
    public long value = 0;

    public static final int LEARNING_STATUS_NO_INTEREST = 0;
    public static final int LEARNING_STATUS_MONITOR = 1;
    public static final int LEARNING_STATUS_CONTROL = 2;


    /**
     * Gives the same state as the field initializers: no policy and a zero value.
     */
    public DataSchedulerPolicy() {
        policy = POLICY_NONE;
        value = 0;
    }

    public DataSchedulerPolicy(int policy, long value) {
        this.policy = policy;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DataSchedulerPolicy> CREATOR
            = new Parcelable.Creator<DataSchedulerPolicy>() {
        public DataSchedulerPolicy createFromParcel(Parcel in) {
            return new DataSchedulerPolicy(in);
        }

        @Override
        public DataSchedulerPolicy[] newArray(int size) {
            return new DataSchedulerPolicy[size];
        }
    };

    /**
     * Reads the int and then the long, the order in which writeToParcel writes them.
     */
    public DataSchedulerPolicy(Parcel in) {
        policy = in.readInt();
        value = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(policy);
        dest.writeLong(value);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataSchedulerPolicy{");
        sb.append(" policy=");
        sb.append(policy);
        sb.append(" value=");
        sb.append(value);
        sb.append("}");

        return sb.toString();
    }
}
