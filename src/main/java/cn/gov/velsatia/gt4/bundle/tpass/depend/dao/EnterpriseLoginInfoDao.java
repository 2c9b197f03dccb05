/*
 * Keeps the enterprise login history in a LitePal table, one row per enterprise and account.
 * saveOrUpdate finds an existing row through findRecordId, first by recordId and then by credit
 * code plus account. It then updates that row or inserts one with a fresh UUID, and writes the
 * resulting id and time back into the caller's object. query returns rows newest first by
 * updateTime, and deleteByRecordId removes one row.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.EnterpriseLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.litepal.LitePal;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本机企业登录记录，一个企业的一个账号一条，按最近登录时间排列
 */
public class EnterpriseLoginInfoDao {

    /**
     * The column order here fixes the cursor indexes 0 to 6 that query reads.
     */
    private static final String[] COLUMNS = {"recordId", "creditCode", "enterpriseName", "account", "userName",
            "relatedType", "updateTime"};

    /**
     * 保存：recordId已存在或该企业的该账号已有记录时更新该条，否则新增；写入recordId与最近登录时间
     *
     * @return 是否保存成功
     */
    public static boolean saveOrUpdate(EnterpriseLoginInfo info) {
        SQLiteDatabase db = LitePal.getDatabase();
        String recordId = null;
        // A recordId supplied by the caller counts only if a row with it exists. Otherwise the
        // lookup falls back to credit code plus account.
        if (!StringUtil.isEmpty(info.recordId) && findRecordId(db, "recordId = ?", new String[]{info.recordId}) != null) {
            recordId = info.recordId;
        } else if (!StringUtil.isEmpty(info.creditCode) && !StringUtil.isEmpty(info.account)) {
            recordId = findRecordId(db, "creditCode = ? AND account = ?", new String[]{info.creditCode, info.account});
        }
        // The timestamp is set on the caller's object as well, and query orders rows by it.
        info.updateTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("creditCode", info.creditCode);
        values.put("enterpriseName", info.enterpriseName);
        values.put("account", info.account);
        values.put("userName", info.userName);
        values.put("relatedType", info.relatedType);
        values.put("updateTime", info.updateTime);
        if (recordId != null) {
            info.recordId = recordId;
            // Only the data columns are updated, so the row's recordId never changes.
            return db.update(LitePal.TABLE_ENTERPRISE_LOGIN_INFO, values, "recordId = ?", new String[]{recordId}) > 0;
        }
        // A new UUID replaces any caller-supplied recordId that matched no row.
        info.recordId = UUID.randomUUID().toString();
        values.put("recordId", info.recordId);
        return db.insert(LitePal.TABLE_ENTERPRISE_LOGIN_INFO, null, values) != -1;
    }

    /**
     * @return 最近登录的至多maxLimit条记录
     */
    public static List<EnterpriseLoginInfo> query(int maxLimit) {
        List<EnterpriseLoginInfo> list = new ArrayList<>();
        // Zero or a negative limit returns an empty list without querying.
        if (maxLimit <= 0) {
            return list;
        }
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.TABLE_ENTERPRISE_LOGIN_INFO, COLUMNS,
                null, null, null, null, "updateTime DESC", String.valueOf(maxLimit))) {
            while (cursor.moveToNext()) {
                EnterpriseLoginInfo info = new EnterpriseLoginInfo();
                info.recordId = cursor.getString(0);
                info.creditCode = cursor.getString(1);
                info.enterpriseName = cursor.getString(2);
                info.account = cursor.getString(3);
                info.userName = cursor.getString(4);
                info.relatedType = cursor.getString(5);
                info.updateTime = cursor.getLong(6);
                list.add(info);
            }
        }
        return list;
    }

    public static void deleteByRecordId(String recordId) {
        if (recordId == null) {
            return;
        }
        LitePal.getDatabase().delete(LitePal.TABLE_ENTERPRISE_LOGIN_INFO, "recordId = ?", new String[]{recordId});
    }

    /**
     * Returns the recordId of the first matching row, or null when none matches.
     */
    private static String findRecordId(SQLiteDatabase db, String selection, String[] args) {
        try (Cursor cursor = db.query(LitePal.TABLE_ENTERPRISE_LOGIN_INFO, new String[]{"recordId"},
                selection, args, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
