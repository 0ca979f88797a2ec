/*
 * Drives periodic saving of one CourseRecord through OfflineRecordDAO while playback runs.
 * setRecord must be called before start(). start() saves once, then a single-thread scheduler
 * calls saveRecord every 5 seconds until stop() cancels the task and saves once more. Every save
 * first runs the caller's RecordSaveCallback and then passes the same shared record object to the
 * DAO; saveRecord is synchronized, so saves from the scheduler thread and the caller thread never
 * overlap. release() stops recording, shuts down the executor and closes the DAO, after which
 * start() would be rejected by the shut-down executor.
 */
package net.lanterio.edu.util.record;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.lanterio.edu.bean.CourseRecord;

public class OfflineRecordManager {

    /**
     * The pool has one thread, so periodic saves run one after another.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> scheduledTask;
    private OfflineRecordDAO offlineDao;
    private CourseRecord record;
    private boolean recording = false;

    private static OfflineRecordManager instance;

    // Callback interface for saving record
    private RecordSaveCallback listener;

    public interface RecordSaveCallback {
        /**
         * Called when the record needs to be saved
         */
        void save();
    }

    /**
     * The DAO is opened at once, so saves can start without a separate open call.
     */
    public OfflineRecordManager(Context context, RecordSaveCallback listener) {
        this.listener = listener;
        this.offlineDao = new OfflineRecordDAO(context);
        this.offlineDao.open();
        this.executor = Executors.newScheduledThreadPool(1);
    }

    public void setRecord(CourseRecord record) {
        this.record = record;
    }

    /**
     * Start recording with periodic save
     */
    public synchronized void start() {
        // Restarting goes through stop(), which saves the current state before the new schedule
        // begins.
        if (recording) {
            Log.w("OfflineRecord时长统计", "已经在录制中，先停止之前的录制");
            stop();
        }

        // The record must already be set; a null record throws NullPointerException here.
        Log.d("OfflineRecord时长统计", "开始定时记录，record_id: " + record.record_id);

        // Set status to offline
        record.status = "offline";

        // Initial save
        saveRecord();

        // Start periodic task - execute every 5 seconds
        scheduledTask = executor.scheduleAtFixedRate(
                new PeriodicSaveTask(),
                5, 5, TimeUnit.SECONDS);
        recording = true;
        Log.i("OfflineRecord时长统计", "定时记录已启动，每5秒记录一次");
    }

    /**
     * Stop recording and save final state
     */
    public void stop() {
        if (!recording) {
            Log.w("OfflineRecord时长统计", "当前没有在录制");
            return;
        }

        Log.d("OfflineRecord时长统计", "停止定时记录");

        // Cancel the task
        if (scheduledTask != null) {
            // cancel(false) lets a save already in progress finish instead of interrupting it.
            scheduledTask.cancel(false);
            scheduledTask = null;
        }

        // Save final state
        if (record != null) {
            saveRecord();
            Log.d("OfflineRecord时长统计", "已记录最后一次数据");
        }

        recording = false;
        Log.i("OfflineRecord时长统计", "定时记录已停止");
    }

    /**
     * Update playback rate
     */
    public synchronized void setRate(float rate) {
        // 保存当前播放进度
        saveRecord();

        // The save above stores the progress made at the old rate before the rate changes. start()
        // then either stops and restarts a running recording, which saves again in stop() and in
        // start(), or begins recording if none was running.
        Log.d("OfflineRecord时长统计", "播放速率改变: " + record.rate + " -> " + rate);
        record.rate = rate;

        // 停止当前定时任务并重新启动
        start();
        
    }

    /**
     * Release resources
     */
    public void release() {
        Log.d("OfflineRecord时长统计", "开始清理OfflineRecordManager资源");

        // 停止定时任务
        if (recording) {
            stop();
        }

        // 关闭线程池
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            try {
                // Waits up to 3 seconds for a running save, then forces shutdown.
                if (!executor.awaitTermination(3, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                // The interrupt flag is restored so callers up the stack can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }

        // 释放数据库资源
        if (offlineDao != null) {
            offlineDao.close();
        }

        // 清除实例引用
        instance = null;

        Log.d("OfflineRecord时长统计", "OfflineRecordManager资源清理完成");
    }

    /**
     * Save current record to database
     */
    private synchronized void saveRecord() {
        // Exceptions are caught and logged so the scheduled task keeps running; an exception that
        // escaped a scheduleAtFixedRate task would cancel all later runs.
        try {
            // The callback runs first, so any change it makes to the shared record is included in
            // the values saved next.
            this.listener.save();
            
            // 使用OfflineRecordDAO保存离线记录流水
            long result = offlineDao.save(record);
            // The DAO can return a rowid, an updated-row count or -66; only -1 is logged as a
            // failure.
            if (result != -1) {
                Log.d("OfflineRecord时长统计", "记录离线视频数据: " + record.record_id);
            } else {
                Log.e("OfflineRecord时长统计", "记录离线视频数据失败: " + record.record_id);
            }
        } catch (Exception e) {
            Log.e("OfflineRecord时长统计", "记录离线视频数据异常", e);
        }
    }

    /**
     * Periodic save task
     */
    private class PeriodicSaveTask implements Runnable {
        @Override
        public void run() {
            try {
                saveRecord();
            } catch (Exception e) {
                Log.e("OfflineRecord时长统计", "定时记录任务异常", e);
            }
        }
    }
}
