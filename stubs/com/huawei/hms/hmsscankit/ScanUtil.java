// Stand-in for Huawei Scan Kit's ScanUtil (not served by any registry here; Huawei's repository only):
// decode() reads the frame's bitmap with ZXing (com.google.zxing core) for the code types the options
// ask for, and returns what it finds.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanUtil {
    private ScanUtil() {
    }

    /**
     * Decoding goes through ZXing on the calling thread, and context is not used, while Scan Kit
     * decodes with its own engine.
     */
    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        // Only the QR and PDF417 flags map to ZXing formats here, and any other type flag is
        // ignored, while Scan Kit recognises many more code types.
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getScanTypes() & HmsScan.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.getScanTypes() & HmsScan.PDF417_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.PDF_417);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (options.isPhotoMode()) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);

        List<HmsScan> scans = new ArrayList<>();
        try {
            Result[] results = options.isMultiMode()
                    ? new GenericMultipleBarcodeReader(reader).decodeMultiple(image, hints)
                    : new Result[]{reader.decodeWithState(image)};
            for (Result result : results) {
                scans.add(toHmsScan(result, options.isParseResult()));
            }
        } catch (NotFoundException e) {
            // No code in the picture: an empty result.
        }
        return new HmsScanResult(scans.toArray(new HmsScan[0]));
    }

    private static HmsScan toHmsScan(Result result, boolean parseResult) {
        String text = result.getText();
        String show = text;
        if (parseResult) {
            ParsedResult parsed = ResultParser.parseResult(result);
            if (parsed.getType() != ParsedResultType.TEXT && parsed.getType() != ParsedResultType.URI) {
                show = parsed.getDisplayResult();
            }
        }
        return new HmsScan(show);
    }
}
