/*
 * Carries one face picture string for a natural-person login and can be passed between Android
 * components as a Parcelable.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自然人登录参数
 */
public class NaturalLoginParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String face_picture;

    public NaturalLoginParam() {
    }

    /**
     * Reads back the single string that writeToParcel writes; both sides must keep the same field
     * order.
     */
    protected NaturalLoginParam(Parcel in) {
        face_picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face_picture);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<NaturalLoginParam> CREATOR = new Creator<NaturalLoginParam>() {
        @Override
        public NaturalLoginParam createFromParcel(Parcel in) {
            return new NaturalLoginParam(in);
        }

        @Override
        public NaturalLoginParam[] newArray(int size) {
            return new NaturalLoginParam[size];
        }
    };
}
