/*
 * Wraps the java.util.zip GZIP streams to compress or decompress byte arrays, streams and files.
 * Every variant funnels into the two stream methods, which copy in BUFFER-sized chunks. Closing
 * the GZIP wrapper also closes the given output stream in compress and the given input stream in
 * decompress. The byte-array forms wrap in-memory streams around these methods. The file and path
 * forms write a sibling file named with the EXT suffix.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩相关的工具
 * 说明：压缩指的就是将原来较大的文件或者文件夹压缩成较小的
 * 解压缩指的就是将您从网上或别处下载得来的压缩包进行解压，从而恢复原文件的大小
 */
public class GZipUtils {
    public static final String zip = "1";
    public static final String unzip = "0";
    /**
     * Bytes moved per read and write in the copy loops; for example, 2500 input bytes are copied
     * as 1024 + 1024 + 452.
     */
    public static final int BUFFER = 1024;
    /**
     * Appended to the full original path, so "logs/a.txt" becomes "logs/a.txt.gz".
     */
    public static final String EXT = ".gz";

    /**
     * 压缩byte[]
     *
     * @param data
     * @return
     */
    public static byte[] compress(byte[] data) {
        // Returns null instead of throwing when compression fails, including null data, for which
        // ByteArrayInputStream throws NullPointerException inside the try.
        byte[] output = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            compress(bais, baos);
            // Reading after the stream method has closed baos still works, because closing a
            // ByteArrayOutputStream leaves its buffer intact.
            output = baos.toByteArray();

            baos.flush();
            baos.close();

            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 解压缩byte[]
     *
     * @param data
     * @return
     */
    public static byte[] decompress(byte[] data) throws Exception {
        // Unlike compress(byte[]), errors propagate. Input without a valid GZIP header makes
        // GZIPInputStream throw a ZipException.
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 解压缩
        decompress(bais, baos);
        data = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return data;
    }

    /**
     * 解压缩直接用GZIPInputStream对象解压缩文件
     *
     * @param is
     * @param os
     */
    public static void decompress(InputStream is, OutputStream os) throws Exception {
        // Closing gis also closes the caller's input stream; os is written to but left open.
        try (GZIPInputStream gis = new GZIPInputStream(is)) {
            int count;
            byte[] data = new byte[BUFFER];
            while ((count = gis.read(data, 0, BUFFER)) != -1) {
                os.write(data, 0, count);
            }
        }
    }

    /**
     * gzip压缩，输出到同目录下的.gz文件
     *
     * @param file
     */
    public static void compress(File file) throws Exception {
        compress(file, true);
    }

    /**
     * gzip压缩，输出到同目录下的.gz文件，原文件保留
     *
     * @param file
     */
    public static void compress(File file, boolean
            isDeleteOriginFile) throws Exception {
        // Both files are closed even when compression fails. An existing file at the .gz path is
        // overwritten.
        try (FileInputStream fis = new FileInputStream(file);
             FileOutputStream fos = new FileOutputStream(file.getPath() + EXT)) {
            compress(fis, fos);
            fos.flush();
        }
    }

    /**
     * 根据输入输出流进行压缩，输入流可以采用FileInputStream，输出流可以采用FileOutputStream
     *
     * @param is
     * @param os
     * @throws Exception
     */
    public static void compress(InputStream is, OutputStream os) throws Exception {
        // Closing gos when the block exits also closes os, so nothing more can be written to os
        // afterwards.
        try (GZIPOutputStream gos = new GZIPOutputStream(os)) {
            int count;
            byte[] data = new byte[BUFFER];
            while ((count = is.read(data, 0, BUFFER)) != -1) {
                gos.write(data, 0, count);
            }
            gos.finish();//写入压缩数据的尾部
            gos.flush();
        }
    }

    /**
     * 压缩文件
     *
     * @param filePath 文件路径
     */
    public static void compress(String filePath) throws Exception {
        compress(filePath, true);
    }

    /**
     * 压缩文件
     *
     * @param filePath 文件路径
     */
    public static void compress(String filePath, boolean isDeleteOriginFile) throws Exception {
        // A relative path resolves against the process's working directory.
        File file = new File(filePath);
        compress(file, isDeleteOriginFile);
    }
}
