package com.alvenor.mlzxing.Activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
