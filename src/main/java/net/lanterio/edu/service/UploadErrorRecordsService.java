/*
 * Uploads locally stored course study records one group at a time and deletes or re-marks each
 * group according to the server's reply, then stops itself once no group is left. onStartCommand
 * and the network-restored callback both enter uploadNext. uploadNext takes the next group from
 * nextRecordList, builds one request and sets currentRecordId. onUploadResponse and onUploadFailed
 * clear that id and call uploadNext again, so a new request starts only after the previous one is
 * answered. The paused flag, the lazily loaded record map with its iterator, and uploadedIds are
 * shared by these paths; the database is opened in onCreate and closed in onDestroy.
 */
package net.lanterio.edu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lanterio.edu.presenter2.UploadRecordPresenter;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.base.NetworkStateManager;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.bean.CourseRecordChild;
import net.lanterio.edu.bean.course.VideoRecordingBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.record.CourseRecordDAO;

public class UploadErrorRecordsService extends Service {

    /**
     * Presenter built with this service; uploadNext hands every request to it together with the
     * headers and the group's first record.
     */
    private UploadRecordPresenter uploader;
    /**
     * Built once in onCreate from the stored token and reused for every request, so a token
     * changed later is not seen while the service lives.
     */
    private Map<String, Object> headers;
    private CourseRecordDAO recordDatabase;
    /**
     * Record groups keyed by record id, loaded on the first nextRecordList call and not reloaded
     * afterwards, so rows written later are not picked up by this service instance.
     */
    private Map<String, List<CourseRecord>> pendingRecords;
    /**
     * Each nextRecordList call advances this iterator, so every group is offered at most once per
     * service instance.
     */
    private Iterator<Map.Entry<String, List<CourseRecord>>> recordIterator;
    private NetworkStateManager networkManager;
    /**
     * Set when the network drops or is missing; a restored network restarts uploading only while
     * this is true.
     */
    private boolean paused = false;
    /**
     * Empty means no request is outstanding; uploadNext will not start another while this holds an
     * id.
     */
    private String currentRecordId = "";
    /**
     * Ids already sent in this service's life; nextRecordList skips any group whose id is listed
     * here.
     */
    private List<String> uploadedIds = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused with null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploader = new UploadRecordPresenter(this);
        String token = AppPrefs.getInstance(this).getString(Constants.token);
        headers = new HashMap<>();
        headers.put("Authorization", token);

        recordDatabase = new CourseRecordDAO(this);
        recordDatabase.open();

        // 初始化网络状态管理器并注册回调
        networkManager = new NetworkStateManager(this);
        networkManager.registerNetworkCallback(
                new NetworkStateManager.NetworkStateListener() {
                    @Override
                    public void onNetworkAvailable() {
                        Log.d("ErrorRecordsService时长统计", "网络恢复，恢复上传任务");
                        // A restore that arrives while not paused is ignored, so a running chain
                        // is not started twice.
                        if (paused) {
                            resumeUpload();
                        }
                    }

                    @Override
                    public void onNetworkLost() {
                        Log.w("ErrorRecordsService时长统计", "网络断开，暂停上传任务");
                        // Pausing only sets the flag; a request already sent still completes, and
                        // its reply still calls uploadNext.
                        pauseUpload();
                    }
                }
        );

        Log.d("ErrorRecordsService时长统计", "Service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ErrorRecordsService时长统计", "Service onStartCommand");
        uploadNext();
        // Asks the system to restart the service with the same intent if it is killed, which runs
        // uploadNext again.
        return START_REDELIVER_INTENT;
    }
    /**
     * 恢复上传任务
     */
    private void resumeUpload() {
        // Repeats the caller's check so that a direct call while uploading does nothing.
        if (!paused) {
            return;
        }
        paused = false;
        Log.d("ErrorRecordsService时长统计", "恢复上传任务");
        uploadNext();
    }
    /**
     * 暂停上传任务
     */
    private void pauseUpload() {
        paused = true;
        Log.d("ErrorRecordsService时长统计", "暂停上传任务，当前运行的是: " + currentRecordId);
    }

    /**
     * 上传下一条记录
     */
    private void uploadNext() {
        // While a response is pending, the response itself starts the next upload.
        if (!TextUtils.isEmpty(currentRecordId)) {
            return;
        }
        // 检查网络状态
        if (!networkManager.isNetworkAvailable()) {
            Log.w("ErrorRecordsService时长统计", "当前无网络，等待网络恢复后上传");
            // Marks the chain paused so onNetworkAvailable resumes it later instead of it ending
            // here.
            paused = true;
            return;
        }
        List<CourseRecord> recordList = nextRecordList();
        // An empty database and an exhausted iterator both end the service here.
        if (recordList == null || recordList.size() <= 0) {
            Log.w("ErrorRecordsService时长统计", "当前列表无数据");
            stopSelf();
            return;
        }
        // The first record supplies the shared request fields and the record id, while every
        // record, including the first, becomes one child; for example, a group of three rows
        // yields one request with three children.
        CourseRecord courseRecord = recordList.get(0);
        List<CourseRecordChild> children = new ArrayList<>();
        for (int i = 0; i < recordList.size(); i++) {
            CourseRecord sr = recordList.get(i);
            CourseRecordChild child = new CourseRecordChild();
            child.setVersion(sr.getVersion());
            child.setStudy_at(sr.getStudy_at());
            child.setLecture_at(sr.getLecture_at());
            child.setRate(sr.getRate());
            child.setRate_dur(sr.getRate_dur());
            // A row without a status is sent as "abnormal", and the row object itself is changed,
            // so any later code reading it sees that value.
            if (sr.getStatus() == null) {
                sr.setStatus("abnormal");
            }
            child.setStatus(sr.getStatus());
            children.add(child);
        }
        Map<String, Object> params = courseRecord.toMap(children);
        String recordId = courseRecord.getRecord_id();
        // currentRecordId is already empty here, so this returns at once without sleeping.
        waitForCurrentTask();
        // Recorded before sending, so a group that fails keeps its rows in the database but is not
        // offered again in this run.
        uploadedIds.add(recordId);
        currentRecordId = recordId;
        uploader.uploadRecord(headers, params, courseRecord);
    }

    public List<CourseRecord> nextRecordList() {
        // Only the first call reads the database; later calls reuse the same map and iterator.
        if (pendingRecords == null) {
            pendingRecords = recordDatabase.getRecordsByRecordId();
            recordIterator = pendingRecords.entrySet().iterator();
            Log.w("ErrorRecordsService时长统计", "初始化数据库参数");
        }
        if (pendingRecords.size() > 0) {
            Log.w("ErrorRecordsService时长统计", "数据库有数据总数量" + pendingRecords.size());
            if (recordIterator.hasNext()) {
                Log.w("ErrorRecordsService时长统计", "数据库还有数据");
                Map.Entry<String, List<CourseRecord>> currentEntry = recordIterator.next();
                if (currentEntry == null) {
                    return null;
                } else {
                    String recordId = currentEntry.getKey();
                    Log.w("ErrorRecordsService时长统计", "数据库获取到数据：" + recordId);
                    // Already-sent ids are skipped by recursing to the next entry, one stack frame
                    // per skipped entry.
                    if (!uploadedIds.contains(recordId)) {
                        Log.w("ErrorRecordsService时长统计", "返回数据");
                        return currentEntry.getValue();
                    } else {
                        Log.w("ErrorRecordsService时长统计", "当前数据已存在重新查找");
                        return nextRecordList();
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * 等到任务上个执行完毕
     */
    public boolean waitForCurrentTask() {
        // Polls every 100 ms until currentRecordId is empty and returns true; it returns false
        // after 30 seconds or when interrupted.
        final long startTime = System.currentTimeMillis();
        final long timeout = TimeUnit.SECONDS.toMillis(30);

        while (!TextUtils.isEmpty(currentRecordId)) {
            if (System.currentTimeMillis() - startTime > timeout) {
                Log.w("ErrorRecordsService时长统计",
                        "等待任务完成超时，当前任务: " + currentRecordId);
                return false;
            }

            try {
                Log.d("ErrorRecordsService时长统计",
                        "等待任务完成，当前运行任务: " + currentRecordId
                                + ", 已等待: " + (System.currentTimeMillis() - startTime) + "ms");
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
                Log.e("ErrorRecordsService时长统计", "等待被中断", e);
                return false;
            }
        }

        Log.d("ErrorRecordsService时长统计",
                "所有任务已完成，总等待时间: " +
                        (System.currentTimeMillis() - startTime) + "ms");
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ErrorRecordsService时长统计", "Service onDestroy");
        if (recordDatabase != null) {
            recordDatabase.close();
        }
        if (networkManager != null) {
            networkManager.unregisterNetworkCallback();
        }
    }

    /**
     * Replies that are not a VideoRecordingBean leave currentRecordId unchanged and start nothing.
     */
    public void onUploadResponse(Object response) {
        if (response instanceof VideoRecordingBean) {
            VideoRecordingBean bean = ((VideoRecordingBean) response);
            Log.v("ErrorRecordsService时长统计", "onScuess: " + bean.getMsg());
            currentRecordId = "";
            // Code 0 deletes the uploaded group by the returned record's id; code -1 deletes by
            // the id in its failure data; any other code goes to onUploadFailed. Every branch
            // clears currentRecordId first, so the following uploadNext is not blocked.
            if (bean.getCode() == 0) {
                CourseRecord courseRecord = bean.getCourseRecord();
                int deleteCount = recordDatabase.deleteByRecordId(courseRecord.getRecord_id());
                Log.i("ErrorRecordsService时长统计", "删除上传完成的id:" + courseRecord.getRecord_id() + ",状态：" + deleteCount);
                uploadNext();
            } else if (bean.getCode() == -1) {
                VideoRecordingBean.FailData data = bean.getData();
                int deleteCount = recordDatabase.deleteByRecordId(data.getRecord_id());
                Log.i("ErrorRecordsService时长统计", "删除已存在上传完成的id:" + data.getRecord_id() + ",状态：" + deleteCount);
                uploadNext();
            } else {
                onUploadFailed(bean.getCourseRecord());
            }
        }
    }

    /**
     * Clears the in-flight id and always moves on to the next group. The row with the matching
     * record id and version is re-marked: "offline" becomes "abnormal-offline", "online" becomes
     * "abnormal", and any other status goes through markAbnormal.
     */
    public void onUploadFailed(CourseRecord courseRecord) {
        currentRecordId = "";
        if (courseRecord != null) {
            int updated = 0;
            if (courseRecord.getStatus().equals("offline")) {
                updated = recordDatabase.updateStatus(courseRecord.getRecord_id(), courseRecord.getVersion(), "abnormal-offline");
            } else if (courseRecord.getStatus().equals("online")) {
                updated = recordDatabase.updateStatus(courseRecord.getRecord_id(), courseRecord.getVersion(), "abnormal");
            } else {
                updated = recordDatabase.markAbnormal(courseRecord.getRecord_id(), courseRecord.getVersion());
            }
            Log.i("ErrorRecordsService时长统计", "上传失败的数据更新状态" + updated);
        }
        uploadNext();
    }
}
