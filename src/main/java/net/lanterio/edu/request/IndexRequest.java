/*
 * Loads the home screen's data for IndexFragment: project list, exam countdown, function tabs,
 * notices, teachers, classes, unread-message state and banners. Each loader except loadProjectList
 * passes a URL and the caller's maps to RxJavaDataImp with a new Observer. That Observer casts the
 * emission to an OkHttp ResponseBody, reads it, parses it with Gson into a bean type specific to
 * that endpoint and hands it to the fragment's handleResponse, which must therefore dispatch on
 * the bean's type. loadProjectList instead parses a JSON literal built into the method. Most
 * failures are only logged or printed; loadTeachers reports network errors to the fragment, and
 * checkUnreadMessages can redirect to login.
 */
package net.lanterio.edu.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.MsgStateBean;
import net.lanterio.edu.bean.home.IndexBannerBean;
import net.lanterio.edu.bean.home.IndexNoticeBean;
import net.lanterio.edu.bean.home.IndexTabBean;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.bean.home.classs.ClassList;
import net.lanterio.edu.bean.topic.ProjectCountDownBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.fragment.home.IndexFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class IndexRequest {

    /**
     * One data source, created in the constructor and shared by the seven network loaders.
     */
    private RxJavaDataImp dataSource;
    /**
     * Receiver of each parsed bean through handleResponse.
     */
    private IndexFragment fragment;

    public IndexRequest(IndexFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    /**
     * No request goes out here: the bean comes from the JSON literal below and reaches the
     * fragment on the caller's thread before this method returns.
     */
    public void loadProjectList(Map<String, Object> headers, Map<String, Object> queries) {

        try {
            // The literal has code, msg and a data array whose single entry holds a pro_list
            // object and an id_list object with a nested list of id and name pairs; ProjectNewBean
            // needs matching field names for Gson to fill it.
            String json = "{\n" +
                    "    \"code\": 0,\n" +
                    "    \"msg\": \"ok\",\n" +
                    "    \"data\": [\n" +
                    "        {\n" +
                    "            \"pro_list\": {\n" +
                    "                \"id\": 30,\n" +
                    "                \"pid\": 301,\n" +
                    "                \"pname\": \"法律职业资格考试\",\n" +
                    "                \"exam_at\": 180,\n" +
                    "                \"state\": 1\n" +
                    "            },\n" +
                    "            \"id_list\": {\n" +
                    "                \"id\": 1002001,\n" +
                    "                \"name\": \"法考资格考试\",\n" +
                    "                \"list\": [\n" +
                    "                    {\n" +
                    "                        \"id\": 1000000,\n" +
                    "                        \"name\": \"民法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1100000,\n" +
                    "                        \"name\": \"刑法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1200000,\n" +
                    "                        \"name\": \"民诉法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1300000,\n" +
                    "                        \"name\": \"刑诉法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1400000,\n" +
                    "                        \"name\": \"商经法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1500000,\n" +
                    "                        \"name\": \"理论法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1600000,\n" +
                    "                        \"name\": \"行政法\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"id\": 1700000,\n" +
                    "                        \"name\": \"三国法\"\n" +
                    "                    }\n" +
                    "                ]\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
            // Gson binds by field name, so any JSON key without a matching field is ignored rather
            // than rejected.
            ProjectNewBean newBean = new Gson().fromJson(json, ProjectNewBean.class);
            if (fragment != null) {
                fragment.handleResponse(newBean);
            }
        } catch (Exception e) {
            // Only a parse failure of the literal or an exception thrown from handleResponse lands
            // here; it is printed and nothing reaches the fragment.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前项目的考试倒计时时间
     */
    public void loadProjectCountdown(Map<String, Object> headers, Map<String, Object> queries) {
        // Parsed as ProjectCountDownBean; a network error is only logged, so the fragment gets no
        // callback on failure.
        dataSource.getData("https://learning-service.example/stu-center/index/get_by_pid", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes RxJavaDataImp emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block, so another type would throw from onNext.
                parseProjectCountdown((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // The suffix only tags the log line; nothing else sees this error.
                Log.i("error", e.getMessage() + "==getProject");
            }

            @Override
            public void onComplete() {

            }

            public void parseProjectCountdown(ResponseBody body) {
                try {
                    // string() reads and consumes the whole body; it can be called only once per
                    // response.
                    String jsonString = body.string();
                    ProjectCountDownBean countDownBean = new Gson().fromJson(jsonString, ProjectCountDownBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(countDownBean);
                    }
                } catch (Exception e) {
                    // Read and parse failures are printed only; the fragment is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadTabs(Map<String, Object> headers, Map<String, Object> queries) {
        // Parsed as IndexTabBean; errors are logged and the fragment receives no callback.
        dataSource.getData("https://learning-service.example/stu-center/index/func_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseTabs((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==tabList");
            }

            @Override
            public void onComplete() {

            }

            public void parseTabs(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    IndexTabBean bean = new Gson().fromJson(jsonString, IndexTabBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取首页的通知列表
     */
    public void loadNotices(Map<String, Object> headers, Map<String, Object> queries) {
        // Parsed as IndexNoticeBean; as with the tab loader, failures give the fragment no
        // callback.
        dataSource.getData("https://learning-service.example/stu-center/index/notify_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseNotices((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==noticesList");
            }

            @Override
            public void onComplete() {

            }

            public void parseNotices(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    IndexNoticeBean bean = new Gson().fromJson(jsonString, IndexNoticeBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadTeachers(Map<String, Object> headers, Map<String, Object> queries) {
        // The only home loader that tells the fragment about a network error, through
        // showNetError; parse failures are still just printed.
        dataSource.getData("https://learning-service.example/stu-center/index/teacher_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseTeachers((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6322==========");
                if (fragment != null) {
                    fragment.showNetError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseTeachers(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    // Same endpoint and bean type as TeacherListRequest, delivered here through
                    // handleResponse.
                    IndexTeacherList bean = new Gson().fromJson(jsonString, IndexTeacherList.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadClasses(Map<String, Object> headers, Map<String, Object> queries) {
        // Parsed as ClassList, following the same path as the other home loaders.
        dataSource.getData("https://learning-service.example/stu-center/class/list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseClasses((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==classList");
            }

            @Override
            public void onComplete() {

            }

            // Takes the fully qualified okhttp3.ResponseBody, the same type that the import names
            // elsewhere in this class.
            public void parseClasses(okhttp3.ResponseBody body) {
                try {
                    String jsonString = body.string();
                    ClassList bean = new Gson().fromJson(jsonString, ClassList.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 检查是否有未读消息
     */
    public void checkUnreadMessages(Map<String, Object> headers) {
        // Sent through getDatas with headers only; this endpoint gets no query map.
        dataSource.getDatas("https://learning-service.example/stu-center/msg_push/has_unread", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseUnreadMessages((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==postCode");
            }

            @Override
            public void onComplete() {

            }

            public void parseUnreadMessages(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    // Logs the raw reply before any check.
                    Log.i("tag", "onNext: " + jsonString);
                    // TextUtils.isEmpty is true for null or empty, so an empty reply skips the
                    // login check and goes to Gson. When the reply is non-empty and ResponseUtil
                    // flags the login as invalid, the fragment is sent to login with the message
                    // ResponseUtil extracts, and no MsgStateBean is delivered.
                    if (!TextUtils.isEmpty(jsonString) && ResponseUtil.isLoginInvalid(jsonString)) {
                        String errorInfo = ResponseUtil.getErrorInfo(jsonString);
                        if (fragment != null) {
                            fragment.startLogin(errorInfo);
                        }
                    } else {
                        // An empty reply makes Gson return null, which is handed on as is.
                        MsgStateBean bean = new Gson().fromJson(jsonString, MsgStateBean.class);
                        fragment.handleResponse(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other loaders here, a read or parse failure also calls
                    // BaseApp.netErrors; a network error in onError is only logged.
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * 加载首页的banner
     */
    public void loadBanners(Map<String, Object> headers, Map<String, Object> queries) {

        // Parsed as IndexBannerBean; failures are logged or printed, with no callback to the
        // fragment.
        dataSource.getData("https://learning-service.example/stu-center/index/carousel_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseBanners((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==topList");
            }

            @Override
            public void onComplete() {

            }

            public void parseBanners(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    IndexBannerBean bean = new Gson().fromJson(jsonString, IndexBannerBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
