/*
 * Stores the fingerprint quick-login user in one table of the LitePal database. save replaces
 * whatever is in the table with a single row inside a transaction, and clear empties the table.
 * getBioAuthInfo looks a row up by uid, while getPassword takes the first row. Both readers map
 * columns through read, so each projection must list uid, password and realName in that order.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.BioAuthInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.litepal.LitePal;

/**
 * 快捷（指纹）登录信息。本机只保留一个开启快捷登录的用户。
 */
public class BioAuthInfoDao {

    /**
     * 关闭快捷登录：删除全部
     */
    public static void clear() {
        LitePal.getDatabase().delete(LitePal.TABLE_BIO_AUTH_INFO, null, null);
    }

    /**
     * 开启快捷登录：替换为该用户
     *
     * @return 是否保存成功
     */
    public static boolean save(BioAuthInfo bioAuthInfo) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            // The delete shares the transaction with the insert, so a failed insert does not leave
            // the table empty.
            db.delete(LitePal.TABLE_BIO_AUTH_INFO, null, null);
            ContentValues values = new ContentValues();
            values.put("uid", bioAuthInfo.uid);
            values.put("password", bioAuthInfo.password);
            values.put("realName", bioAuthInfo.realName);
            // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
            // the delete back and the previous user stays.
            if (db.insert(LitePal.TABLE_BIO_AUTH_INFO, null, values) == -1) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return 该用户的快捷登录信息，未开启时返回null
     */
    public static BioAuthInfo getBioAuthInfo(String uid) {
        if (uid == null) {
            return null;
        }
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.TABLE_BIO_AUTH_INFO,
                new String[]{"uid", "password", "realName"}, "uid = ?", new String[]{uid}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return read(cursor);
        }
    }

    /**
     * @return 开启快捷登录的用户的登录密码，未开启时返回null
     */
    public static String getPassword() {
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.TABLE_BIO_AUTH_INFO,
                new String[]{"uid", "password", "realName"}, null, null, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return read(cursor).password;
        }
    }

    private static BioAuthInfo read(Cursor cursor) {
        BioAuthInfo info = new BioAuthInfo();
        info.uid = cursor.getString(0);
        info.password = cursor.getString(1);
        info.realName = cursor.getString(2);
        return info;
    }
}
