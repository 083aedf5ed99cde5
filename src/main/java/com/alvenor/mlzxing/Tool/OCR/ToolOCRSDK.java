/*
 * Runs text recognition on image files through an OCR client and translates text through a
 * form-encoded HTTP call, while limiting how often non-members can run recognition each day.
 * startOCR checks and bumps a per-day counter, then either recognizes at once or shows a dialog
 * that leads to the membership page or a rewarded ad. resloveMethod recompresses the image in
 * place so it stays under about 1000 KB, sends it to the recognizer and joins the recognized lines
 * for the listener. The counter is kept in shared preferences and, when external storage is
 * present, also in a small JSON file that getAccountingNum prefers over the preferences.
 */
package com.alvenor.mlzxing.Tool.OCR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.alvenor.mlzxing.AD.ADSDK;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.AD.OnBasicListener;
import com.alvenor.mlzxing.Util.ActivityUtil;
import com.alvenor.mlzxing.Util.LayoutDialogUtil;
import com.alvenor.mlzxing.Util.LogUtil;
import com.alvenor.mlzxing.Util.TimeUtils;
import com.alvenor.mlzxing.wxapi.PayVIPActivity;
import com.alvenor.mlzxing.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;

/**
 * Singleton holding the OCR and translation entry points; the counter, file and hashing helpers
 * are static and need no instance.
 */
public class ToolOCRSDK {
    private static final String TAG = "ToolOCRSDK";
    /**
     * The translation API's address; a setting, so runs can point it at another server.
     */
    public static String TRANSLATE_URL = "https://fanyi-api.baidu.com/api/trans/vip/translate";

    private ToolOCRSDK() {
    }

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ToolOCRSDK ourInstance = new ToolOCRSDK();

    public static ToolOCRSDK getInstance() {
        return ourInstance;
    }

    /**
     * Asks the OCR client for an access token; both outcomes are only logged, so callers get no
     * signal if it fails.
     */
    public void init() {
        OCR.getInstance(MyApp.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                LogUtil.d(TAG, "获取token成功");
            }

            @Override
            public void onError(OCRError error) {
                LogUtil.d(TAG, "获取token失败");
                // 调用失败
            }
        }, MyApp.getContext());
    }

    /**
     * When ADSDK.mIsGDT is true the quota is skipped entirely. Otherwise the count is read and
     * stored as count + 1 before the VIP check, so VIP uses are counted too. The comparison uses
     * the value read before the increment: the first five calls of a day see 0 to 4 and run, and
     * the sixth sees 5 and gets the dialog.
     */
    public void startOCR(Context context, String filePath, OnORCResultListener onORCResultListener) {
        Log.d(TAG, "图片：" + filePath);
        if (ADSDK.mIsGDT) {
            resloveMethod(context, filePath, onORCResultListener);
        } else {
            int accountingNum = getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
            setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), accountingNum + 1);
            if (YYPaySDK.getVip(MyApp.getContext())) {
                // Only the local copy is cleared, which lets VIP users through; the stored count
                // has already grown.
                accountingNum = 0;
            }
            if (accountingNum >= 5) {
                LayoutDialogUtil.showSureDialog(context, true,
                        "温馨提示",
                        "为了软件可持续发展，非会员每天超出5次后，需完整观看广告才可继续识别哦，希望理解！",
                        true, true, "增加10次", "开通会员", new LayoutDialogUtil.OnResultClickListener() {

                    @Override
                    public void result(boolean result) {
                        // On true, recognition does not run: the membership page opens unless
                        // checkLogin returns true, which ends the flow here. On false an ad plays
                        // instead.
                        if (result) {
                            if (YYPaySDK.getInstance().checkLogin(context)) {
                                return;
                            }
                            ActivityUtil.skipActivity(context, PayVIPActivity.class);
                        } else {
                            ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean result) {
                                    if (result) {
                                        // A fully watched ad resets today's stored count to 0
                                        // before recognizing, so the next five calls pass without
                                        // the dialog.
                                        setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), 0);
                                        resloveMethod(context, filePath, onORCResultListener);
                                    } else {
                                        ToastUtil.err("需要观看完整广告哦！");
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                resloveMethod(context, filePath, onORCResultListener);
            }
        }
    }

    /**
     * The image is recompressed and written back over the original file before recognition, so the
     * caller's file is changed on disk.
     */
    private void resloveMethod(Context context, String filePath, OnORCResultListener onORCResultListener) {
        try {
            File imgFile = new File(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            filePath = lessBitmap(bitmap, imgFile);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            // Filled inside the asynchronous callback, so it is read only after the recognizer
            // reports back.
            StringBuffer sb = new StringBuffer();
            GeneralBasicParams param = new GeneralBasicParams();
            // 设置OCR方向检测
            param.setDetectDirection(true);
            // 设置图片文件
            param.setImageFile(new File(filePath));
            // The listener always gets a plain string: the joined words, the OCR error message, or
            // "识别错误：" plus the exception message. No flag tells success and failure apart.
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    // Each recognized word group ends with a newline, so three groups give
                    // "a\nb\nc\n".
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(wordSimple.getWords());
                        sb.append("\n");
                    }
                    if (onORCResultListener != null) {
                        onORCResultListener.result(sb.toString());
                    }
                }

                @Override
                public void onError(OCRError ocrError) {
                    LogUtil.d(TAG, "onResult: " + "文字识别失败：" + ocrError.getMessage());
                    if (onORCResultListener != null) {
                        onORCResultListener.result("" + ocrError.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (onORCResultListener != null) {
                onORCResultListener.result("识别错误："+e.getMessage());
            }
        }
    }

    public interface OnORCResultListener {
        void result(String data);
    }

    /**
     * With external storage, the count comes from the JSON file and counts only when its day
     * equals today; the time argument is not used on this branch. Example: a file holding
     * yesterday's day with num 7 gives 0. Without storage, the preference key "setAccountingNum" +
     * time is read, defaulting to 0.
     */
    public static int getAccountingNum(Context context, String time) {
        int num = 0;
        if (YYPerUtils.hasSD()) {
            // The file holds Gson JSON despite its extension; its name is prefixed with
            // ADSDK.appFlag.
            File jarFile = new File(Environment.getExternalStorageDirectory()+"/AndroidData", ADSDK.appFlag + "ocr.jar");
            if (jarFile.exists()) {
                Gson gson = new Gson();
                ToolNumBean bean = gson.fromJson(getFileString(jarFile), ToolNumBean.class);
                if (bean.getDay().equals(TimeUtils.getAlarmTimeDay())) {
                    num = bean.getNum();
                }
                LogUtil.d(TAG, "num0000:" + num);
            }
        } else {
            num = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setAccountingNum" + time, 0);
        }
        return num;
    }

    /**
     * commit writes the preference synchronously before returning. The file copy always uses
     * today's day from TimeUtils, not the time argument.
     */
    public static void setAccountingNum(Context context, String time, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setAccountingNum" + time, num).commit();
        if (YYPerUtils.hasSD()) {
            saveOCRNum(TimeUtils.getAlarmTimeDay(), num);
        }
    }

    /**
     * Replaces the whole file with a single JSON object of day and count. Any failure is only
     * printed, so the preference copy may then differ from the file.
     */
    public static void saveOCRNum(String day, int num) {
        try {
            ToolNumBean bean = new ToolNumBean(day, num);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            File dir = new File(Environment.getExternalStorageDirectory()+"/AndroidData");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File jarFile = new File(Environment.getExternalStorageDirectory()+"/AndroidData", ADSDK.appFlag + "ocr.jar");
            if (!jarFile.exists()) {
                File file = new File(jarFile.getParent());
                file.mkdirs();
                jarFile.createNewFile();
            }
            // The stream is opened without append, so the old contents are dropped.
            FileOutputStream out = new FileOutputStream(jarFile);
            out.write(json.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins lines with no separator, so a two-line file "a" and "b" reads as "ab". Returns null
     * when the file is absent.
     */
    public static String getFileString(File fileName) {
        if (fileName.exists()) {
            InputStream in = null;
            BufferedReader reader = null;
            String result = "";
            try {
                String line = null;
                in = new FileInputStream(fileName);
                reader = new BufferedReader(new InputStreamReader(in));
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 读取出错时返回已读到的内容
            return result;
        } else {
            return null;
        }
    }

    /**
     * Writes a JPEG of the bitmap to imgFile and returns its absolute path, or "" if any step
     * throws. A missing bitmap makes compress throw, which also ends in "".
     */
    public static String lessBitmap(Bitmap image, final File imgFile) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The first pass used quality 100, so retries go 95, 90, 85 and so on.
            int options = 95;
            // Integer division rounds down, so 1,025,023 bytes counts as 1000 KB and stops the
            // loop. Example: 2500 KB at 100 leads to retries until a quality gives 1000 KB or
            // less.
            while (baos.toByteArray().length / 1024 > 1000) { //循环判断如果压缩后图片是否大于1000kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 5;//每次减少5
            }
            // The bytes pass through a 10-byte buffer into a second stream and are then written to
            // the file in one call.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
            FileOutputStream outputStream = new FileOutputStream(imgFile);
            byte[] buffer = new byte[10];
            int len = 0;
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            outputStream.write(outSteam.toByteArray());
            outSteam.close();
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return imgFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 语言翻译
     */
    public void languange(String from, String to, String text, OnBasicListener callback) {
        String mAppId = "YOUR_APP_ID";
        String mKey = "YOUR_SECRET_KEY";
        String url = TRANSLATE_URL;
        // The current time in milliseconds is the salt, so each request gets a new signature.
        String salt = System.currentTimeMillis() + "";
        String signStr = mAppId + text + salt + mKey;
        // The signature is the MD5 of app id, query text, salt and key joined in that order.
        // strToMD5 already returns lowercase hex, so toLowerCase leaves it unchanged.
        String sign = strToMD5(signStr).toLowerCase();
        LogUtil.d(TAG, "翻译：" + url);
        // Sent as a form POST with the text, language pair, app id, salt and signature. The
        // callback gets true with the joined text, or false with a message.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("q", text)
                .addParams("from", from)
                .addParams("to", to)
                .addParams("appid", mAppId)
                .addParams("salt", salt)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.result(false, "网络错误！");
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "翻译结果：" + response);
                        try {
                            Gson gson = new Gson();
                            // Each trans_result entry's dst is added with a trailing newline. A
                            // reply that lacks trans_result makes the loop throw, and the catch
                            // reports "解析错误！".
                            ToolLanguageBeanRes bean = gson.fromJson(response, ToolLanguageBeanRes.class);
                            if (bean != null) {
                                if (callback != null) {
                                    List<ToolLanguageBeanRes.TransResultBean> transResultBeans = bean.getTrans_result();
                                    StringBuffer str = new StringBuffer();
                                    for (ToolLanguageBeanRes.TransResultBean bean1 : transResultBeans) {
                                        str.append(bean1.getDst());
                                        str.append("\n");
                                    }
                                    callback.result(true, str.toString());
                                }
                            } else {
                                if (callback != null) {
                                    callback.result(false, "解析错误！");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.result(false, "解析错误！");
                            }
                        }
                    }
                });
    }

    /**
     * Returns 32 lowercase hex characters for the 16-byte digest, or an empty string if hashing
     * throws. The input is encoded with the platform default charset.
     */
    public static String strToMD5(String str) {
        MessageDigest md;
        String md5 = new String();
        try {
            md = MessageDigest.getInstance("MD5");
            md.update((str).getBytes());
            byte[] digest = md.digest();
            int j;
            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so negative values are moved to 0 to 255. Example: -1
                // becomes 255, which gives "ff".
                j = digest[i];
                if (j < 0)
                    j += 256;
                // Values below 16 get a leading zero, so 10 gives "0a" and every byte yields
                // exactly two characters.
                if (j < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(j));
            }

            md5 = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

}
