/*
 * Collects log lines in a shared in-memory buffer. Each level method adds a timestamped line,
 * lastAuthLogInit starts a new buffer, and getLastAuthLog returns the text gathered since then.
 * Callers can reset the buffer before an authentication run and read it afterwards. A private
 * helper appends a line to valmeZa.log under logPath when that path is set, and another picks the
 * app's external or internal files directory.
 */
package com.valmeza.core.utils;

import android.content.Context;
import android.os.Environment;

import com.valmeza.core.time.TimeUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 日志工具类
 */
public class MyLog {
    private static final String logTag = "simpleifaa";
    /**
     * Static and shared by all four level methods; it keeps growing until lastAuthLogInit swaps in
     * a new builder.
     */
    private static StringBuilder lastAuthLog = new StringBuilder();
    private static String logPath;

    public static void debug(String msg){
        // Appends "[<current time>]---> msg" plus a newline. The level is not recorded, so lines
        // from debug, info, error and warn look alike.
        lastAuthLog.append( "[" + TimeUtil.getCurrentTime() + "]---> " + msg + "\n");
    }

    public static void info(String msg){
        lastAuthLog.append( "[" + TimeUtil.getCurrentTime() + "]---> " + msg + "\n");
    }
    public static void error(String msg){
        lastAuthLog.append( "[" + TimeUtil.getCurrentTime() + "]---> " + msg + "\n");
    }
    public static void warn(String msg){
        lastAuthLog.append( "[" + TimeUtil.getCurrentTime() + "]---> " + msg + "\n");
    }
    public static void lastAuthLogInit(){
        // Swaps in a fresh builder, so text returned earlier by getLastAuthLog is left as it was.
        lastAuthLog = new StringBuilder();
    }
    public static String getLastAuthLog(){
        return lastAuthLog.toString();
    }

    private static void write2File(String info) {
        // When no logPath is set, nothing is written and nothing is logged.
        if (logPath == null) {
            return;
        }
        String file = logPath + "/" + "valmeZa.log";

        BufferedWriter bw = null;
        FileOutputStream fos = null;
        try {
            File fLogPath = new File(logPath);
            if (!fLogPath.exists()) {
                fLogPath.mkdirs();
            }
            // Opens the file in append mode, so each call adds one line at the end instead of
            // overwriting.
            fos = new FileOutputStream(file, true);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(info + "\n");
        } catch (IOException e) {
            // Failures go to the in-memory buffer, not the file, so a failing write never triggers
            // another file write.
            MyLog.error("MyLog write2File error:" + e.getMessage());
        } finally {
            try {
                if (bw != null)
                    bw.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ex) {
                MyLog.error("MyLog write2File error:" + ex.getMessage());
            }
        }
    }

    private static String getFilePath(Context context) {
        File file;
        // Uses the app-specific external files directory when primary external storage is not
        // removable, and the internal files directory otherwise; a null directory gives a null
        // path.
        if (!Environment.isExternalStorageRemovable()) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        if (file != null)
            return file.getPath();
        else
            return null;
    }

    public static void init(Context context) {
    }
}
