/*
 * Guards the delete button with a confirm dialog. Only a confirmed tap sends the delete request.
 * Only a server success logs the local session out, shows a toast and closes the screen.
 */
package com.alvenor.mlzxing.wxapi;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mlzxing.AD.OnBasicListener;
import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Deletes the account on the server after a confirmation, then logs out and closes.
 */
public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        closeOnBack((TitleBarView) findViewById(R.id.id_title_bar));
        findViewById(R.id.id_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can be dismissed with the back key or an outside tap, in which case
                // the listener is not called and nothing is sent.
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, true, "温馨提示", "注销后账号数据将被删除，确定注销吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            HttpUtilXYPro.getInstance().deleteUser(new OnBasicListener() {
                                @Override
                                public void result(boolean success, String data) {
                                    if (success) {
                                        // The local session is logged out only after the server
                                        // has confirmed, so a failed request leaves the user
                                        // signed in.
                                        YYPaySDK.getInstance().loginOut();
                                        ToastUtil.success("注销成功");
                                        finish();
                                    } else {
                                        // data is the server's msg, a generic failure text, or the
                                        // network or parse error text from HttpUtilXYPro.
                                        ToastUtil.err(data);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
