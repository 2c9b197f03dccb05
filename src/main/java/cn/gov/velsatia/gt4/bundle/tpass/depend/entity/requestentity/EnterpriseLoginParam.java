/*
 * Parcelable holder for the face picture used in enterprise user login.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业用户登录参数
 */
public class EnterpriseLoginParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String face_picture;

    public EnterpriseLoginParam() {
    }

    /**
     * Reads back the one string that writeToParcel writes; any new field must be added to both in
     * the same order.
     */
    protected EnterpriseLoginParam(Parcel in) {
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
     * Android finds this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<EnterpriseLoginParam> CREATOR = new Creator<EnterpriseLoginParam>() {
        @Override
        public EnterpriseLoginParam createFromParcel(Parcel in) {
            return new EnterpriseLoginParam(in);
        }

        @Override
        public EnterpriseLoginParam[] newArray(int size) {
            return new EnterpriseLoginParam[size];
        }
    };
}
