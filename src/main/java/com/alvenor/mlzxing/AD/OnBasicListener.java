/*
 * Callback for one request: a success flag plus the reply text or an error message.
 */
package com.alvenor.mlzxing.AD;

public interface OnBasicListener {
    void result(boolean success, String data);
}
