/*
 * Sends QR-code scan and confirm calls and hands the parsed GlobalsBean back to a CaptureActivity
 * or a ScannerSureActivity, whichever built the instance. Each constructor sets one screen and a
 * new RxJavaDataImp. Both calls add a fixed cid entry to the caller's fields and send them with
 * the header through getData. They report read, parse and network failures to the screen's
 * onFailure. Neither call checks for a login reply before parsing.
 */
package net.lanterio.edu.network;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.zxing.activity.CaptureActivity;
import net.lanterio.edu.activity.zxing.activity.ScannerSureActivity;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/*
二维码扫描与确认
* */
public class QrCodeRequest {

    private RxJavaDataImp model;
    /**
     * Exactly one of these is set per instance; scanQrCode serves either screen, while
     * confirmQrCode serves only the second.
     */
    private CaptureActivity captureActivity;
    private ScannerSureActivity scannerSureActivity;

    public QrCodeRequest(CaptureActivity activity) {
        this.captureActivity = activity;
        model = new RxJavaDataImp();
    }

    public QrCodeRequest(ScannerSureActivity activity) {
        this.scannerSureActivity = activity;
        model = new RxJavaDataImp();
    }

    public void scanQrCode(Map<String, Object> header, Map<String, Object> fields) {
        // Writes into the caller's map, so the map must be non-null and modifiable. Any existing
        // cid entry is overwritten and stays changed after the call.
        fields.put("cid","1043");
        String  url="https://student.api.eduplatform.example/stu-center/account/qr_code_scan";
        model.getData(url, header, fields, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            public void handleResponse(ResponseBody value) {
                try {
                    String jsons=  value.string();
                    Log.e("tag", "onNextnnnnnn: "+jsons );
                    GlobalsBean bean = new Gson().fromJson(jsons, GlobalsBean.class);
                    // captureActivity is tested first; only one field is ever set, so the else-if
                    // routes to the one present.
                    if (captureActivity != null) {
                        captureActivity.handleResponse(bean);
                    } else if (scannerSureActivity != null) {
                        scannerSureActivity.handleResponse(bean);
                    }
                } catch (Exception e) {
                    // Parse failures are printed and reported to the screen as a failure.
                    e.printStackTrace();
                    if (captureActivity != null) {
                        // Read and parse failures reach the same onFailure as the network errors
                        // below.
                        captureActivity.onFailure(e.getMessage());
                    } else if (scannerSureActivity != null) {
                        scannerSureActivity.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"3434==========");
                if (captureActivity != null) {
                    captureActivity.onFailure(e.getMessage());
                } else if (scannerSureActivity != null) {
                    scannerSureActivity.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void confirmQrCode(Map<String, Object> header, Map<String, Object> fields) {
        // Writes the same cid entry into the caller's map as scanQrCode does.
        fields.put("cid","1043");
        String  url="https://student.api.eduplatform.example/stu-center/account/qr_code_confirm";
        // Results and errors here go only to ScannerSureActivity; an instance built from
        // CaptureActivity gets no callback.
        model.getData(url, header, fields, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            public void handleResponse(ResponseBody value) {
                try {
                    String jsons=  value.string();
                    Log.e("tag", "onNextnnnnnn: "+jsons );
                    GlobalsBean bean = new Gson().fromJson(jsons, GlobalsBean.class);
                    if (scannerSureActivity != null) {
                        scannerSureActivity.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (scannerSureActivity != null) {
                        scannerSureActivity.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"3535==========");
                if (scannerSureActivity != null) {
                    scannerSureActivity.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
