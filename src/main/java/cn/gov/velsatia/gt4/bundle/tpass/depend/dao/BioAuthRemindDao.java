/*
 * Reads and writes, per uid, whether the prompt to enable quick login is suppressed. The flag is
 * stored as an integer column and mapped to and from the boolean in BioAuthRemind.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.BioAuthRemind;
import cn.gov.velsatia.gt4.bundle.tpass.depend.litepal.LitePal;

/**
 * 各用户“不再提醒开启快捷登录”的设置
 */
public class BioAuthRemindDao {

    /**
     * @return 该用户的设置，未设置过时返回null
     */
    public static BioAuthRemind getRemindFlagByUID(String uid) {
        if (uid == null) {
            return null;
        }
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.TABLE_BIO_AUTH_REMIND,
                new String[]{"uid", "skipRemind"}, "uid = ?", new String[]{uid}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BioAuthRemind remind = new BioAuthRemind();
            remind.uid = cursor.getString(0);
            // Any non-zero stored value reads as true; save writes 1 or 0.
            remind.skipRemind = cursor.getInt(1) != 0;
            return remind;
        }
    }

    /**
     * 保存（覆盖）该用户的设置
     *
     * @return 是否保存成功；uid为空时不保存
     */
    public static boolean setBioAuthRemind(BioAuthRemind bioAuthRemind) {
        // A null or empty uid is rejected before the database is touched.
        if (bioAuthRemind.uid == null || bioAuthRemind.uid.isEmpty()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("uid", bioAuthRemind.uid);
        values.put("skipRemind", bioAuthRemind.skipRemind ? 1 : 0);
        // With CONFLICT_REPLACE, a row that conflicts with the new one under the table's
        // constraints is deleted before the insert. A return of -1 means the insert failed.
        return LitePal.getDatabase().insertWithOnConflict(LitePal.TABLE_BIO_AUTH_REMIND, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
