/*
 * Uploads a single video-watch record for UploadErrorRecordsService and reports the outcome back
 * to that service. A parsed reply is tagged with the record that was sent and passed to
 * onUploadResponse. A transport error, an unreadable body, or a reply Gson cannot turn into a bean
 * each pass the same record to onUploadFailed.
 */
package net.lanterio.edu.presenter2;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.bean.course.VideoRecordingBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.service.UploadErrorRecordsService;

import okhttp3.ResponseBody;

public class UploadRecordPresenter {
    private UploadErrorRecordsService service;
    private RxJavaDataImp dataModel;

    public UploadRecordPresenter(UploadErrorRecordsService service) {
        this.service = service;
        dataModel = new RxJavaDataImp();
    }

    /**
     * courseRecord is not sent; the request carries only param and header. The record is final so
     * that both callbacks can return it to the service.
     */
    public void uploadRecord(Map<String, Object> param,Map<String, Object> header,
                             final CourseRecord courseRecord) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/record/video_add_v2", param,header,new Observer(){
            @Override
            public void onNext(Object obj) {
                onResponse((ResponseBody) obj);
            }

            @Override
            public void onError(Throwable error) {
                if (service!=null){
                    service.onUploadFailed(courseRecord);
                }
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    final VideoRecordingBean recordingBean = new Gson().fromJson(res,VideoRecordingBean.class);
                    // For an empty body Gson returns null, so this call throws, and the catch
                    // block reports the record as failed.
                    recordingBean.setCourseRecord(courseRecord);
                    if (service!=null){
                        service.onUploadResponse(recordingBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                    if (service!=null){
                        service.onUploadFailed(courseRecord);
                    }
                }
            }
        });
    }
}
