/*
 * Reads and writes rows of the "record" table that RecordDbHelper defines, always limited to the
 * student id read from AppPrefs when the DAO is built. Callers must call open() before any query
 * or write, because each of them uses the db field that open() sets, and should call close() when
 * done. Writes go through insert, the two delete methods and updateStatus, each filtered by the
 * stored user id. Reads go through queryAll, which groupByRecordId builds on, and cursorToRecord
 * turns each cursor row into a CourseRecord.
 */
package net.lanterio.edu.util.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.util.AppPrefs;

public class CourseRecordDAO {

    private RecordDbHelper dbHelper;
    /**
     * Null until open() runs, so calling any data method first throws NullPointerException.
     */
    private SQLiteDatabase db;
    
    // 在构造函数中保存userId
    private final String userId;
    private String tag = "CourseRecordDAO统计";

    /**
     * The user id is read once here; if the stored id changes later, this DAO keeps filtering by
     * the old value.
     */
    public CourseRecordDAO(Context context) {
        dbHelper = new RecordDbHelper(context);

        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        userId = mAppPrefs.getString(Constants.stu_id);
    }

    // 打开数据库连接
    public void open() {
        // On first use this creates the database file, and RecordDbHelper.onCreate builds the
        // table.
        db = dbHelper.getWritableDatabase();
        Log.i(tag, "插入");
    }

    // 关闭数据库连接
    public void close() {
        // Closing the helper closes the database that db points to, so open() must run again
        // before any further call.
        dbHelper.close();
        Log.i(tag, "关闭");
    }

    // 插入课程记录
    public long insert(CourseRecord record) {
        ContentValues values = new ContentValues();
        // user_id comes from the DAO, not from the bean, so the row belongs to the current student
        // whatever the record holds.
        values.put("user_id", userId);  // 添加user_id
        values.put("name", record.name);
        values.put("total_at", record.total_at);
        values.put("typ", record.typ);
        values.put("project_id", record.project_id);
        values.put("cc_id", record.cc_id);
        values.put("url", record.url);
        values.put("years", record.years);
        values.put("course_id", record.course_id);
        values.put("record_id", record.record_id);
        values.put("version", record.version);
        values.put("study_at", record.study_at);
        values.put("lecture_at", record.lecture_at);
        values.put("rate", record.rate);
        values.put("rate_dur", record.rate_dur);
        values.put("status", record.status);

        // SQLiteDatabase.insert returns the new rowid, which AUTOINCREMENT assigns, or -1 on
        // failure.
        return db.insert("record", null, values);
    }

    public int deleteByRecordId(String recordId) {
        // There is no version filter, so every version of this record_id for this user is removed;
        // the return value is the count of deleted rows, 0 if none matched.
        String whereClause = "record_id = ? AND user_id = ?";  // 添加user_id条件
        String[] whereArgs = {recordId, userId};
        return db.delete("record", whereClause, whereArgs);
    }


    // 删除课程记录
    public int deleteByRecordIdAndVersion(String recordId, int version) {
        // The version is bound as a string, but the INTEGER affinity of the column makes SQLite
        // compare it numerically.
        String whereClause = "record_id = ? AND version = ? AND user_id = ?"; // 添加user_id条件
        String[] whereArgs = {recordId, String.valueOf(version), userId};
        return db.delete("record", whereClause, whereArgs);
    }

    public int markAbnormal(String recordId, int version) {

        // Only the status column changes; the return value is 0 when this record_id and version
        // pair does not exist for this user.
        return updateStatus(recordId,version,"abnormal");
    }


    public int updateStatus(String recordId, int version, String status) {
        // 准备要更新的值
        ContentValues values = new ContentValues();
        // Status is free text; the values set in the shown code are "offline" and "abnormal".
        values.put("status", status);
        
        // 构建WHERE子句和参数
        String whereClause = "record_id = ? AND version = ? AND user_id = ?"; // 添加user_id条件
        String[] whereArgs = {recordId, String.valueOf(version), userId};
        
        // 执行更新
        return db.update("record", values, whereClause, whereArgs);
    }



    // 查询所有课程记录
    public List<CourseRecord> queryAll() {
        List<CourseRecord> records = new ArrayList<>();
        // The sort is record_id ascending, then version descending: rows (B,1), (A,1), (A,2) come
        // back as (A,2), (A,1), (B,1).
        Cursor cursor = db.query(
            "record",
            null,  // 查询所有列
            "user_id = ?",  // WHERE子句
            new String[]{userId},  // WHERE参数
            null,  // 不需要分组
            null,  // 不需要过滤
            "record_id, version DESC"  // 按record_id排序，按版本号倒序（新记录优先）
        );

        // When no row matches, an empty list is returned, never null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CourseRecord record = cursorToRecord(cursor);
                records.add(record);
            }
            cursor.close();
        }

        return records;
    }
    
    /**
     * 获取按record_id分组的记录
     */
    public Map<String, List<CourseRecord>>  getRecordsByRecordId() {



        return groupByRecordId();
    }

    
    /**
     * 将查询结果按record_id分类
     * @return Map<record_id, List<CourseRecord>> 按record_id分组的记录
     */
    public Map<String, List<CourseRecord>> groupByRecordId() {

        // Each call reads the whole user-scoped table again through queryAll.
        List<CourseRecord> records  = queryAll();

        Map<String, List<CourseRecord>> groupedRecords = new HashMap<>();
        
        // Each list keeps the cursor order, so the first element of a group is its highest
        // version; the map itself keeps no key order. For example, (A,2), (A,1), (B,1) become
        // A:[v2, v1] and B:[v1].
        for (CourseRecord record : records) {
            String recordId = record.record_id;
            // HashMap accepts a null key, so rows with a null record_id are grouped together under
            // null.
            if (!groupedRecords.containsKey(recordId)) {
                groupedRecords.put(recordId, new ArrayList<>());
            }
            groupedRecords.get(recordId).add(record);
        }
        
        Log.d(tag, "获取到 " + records.size() + " 条记录，分布在 " + groupedRecords.size() + " 个record_id中");
        return groupedRecords;
    }


    /**
     * 将Cursor转换为CourseRecord对象
     */
    private CourseRecord cursorToRecord(Cursor cursor) {
        // Column names must match the RecordDbHelper schema, or getColumnIndexOrThrow throws
        // IllegalArgumentException; user_id is not copied into the bean.
        CourseRecord record = new CourseRecord();
        
        // rowid is the INTEGER PRIMARY KEY column; OfflineRecordDAO later uses this value to
        // update a row in place.
        int columnIndex = cursor.getColumnIndexOrThrow("rowid");
        record.rowid = cursor.getLong(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("name");
        record.name = cursor.getString(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("total_at");
        record.total_at = cursor.getLong(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("typ");
        record.typ = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("project_id");
        record.project_id = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("cc_id");
        record.cc_id = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("url");
        record.url = cursor.getString(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("years");
        record.years = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("course_id");
        record.course_id = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("record_id");
        record.record_id = cursor.getString(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("version");
        record.version = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("study_at");
        record.study_at = cursor.getLong(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("lecture_at");
        record.lecture_at = cursor.getInt(columnIndex);
        
        columnIndex = cursor.getColumnIndexOrThrow("rate");
        record.rate = cursor.getFloat(columnIndex);

        columnIndex = cursor.getColumnIndexOrThrow("rate_dur");
        record.rate_dur = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndexOrThrow("status");
        record.status = cursor.getString(columnIndex);

        return record;
    }
}
