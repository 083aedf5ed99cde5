// Stand-in for the OkHttp wrapper library: post().url().addHeader().addParams().build().execute()
// sends a form POST through one shared OkHttp 3 client and calls back on the main looper; a
// non-2xx reply is an error.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final Request.Builder request = new Request.Builder();
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            request.url(url);
            return this;
        }

        public PostFormBuilder addHeader(String key, String value) {
            // Each call appends a header through OkHttp's addHeader, so a repeated key is sent
            // twice; the public OkHttpUtils builder keeps headers in a map, where a repeated key
            // replaces the earlier value.
            request.addHeader(key, value);
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            // FormBody.Builder.add appends, so a repeated key goes out as two form fields; the
            // public OkHttpUtils builder keeps params in a map, where the last value for a key
            // wins.
            form.add(key, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(request.post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    final int code = response.code();
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callback.onResponse(body);
                            } else {
                                callback.onError(call, new IOException("HTTP " + code + "：" + body));
                            }
                        }
                    });
                }
            });
        }
    }
}
