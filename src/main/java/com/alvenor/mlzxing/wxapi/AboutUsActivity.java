/*
 * Shows this app's installed version name after a fixed label; the title bar's back button closes
 * the screen.
 */
package com.alvenor.mlzxing.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        closeOnBack((TitleBarView) findViewById(R.id.id_title_bar));
        // The version stays empty if the package lookup throws, so the label then shows no number.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.id_version)).setText("版本号：" + version);
    }
}
