/*
 * Plain holder for a face's quality scores, result code, image bytes and type.
 */
package com.dravelin.ivs.alg;

public class FaceQuality {
    public float blur;
    public float brightness;
    public float sharpness;
    public float pose;
    public float score;
    public int code;
    public byte[] imageData;
    public FaceType type;

}
