package net.lanterio.edu.model;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's network layer: every request runs on an OkHttp call on an I/O thread and hands the
 * response body to the observer's onNext on the main thread; a failed call or an HTTP error goes
 * to onError.
 *
 * The system property {@value #BASE_PROPERTY} (for example "http://127.0.0.1:8080") sends every
 * request to that address instead, keeping each URL's path and query.
 */
public class RxJavaDataImp {
    public static final String BASE_PROPERTY = "lanterio.api.base";
    /** Where {@link #uploadFile} sends files; the reply's data is the file's URL. */
    public static final String UPLOAD_URL = "https://student.api.example/stu-center/public/upload_file";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /** The client of the app's requests, also for the few calls that use OkHttp directly. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    /** The request sent to the address of {@value #BASE_PROPERTY}, when that is set. */
    static Request redirect(Request request) {
        String base = System.getProperty(BASE_PROPERTY);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }

    /** GET with query parameters, no header. */
    public void getData(String url, Map<String, Object> query, Observer observer) {
        execute(new Request.Builder().url(withQuery(url, query)).get(), null, observer);
    }

    /** GET with headers and query parameters. */
    public void getData(String url, Map<String, Object> headers, Map<String, Object> query, Observer observer) {
        execute(new Request.Builder().url(withQuery(url, query)).get(), headers, observer);
    }

    /** GET with headers only. */
    public void getDataH(String url, Map<String, Object> headers, Observer observer) {
        execute(new Request.Builder().url(url).get(), headers, observer);
    }

    /** GET with headers only. */
    public void getDatas(String url, Map<String, Object> headers, Observer observer) {
        getDataH(url, headers, observer);
    }

    /** POST of form parameters, no header. */
    public void postData(String url, Map<String, Object> params, Observer observer) {
        execute(new Request.Builder().url(url).post(form(params)), null, observer);
    }

    /** POST of form parameters with headers. */
    public void postData(String url, Map<String, Object> headers, Map<String, Object> params, Observer observer) {
        postDatas(url, headers, params, observer);
    }

    /** POST of form parameters with headers. */
    public void postDatas(String url, Map<String, Object> headers, Map<String, Object> params, Observer observer) {
        execute(new Request.Builder().url(url).post(form(params)), headers, observer);
    }

    /** POST of the parameters as a JSON object, no header. */
    public void postDatasj(String url, Map<String, Object> params, Observer observer) {
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(params))), null, observer);
    }

    /** Multipart upload of one file part with the uploader's id. */
    public void uploadFile(String userId, MultipartBody.Part part, Observer observer) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId)
                .addPart(part)
                .build();
        execute(new Request.Builder().url(UPLOAD_URL).post(body), null, observer);
    }

    private static String withQuery(String url, Map<String, Object> query) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || query == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    private static RequestBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // a list or map (a record's progress rows) or a list of ids (int[]) goes as JSON: [1,2,3]
                Object value = entry.getValue();
                builder.add(entry.getKey(), value instanceof java.util.Collection || value instanceof Map || value instanceof int[]
                        ? new Gson().toJson(value) : String.valueOf(value));
            }
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static void execute(final Request.Builder builder, Map<String, Object> headers, Observer observer) {
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Observable.fromCallable(() -> {
            Response response = client().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            // read here, off the main thread, so that onNext's string() needs no network
            ResponseBody body = response.body();
            return ResponseBody.create(body.contentType(), body.bytes());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
