// Stand-in for the cloud OCR SDK's error: carries the local OCR engine's message.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message) {
        super(message);
    }
}
