// Stand-in for the error answers of the login/certification SDK's server (no registry serves it).
// Any code other than 1000 is a failure to the client: ApiManage turns it into an
// ApiFailedException(code, msg); 1005 is the code the SDK knows as DependMessage.ACCESS_TOKEN_INVALID.
package standin.sdkserver;

final class SdkException extends Exception {

    static final int SIGNATURE_INVALID = 1001;
    static final int TIMESTAMP_INVALID = 1002;
    static final int MESSAGE_INVALID = 1003;
    static final int APP_TOKEN_INVALID = 1004;
    static final int ACCESS_TOKEN_INVALID = 1005;
    static final int REFRESH_TOKEN_INVALID = 1006;
    static final int PARAM_MISSING = 1007;
    static final int LOGIN_FAILED = 1101;
    static final int NO_IDENTITY = 1102;
    static final int FACE_DATA_INVALID = 1201;
    static final int FACE_MISMATCH = 1202;
    static final int SMS_CODE_INVALID = 1203;
    static final int AGREEMENT_INVALID = 1204;
    static final int QRCODE_INVALID = 1301;
    static final int CERT_AUTH_FAILED = 1302;
    static final int VERIFY_TOKEN_INVALID = 1303;
    static final int ALREADY_REGISTERED = 1401;
    static final int NOT_FOUND = 1404;

    final int code;

    SdkException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
