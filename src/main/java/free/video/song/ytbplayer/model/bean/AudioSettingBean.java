/*
 * Parcelable holder for size and duration filters, their limits and a sort setting, moved to and
 * from a Parcel in one fixed field order.
 */
package free.video.song.ytbplayer.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioSettingBean implements Parcelable {
    public boolean sizeFilter;
    public boolean durationFilter;
    public int size;
    public int duration;
    public String sortFilter;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a byte of 1 or 0. The field order here must match readFromParcel
        // and the Parcel constructor, or values land in the wrong fields.
        dest.writeByte(this.sizeFilter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.durationFilter ? (byte) 1 : (byte) 0);
        dest.writeInt(this.size);
        dest.writeInt(this.duration);
        dest.writeString(this.sortFilter);
    }

    /**
     * Refills this instance from a Parcel in the order writeToParcel uses; any nonzero byte reads
     * as true.
     */
    public void readFromParcel(Parcel source) {
        this.sizeFilter = source.readByte() != 0;
        this.durationFilter = source.readByte() != 0;
        this.size = source.readInt();
        this.duration = source.readInt();
        this.sortFilter = source.readString();
    }

    public AudioSettingBean() {
    }

    protected AudioSettingBean(Parcel in) {
        this.sizeFilter = in.readByte() != 0;
        this.durationFilter = in.readByte() != 0;
        this.size = in.readInt();
        this.duration = in.readInt();
        this.sortFilter = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<AudioSettingBean> CREATOR = new Parcelable.Creator<AudioSettingBean>() {
        @Override
        public AudioSettingBean createFromParcel(Parcel source) {
            return new AudioSettingBean(source);
        }

        @Override
        public AudioSettingBean[] newArray(int size) {
            return new AudioSettingBean[size];
        }
    };
}
