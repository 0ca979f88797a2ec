/*
 * Defines the SQLite file and its single "record" table, which both DAOs use; the table is created
 * on first open. The schema is at version 1, and any version increase makes onUpgrade drop and
 * rebuild the table, discarding every stored row.
 */
package net.lanterio.edu.util.record;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "courserecordlog.db";
    private static final int DATABASE_VERSION = 1;

    public RecordDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring rowid as INTEGER PRIMARY KEY AUTOINCREMENT makes it the SQLite row id, and ids
        // are not reused after deletes; nothing makes record_id and version unique, so duplicate
        // pairs can be stored.
        String CREATE_TABLE = "CREATE TABLE " + "record" + " (" 
                + "rowid" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id" + " TEXT, "
                + "name" + " TEXT, "
                + "url" + " TEXT, "
                + "years" + " INTEGER, "
                + "version" + " INTEGER, "
                + "typ" + " INTEGER, "
                + "project_id" + " INTEGER, "
                + "cc_id" + " INTEGER, "
                + "course_id" + " INTEGER, "
                + "record_id" + " TEXT, "
                + "total_at" + " INTEGER, "
                + "study_at" + " INTEGER, "
                + "lecture_at" + " INTEGER, "
                + "rate" + " REAL, "
                + "rate_dur" + " INTEGER, "
                + "status" + " TEXT"
                + ");";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 直接删除表并重新创建
        db.execSQL("DROP TABLE IF EXISTS " + "record");
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }
}
