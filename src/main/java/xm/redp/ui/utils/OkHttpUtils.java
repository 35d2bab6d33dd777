/*
 * Wraps one shared OkHttp client for asynchronous GET and form-POST calls that report back on the
 * main thread. Each get and post overload builds a Request, adds a token header when a tag is
 * given, and hands it to enqueue. enqueue sends network errors, non-2xx statuses and body-read
 * failures to onFailure through fail. It posts the body text to onSuccess through the main-looper
 * Handler, so callbacks may touch views directly.
 */
package xm.redp.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(String url, ResultCallback callback) {
        get(url, callback, null);
    }

    public static void get(String url, ResultCallback callback, String tag) {
        Request.Builder builder = new Request.Builder().url(url);
        // An empty or null tag adds no token header at all.
        if (!TextUtils.isEmpty(tag)) {
            builder.header("token", tag);
        }
        enqueue(builder.build(), callback);
    }

    public static void post(String url, ResultCallback callback, List<Param> params) {
        post(url, callback, params, null, null);
    }

    /**
     * Sends the params as a form. The callers' contentType is the form type, which FormBody
     * already sends.
     */
    public static void post(String url, ResultCallback callback, List<Param> params, String tag, String contentType) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Param p : params) {
                // A null value is sent as an empty field rather than skipped, so the key still
                // reaches the server.
                form.add(p.key, p.value == null ? "" : p.value);
            }
        }
        RequestBody body = form.build();
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (!TextUtils.isEmpty(tag)) {
            builder.header("token", tag);
        }
        enqueue(builder.build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply fails with its status in the message, such as "HTTP 404",
                    // and its body is never read.
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The body is read here on the OkHttp thread, before the finally block closes
                    // the response.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return for a bad status.
                    response.close();
                }
            }
        });
    }

    private static void fail(final ResultCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * onSuccess is always handed the response body as a String, whatever T is declared.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
