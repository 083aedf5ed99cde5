/*
 * Shows the VIP offer and buys it through HttpUtilXYPro.payVip once YYPaySDK reports a stored
 * session. The result callback closes the screen on success. Otherwise it keeps the screen open
 * and shows the returned text as a warning, so the user can try again.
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
 * The VIP offer. Buying asks the billing server; VIP is stored only when it reports paid.
 */
public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        closeOnBack((TitleBarView) findViewById(R.id.id_title_bar));
        findViewById(R.id.id_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin returns true after it has already opened the login screen, so a
                // logged-out tap ends here and sends no request.
                if (YYPaySDK.getInstance().checkLogin(PayVIPActivity.this)) {
                    return;
                }
                HttpUtilXYPro.getInstance().payVip(new OnBasicListener() {
                    @Override
                    public void result(boolean success, String data) {
                        if (success) {
                            ToastUtil.success("开通成功");
                            finish();
                        } else {
                            ToastUtil.warning(data);
                        }
                    }
                });
            }
        });
    }
}
