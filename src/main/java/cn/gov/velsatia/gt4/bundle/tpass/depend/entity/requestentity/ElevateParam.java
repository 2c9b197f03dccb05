/*
 * Parcelable holder for the face picture used to elevate privileges.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提权参数
 */
public class ElevateParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String face_picture;

    public ElevateParam() {
    }

    /**
     * Reads the field in the same order writeToParcel writes it.
     */
    protected ElevateParam(Parcel in) {
        face_picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face_picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this CREATOR field.
     */
    public static final Creator<ElevateParam> CREATOR = new Creator<ElevateParam>() {
        @Override
        public ElevateParam createFromParcel(Parcel in) {
            return new ElevateParam(in);
        }

        @Override
        public ElevateParam[] newArray(int size) {
            return new ElevateParam[size];
        }
    };
}
