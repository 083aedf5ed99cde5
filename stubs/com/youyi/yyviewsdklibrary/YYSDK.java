// Stand-in for the maker's view library: app context, signature check, popup list and toasts.
package com.youyi.yyviewsdklibrary;

import android.app.Application;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    public enum YToastEnum { success, warn, err }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        sContext = app;
    }

    /** The application context kept by init (ToastUtil and LoadingDialog use it). */
    public static Context getContext() {
        return sContext;
    }

    /**
     * The maker's library compares the APK signature with its own signing key. That key is not
     * here, so this check always refuses; only debug builds get past MainActivity's check.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = popupMenu.getMenu().add(0, i, i, items[i]);
            if (icons != null) {
                item.setIcon(icons[i]);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case warn:
                ToastUtil.warning(msg);
                break;
            default:
                ToastUtil.err(msg);
                break;
        }
    }
}
