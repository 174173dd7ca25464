/*
 * Holds one call-block rule (its block type, active state, condition text and rule id) as an
 * unmodifiable value that Android can pass between processes in a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: type, state, condition, rule id.
 * CREATOR uses that constructor to rebuild an instance on the receiving side.
 */
package com.android.ims;

import android.os.Parcel;
import android.os.Parcelable;

public class LGImsIcbInfo implements Parcelable {

    /**
     * "anonymous" means Anonymous Call Block
     */
    public static final int TYPE_ANONYMOUS = 0;
    /**
     * "malicious" means Malicious Call Block
     */
    public static final int TYPE_MALICIOUS = 1;

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    private final int mType;
    private final int mState;
    private final String mCondition;
    private final String mRuleId;

    public LGImsIcbInfo(int type, int state, String condition, String ruleId) {
        mType = type;
        mState = state;
        mCondition = condition;
        mRuleId = ruleId;
    }
    /**
     * Reads the fields back in write order. Changing only one of the two sequences would swap type
     * with state, or condition with rule id, and no error would be raised.
     */
    public LGImsIcbInfo(Parcel in) {
        mType = in.readInt();
        mState = in.readInt();
        mCondition = in.readString();
        mRuleId = in.readString();
    }

    public int getType() {
        return mType;
    }

    public int getState() {
        return mState;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getRuleId() {
        return mRuleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(getType());
        out.writeInt(getState());
        out.writeString(getCondition());
        out.writeString(getRuleId());
    }

    /**
     * newArray only allocates an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<LGImsIcbInfo> CREATOR = new Parcelable.Creator<LGImsIcbInfo>() {
        @Override
        public LGImsIcbInfo createFromParcel(Parcel in) {
            return new LGImsIcbInfo(in);
        }

        @Override
        public LGImsIcbInfo[] newArray(int size) {
            return new LGImsIcbInfo[size];
        }
    };

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[ImsIcbInfo: type=");
        sb.append(getType());
        sb.append(", state=");
        // Any state other than STATE_ACTIVE prints as "disabled", including values outside 0 and
        // 1.
        sb.append(getState() == STATE_ACTIVE ? "enabled" : "disabled");
        sb.append(", condition=");
        sb.append(getCondition());
        sb.append(", ruleId=");
        sb.append(getRuleId());
        return sb.toString();
    }
}
