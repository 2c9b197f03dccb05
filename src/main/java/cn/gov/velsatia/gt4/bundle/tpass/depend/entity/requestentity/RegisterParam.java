/*
 * Carries the face picture for a natural-person registration and marshals it through an Android
 * Parcel using the standard CREATOR.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自然人注册参数
 */
public class RegisterParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String pictureFile;

    public RegisterParam() {
    }

    /**
     * Restores the one field written by writeToParcel; a null picture is written and read back as
     * null.
     */
    protected RegisterParam(Parcel in) {
        pictureFile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        @Override
        public RegisterParam createFromParcel(Parcel in) {
            return new RegisterParam(in);
        }

        @Override
        public RegisterParam[] newArray(int size) {
            return new RegisterParam[size];
        }
    };
}
