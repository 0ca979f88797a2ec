/*
 * Loads the menus of a WrongTabFragment: the chapter and paper menus and a sub menu for each.
 * Every method sends one request through RxJavaDataImp and parses the body in its own Observer,
 * where ResponseUtil.needsLogin diverts an expired session to startLogin. Otherwise a non-empty
 * body becomes a bean and goes to the fragment's showResult overload for that bean's type. Parse
 * exceptions and transport errors both end in showLoadError. The chapter and paper menus use
 * getDatas without headers; the two sub menus use getData with headers.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.topic.WrongMenuChildBean;
import net.lanterio.edu.bean.topic.WrongShiJuanMenuBean;
import net.lanterio.edu.bean.topic.WrongZhangJieMenuBean;
import net.lanterio.edu.fragment.subject.WrongTabFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class WrongMenuLoader {

    /**
     * Shared by the four requests; Disposables are not kept, so these requests cannot be cancelled
     * here.
     */
    private RxJavaDataImp dataSource;
    /**
     * Receives results, login prompts and errors; every callback checks it for null first.
     */
    private WrongTabFragment fragment;

    public WrongMenuLoader(WrongTabFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public void loadChapterMenu(Map<String, Object> parameters) {
        // Chapter menu; the reply maps to WrongZhangJieMenuBean.
        dataSource.getDatas("https://student.api.example/stu-center/topic_err/chapter_menu", parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                parseBody((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }

            public void parseBody(ResponseBody body) {
                try {
                    String response = body.string();
                    // An empty body is dropped without any callback, so the fragment gets neither
                    // a result nor an error.
                    if (!TextUtils.isEmpty(response)) {
                        // The login check runs on the raw text, so an expired-session reply never
                        // reaches Gson or showResult.
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                        WrongZhangJieMenuBean bean = new Gson().fromJson(response, WrongZhangJieMenuBean.class);
                        if (fragment != null) {
                            fragment.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    // A body Gson cannot parse is printed and reaches showLoadError, as network
                    // errors do.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs both for transport errors from RxJava and for parse errors passed in from
                // parseBody's catch; getMessage may be null.
                Log.i("error", e.getMessage() + "2222==========");
                if (fragment != null) {
                    fragment.showLoadError(e.getMessage());
                }
            }
        });

    }

    public void loadPaperMenu(Map<String, Object> parameters) {
        // Paper menu; the reply maps to WrongShiJuanMenuBean.
        dataSource.getDatas("https://student.api.example/stu-center/topic_err/paper_menu", parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                parseBody((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }

            public void parseBody(ResponseBody body) {
                try {
                    String response = body.string();
                    if (!TextUtils.isEmpty(response)) {
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                        WrongShiJuanMenuBean bean = new Gson().fromJson(response, WrongShiJuanMenuBean.class);
                        if (fragment != null) {
                            fragment.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // onError is this Observer's own method, so the parse error is reported at
                    // once, through the same showLoadError call as a transport error.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2222==========");
                if (fragment != null) {
                    fragment.showLoadError(e.getMessage());
                }
            }
        });

    }

    public void loadChapterSubMenu(Map<String, Object> headers, Map<String, Object> parameters) {
        // Chapter sub menu, sent with the caller's headers through getData.
        dataSource.getData("https://student.api.example/stu-center/topic_err/chapter_sub_menu", headers, parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                parseBody((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }

            public void parseBody(ResponseBody body) {
                try {
                    String response = body.string();
                    if (!TextUtils.isEmpty(response)) {
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                        // Both sub-menu requests produce WrongMenuChildBean, so they reach the
                        // same showResult overload and the fragment cannot tell them apart by type
                        // alone.
                        WrongMenuChildBean bean = new Gson().fromJson(response, WrongMenuChildBean.class);
                        if (fragment != null) {
                            fragment.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2222==========");
                if (fragment != null) {
                    fragment.showLoadError(e.getMessage());
                }
            }
        });

    }

    public void loadPaperSubMenu(Map<String, Object> headers, Map<String, Object> parameters) {
        // Paper sub menu; same flow and bean type as loadChapterSubMenu.
        dataSource.getData("https://student.api.example/stu-center/topic_err/paper_sub_menu", headers, parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                parseBody((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }

            public void parseBody(ResponseBody body) {
                try {
                    String response = body.string();
                    // Same empty-body and login rules as the other menu requests.
                    if (!TextUtils.isEmpty(response)) {
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                        WrongMenuChildBean bean = new Gson().fromJson(response, WrongMenuChildBean.class);
                        if (fragment != null) {
                            fragment.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // All four requests log with this same suffix, so a log line does not show which
                // menu failed.
                Log.i("error", e.getMessage() + "2222==========");
                if (fragment != null) {
                    fragment.showLoadError(e.getMessage());
                }
            }
        });

    }
}
