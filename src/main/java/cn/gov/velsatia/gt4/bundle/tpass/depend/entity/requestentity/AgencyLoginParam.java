/*
 * Carries the tax agent's face picture as a Parcelable, so it can be passed between Android
 * components.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办税人员登录参数
 */
public class AgencyLoginParam implements Parcelable {

    /**
     * 人脸图片
     */
    public String face_picture;

    public AgencyLoginParam() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected AgencyLoginParam(Parcel in) {
        face_picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face_picture);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<AgencyLoginParam> CREATOR = new Creator<AgencyLoginParam>() {
        @Override
        public AgencyLoginParam createFromParcel(Parcel in) {
            return new AgencyLoginParam(in);
        }

        @Override
        public AgencyLoginParam[] newArray(int size) {
            return new AgencyLoginParam[size];
        }
    };
}
