/*
 * Carries the face picture for a second certification and is Parcelable, so it can travel inside a
 * Parcel.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第二次认证参数
 */
public class SecondCertificationParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String face_picture;

    public SecondCertificationParam() {
    }

    /**
     * Mirror of writeToParcel: one string is written and the same string is read back.
     */
    protected SecondCertificationParam(Parcel in) {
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
     * Android requires this static CREATOR to rebuild instances; newArray only allocates an array
     * of the requested size.
     */
    public static final Creator<SecondCertificationParam> CREATOR = new Creator<SecondCertificationParam>() {
        @Override
        public SecondCertificationParam createFromParcel(Parcel in) {
            return new SecondCertificationParam(in);
        }

        @Override
        public SecondCertificationParam[] newArray(int size) {
            return new SecondCertificationParam[size];
        }
    };
}
