/*
 * Serves the video player screen with note operations (load, add, update and delete), course
 * collection add and delete, and upload of a watched-video record. Each method calls RxJavaDataImp
 * and handles the reply in an anonymous Observer. That Observer reads the body as text, checks for
 * an expired login, parses the rest with Gson and passes the bean to the matching playView
 * callback. For the four note calls, a transport error builds a bean with code -98 and hands it to
 * the same result callback, so that handler runs on every transport outcome. Read and parse
 * failures go to BaseApp.netErrors instead. onSubscribe keeps no Disposable, so nothing here can
 * cancel a request.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.bean.course.VideoRecordingBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class NotePresenter {
    private NewSpeedPlayActivity playView;
    private RxJavaDataImp dataModel;

    public NotePresenter(NewSpeedPlayActivity playView) {
        this.playView = playView;
        dataModel = new RxJavaDataImp();
    }

    /**
     * Gets the notes for the player and delivers a NoteListBean through onNotesLoaded. The bean is
     * parsed from the reply on success, or built locally on a transport error.
     */
    public void loadNotes(Map<String, Object> map, Map<String, Object> param) {
        dataModel.getData("https://student.api.edu-platform.example/stu-center/note/get", map, param,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                // The error text is shown first. A placeholder bean is then delivered so the list
                // callback still runs, carrying code -98 instead of server data.
                if (playView!=null){
                    playView.onErrorMessage(error.getMessage());
                }
                final NoteListBean bean = new NoteListBean();
                bean.setCode(-98);
                if (playView!=null){
                    playView.onNotesLoaded(bean);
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
                    // Unlike updateNote, this makes no empty-text check before fastjson parses the
                    // reply; exceptions from parsing or from the lookups below fall to the catch
                    // block.
                    final JSONObject jsonObject = JSONObject.parseObject(res);
                    if (jsonObject.containsKey("code")){
                        // The cast needs code as an Integer; any other type throws into the catch
                        // block. A reply with no code key is parsed as notes.
                        final int statusCode = (int) jsonObject.get("code");
                        final String errMsg = jsonObject.getString("msg");
                        if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                            if (playView!=null){
                                playView.onLoginExpired(errMsg);
                            }
                            // Returning here keeps an expired-login reply from also reaching
                            // onNotesLoaded.
                            return;
                        }
                    }
                    final NoteListBean bean = new Gson().fromJson(res, NoteListBean.class);
                    if (playView!=null){
                        playView.onNotesLoaded(bean);
                    }
                } catch (Exception e) {
                    // On this path onNotesLoaded is not called, unlike the transport-error path;
                    // the failure goes only to BaseApp.netErrors.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Deletes a note and reports the result as an IsWxRegistBean through onNoteDeleted. It follows
     * the same expiry check and -98 error-bean pattern as loadNotes.
     */
    public void deleteNote(Map<String, Object> param,Map<String, Object> map) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/note/del", param,map,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (playView!=null){
                    playView.onErrorMessage(error.getMessage());
                }
                // The -98 bean reaches onNoteDeleted after the error message, so the delete
                // handler also runs on a transport failure.
                final IsWxRegistBean bean = new IsWxRegistBean();
                bean.setCode(-98);
                if (playView!=null){
                    playView.onNoteDeleted(bean);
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
                    final JSONObject jsonObject = JSONObject.parseObject(res);
                    if (jsonObject.containsKey("code")){
                        final int statusCode = (int) jsonObject.get("code");
                        final String errMsg = jsonObject.getString("msg");
                        if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                            if (playView!=null){
                                playView.onLoginExpired(errMsg);
                            }
                            return;
                        }
                    }
                    // The delete reply is parsed into IsWxRegistBean, so Gson reads only the
                    // fields that class declares and ignores the rest.
                    final IsWxRegistBean bean = new Gson().fromJson(res, IsWxRegistBean.class);
                    if (playView!=null){
                        playView.onNoteDeleted(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Updates a note and reports a GlobalsBean through onNoteUpdated. Its login check uses
     * ResponseUtil on non-empty text instead of reading code with fastjson. Its error path puts
     * the message into the bean's msg and makes no onErrorMessage call.
     */
    public void updateNote(Map<String, Object> param,Map<String, Object> map) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/note/update", param,map,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                final GlobalsBean bean = new GlobalsBean();
                bean.setCode(-98);
                bean.setMsg(error.getMessage());
                if (playView!=null){
                    playView.onNoteUpdated(bean);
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
                    // An empty body skips the login test and goes to Gson, which returns null for
                    // empty text, so onNoteUpdated can receive null.
                    if (!TextUtils.isEmpty(res) && ResponseUtil.isLoginInvalid(res)){
                        final String errMsg = ResponseUtil.getErrorMessage(res);
                        if (playView!=null){
                            playView.onLoginExpired(errMsg);
                        }
                        return;
                    }
                    final GlobalsBean bean = new Gson().fromJson(res, GlobalsBean.class);
                    if (playView!=null){
                        playView.onNoteUpdated(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Adds a note and reports a NoteBean through onNoteAdded, following the loadNotes pattern. A
     * transport failure shows the error message and delivers a -98 bean; the expiry code goes to
     * onLoginExpired.
     */
    public void addNote(Map<String, Object> param,Map<String, Object> map) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/note/add", param,map,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (playView!=null){
                    playView.onErrorMessage(error.getMessage());
                }

                final NoteBean bean = new NoteBean();
                bean.setCode(-98);
                if (playView!=null){
                    playView.onNoteAdded(bean);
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
                    final JSONObject jsonObject = JSONObject.parseObject(res);
                    if (jsonObject.containsKey("code")){
                        // Same Integer-cast requirement as in loadNotes: a non-integer code throws
                        // into the catch block.
                        final int statusCode = (int) jsonObject.get("code");
                        final String errMsg = jsonObject.getString("msg");
                        if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                            if (playView!=null){
                                playView.onLoginExpired(errMsg);
                            }
                            return;
                        }
                    }
                    final NoteBean bean = new Gson().fromJson(res, NoteBean.class);
                    if (playView!=null){
                        playView.onNoteAdded(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }


    /**
     * Removes the course from the collection. The screen hears only of transport errors, through
     * onErrorMessage; a reply produces no screen callback.
     */
    public void deleteCollection(Map<String, Object> param,Map<String, Object> map) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/collect_course/del", param,map,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (playView!=null){
                    playView.onErrorMessage(error.getMessage());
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
                    final Gson gson = new Gson();
                } catch (Exception e) {
                    // Only a failure to read the body reaches BaseApp.netErrors.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Adds the course to the collection, with the same reporting as deleteCollection: errors go to
     * onErrorMessage, and a reply produces no callback.
     */
    public void addCollection(Map<String, Object> param,Map<String, Object> map) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/collect_course/add", param,map,new Observer(){
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (playView!=null){
                    playView.onErrorMessage(error.getMessage());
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
                    final Gson gson = new Gson();
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }


    /**
     * Uploads one watched-video record, sending the given map together with the record converted
     * by toMap. The record is final so that both the success path and the failure path can hand
     * the same object back to the screen.
     */
    public void uploadVideoRecord(Map<String, Object> header,final CourseRecord courseRecord) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/record/video_add_v2", header,courseRecord.toMap(),new Observer(){
            @Override
            public void onNext(Object obj) {
                onResponse((ResponseBody) obj);
            }
            @Override
            public void onError(Throwable error) {
                if (playView!=null){
                    // On a transport failure, the original record is returned through
                    // onRecordUploadFailed and no error message is shown.
                    playView.onRecordUploadFailed(courseRecord);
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
                    // Attaching the sent record to the parsed reply lets onRecordUploaded see
                    // which record the server answered. For an empty body Gson returns null and
                    // this call throws, which the catch block turns into a failure report.
                    recordingBean.setCourseRecord(courseRecord);
                    if (playView!=null){
                        playView.onRecordUploaded(recordingBean);
                    }
                } catch (Exception e) {
                    // A read or parse failure both triggers the global network-error handler and
                    // returns the record as failed, so the screen treats it like a transport
                    // error.
                    e.printStackTrace();
                    BaseApp.netErrors();
                    if (playView!=null){
                        playView.onRecordUploadFailed(courseRecord);
                    }
                }
            }
        });
    }



}
