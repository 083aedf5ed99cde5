/*
 * Sends a device login when the login button is tapped and closes the screen once the server
 * accepts it; on failure the screen stays open and shows an error toast.
 */
package com.alvenor.mlzxing.wxapi;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mlzxing.AD.OnBasicListener;
import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Logs this device in on the account server (no WeChat SDK here) and closes on success.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        closeOnBack((TitleBarView) findViewById(R.id.id_title_bar));
        findViewById(R.id.id_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtilXYPro.getInstance().login(new OnBasicListener() {
                    @Override
                    public void result(boolean success, String data) {
                        // By this point login() has already stored the session and VIP state, so
                        // screens opened after finish() see the user as logged in.
                        if (success) {
                            ToastUtil.success("登录成功");
                            finish();
                        } else {
                            // data holds the server's msg, a generic failure text, or a network or
                            // parse error text.
                            ToastUtil.err(data);
                        }
                    }
                });
            }
        });
    }
}
