/*
 * Keeps the natural-person login history in a LitePal table, one row per account. saveOrUpdate
 * resolves an existing row by recordId, then by account. It updates that row or inserts one with a
 * new UUID, and writes the id and current time back into the caller's object. query lists rows
 * newest first, and deleteByRecordId removes one.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.NaturalLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.litepal.LitePal;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本机自然人登录记录，一个账号一条，按最近登录时间排列
 */
public class NaturalLoginInfoDao {

    /**
     * The column order here fixes the cursor indexes 0 to 3 read in query.
     */
    private static final String[] COLUMNS = {"recordId", "account", "userName", "updateTime"};

    /**
     * 保存：recordId已存在或账号已有记录时更新该条，否则新增；写入recordId与最近登录时间
     *
     * @return 是否保存成功
     */
    public static boolean saveOrUpdate(NaturalLoginInfo info) {
        SQLiteDatabase db = LitePal.getDatabase();
        String recordId = null;
        // A caller's recordId is reused only if a row with that id exists; otherwise the match is
        // by account.
        if (!StringUtil.isEmpty(info.recordId) && exists(db, "recordId = ?", new String[]{info.recordId})) {
            recordId = info.recordId;
        } else if (!StringUtil.isEmpty(info.account)) {
            recordId = findRecordId(db, "account = ?", new String[]{info.account});
        }
        // Example: saving account "A" twice with no recordId inserts a row on the first call. The
        // second call finds that row by account and only refreshes userName and updateTime.
        info.updateTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("account", info.account);
        values.put("userName", info.userName);
        values.put("updateTime", info.updateTime);
        if (recordId != null) {
            info.recordId = recordId;
            return db.update(LitePal.TABLE_NATURAL_LOGIN_INFO, values, "recordId = ?", new String[]{recordId}) > 0;
        }
        // Reached when no row matched, including when account is empty; a fresh UUID becomes the
        // id.
        info.recordId = UUID.randomUUID().toString();
        values.put("recordId", info.recordId);
        return db.insert(LitePal.TABLE_NATURAL_LOGIN_INFO, null, values) != -1;
    }

    /**
     * @return 最近登录的至多maxLimit条记录
     */
    public static List<NaturalLoginInfo> query(int maxLimit) {
        List<NaturalLoginInfo> list = new ArrayList<>();
        // Zero or negative limits return an empty list with no query.
        if (maxLimit <= 0) {
            return list;
        }
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.TABLE_NATURAL_LOGIN_INFO, COLUMNS,
                null, null, null, null, "updateTime DESC", String.valueOf(maxLimit))) {
            while (cursor.moveToNext()) {
                NaturalLoginInfo info = new NaturalLoginInfo();
                info.recordId = cursor.getString(0);
                info.account = cursor.getString(1);
                info.userName = cursor.getString(2);
                info.updateTime = cursor.getLong(3);
                list.add(info);
            }
        }
        return list;
    }

    public static void deleteByRecordId(String recordId) {
        if (recordId == null) {
            return;
        }
        LitePal.getDatabase().delete(LitePal.TABLE_NATURAL_LOGIN_INFO, "recordId = ?", new String[]{recordId});
    }

    private static boolean exists(SQLiteDatabase db, String selection, String[] args) {
        return findRecordId(db, selection, args) != null;
    }

    /**
     * Limit "1" returns the first matching id, or null when no row matches.
     */
    private static String findRecordId(SQLiteDatabase db, String selection, String[] args) {
        try (Cursor cursor = db.query(LitePal.TABLE_NATURAL_LOGIN_INFO, new String[]{"recordId"},
                selection, args, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
