/*
 * Sends address requests through RxJavaDataImp and hands each reply to the activity that built the
 * instance: parsing free text into address fields, listing, adding, editing and deleting. Each
 * constructor sets one of the two activity fields and leaves the other null, and every callback
 * checks its field before use. So a reply meant for the other screen produces no callback. Each
 * method builds a fresh anonymous Observer. Its onNext casts the emitted value to ResponseBody,
 * reads it to a string, checks it for an expired-login reply via ResponseUtil, and otherwise maps
 * the JSON with Gson to a bean. The subscription handed to onSubscribe is never stored, so nothing
 * here can cancel a running request.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.EditAddressActivity;
import net.lanterio.edu.activity.my.MyAddressActivity;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.AddressListBean;
import net.lanterio.edu.bean.my.RecognizeAddressListBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class AddressRequest {

    /**
     * Created in each constructor, so every request from one instance goes through the same data
     * object.
     */
    private RxJavaDataImp rxDataImp;
    /**
     * Non-null only when the MyAddressActivity constructor was used. It receives list results,
     * list failures and the login prompts from listAddress and parseAddress.
     */
    private MyAddressActivity myAddressActivity;
    /**
     * Non-null only when the EditAddressActivity constructor was used. It receives the results and
     * errors of parsing, adding, editing and deleting.
     */
    private EditAddressActivity editAddressActivity;

    public AddressRequest(EditAddressActivity editAddressActivity) {
        this.editAddressActivity = editAddressActivity;
        rxDataImp=new RxJavaDataImp();
    }

    public AddressRequest(MyAddressActivity myAddressActivity) {
        this.myAddressActivity = myAddressActivity;
        rxDataImp=new RxJavaDataImp();
    }
    /**
     * Sends params through getData and maps the reply to RecognizeAddressListBean for
     * editAddressActivity.handleResult. An expired-login reply is routed to
     * myAddressActivity.startLogin instead of going through Gson.
     */
    public void parseAddress(Map<String, Object> params) {
        String url="https://kzaddress2.market.alicloudapi.com/api/address/parse?AppCode=YOUR_APP_CODE";
        rxDataImp.getData(url,params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object obj) {
                handleBody((ResponseBody) obj);
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures reach here rather than handleBody. The message may be null,
                // and it is passed on as it is.
                if (editAddressActivity!=null) {
                    editAddressActivity.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            // responseBody.string() consumes the body, so the single string is reused for both the
            // login check and the Gson mapping. An empty body skips the login check and goes to
            // Gson, which returns null for empty input. In that case handleResult receives null.
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (myAddressActivity!=null) {
                            myAddressActivity.startLogin(msg);
                        }
                    } else {
                        RecognizeAddressListBean recognizeAddressListBean = new Gson().fromJson(str, RecognizeAddressListBean.class);
                        if (editAddressActivity!=null) {
                            editAddressActivity.handleResult(recognizeAddressListBean);
                        }
                    }
                } catch (Exception e) {
                    // Read and parse failures are printed and reported to an EditAddressActivity
                    // owner.
                    e.printStackTrace();
                    if (editAddressActivity!=null) {
                        editAddressActivity.showError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends params through getDataH and hands an AddressListBean to
     * myAddressActivity.handleResult. Both transport errors in onError and read or parse errors in
     * the catch go to onRequestFailed, so the screen sees one failure path.
     */
    public void listAddress(Map<String, Object> params) {
        String url="https://student.api.example/stu-center/student_info/list_addr";
        rxDataImp.getDataH(url,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // If getMessage() is null, the string concatenation writes the word null, so the
                // log call itself does not throw.
                Log.i("error",e.getMessage()+"1227==========");
                if (myAddressActivity!=null) {
                    myAddressActivity.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag","onNextnnnnnn: "+str);
                    // The isEmpty guard keeps empty text away from ResponseUtil. Such a reply
                    // falls through to Gson and yields a null bean.
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (myAddressActivity!=null) {
                            myAddressActivity.startLogin(msg);
                        }
                    } else {
                        AddressListBean addressListBean = new Gson().fromJson(str, AddressListBean.class);
                        if (myAddressActivity !=null)
                            myAddressActivity.handleResult(addressListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myAddressActivity!=null) {
                        myAddressActivity.onRequestFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posts params with caller-supplied headers through postDatas and maps the reply to the
     * generic GlobalsBean. Adding, editing and deleting all deliver the same bean type to
     * editAddressActivity.handleResult, so that method cannot tell from the type alone which
     * request answered.
     */
    public void addAddress(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/student_info/add_addr";
        rxDataImp.postDatas(url,headers,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"2228==========");
                if (editAddressActivity!=null) {
                    editAddressActivity.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: "+str);
                    // An expired-login reply is sent to startLogin and never reaches Gson. Every
                    // other non-empty or empty reply is mapped, whatever status it carries.
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (editAddressActivity!=null) {
                            editAddressActivity .startLogin(msg);
                        }
                    } else {

                        GlobalsBean globalsBean = new Gson().fromJson(str, GlobalsBean.class);
                        if (editAddressActivity!=null) {
                            editAddressActivity.handleResult(globalsBean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editAddressActivity!=null) {
                        editAddressActivity.showError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Works the same as addAddress; only the endpoint differs. Caller-supplied headers and params
     * are passed through unchanged.
     */
    public void editAddress(Map<String, Object> headers,Map<String, Object> params) {
        String url= "https://student.api.example/stu-center/student_info/edit_addr";
        rxDataImp.postDatas(url,headers,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"2229==========");
                if (editAddressActivity!=null) {
                    editAddressActivity .showError(e.getMessage());
                }
            }
            @Override
            public void onComplete() {

            }
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: "+str);
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (editAddressActivity!=null) {
                            editAddressActivity.startLogin(msg);
                        }
                    } else {
                        GlobalsBean globalsBean = new Gson().fromJson(str, GlobalsBean.class);
                        if (editAddressActivity!=null) {
                            editAddressActivity.handleResult(globalsBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editAddressActivity!=null) {
                        editAddressActivity.showError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same flow as addAddress against the delete endpoint. Results go only to editAddressActivity,
     * so an instance built with MyAddressActivity gets no callback from a delete.
     */
    public void deleteAddress(Map<String, Object> headers,Map<String, Object> params) {
        String url= "https://student.api.example/stu-center/student_info/del_addr";
        rxDataImp.postDatas(url,headers,params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"2230==========");
                if (editAddressActivity!=null) {
                    editAddressActivity.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag",   "onNext: "+str);
                    if (!TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (editAddressActivity!=null) {
                            editAddressActivity.startLogin(msg);
                        }
                    } else {
                        // GlobalsBean carries whatever status the server returned. Success or
                        // refusal is left for the activity to read from the bean.
                        GlobalsBean globalsBean = new Gson().fromJson(str, GlobalsBean.class);
                        if (editAddressActivity!=null) {
                            editAddressActivity.handleResult(globalsBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editAddressActivity!=null) {
                        editAddressActivity.showError(e.getMessage());
                    }
                }
            }
        });
    }
}
