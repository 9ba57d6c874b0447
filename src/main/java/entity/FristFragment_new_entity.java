/*
 * Wraps a FristFragment reference in a Parcelable holder so it can be passed wherever a Parcelable
 * is expected.
 */
package entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrania.mainfragment.FristFragment;

/**
 * @Description: 分享课堂
 */
@SuppressWarnings("Serial")
public class FristFragment_new_entity implements Parcelable {
    private FristFragment fristFragment;

    public FristFragment getFristFragment() {
        return fristFragment;
    }

    public void setFristFragment(FristFragment fristFragment) {
        this.fristFragment = fristFragment;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents include no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes nothing, so an instance rebuilt by createFromParcel has fristFragment null whatever
     * was set before.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * CREATOR is the public static factory the platform uses to rebuild instances and arrays from
     * a parcel; here it reads no data from it.
     */
    public static final Parcelable.Creator<FristFragment_new_entity> CREATOR = new Parcelable.Creator<FristFragment_new_entity>() {
        @Override
        public FristFragment_new_entity createFromParcel(Parcel source) {
            return new FristFragment_new_entity();
        }

        @Override
        public FristFragment_new_entity[] newArray(int size) {
            return new FristFragment_new_entity[size];

        }
    };
}
