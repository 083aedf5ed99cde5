package com.alvenor.mlzxing.Activity;

import android.app.Activity;
import android.view.View;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BaseActivity extends Activity {

    /**
     * The title bar's back button closes this screen; title and menu taps do nothing.
     */
    protected void closeOnBack(TitleBarView titleBar) {
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }
}
