/*
 * Stores playback progress as rows with status "offline" in the shared "record" table, scoped to
 * the student id read at construction. save() is the entry point. It loads the stored rows for the
 * record_id through queryByRecordId. When the playback rate is unchanged, it rewrites the newest
 * row through updatePlayDuration. Otherwise it inserts a new row through insertRecord, which takes
 * its version from nextVersion. The incoming rate_dur is treated as a running total, so each
 * stored row keeps only its share of it. open() must run before save or queryByRecordId.
 */
package net.lanterio.edu.util.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.util.AppPrefs;

public class OfflineRecordDAO {

    private RecordDbHelper dbHelper;
    /**
     * Set by open(); null before that.
     */
    private SQLiteDatabase db;
    private final String userId;



    public OfflineRecordDAO(Context context) {
        dbHelper = new RecordDbHelper(context);
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        userId = mAppPrefs.getString(Constants.stu_id);
    }

    /**
     * 打开数据库连接
     */
    public void open() {
        db = dbHelper.getWritableDatabase();


    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        dbHelper.close();

    }

    /**
     * 保存离线流水
     * @param record 课程记录
     */
    public long save(CourseRecord record) {
        // The caller's bean is changed in place: status is forced to "offline" here, and rate_dur
        // is rewritten below, so the caller sees the per-row value after save returns.
        record.status = "offline";
        

        // 先查询是否存在相同record_id的记录
        List<CourseRecord> existingRecords = queryByRecordId(record.record_id);
        CourseRecord existingRecord = null;
        
        // queryByRecordId never returns null, and it sorts by version descending, so index 0 is
        // the highest version of any status.
        if (existingRecords != null && existingRecords.size() > 0) {
            existingRecord = existingRecords.get(0);
        }


        // Rows where both typ and cc_id are 0 are rejected before any write; -66 differs from the
        // -1 that insert returns on failure.
        if(record.getTyp() == 0 && record.getCc_id()==0){
            Log.i("OfflineRecordDAO时长统计", "数据为旧数据无法插入记录:" + record.getStudy_at());
            return -66;
        }

        // 累计之前相同record_id记录的播放时长
        int previousAccumulatedTime = 0;
        if (existingRecord != null ) {


            //比较速率是否相同
            if(existingRecord.rate==record.rate){
                for (int i = 0; i < existingRecords.size(); i++) {
                    previousAccumulatedTime += existingRecords.get(i).getRate_dur();
                }
                // 设置新的播放时长 = 当前时长 - 之前累计时长 + 已存在记录的播放时长
                record.setRate_dur(record.getRate_dur() - previousAccumulatedTime + existingRecord.getRate_dur());
                // This returns the number of updated rows (0 or 1) widened to long, not a rowid.
                return updatePlayDuration(existingRecord.rowid,record.rate_dur, record.lecture_at);
            }


        }


        //播放时长用本次时常减去之前所有视频相同课程播放记录时长
        for (int i = 0; i < existingRecords.size(); i++) {
            previousAccumulatedTime += existingRecords.get(i).getRate_dur();
        }

        // 设置新的播放时长 = 当前时长 - 之前累计时长
        record.setRate_dur(record.getRate_dur() - previousAccumulatedTime);



        // 插入新记录
        return insertRecord(record);
    }

    /**
     * 根据record_id查询所有相关记录
     * @param recordId 记录ID
     * @return 记录列表
     */
    public List<CourseRecord> queryByRecordId(String recordId) {
        List<CourseRecord> records = new ArrayList<>();
        // Rows are limited to the current user and newest version first, which save relies on when
        // it takes index 0.
        Cursor cursor = db.query(
            "record",
            null,
            "record_id = ?" +
                        "AND user_id = ?",
            new String[]{recordId,userId},
            null,
            null,
            "version DESC"
        );
        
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
     * 插入新记录
     * @param record 课程记录
     */
    private long insertRecord(CourseRecord record) {
        // 确保版本号正确
        record.version = nextVersion(record.record_id);
        
        // The version was just overwritten by nextVersion, so any version the caller set is
        // ignored.
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("user_id", userId);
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


        
        // Returns the new rowid, or -1 if the insert failed.
        long result = db.insert("record", null, values);
        Log.d("OfflineRecordDAO时长统计", "插入新记录: result=" + result + ",record_id=" + record.record_id + 
                 ", version=" + record.version + ", rate=" + record.rate );
        return result;
    }
    
    /**
     * 更新记录的播放时长
     * @param rowid 记录ID
     * @param newRateDur 新的播放时长
     * @return 更新的行数
     */
    private int updatePlayDuration(long rowid, int newRateDur,int lectureAt) {
        ContentValues values = new ContentValues();
        values.put("rate_dur", newRateDur);
        values.put("lecture_at", lectureAt);

        // The update matches by rowid and changes only rate_dur and lecture_at; fields such as
        // study_at and rate keep the values from the first insert.
        int result = db.update("record", values, "rowid = ?", new String[]{String.valueOf(rowid)});
        Log.d("OfflineRecordDAO时长统计", "更新记录播放时长: rowid=" + rowid + ", newRateDur=" + newRateDur);
        return result;
    }


    /**
     * 获取下一个版本号
     * @param recordId 记录ID
     * @return 下一个版本号
     */
    private int nextVersion(String recordId) {
        // Only rows with status "offline" count here, while queryByRecordId sees every status. For
        // example, offline versions 1 and 2 give 3, and no offline rows gives 1.
        int nextVersion = 1;
        Cursor cursor = db.rawQuery(
                "SELECT MAX(version) as max_version FROM record WHERE " +
                        "record_id = ? AND " +
                        "status = ? " +
                        "AND user_id = ?",
                    new String[]{recordId, "offline",userId}
                );
        
        if (cursor != null && cursor.moveToFirst()) {
            int maxVersionColumnIndex = cursor.getColumnIndexOrThrow("max_version");
            int maxVersion = cursor.getInt(maxVersionColumnIndex);
            // MAX over no rows yields NULL; this check keeps the default 1 whenever the value read
            // is not positive.
            if (maxVersion > 0) {
                nextVersion = maxVersion + 1;
            }
            cursor.close();
        }
        
        return nextVersion;
    }
    
    /**
     * 将Cursor转换为CourseRecord对象
     */
    private CourseRecord cursorToRecord(Cursor cursor) {
        // This uses the same column mapping as CourseRecordDAO.cursorToRecord; user_id is not read
        // back.
        CourseRecord record = new CourseRecord();

        record.rowid = cursor.getLong(cursor.getColumnIndexOrThrow("rowid"));
        record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        record.total_at = cursor.getLong(cursor.getColumnIndexOrThrow("total_at"));
        record.typ = cursor.getInt(cursor.getColumnIndexOrThrow("typ"));
        record.project_id = cursor.getInt(cursor.getColumnIndexOrThrow("project_id"));
        record.cc_id = cursor.getInt(cursor.getColumnIndexOrThrow("cc_id"));
        record.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        record.years = cursor.getInt(cursor.getColumnIndexOrThrow("years"));
        record.course_id = cursor.getInt(cursor.getColumnIndexOrThrow("course_id"));
        record.record_id = cursor.getString(cursor.getColumnIndexOrThrow("record_id"));
        record.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
        record.study_at = cursor.getLong(cursor.getColumnIndexOrThrow("study_at"));
        record.lecture_at = cursor.getInt(cursor.getColumnIndexOrThrow("lecture_at"));
        record.rate = cursor.getFloat(cursor.getColumnIndexOrThrow("rate"));
        record.rate_dur = cursor.getInt(cursor.getColumnIndexOrThrow("rate_dur"));
        record.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));

        return record;
    }
}
