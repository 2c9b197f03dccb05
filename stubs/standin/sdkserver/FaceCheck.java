// Stand-in for the face checks of the login/certification SDK's server (no registry serves it).
// A face picture reaches the server as the SDK's LiveDetectTransitionActivity sends it:
//   "RDP,<time yyyy-MM-dd HH:mm:ss>,<KXFACEPROSDK.KXAM_PicDataProcess(picture, time)>,<picture>",
// or, from the SMS step, as the bare picture; the picture is the Base64 JPEG that the liveness
// screen signed with com.dravelin.ivs.alg.ImageSigner (EXIF Software tag "IVL-<sdkVer>;<Base64 of
// a 32-byte hash followed by AES-CBC blocks>").
// The server checks, in order:
// - the RDP wrapper: its processing value recomputed for the picture and time, and the time within
//   ten minutes of now (the wrapper may be left out only where the caller says so);
// - the liveness signature tag: present and well formed. Its hash covers the signed payload, which
//   the liveness engine encrypts under a key and IV drawn on the device and never sent, so the
//   server can check the tag's form but cannot recompute the hash;
// - the face itself: the picture is compared with each person's enrolled picture (a PNG named in
//   sdk-server.json) by the intersection of their 4x4x4 colour histograms, which stays put under the
//   rotation, mirroring, small shifts, noise and JPEG loss a camera frame goes through; it matches
//   when the intersection reaches face_match_threshold (0.5: at least half of the picture's colour
//   make-up is the enrolled picture's). The enrolled pictures are 480x640 and share no colour, so a
//   frame should show most of one: turned a quarter, one fills a 640x480 preview.
package standin.sdkserver;

import com.aisino.kxfacepro.KXFACEPROSDK;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

final class FaceCheck {

    private static final long MAX_SKEW_MILLIS = 10 * 60 * 1000L;
    private static final byte[] SIGNATURE_TAG = "IVL-".getBytes(StandardCharsets.US_ASCII);

    private FaceCheck() {
    }

    /**
     * Checks the wrapper and the liveness signature of a face picture field and returns the colour
     * histogram of its picture.
     *
     * @param wrapperRequired false only where the SDK sends the bare picture (the SMS step)
     */
    static float[] check(String facePicture, boolean wrapperRequired) throws SdkException {
        if (facePicture == null || facePicture.isEmpty()) {
            throw new SdkException(SdkException.PARAM_MISSING, "缺少人脸图片");
        }
        String picture = facePicture;
        if (facePicture.startsWith("RDP,")) {
            String[] parts = facePicture.split(",", 4);
            if (parts.length != 4) {
                throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片数据格式错误");
            }
            String time = parts[1];
            picture = parts[3];
            String expected = new KXFACEPROSDK().KXAM_PicDataProcess(picture.getBytes(StandardCharsets.UTF_8),
                    time.getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(parts[2])) {
                throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片数据校验失败");
            }
            Date taken;
            try {
                taken = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            } catch (Exception e) {
                throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片时间格式错误");
            }
            if (Math.abs(System.currentTimeMillis() - taken.getTime()) > MAX_SKEW_MILLIS) {
                throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片已过期");
            }
        } else if (wrapperRequired) {
            throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片数据格式错误");
        }
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(picture);
        } catch (IllegalArgumentException e) {
            throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片不是Base64数据");
        }
        if (!hasLivenessSignature(jpeg)) {
            throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片不是活体检测的结果");
        }
        float[] histogram = histogram(new ByteArrayInputStream(jpeg));
        if (histogram == null) {
            throw new SdkException(SdkException.FACE_DATA_INVALID, "人脸图片无法解码");
        }
        return histogram;
    }

    /**
     * A JPEG (FF D8) whose bytes hold "IVL-<version>;" followed by Base64 that decodes to a 32-byte
     * hash plus whole 16-byte AES blocks.
     */
    static boolean hasLivenessSignature(byte[] jpeg) {
        if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
            return false;
        }
        int start = indexOf(jpeg, SIGNATURE_TAG);
        if (start < 0) {
            return false;
        }
        int semicolon = -1;
        for (int i = start + SIGNATURE_TAG.length; i < jpeg.length && i < start + 64; i++) {
            if (jpeg[i] == ';') {
                semicolon = i;
                break;
            }
        }
        if (semicolon < 0) {
            return false;
        }
        int end = semicolon + 1;
        while (end < jpeg.length && isBase64Char(jpeg[end])) {
            end++;
        }
        try {
            byte[] digest = Base64.getDecoder().decode(new String(jpeg, semicolon + 1, end - semicolon - 1,
                    StandardCharsets.US_ASCII));
            return digest.length >= 48 && (digest.length - 32) % 16 == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isBase64Char(byte b) {
        return (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9') || b == '+' || b == '/'
                || b == '=';
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The share of pixels in each of 64 colour bins (4 levels per channel), or null when the
     * stream holds no image ImageIO can read.
     */
    static float[] histogram(InputStream in) {
        BufferedImage image;
        try {
            image = ImageIO.read(in);
        } catch (Exception e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int step = Math.max(1, Math.min(width, height) / 200);
        float[] bins = new float[64];
        int count = 0;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                int rgb = image.getRGB(x, y);
                int bin = (((rgb >> 16) & 0xFF) >> 6) * 16 + (((rgb >> 8) & 0xFF) >> 6) * 4 + ((rgb & 0xFF) >> 6);
                bins[bin]++;
                count++;
            }
        }
        for (int i = 0; i < bins.length; i++) {
            bins[i] /= count;
        }
        return bins;
    }

    /**
     * Histogram intersection: 1 for the same colour make-up, 0 for no colour in common.
     */
    static float similarity(float[] a, float[] b) {
        if (a == null || b == null) {
            return 0f;
        }
        float sum = 0f;
        for (int i = 0; i < a.length; i++) {
            sum += Math.min(a[i], b[i]);
        }
        return sum;
    }
}
