/*
 * Carries a push notification's title, message, link, timestamp, priority and action code, plus
 * one nested NotificationExtraBean, through Parcels. writeToParcel, the Parcel constructor and
 * readFromParcel handle the seven fields in one fixed order with extra first, so a new field must
 * go in at the same position in all three. toString joins the fields between labels built by
 * StringDecoder and quotes title, message and link.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

public class NotificationHmsExtraBean implements Parcelable {
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private NotificationExtraBean extra;
    private String title;
    private String message;
    private long timestamp;
    private int priority;
    private int action;
    private String link;

    public NotificationExtraBean getExtra() {
        return extra;
    }

    public void setExtra(NotificationExtraBean extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the reader needs a class loader that can
        // find NotificationExtraBean; flags are passed on to the nested write.
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.priority);
        dest.writeInt(this.action);
        dest.writeString(this.link);
    }

    public void readFromParcel(Parcel source) {
        // Uses NotificationExtraBean's own class loader; passing null would fall back to the
        // framework loader, which cannot see app classes.
        this.extra = source.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.title = source.readString();
        this.message = source.readString();
        this.timestamp = source.readLong();
        this.priority = source.readInt();
        this.action = source.readInt();
        this.link = source.readString();
    }

    public NotificationHmsExtraBean() {
    }

    /**
     * Reads in the same order as readFromParcel; CREATOR uses this to build a new instance, while
     * readFromParcel refills an existing one.
     */
    protected NotificationHmsExtraBean(Parcel in) {
        this.extra = in.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.title = in.readString();
        this.message = in.readString();
        this.timestamp = in.readLong();
        this.priority = in.readInt();
        this.action = in.readInt();
        this.link = in.readString();
    }

    public static final Creator<NotificationHmsExtraBean> CREATOR = new Creator<NotificationHmsExtraBean>() {
        @Override
        public NotificationHmsExtraBean createFromParcel(Parcel source) {
            return new NotificationHmsExtraBean(source);
        }

        @Override
        public NotificationHmsExtraBean[] newArray(int size) {
            return new NotificationHmsExtraBean[size];
        }
    };

    @Override
    public String toString() {
        // Adds extra by string concatenation, which prints null for a null bean. Title, message
        // and link are each followed by a quote, and the text ends with a closing brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + extra +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + message + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + priority +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + action +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + link + '\'' +
                '}';
    }
}
