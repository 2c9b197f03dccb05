/*
 * Owns a single SQLiteOpenHelper for the SDK's database and creates its four tables the first time
 * the database is opened. initialize must run before getDatabase. The helper sits in a volatile
 * static that is set once through double-checked locking, and every caller shares the same
 * writable database.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 认证SDK的本地数据库（Android SQLite）：快捷登录信息、快捷登录提醒、自然人与企业登录记录。
 * initialize打开数据库，各DAO经getDatabase读写。
 */
public class LitePal {

    private static final String DATABASE_NAME = "credible_auth_depend.db";

    /**
     * Raising this value runs onUpgrade on existing databases; onCreate runs only when no database
     * file exists yet.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_BIO_AUTH_INFO = "bio_auth_info";

    public static final String TABLE_BIO_AUTH_REMIND = "bio_auth_remind";

    public static final String TABLE_NATURAL_LOGIN_INFO = "natural_login_info";

    public static final String TABLE_ENTERPRISE_LOGIN_INFO = "enterprise_login_info";

    private static volatile SQLiteOpenHelper helper;

    /**
     * 打开数据库（重复调用无副作用）
     */
    public static void initialize(Context context) {
        if (helper == null) {
            synchronized (LitePal.class) {
                if (helper == null) {
                    // Stores the application context, so the static helper does not keep an
                    // Activity alive.
                    helper = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * @throws IllegalStateException 尚未initialize
     */
    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("数据库未初始化，请先调用LitePal.initialize");
        }
        // The first call opens the file and runs onCreate if needed, which is disk work; later
        // calls return the already opened database.
        return helper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // uid and recordId are primary keys, so inserting a second row with the same key fails
            // unless the insert uses a conflict strategy.
            db.execSQL("CREATE TABLE " + TABLE_BIO_AUTH_INFO + " ("
                    + "uid TEXT PRIMARY KEY, password TEXT, realName TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_BIO_AUTH_REMIND + " ("
                    + "uid TEXT PRIMARY KEY, skipRemind INTEGER NOT NULL DEFAULT 0)");
            // updateTime defaults to 0, so it is never null even when a row is inserted without
            // it.
            db.execSQL("CREATE TABLE " + TABLE_NATURAL_LOGIN_INFO + " ("
                    + "recordId TEXT PRIMARY KEY, account TEXT, userName TEXT, updateTime INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_ENTERPRISE_LOGIN_INFO + " ("
                    + "recordId TEXT PRIMARY KEY, creditCode TEXT, enterpriseName TEXT, account TEXT, userName TEXT, "
                    + "relatedType TEXT, updateTime INTEGER NOT NULL DEFAULT 0)");
        }

        /**
         * Does nothing, so a version bump leaves existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
