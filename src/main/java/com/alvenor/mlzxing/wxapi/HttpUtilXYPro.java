/*
 * Sends the account requests as form posts and turns each JSON reply into an OnBasicListener
 * result. login sends device details, while the other calls go through postSession, which sends
 * only the stored session id. Every request shares callback(), which maps network and parse
 * failures to error texts. A parsed reply is handed to a per-call OnReply, which checks code and
 * updates the stored login or VIP state through YYPaySDK before reporting.
 */
package com.alvenor.mlzxing.wxapi;

import com.alvenor.mlzxing.AD.ADSDK;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.AD.OnBasicListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The account server at ADSDK.HOST: /login, /user, /delete, /pay. Replies are JSON with a
 * "code" (0 = ok, 401 = unknown session) and "msg" on failure. Callbacks come on the main thread.
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    public interface OnOffLine {
        void result(boolean offLine);
    }

    /**
     * Receives both the parsed reply, for checking fields, and the raw text, which success paths
     * pass on unchanged as data.
     */
    private interface OnReply {
        void result(JsonObject reply, String response);
    }

    /**
     * Logs this device in; stores the new session (not VIP yet).
     */
    public void login(final OnBasicListener listener) {
        OkHttpUtils.post()
                .url(ADSDK.HOST + "/login")
                .addParams("deviceId", PhoneUtil.getIMEI(MyApp.getContext()))
                .addParams("brand", PhoneUtil.getBrand())
                .addParams("model", PhoneUtil.getModel())
                .build()
                .execute(callback(listener, new OnReply() {
                    @Override
                    public void result(JsonObject reply, String response) {
                        // On code 0 the reply must also carry sessionId, vip and offTime. The
                        // session is saved before the listener hears success, so callers can rely
                        // on it at once.
                        if (reply.get("code").getAsInt() == 0) {
                            YYPaySDK.save(MyApp.getContext(), reply.get("sessionId").getAsString(),
                                    reply.get("vip").getAsBoolean(), reply.get("offTime").getAsString());
                            listener.result(true, response);
                        } else {
                            listener.result(false, msg(reply));
                        }
                    }
                }));
    }

    /**
     * Refreshes VIP state and expiry of the stored session. An unknown session logs out and
     * reports offLine true.
     */
    public void findUserBean(final OnBasicListener listener, final OnOffLine onOffLine) {
        postSession("/user", listener, new OnReply() {
            @Override
            public void result(JsonObject reply, String response) {
                // There are three outcomes. Code 0 updates VIP state and reports success. Code 401
                // clears the local login and reports only through onOffLine, so listener is not
                // called. Any other code reports failure with the server's message.
                int code = reply.get("code").getAsInt();
                if (code == 0) {
                    YYPaySDK.setVip(MyApp.getContext(), reply.get("vip").getAsBoolean(), reply.get("offTime").getAsString());
                    listener.result(true, response);
                } else if (code == 401) {
                    YYPaySDK.getInstance().loginOut();
                    onOffLine.result(true);
                } else {
                    listener.result(false, msg(reply));
                }
            }
        });
    }

    public void deleteUser(final OnBasicListener listener) {
        postSession("/delete", listener, new OnReply() {
            @Override
            public void result(JsonObject reply, String response) {
                if (reply.get("code").getAsInt() == 0) {
                    listener.result(true, response);
                } else {
                    listener.result(false, msg(reply));
                }
            }
        });
    }

    public void payVip(final OnBasicListener listener) {
        postSession("/pay", listener, new OnReply() {
            @Override
            public void result(JsonObject reply, String response) {
                if (reply.get("code").getAsInt() == 0) {
                    // A successful payment marks VIP true with the expiry the server returns,
                    // before reporting.
                    YYPaySDK.setVip(MyApp.getContext(), true, reply.get("offTime").getAsString());
                    listener.result(true, response);
                } else {
                    listener.result(false, msg(reply));
                }
            }
        });
    }

    /**
     * Shared by every session call: it posts only the stored session id to HOST plus the given
     * path.
     */
    private void postSession(String path, OnBasicListener listener, OnReply onReply) {
        OkHttpUtils.post()
                .url(ADSDK.HOST + path)
                .addParams("sessionId", YYPaySDK.getSessionID(MyApp.getContext()))
                .build()
                .execute(callback(listener, onReply));
    }

    private StringCallback callback(final OnBasicListener listener, final OnReply onReply) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                // Network failures never reach OnReply; the listener gets a fixed network-error
                // text instead.
                listener.result(false, "网络错误！");
            }

            @Override
            public void onResponse(String response) {
                JsonObject reply;
                try {
                    // Text that is not valid JSON, or valid JSON that is not an object (such as an
                    // array), throws here and becomes a parse-error result.
                    reply = JsonParser.parseString(response).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.result(false, "解析错误！");
                    return;
                }
                onReply.result(reply, response);
            }
        };
    }

    private static String msg(JsonObject reply) {
        // Uses the server's msg when present, otherwise a generic request-failed text.
        return reply.has("msg") ? reply.get("msg").getAsString() : "请求失败！";
    }
}
