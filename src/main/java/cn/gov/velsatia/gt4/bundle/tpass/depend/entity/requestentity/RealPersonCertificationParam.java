/*
 * Carries ID type, ID number, app token and face picture for a real-person certification, and
 * packs them into an Android Parcel so the object can cross component boundaries.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实人认证参数
 */
public class RealPersonCertificationParam implements Parcelable {

    /**
     * 证件类型
     */
    public String idCardType;

    /**
     * 证件号码
     */
    public String idCard;

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 人脸图片
     */
    public String pictureFile;

    public RealPersonCertificationParam() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them (type, number, token,
     * picture); reordering either side would put values into the wrong fields.
     */
    protected RealPersonCertificationParam(Parcel in) {
        idCardType = in.readString();
        idCard = in.readString();
        appToken = in.readString();
        pictureFile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idCardType);
        dest.writeString(idCard);
        dest.writeString(appToken);
        dest.writeString(pictureFile);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the flag is 0.
        return 0;
    }

    public static final Creator<RealPersonCertificationParam> CREATOR = new Creator<RealPersonCertificationParam>() {
        @Override
        public RealPersonCertificationParam createFromParcel(Parcel in) {
            return new RealPersonCertificationParam(in);
        }

        @Override
        public RealPersonCertificationParam[] newArray(int size) {
            return new RealPersonCertificationParam[size];
        }
    };
}
