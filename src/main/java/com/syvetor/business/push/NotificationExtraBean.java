/*
 * Holds one key/value pair of push extra data and carries it across Android Parcels. The key and
 * value are written in that order and read back in the same order through the Parcel constructor,
 * readFromParcel or CREATOR. It can also test its key against a fixed name that StringDecoder
 * builds.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

public class NotificationExtraBean implements Parcelable {
    /** 推送扩展信息里值的字段名 */
    public static final String KEY_VALUE = "value";

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key is written before value, and the Parcel constructor and readFromParcel read them in
        // that order, so all three must change together.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public void readFromParcel(Parcel source) {
        this.key = source.readString();
        this.value = source.readString();
    }

    public NotificationExtraBean() {
    }

    protected NotificationExtraBean(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Creator<NotificationExtraBean> CREATOR = new Creator<NotificationExtraBean>() {
        @Override
        public NotificationExtraBean createFromParcel(Parcel source) {
            return new NotificationExtraBean(source);
        }

        @Override
        public NotificationExtraBean[] newArray(int size) {
            return new NotificationExtraBean[size];
        }
    };

    /**
     * Calls equals on the decoded name, so a null key is compared as an argument and is never
     * dereferenced.
     */
    public boolean matchesKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.key);
    }

    public boolean matchesKeyAlt() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.key);
    }
}
