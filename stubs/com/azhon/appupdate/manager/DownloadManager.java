// Stand-in for the AppUpdate library's DownloadManager (not served by any registry here). download()
// offers the update in a dialog when apkVersionCode is newer than the installed version (a forced
// upgrade can't be put off), and on "立即更新" downloads apkUrl over HTTP into apkName in the app's
// external cache folder (the cache folder when there is none), checks it against apkMD5 when given, and
// reports the result with a toast and, with showNotification, a notification. It does not install the
// apk.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadManager {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private final Activity activity;
    private final String apkUrl;
    private final String apkName;
    private final int apkVersionCode;
    private final String apkVersionName;
    private final String apkDescription;
    private final String apkMD5;
    private final int smallIcon;
    private final boolean showNotification;
    private final boolean showNewerToast;
    private final boolean showBgdToast;
    private final boolean forcedUpgrade;

    private DownloadManager(Builder builder) {
        activity = builder.activity;
        apkUrl = builder.apkUrl;
        apkName = builder.apkName;
        apkVersionCode = builder.apkVersionCode;
        apkVersionName = builder.apkVersionName;
        apkDescription = builder.apkDescription;
        apkMD5 = builder.apkMD5;
        smallIcon = builder.smallIcon;
        showNotification = builder.showNotification;
        showNewerToast = builder.showNewerToast;
        showBgdToast = builder.showBgdToast;
        forcedUpgrade = builder.forcedUpgrade;
    }

    public void download() {
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (apkVersionName == null ? "" : apkVersionName))
                .setMessage(apkDescription)
                .setPositiveButton("立即更新", null)
                .setCancelable(!forcedUpgrade);
        if (!forcedUpgrade) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update.setOnClickListener(v -> {
            if (forcedUpgrade) {
                // A forced upgrade keeps the dialog up with the progress until the download ends.
                update.setEnabled(false);
                dialog.setMessage("正在下载…");
            } else {
                dialog.dismiss();
                if (showBgdToast) {
                    Toast.makeText(activity, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
                }
            }
            // The download runs on a plain background thread started from this click, whereas the
            // AppUpdate library hands it to a download service of its own.
            new Thread(() -> fetch(dialog, update), "app-update").start();
        });
    }

    private long installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private File targetFile() {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, apkName);
    }

    private void fetch(AlertDialog dialog, Button update) {
        File apk = targetFile();
        String error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (forcedUpgrade && percent != lastPercent) {
                        lastPercent = percent;
                        activity.runOnUiThread(() -> dialog.setMessage("正在下载 " + percent + "%"));
                    }
                }
            }
            if (!TextUtils.isEmpty(apkMD5) && !apkMD5.equalsIgnoreCase(md5(apk))) {
                apk.delete();
                error = "安装包校验失败";
            }
        } catch (IOException | RuntimeException e) {
            apk.delete();
            error = "下载失败：" + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final String failure = error;
        activity.runOnUiThread(() -> finish(dialog, update, apk, failure));
    }

    private void finish(AlertDialog dialog, Button update, File apk, String failure) {
        String message = failure == null ? "新版本下载完成" : failure;
        if (forcedUpgrade) {
            dialog.setMessage(message);
            // After a failure the forced dialog offers the download again.
            update.setEnabled(failure != null);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Only one notification is posted here, once the download has ended; the library also
        // shows the download's progress in its notification.
        if (showNotification) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(activity, CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(message)
                    .setContentText(failure == null ? apk.getAbsolutePath() : apkUrl)
                    .setAutoCancel(true)
                    .build();
            manager.notify(NOTIFY_ID, notification);
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private int apkVersionCode;
        private String apkVersionName;
        private String apkDescription;
        private String apkMD5;
        private int smallIcon;
        /**
         * This stub leaves notifications off unless set, whereas the AppUpdate library shows them
         * by default.
         */
        private boolean showNotification;
        private boolean showNewerToast;
        private boolean showBgdToast = true;
        private boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder apkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /**
         * Toast when the offered version is not newer than the installed one.
         */
        public Builder showNewerToast(boolean showNewerToast) {
            this.showNewerToast = showNewerToast;
            return this;
        }

        /**
         * Toast when a download starts in the background.
         */
        public Builder showBgdToast(boolean showBgdToast) {
            this.showBgdToast = showBgdToast;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
