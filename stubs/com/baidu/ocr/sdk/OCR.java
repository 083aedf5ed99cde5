// Stand-in for the cloud OCR SDK: no network. Recognition runs the local tesseract engine
// (`tesseract <file> stdout -l chi_sim+eng`) on a background thread, one WordSimple per non-empty
// output line; results and errors are delivered on the main looper.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static final OCR ourInstance = new OCR();

    public static OCR getInstance(Context context) {
        return ourInstance;
    }

    private OCR() {
    }

    /** Checks that the engine runs: onResult(new AccessToken()) when `tesseract --version` works. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runTesseract("tesseract", "--version");
                    // The AccessToken handed back here carries nothing, and no credentials are
                    // read or checked (the context argument goes unused), unlike the cloud SDK,
                    // which requests a real token from its service over the network.
                    deliver(listener, new AccessToken(), null);
                } catch (OCRError e) {
                    deliver(listener, null, e);
                }
            }
        }).start();
    }

    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String out = runTesseract("tesseract", params.getImageFile().getAbsolutePath(), "stdout", "-l", "chi_sim+eng");
                    List<WordSimple> words = new ArrayList<>();
                    for (String line : out.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            words.add(new WordSimple(line));
                        }
                    }
                    deliver(listener, new GeneralResult(words), null);
                } catch (OCRError e) {
                    deliver(listener, null, e);
                }
            }
        }).start();
    }

    /** Runs the command and returns its standard output; a missing engine or a non-zero exit -> OCRError. */
    private static String runTesseract(String... command) {
        try {
            Process process = new ProcessBuilder(command).start();
            String out = readAll(process.getInputStream());
            String err = readAll(process.getErrorStream());
            int code = process.waitFor();
            if (code != 0) {
                throw new OCRError("tesseract 退出码 " + code + "：" + err.trim());
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new OCRError("tesseract 无法运行：" + e.getMessage());
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static <T> void deliver(final OnResultListener<T> listener, final T result, final OCRError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
