/*
 * Sets up process-wide state when the app starts. It keeps static handles to itself and its
 * application context, and a list of live activities kept current by lifecycle callbacks. It also
 * initialises the view, permission and OCR libraries and subscribes to EventBus. Tools posted as
 * ToolEnum events are run through ToolMethod with the application context, and exit() finishes
 * whatever activities the list holds at that moment.
 */
package com.alvenor.mlzxing.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alvenor.mlzxing.Tool.OCR.ToolOCRSDK;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.alvenor.mlzxing.ZxingTool.ToolMethod;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the app context, the list of open activities (for exit()) and the
 * EventBus subscriber that runs the tools posted by the double-tap panel.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    /**
     * This is the application context rather than an activity, so holding it statically does not
     * tie it to any screen; it is null until onCreate runs.
     */
    private static Context mContext;
    private List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        // Activities are added on creation and removed on destruction, so the list tracks those
        // that have been created and not yet destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
        YYSDK.getInstance().init(this);
        YYPerUtils.init(this);
        ToolOCRSDK.getInstance().init();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * A tool tapped in the double-tap panel (DoubleAdapter posts it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolEvent(ToolEnum tool) {
        // Delivery is on the main thread whichever thread posted the event, and the application
        // context is used because the event can come from the wallpaper panel, where no activity
        // is in front.
        ToolMethod.getInstance().doAction(getContext(), tool);
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb the
        // iteration; activities created after this call are not finished.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
