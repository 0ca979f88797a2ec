/*
 * Fetches, deletes and updates notes for one MyNoteListActivity through RxJavaDataImp. Results,
 * including transport failures turned into beans with code -98, arrive in its handleResult. Login
 * expiry goes to startLogin instead, and read or parse failures go to BaseApp.netErrors.
 * getNoteList and deleteNote read code through fastjson before the Gson parse, while updateNote
 * uses ResponseUtil.isLoginInvalid on the raw string.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.MyNoteListActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class NotePresenter {
    private RxJavaDataImp dataImp;
    /**
     * The only activity reference. It is set once in the constructor and null-checked before every
     * callback.
     */
    private MyNoteListActivity noteListActivity;

    public NotePresenter(MyNoteListActivity noteListActivity) {
        this.noteListActivity = noteListActivity;
        dataImp = new RxJavaDataImp();
    }

    //获取学习笔记列表
    public void getNoteList(Map<String, Object> headers, Map<String, Object> bodys) {
        // GET with headers and a parameter map; the reply is parsed as NoteListBean.
        dataImp.getData("https://student-api.example/stu-center/note/get", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "a35a==========");
                if (noteListActivity != null)
                    noteListActivity.onRequestFailed(e.getMessage());

                // After onRequestFailed reports the message, a NoteListBean carrying only code -98
                // also goes to handleResult, so one failure produces two calls on the activity.
                NoteListBean bean = new NoteListBean();
                bean.setCode(-98);
                if (noteListActivity != null) {
                    noteListActivity.handleResult(bean);
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    // Parsed with fastjson without an empty check first; any exception from here
                    // on ends in the catch and BaseApp.netErrors.
                    JSONObject jsonResult = JSONObject.parseObject(s);
                    //判断是否需要重新登录
                    if (jsonResult.containsKey("code")) {
                        // The cast needs code to arrive as a JSON integer that fastjson holds as
                        // Integer. A string, a large number held as Long, or a null code throws,
                        // and the catch turns that into BaseApp.netErrors.
                        int code = (int) jsonResult.get("code");
                        String msg = jsonResult.getString("msg");
                        // Only the login-expired code returns early. Every other code, success or
                        // not, falls through to the Gson parse and reaches handleResult.
                        switch (code) {
                            case ResponseUtil.CODE_LOGIN_EXPIRED:
                                if (noteListActivity != null)
                                    noteListActivity.startLogin(msg);
                                return;
                        }
                    }
                    NoteListBean bean = new Gson().fromJson(s, NoteListBean.class);
                    if (noteListActivity != null) {
                        noteListActivity.handleResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    //删除笔记
    public void deleteNote(Map<String, Object> headers, Map<String, Object> bodys) {
        // Posts the delete through postDatas. Its error path mirrors getNoteList but builds an
        // IsWxRegistBean with code -98.
        dataImp.postDatas("https://student-api.example/stu-center/note/del", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "a35a==========");
                if (noteListActivity != null)
                    noteListActivity.onRequestFailed(e.getMessage());

                IsWxRegistBean bean = new IsWxRegistBean();
                bean.setCode(-98);
                if (noteListActivity != null) {
                    noteListActivity.handleResult(bean);
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    JSONObject jsonResult = JSONObject.parseObject(s);
                    //判断是否需要重新登录
                    if (jsonResult.containsKey("code")) {
                        int code = (int) jsonResult.get("code");
                        String msg = jsonResult.getString("msg");
                        switch (code) {
                            case ResponseUtil.CODE_LOGIN_EXPIRED:
                                if (noteListActivity != null)
                                    noteListActivity.startLogin(msg);
                                return;
                        }
                    }
                    // The deletion reply is parsed as IsWxRegistBean and passed to the same
                    // handleResult, which therefore receives NoteListBean, IsWxRegistBean and
                    // GlobalsBean from this class.
                    IsWxRegistBean bean = new Gson().fromJson(s, IsWxRegistBean.class);
                    if (noteListActivity != null) {
                        noteListActivity.handleResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * 修改笔记
     */
    public void updateNote(Map<String, Object> headers, Map<String, Object> bodys) {
        dataImp.postDatas("https://student-api.example/stu-center/note/update", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other two requests, this error path neither logs nor calls
                // onRequestFailed. It passes a GlobalsBean with code -98 and the exception message
                // to handleResult.
                GlobalsBean bean = new GlobalsBean();
                bean.setCode(-98);
                bean.setMsg(e.getMessage());
                if (noteListActivity != null)
                    noteListActivity.handleResult(bean);
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    // The login check here is ResponseUtil.isLoginInvalid on the raw string rather
                    // than the fastjson code switch. An empty body skips the check and goes
                    // straight to Gson.
                    String s = value.string();
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (noteListActivity != null)
                            noteListActivity.startLogin(msg);
                    } else {
                        GlobalsBean bean = new Gson().fromJson(s, GlobalsBean.class);
                        if (noteListActivity != null)
                            noteListActivity.handleResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }
}
