package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for the device remote-control program's now-playing state, which the system sends
 * parcelled (extra "currentState") and the playback service hands out. Only the members the app
 * reads. The sender's parcel field order is not known here; this class reads back what it writes.
 */
public class CurrentStateItem implements Parcelable {
    private String playType;
    private int ui_state;
    private List<String> thumbnail;
    // Entries shaped "key:value", e.g. "isCache:true".
    private List<String> tempArr;

    protected CurrentStateItem(Parcel in) {
        playType = in.readString();
        ui_state = in.readInt();
        thumbnail = in.createStringArrayList();
        tempArr = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playType);
        dest.writeInt(ui_state);
        dest.writeStringList(thumbnail);
        dest.writeStringList(tempArr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrentStateItem> CREATOR = new Creator<CurrentStateItem>() {
        @Override
        public CurrentStateItem createFromParcel(Parcel in) {
            return new CurrentStateItem(in);
        }

        @Override
        public CurrentStateItem[] newArray(int size) {
            return new CurrentStateItem[size];
        }
    };

    public String getPlayType() {
        return playType;
    }

    public int getUi_state() {
        return ui_state;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public List<String> getTempArr() {
        return tempArr;
    }
}
