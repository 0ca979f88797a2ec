/*
 * Sends question-and-answer requests: loading question types, listing the user's own questions,
 * committing an answer, uploading a file and adding a question. Each constructor binds one
 * listener, which is AskQuesFragment, QuesListFragment or FloorView. Each method reports only to
 * the listener field it uses, so calling it on an instance built for another listener gives no
 * callback. Every observer adds its subscription to a CompositeDisposable created lazily in
 * onSubscribe, and clearDisposables cancels those and drops the container. Replies are read to a
 * string, checked for an expired login, and mapped with Gson to a bean. Read and parse failures go
 * to BaseApp.netErrors.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.QuestListBean;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.QuestionTypeBean;
import net.lanterio.edu.fragment.my.question.AskQuesFragment;
import net.lanterio.edu.fragment.my.question.QuesListFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;
import net.lanterio.edu.view.FloorView;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class QuestionRequest {
    private RxJavaDataImp rxDataImp;
    /**
     * Set only by the AskQuesFragment constructor. It is the target of getQuestionTypes,
     * commitAnswer and uploadFile.
     */
    private AskQuesFragment askQuesFragment;
    private int pageSize = 15;
    /**
     * Set only by the QuesListFragment constructor. It is the target of loadSelfQuestions.
     */
    private QuesListFragment quesListFragment;
    /**
     * Set only by the FloorView constructor. It is the target of addQuestion.
     */
    private FloorView floorView;
    /**
     * Null until the first onSubscribe, and null again after clearDisposables until the next
     * request subscribes.
     */
    private CompositeDisposable disposables;

    public QuestionRequest(AskQuesFragment listener) {
        askQuesFragment=listener;
        rxDataImp=new RxJavaDataImp();
    }

    public QuestionRequest(QuesListFragment listener) {
        quesListFragment=listener;
        rxDataImp=new RxJavaDataImp();
    }

    public QuestionRequest(FloorView listener) {
        floorView=listener;
        rxDataImp=new RxJavaDataImp();
    }

    /**
     * Loads question types through getDatas and hands a QuestionTypeBean to
     * askQuesFragment.onDataLoaded. Unlike the other methods, an empty body makes no callback at
     * all, because everything sits inside the isEmpty check.
     */
    public void getQuestionTypes(Map<String, Object> params) {
        String url="https://student.api.example/stu-center/quest_answer_stu/type_list";
        rxDataImp.getDatas(url,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription joins one shared container, built on first use. So
                // clearDisposables reaches every request started since the last clear.
                if (disposables==null) disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (askQuesFragment != null) {
                    askQuesFragment.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleBody(ResponseBody responseBody) {
                    try {
                        String str = responseBody.string();
                        Log.e("tag", "onNext:red " + str);
                        if (!TextUtils.isEmpty(str)) {
                            // An expired-login reply goes to startLogin instead of Gson, so
                            // onDataLoaded never sees it.
                            boolean isToLogin = ResponseUtil.isLoginExpired(str);
                            if (isToLogin) {
                                String msg = ResponseUtil.getMsg(str);
                                if (askQuesFragment!=null){
                                    askQuesFragment.startLogin(msg);
                                }
                            } else {
                                    QuestionTypeBean questionTypeBean = new Gson().fromJson(str, QuestionTypeBean.class);
                                    if (askQuesFragment!=null) {
                                        askQuesFragment.onDataLoaded(questionTypeBean);
                                    }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseApp.netErrors();
                    }
            }
        });
    }

    /**
     * clear() disposes every tracked subscription but keeps the container usable. Setting the
     * field to null then makes the next onSubscribe build a fresh one. Cancelled requests deliver
     * no further callbacks.
     */
    public void clearDisposables() {
        if ( disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    public void release() {
    }

    /**
     * Uses the getData overload that takes headers and params, and reports to quesListFragment
     * through onSuccess, onFailure or startLogin. An empty body skips the login check, and Gson
     * then returns null, so onSuccess receives null.
     */
    public void loadSelfQuestions(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/quest_answer_stu/qa_self_list";
        rxDataImp.getData(url,headers ,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables==null) disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"jjj==========");
                if (quesListFragment!=null) {
                    quesListFragment.onFailure(e.getMessage());
                }
            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (quesListFragment!=null) {
                            quesListFragment.startLogin(msg);
                        }
                    } else {
                        QuestListBean questListBean = new Gson().fromJson(str, QuestListBean.class);
                        if (quesListFragment!=null) {
                            quesListFragment.onSuccess(questListBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the answer and maps the reply to GlobalsBean. It calls the same onDataLoaded as
     * getQuestionTypes and uploadFile, so the fragment has to tell the three replies apart by bean
     * type.
     */
    public void commitAnswer(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/quest_answer_stu/qa_commit";
        rxDataImp.postDatas(url,headers, params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables==null) disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"kkkk==========");
                if (askQuesFragment!=null) {
                    askQuesFragment.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            // As in the other handlers, the body is read once. An empty reply bypasses the login
            // check and reaches onDataLoaded as a null bean.
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (askQuesFragment!=null) {
                            askQuesFragment.startLogin(msg);
                        }
                    } else {
                            GlobalsBean globalsBean = new Gson().fromJson(str, GlobalsBean.class);
                            if (askQuesFragment!=null) {
                                askQuesFragment.onDataLoaded(globalsBean);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Passes a fixed user_id literal together with the multipart part to RxJavaDataImp.uploadFile.
     * The reply is mapped to UploadFileBean and handed to askQuesFragment.onDataLoaded.
     */
    public void uploadFile(MultipartBody.Part file) {
        String user_id="1";
        rxDataImp.uploadFile(user_id,file, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables==null) disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"lll==========");
                if (askQuesFragment!=null) {
                    askQuesFragment.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (askQuesFragment!=null) {
                            askQuesFragment.startLogin(msg);
                        }
                    } else {
                        Log.e("tag", "onNext: "+str);
                        UploadFileBean uploadFileBean = new Gson().fromJson(str,UploadFileBean.class);
                        if (askQuesFragment!=null) {
                            askQuesFragment.onDataLoaded(uploadFileBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Posts the new question with headers and params and reports to floorView through onResponse
     * or onFailure.
     */
    public void addQuestion(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/quest_answer_stu/add_question";
        rxDataImp.postDatas(url,headers, params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables==null) disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"zzzz==========");
                if (floorView!=null) {
                    floorView.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            // The body goes straight to GlobalsBean with no login-expired check, so FloorView
            // receives whatever bean Gson builds from the reply. An empty body makes that bean
            // null.
            public void handleBody(ResponseBody body) {
                try {
                    String str = body.string();
                     GlobalsBean globalsBean = new Gson().fromJson(str, GlobalsBean.class);
                    if (floorView!=null) {
                        floorView.onResponse(globalsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }
}
