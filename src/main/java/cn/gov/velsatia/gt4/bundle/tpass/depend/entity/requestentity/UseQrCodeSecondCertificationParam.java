/*
 * Carries the app token, QR code id and face picture for a QR-code second certification,
 * serialised field by field into an Android Parcel.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码第二次认证参数
 */
public class UseQrCodeSecondCertificationParam implements Parcelable {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 二维码ID
     */
    public String qrcode_id;

    /**
     * 人脸图片
     */
    public String face_picture;

    public UseQrCodeSecondCertificationParam() {
    }

    /**
     * Fields are read in write order: appToken, qrcode_id, face_picture. A new field must be added
     * at the same position in both this constructor and writeToParcel.
     */
    protected UseQrCodeSecondCertificationParam(Parcel in) {
        appToken = in.readString();
        qrcode_id = in.readString();
        face_picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appToken);
        dest.writeString(qrcode_id);
        dest.writeString(face_picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an instance from a
     * Parcel.
     */
    public static final Creator<UseQrCodeSecondCertificationParam> CREATOR = new Creator<UseQrCodeSecondCertificationParam>() {
        @Override
        public UseQrCodeSecondCertificationParam createFromParcel(Parcel in) {
            return new UseQrCodeSecondCertificationParam(in);
        }

        @Override
        public UseQrCodeSecondCertificationParam[] newArray(int size) {
            return new UseQrCodeSecondCertificationParam[size];
        }
    };
}
