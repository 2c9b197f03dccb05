package com.dravelin.ivs.alg;

/**
 * NV21 (YUV420SP: a width*height Y plane, then interleaved V,U for each 2x2 block) to RGB,
 * with the BT.601 video-range coefficients camera frames use.
 */
public class ImageTranslator {

    /**
     * Writes width*height RGB888 pixels (R, G, B bytes) into rgb. With mirror the source is
     * flipped left to right first; the image is then turned clockwise by rotation (0, 90, 180 or
     * 270; anything else is taken as 0). For 90 and 270 the output is height wide and width high.
     * A front camera with sensor orientation 270 gets rotation 90 and mirror, which gives the
     * upright, mirrored picture its preview shows.
     */
    public static void yuv2rgb(byte[] nv21, byte[] rgb, int width, int height, int rotation, boolean mirror) {
        boolean swap = rotation == 90 || rotation == 270;
        int outWidth = swap ? height : width;
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int uvIndex = uvRow + (x & ~1);
                int color = toRgb(nv21[y * width + x] & 0xFF, nv21[uvIndex + 1] & 0xFF, nv21[uvIndex] & 0xFF);
                int sx = mirror ? width - 1 - x : x;
                int dx, dy;
                if (rotation == 90) {
                    dx = height - 1 - y;
                    dy = sx;
                } else if (rotation == 180) {
                    dx = width - 1 - sx;
                    dy = height - 1 - y;
                } else if (rotation == 270) {
                    dx = y;
                    dy = width - 1 - sx;
                } else {
                    dx = sx;
                    dy = y;
                }
                int o = (dy * outWidth + dx) * 3;
                rgb[o] = (byte) (color >> 16);
                rgb[o + 1] = (byte) (color >> 8);
                rgb[o + 2] = (byte) color;
            }
        }
    }

    /**
     * Writes width*height opaque ARGB pixels into argb, unrotated and unmirrored.
     */
    public static void yuv2argb(byte[] nv21, int width, int height, int[] argb) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int uvIndex = uvRow + (x & ~1);
                argb[y * width + x] = 0xFF000000 | toRgb(nv21[y * width + x] & 0xFF, nv21[uvIndex + 1] & 0xFF, nv21[uvIndex] & 0xFF);
            }
        }
    }

    /**
     * Fixed point (x1024) BT.601: R = 1.164(Y-16) + 1.596(V-128), G = 1.164(Y-16) - 0.813(V-128)
     * - 0.391(U-128), B = 1.164(Y-16) + 2.018(U-128). Returns 0xRRGGBB.
     */
    private static int toRgb(int y, int u, int v) {
        int c = Math.max(y - 16, 0) * 1192;
        int d = u - 128;
        int e = v - 128;
        int r = clamp((c + 1634 * e) >> 10);
        int g = clamp((c - 833 * e - 400 * d) >> 10);
        int b = clamp((c + 2066 * d) >> 10);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
