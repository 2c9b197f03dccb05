// Stand-in for the native THID liveness engine (libTHIDLiveDetect, a vendor library that no registry
// serves and that cannot load on a JVM host). THIDLiveDetectLibrary.Loader falls back to it when the
// native library does not load. It is plain Java and judges each RGB888 frame it is given:
// - Face finding: pixels are skin when their YCbCr lies in Y > 40, Cb 77..127, Cr 133..173. The frame
//   is cut into square cells (min(w,h)/60 px, at least 4); a cell is skin when half its pixels are.
//   Each 4-connected group of skin cells covering at least 1% of the cells is a face, and the largest
//   is the face reported (its box is the group's bounding box). Groups of at least a quarter of its
//   size count in faceNum. Eye distance is taken as 0.4 x the face width; landmarks are placed at
//   fixed proportions of the box.
// - Face type: none 0; several faces with allow_many_face=0 MULTI; box not inside the frame less the
//   roi_left/top/right/bottom margins (px) OUTSIDE; eye distance below min_eye_dist FAR, above
//   max_eye_dist CLOSE; mean luma of the box below 50 or above 220 LIGHT; else VALID. While Still
//   is judged, a centre jump of more than 10% of the face width gives MOVING.
// - Actions, judged on VALID frames only, against the first VALID frame of the action: Still passes
//   after 5 frames in a row whose centre moved under 3% of the face width (per flash colour with
//   light liveness); Nod when the centre went 8% of the face height up or down and came back within
//   3%; Shake the same sideways; Blink when the dark share (luma under half the box mean) of the
//   eye band fell under 40% of its open value and came back to 70%; OpenMouth when the dark share of
//   the mouth band rose 0.1 above its closed value. A full shake made while Nod is asked, or a full
//   nod while Shake is asked, is reported as the wrong action (4).
// - 60 frames in a row without a face fail the check (3 if a face had been seen, else 5).
// - The final call (action 6) on a VALID frame gives live (1) when at least half of the frames
//   since the last reset differed from the one before (a camera's noise always changes them; a
//   replayed still picture does not), else not live (2); liveScore is that share, and the frame
//   itself is returned as the result image.
// - init checks that casePath holds model files (4) and that the licence text (key) is given (1),
//   holds an expiry date as 8 digits yyyyMMdd (3) and has not expired (2). checkLicExpire gives the
//   days left to that date. Keys are SecureRandom: ASCII letters and digits, or Base64 of a 16-byte
//   IV / 32-byte AES key.
package com.dravelin.live.vl.sdk;

import android.util.Base64;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class THIDLiveDetectEngine implements THIDLiveDetectLibrary {
    private static final int STILL_FRAMES = 5;
    private static final int NO_FACE_FRAMES = 60;
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, String> config = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean initialized;

    // session state, cleared by reset()
    private long lastChecksum = -1;
    private int comparedFrames;
    private int changedFrames;
    private int noFaceFrames;
    private boolean seenFace;

    // state of the action being judged
    private int trackedAction = -1;
    private boolean baseline;
    private float cx0, cy0, w0, h0;
    private float prevCx, prevCy;
    private float maxDx, maxDy;
    private float eyeOpen, mouthClosed;
    private boolean eyesClosed;
    private int stillFrames;

    private static final class Face {
        int x, y, w, h, cells;
    }

    @Override
    public synchronized int init(String casePath, String key, String licence) {
        File[] models = casePath == null ? null : new File(casePath).listFiles();
        if (models == null || models.length == 0) return 4;
        if (key == null || key.trim().isEmpty()) return 1;
        Date expiry = expiryOf(key);
        if (expiry == null) return 3;
        if (daysLeft(expiry) < 0) return 2;
        initialized = true;
        reset();
        return 0;
    }

    @Override
    public synchronized void uninit() {
        initialized = false;
        reset();
    }

    @Override
    public synchronized void reset() {
        lastChecksum = -1;
        comparedFrames = 0;
        changedFrames = 0;
        noFaceFrames = 0;
        seenFace = false;
        startAction(-1);
    }

    @Override
    public synchronized void setLiveConfig(String key, String value) {
        config.put(key, value);
    }

    @Override
    public void checkLicExpire(String lic, IntByReference outDays) {
        Date expiry = lic == null ? null : expiryOf(lic);
        outDays.setValue(expiry == null ? 0 : (int) daysLeft(expiry));
    }

    @Override
    public void getRandomKey(byte[] out, int len) {
        for (int i = 0; i < len && i < out.length; i++) out[i] = (byte) KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length()));
    }

    @Override
    public synchronized void setFlashColor(int color) {
        // each colour is judged on its own run of still frames
        stillFrames = 0;
    }

    @Override
    public int dequeueKeyType(Pointer buf, int type) {
        int size = type == 1 ? 16 : (type == 2 ? 32 : 0);
        if (size == 0) return 0;
        byte[] key = new byte[size];
        random.nextBytes(key);
        byte[] text = Base64.encode(key, Base64.NO_WRAP);
        buf.write(0, text, 0, text.length);
        return text.length;
    }

    @Override
    public synchronized void liveDetectSingle(byte[] rgb, int width, int height, THIDFaceLiveResult out) {
        out.liveStatus = 0;
        if (!initialized) return;
        countChange(rgb);
        if (trackedAction != 1) startAction(1);
        int type = inspect(rgb, width, height, out);
        if (type == 1 && judgeStill(out) && stillFrames >= STILL_FRAMES) {
            finalResult(out);
            startAction(1);
        }
    }

    @Override
    public synchronized void liveDetectFrame(byte[] rgb, int width, int height, int action, THIDFaceLiveResult out) {
        out.liveStatus = 0;
        if (!initialized) return;
        countChange(rgb);
        if (action != trackedAction) startAction(action);
        int type = inspect(rgb, width, height, out);
        if (out.faceInspector.faceNum == 0) {
            if (++noFaceFrames >= NO_FACE_FRAMES) {
                out.liveStatus = seenFace ? 3 : 5;
                noFaceFrames = 0;
            }
            return;
        }
        noFaceFrames = 0;
        if (type == 1) seenFace = true;
        if (action == 1 && !judgeStill(out)) return;
        if (type != 1) return;
        if (action == 6) {
            finalResult(out);
            out.data = new Memory((long) width * height * 3);
            out.data.write(0, rgb, 0, width * height * 3);
            out.width = width;
            out.height = height;
            return;
        }
        if (action < 1 || action > 5) return;
        int status = judgeAction(action, rgb, width, out.faceInspector.faceRect);
        if (status != 0) {
            out.liveStatus = status;
            // a judged action starts over, so the next one (or the next colour) is judged afresh
            startAction(action);
        }
    }

    private void finalResult(THIDFaceLiveResult out) {
        out.liveScore = comparedFrames == 0 ? 0f : changedFrames / (float) comparedFrames;
        out.liveStatus = out.liveScore >= 0.5f ? 1 : 2;
    }

    private void countChange(byte[] rgb) {
        CRC32 crc = new CRC32();
        crc.update(rgb, 0, rgb.length);
        long checksum = crc.getValue();
        if (lastChecksum != -1) {
            comparedFrames++;
            if (checksum != lastChecksum) changedFrames++;
        }
        lastChecksum = checksum;
    }

    private void startAction(int action) {
        trackedAction = action;
        baseline = false;
        maxDx = maxDy = 0;
        eyeOpen = 0;
        mouthClosed = 1;
        eyesClosed = false;
        stillFrames = 0;
    }

    /**
     * Counts still frames; a big jump marks the face MOVING. Returns false when it did.
     */
    private boolean judgeStill(THIDFaceLiveResult out) {
        THIDFaceRect r = out.faceInspector.faceRect;
        float cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        if (!baseline) {
            setBaseline(r);
            stillFrames = out.faceInspector.faceType == 1 ? 1 : 0;
            return true;
        }
        float moved = (float) Math.hypot(cx - prevCx, cy - prevCy) / w0;
        prevCx = cx;
        prevCy = cy;
        if (moved > 0.1f) {
            stillFrames = 0;
            out.faceInspector.faceType = 14;
            return false;
        }
        if (out.faceInspector.faceType != 1) return true;
        stillFrames = moved < 0.03f ? stillFrames + 1 : 0;
        return true;
    }

    private void setBaseline(THIDFaceRect r) {
        baseline = true;
        cx0 = prevCx = r.x + r.width / 2;
        cy0 = prevCy = r.y + r.height / 2;
        w0 = Math.max(r.width, 1);
        h0 = Math.max(r.height, 1);
    }

    /**
     * Returns 6 when the action passed, 4 for the wrong action, else 0.
     */
    private int judgeAction(int action, byte[] rgb, int width, THIDFaceRect r) {
        if (action == 1) return stillFrames >= STILL_FRAMES ? 6 : 0;
        if (!baseline) setBaseline(r);
        float dx = Math.abs(r.x + r.width / 2 - cx0) / w0;
        float dy = Math.abs(r.y + r.height / 2 - cy0) / h0;
        maxDx = Math.max(maxDx, dx);
        maxDy = Math.max(maxDy, dy);
        boolean nodded = maxDy >= 0.08f && dy <= 0.03f;
        boolean shook = maxDx >= 0.08f && dx <= 0.03f;
        if (action == 2) {
            if (nodded) return 6;
            if (shook && maxDy < 0.04f) return 4;
            return 0;
        }
        if (action == 3) {
            if (shook) return 6;
            if (nodded && maxDx < 0.04f) return 4;
            return 0;
        }
        int x = (int) r.x, y = (int) r.y, w = (int) r.width, h = (int) r.height;
        int dark = meanLuma(rgb, width, x, y, x + w, y + h) / 2;
        if (action == 4) {
            float eyes = darkShare(rgb, width, x + w * 15 / 100, y + h * 25 / 100, x + w * 85 / 100, y + h / 2, dark);
            eyeOpen = Math.max(eyeOpen, eyes);
            if (eyeOpen < 0.02f) return 0;
            if (eyes < eyeOpen * 0.4f) eyesClosed = true;
            return eyesClosed && eyes >= eyeOpen * 0.7f ? 6 : 0;
        }
        float mouth = darkShare(rgb, width, x + w * 30 / 100, y + h * 65 / 100, x + w * 70 / 100, y + h * 90 / 100, dark);
        mouthClosed = Math.min(mouthClosed, mouth);
        return mouth >= mouthClosed + 0.1f ? 6 : 0;
    }

    /**
     * Fills the face fields of out and returns the face type.
     */
    private int inspect(byte[] rgb, int width, int height, THIDFaceLiveResult out) {
        THIDFaceInspector inspector = out.faceInspector;
        List<Face> faces = findFaces(rgb, width, height);
        if (faces.isEmpty()) {
            inspector.faceNum = 0;
            inspector.faceType = 0;
            return 0;
        }
        Face face = faces.get(0);
        inspector.faceNum = faces.size();
        THIDFaceRect r = inspector.faceRect;
        r.x = face.x;
        r.y = face.y;
        r.width = face.w;
        r.height = face.h;
        THIDFacePoint p = inspector.facePoint;
        place(p.left_eye, face, 0.30f, 0.38f);
        place(p.right_eye, face, 0.70f, 0.38f);
        place(p.nose_tip, face, 0.50f, 0.60f);
        place(p.left_mouth, face, 0.35f, 0.78f);
        place(p.right_mouth, face, 0.65f, 0.78f);
        place(p.top_mouth, face, 0.50f, 0.74f);
        place(p.bottom_mouth, face, 0.50f, 0.84f);

        float eyeDistance = face.w * 0.4f;
        int type;
        if (faces.size() > 1 && configInt("allow_many_face", 1) == 0) type = 2;
        else if (face.x < configInt("roi_left", 30) || face.y < configInt("roi_top", 30)
                || face.x + face.w > width - configInt("roi_right", 30)
                || face.y + face.h > height - configInt("roi_bottom", 30)) type = 5;
        else if (eyeDistance < configInt("min_eye_dist", 80)) type = 4;
        else if (eyeDistance > configInt("max_eye_dist", 180)) type = 3;
        else {
            int luma = meanLuma(rgb, width, face.x, face.y, face.x + face.w, face.y + face.h);
            type = luma < 50 || luma > 220 ? 10 : 1;
        }
        inspector.faceType = type;
        return type;
    }

    private static void place(THIDPoint point, Face face, float fx, float fy) {
        point.x = face.x + face.w * fx;
        point.y = face.y + face.h * fy;
    }

    private List<Face> findFaces(byte[] rgb, int width, int height) {
        int cell = Math.max(4, Math.min(width, height) / 60);
        int gw = width / cell, gh = height / cell;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int count = 0, total = 0;
                for (int y = gy * cell; y < (gy + 1) * cell; y += 2) {
                    for (int x = gx * cell; x < (gx + 1) * cell; x += 2) {
                        int i = (y * width + x) * 3;
                        if (isSkin(rgb[i] & 0xFF, rgb[i + 1] & 0xFF, rgb[i + 2] & 0xFF)) count++;
                        total++;
                    }
                }
                skin[gy * gw + gx] = count * 2 >= total;
            }
        }
        List<Face> groups = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] queue = new int[skin.length];
        int minCells = Math.max(4, gw * gh / 100);
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0, tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int minX = gw, minY = gh, maxX = -1, maxY = -1;
            while (head < tail) {
                int c = queue[head++];
                int cx = c % gw, cy = c / gw;
                minX = Math.min(minX, cx);
                maxX = Math.max(maxX, cx);
                minY = Math.min(minY, cy);
                maxY = Math.max(maxY, cy);
                int[] next = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, cy > 0 ? c - gw : -1, cy < gh - 1 ? c + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            if (tail < minCells) continue;
            Face face = new Face();
            face.x = minX * cell;
            face.y = minY * cell;
            face.w = (maxX - minX + 1) * cell;
            face.h = (maxY - minY + 1) * cell;
            face.cells = tail;
            groups.add(face);
        }
        groups.sort((a, b) -> b.cells - a.cells);
        List<Face> faces = new ArrayList<>();
        for (Face face : groups) {
            if (face.cells * 4 >= groups.get(0).cells) faces.add(face);
        }
        return faces;
    }

    private static boolean isSkin(int r, int g, int b) {
        int y = (77 * r + 150 * g + 29 * b) >> 8;
        int cb = ((-43 * r - 85 * g + 128 * b) >> 8) + 128;
        int cr = ((128 * r - 107 * g - 21 * b) >> 8) + 128;
        return y > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    private static int luma(byte[] rgb, int i) {
        return (77 * (rgb[i] & 0xFF) + 150 * (rgb[i + 1] & 0xFF) + 29 * (rgb[i + 2] & 0xFF)) >> 8;
    }

    private static int meanLuma(byte[] rgb, int width, int x0, int y0, int x1, int y1) {
        long sum = 0;
        int n = 0;
        for (int y = y0; y < y1; y += 2) {
            for (int x = x0; x < x1; x += 2) {
                sum += luma(rgb, (y * width + x) * 3);
                n++;
            }
        }
        return n == 0 ? 0 : (int) (sum / n);
    }

    private static float darkShare(byte[] rgb, int width, int x0, int y0, int x1, int y1, int threshold) {
        int dark = 0, n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (luma(rgb, (y * width + x) * 3) < threshold) dark++;
                n++;
            }
        }
        return n == 0 ? 0f : dark / (float) n;
    }

    private int configInt(String key, int fallback) {
        try {
            return Integer.parseInt(config.get(key));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Date expiryOf(String licence) {
        Matcher m = Pattern.compile("(?<!\\d)(\\d{8})(?!\\d)").matcher(licence);
        if (!m.find()) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(m.group(1));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole days from the start of today to the expiry day: 0 on the day itself, negative after.
     */
    private static long daysLeft(Date expiry) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date today = format.parse(format.format(new Date()));
            return Math.round((expiry.getTime() - today.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0;
        }
    }
}
