// Stand-in for the cloud OCR SDK's access token: the local engine needs none, so it is only the
// sign that the engine is there.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
