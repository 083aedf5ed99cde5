/*
 * Runs the app's main screen: a grid of tools, plus a side drawer for the account, membership and
 * app settings. onCreate binds the views through initView and then initSetting, which looks up the
 * drawer views again and attaches their listeners. init then wires the double switch and the title
 * bar, and initFirstData seeds the tool defaults on first launch. onResume does the repeated work:
 * it shows or hides drawer rows according to ADSDK.mIsGDT, loads user data outside GDT mode, shows
 * the permission tip, syncs the double switch and rebuilds the grid. Tool taps go through
 * MyAdapter, which sometimes shows an ad before ToolMethod runs the action.
 */
package com.alvenor.mlzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlzxing.AD.ADSDK;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.AD.OnBasicListener;
import com.alvenor.mlzxing.HomeDouble.DoubleUtils;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.ActivityUtil;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.Util.DebugUtli;
import com.alvenor.mlzxing.Util.LayoutDialogUtil;
import com.alvenor.mlzxing.Util.RandomUtil;
import com.alvenor.mlzxing.ZxingDev.ZxingDev001;
import com.alvenor.mlzxing.ZxingDev.ZxingDev002;
import com.alvenor.mlzxing.ZxingDev.ZxingDev007;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.alvenor.mlzxing.ZxingTool.ToolMethod;
import com.alvenor.mlzxing.wxapi.AboutUsActivity;
import com.alvenor.mlzxing.wxapi.DelUserActivity;
import com.alvenor.mlzxing.wxapi.HttpUtilXYPro;
import com.alvenor.mlzxing.wxapi.LoginActivity;
import com.alvenor.mlzxing.wxapi.PayVIPActivity;
import com.alvenor.mlzxing.wxapi.PhoneUtil;
import com.alvenor.mlzxing.wxapi.YYPaySDK;
import com.youyi.waveviewlibrary.Core.YYWaveView;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG="MainActivity00";

    private GridView mIdGridview;
    private YYWaveView mMultiWaveHeader;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private RelativeLayout mIdTop;
    private MyNameDetailView mIdDoubleLayout;
    /**
     * Holds the tools the grid shows. showListview replaces the whole list, and MyAdapter reads
     * this field directly on every getCount and getView.
     */
    private List<ToolEnum> mActionEnumList;
    private ImageView mIdHelp;
    private LinearLayout mIdTipLayout;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
     // The layout must be set before initView, because every findViewById in initView and
     // initSetting searches this content view.
     super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

     // Order matters here: the views must be found before initSetting and init attach listeners to
     // them, and before the debug block below uses mIdBtUpdate.
     initView();
     initSetting();
     init();
     // Runs after the listeners are wired. The first onResume then reads the tool flags that this
     // call may have just written.
     initFirstData();

     // release builds with a wrong signature are closed
     if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alvenor)) {
         MyApp.getInstance().exit();
     }

     // Debug builds only: a long press on the update row opens the two dev screens back to back.
     // Returning true consumes the long press.
     if (DebugUtli.isDebugVersion(MyApp.getContext())) {
         mIdBtUpdate.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
              ActivityUtil.skipActivity(MainActivity.this,ZxingDev001.class);
              ActivityUtil.skipActivity(MainActivity.this,ZxingDev002.class);
              return true;
          }
      });
     }
 }


 /**
  * Builds a plain-text ACTION_SEND intent carrying a store link made from the package name, and
  * wraps it in a chooser so the user picks the target app.
  */
 private  void shareApk(){
     Intent intent = new Intent();
     intent.setAction(Intent.ACTION_SEND);
     intent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname="+MyApp.getContext().getPackageName());
     intent.setType("text/plain");
     startActivity(Intent.createChooser(intent, "分享到"));
 }

 /**
  * Runs only while DataUtil reports first launch. It turns on the double-show flag for WxZxing,
  * ZfbZxing and MtZxing, then clears the first-launch flag so later launches skip this block.
  */
 private void initFirstData() {
     if (DataUtil.getFisrtData(MyApp.getContext())) {
         DataUtil.setShowToolDouble(MyApp.getContext(),ToolEnum.WxZxing,true);
         DataUtil.setShowToolDouble(MyApp.getContext(),ToolEnum.ZfbZxing,true);
         DataUtil.setShowToolDouble(MyApp.getContext(),ToolEnum.MtZxing,true);

         // The flag is cleared only after all three tools are set. If any earlier call throws,
         // first-launch setup runs again on the next start.
         DataUtil.setFisrtData(MyApp.getContext(),false);
     }
 }

 @Override
 protected void onDestroy() {
     super.onDestroy();
 }



    /**
     *获取APP版本信息
     */
    private String getVersion(){
        // Returns the manifest versionName. If the package lookup throws, it returns an empty
        // string, so the update row and the feedback mail subject then show their prefix with no
        // version.
        try {
            //获取包管理者
            PackageManager pm = getPackageManager();
            //获取包名
            String pkgName = getPackageName();
            //获取包的基本信息
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
          return  packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }
    private void showListview() {
        // Filters the enum constants in declaration order and keeps only those whose show flag is
        // on. For example, five constants with two switched off give a three-item grid in the same
        // relative order.
        ToolEnum[] actionEnums = ToolEnum.values();
        mActionEnumList = new ArrayList<>();
        for (ToolEnum actionEnum : actionEnums) {
            if (DataUtil.getShowToolApp(MyApp.getContext(), actionEnum)) {
                mActionEnumList.add(actionEnum);
            }
        }
        // A new adapter is created on every call. Because onResume calls this method, tool
        // visibility changed on another screen appears when the user returns here.
        MyAdapter myAdapter = new MyAdapter();
        mIdGridview.setAdapter(myAdapter);
    }


    /**
     * Backs the tool grid. getItem returns null and getItemId returns 0, so nothing should rely on
     * the GridView's item lookups. Taps are handled by a listener on each item view instead.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActionEnumList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item view on every call and ignores convertView. Each view
            // therefore gets its own click listener bound to its own toolEnum.
            convertView=View.inflate(MainActivity.this,R.layout.item_menu,null);
            RoundedImageView imageView=(RoundedImageView)convertView.findViewById(R.id.id_img);
            TextView textView=(TextView)convertView.findViewById(R.id.id_name);
            final ToolEnum toolEnum=mActionEnumList.get(position);
            textView.setText(toolEnum.getActionName());
            // Glide loads the tool's image resource into the rounded icon asynchronously, tied to
            // this activity's lifecycle.
            Glide.with(MainActivity.this).load(toolEnum.getActionImg()).into(imageView);

            convertView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
       // In GDT mode, or when the user is a VIP, the tool runs at once with no ad.
       if (ADSDK.mIsGDT||YYPaySDK.getVip(MyApp.getContext())) {
           ToolMethod.getInstance().doAction(MainActivity.this,toolEnum);
       } else {
           // Otherwise the draw decides: only a result of 3 shows an interstitial first, and any
           // other value runs the tool straight away.
           if (RandomUtil.getRandomNum(1,5)==3) {
               ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
       @Override
       public void result(boolean success) {
           // The tool runs when the ad callback fires whatever the value of success, so a failed
           // ad still leads to the action.
           ToolMethod.getInstance().doAction(MainActivity.this,toolEnum);
       }
   });
} else {
    ToolMethod.getInstance().doAction(MainActivity.this,toolEnum);
}
       }
   }
});




            return convertView;
        }
    }


    private void initView() {
        // Binds the main-screen views and sends help and tip-layout clicks to this activity's
        // onClick. It also looks up the drawer views, which initSetting fetches again.
        mIdGridview = (GridView)findViewById(R.id.id_gridview);
        mMultiWaveHeader = (YYWaveView)findViewById(R.id.multiWaveHeader);
        mIdTitleBar = (TitleBarView)findViewById(R.id.id_title_bar);
        mIdLeft = (LinearLayout)findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout)findViewById(R.id.id_drawlayout);
        mIdTop = (RelativeLayout)findViewById(R.id.id_top);
        mIdDoubleLayout = (MyNameDetailView) findViewById(R.id.id_double_layout);
        mIdHelp=(ImageView)findViewById(R.id.id_help);
        mIdHelp.setOnClickListener(this);

        mIdTipLayout=(LinearLayout)findViewById(R.id.id_tip_layout);
        mIdTipLayout.setOnClickListener(this);

        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);
        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
    }

 @Override
 public void onClick(View v) {
     // Only the help icon and the tip layout are routed here. Every other clickable view has its
     // own listener.
     switch (v.getId()) {
         case R.id.id_help:
          ActivityUtil.skipActivity(MainActivity.this,AppHelpActivity.class);
          break;

         case  R.id.id_tip_layout:
       // The dialog lists the steps to enable the background pop-up permission. Confirming opens
       // the system settings page for this package, and cancelling does nothing.
       LayoutDialogUtil.showSureDialog(this, true, "操作提示", "1.应用权限;\n2.所有权限;\n3.找到【后台弹出界面】;\n4.打开此权限即可", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
        @Override
        public void result(boolean sure) {
            if (sure) {
                 YYPerUtils.gotoSettingByPackName(MainActivity.this,getPackageName());
            }
        }
    });
         YYPerUtils.hasBgOp();

         break;
     }
 }

    private void initSetting() {
        // Looks up the drawer views again, then attaches all the drawer listeners. It relies on
        // setContentView having run, as onCreate ensures.
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);
        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
        //vip
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checkLogin returns true, the tap ends here. Only a false result goes on to
                // open the VIP purchase screen.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login row only calls checkLogin and ignores its result. What happens next is
                // up to YYPaySDK.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });

        // The detail text is the version prefix followed by getVersion(), or the prefix alone when
        // the version lookup failed.
        mIdBtUpdate.setDetail("当前版本" + getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before calling MyApp.exit(). Cancelling leaves the app
                // running.
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });


        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user ID. The
                // success toast always appears, because setCopyText catches its own exceptions.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        // The drawer rows use MyNameDetailView only as buttons, so every onChecked callback here
        // is empty and only onItemClick acts.
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            // Logs out and then redraws at once, so the drawer switches to its
                            // logged-out state without waiting for onResume.
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                // Reuses the mIntent field. Both the service-agreement row and the privacy row
                // overwrite it before starting WebViewActivity with a title extra and a URL built
                // from ADSDK.HOST.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                // Opens this app's listing in an app store through openByMarket. If no store app
                // is installed, the failure is only printed.
                openByMarket(MainActivity.this,getPackageName());
            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                sendMail();
            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                ShareApk();
            }
        });

    }


    private void getUserData() {
        // Calls the server only when a network is available and a session ID is stored. Otherwise
        // it just redraws the drawer from locally stored login state.
        Log.d("SettingFragment", "getUserData001");
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            Log.d("SettingFragment", "getUserData002");

            freshView();
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false. Otherwise the result is
        // NetworkInfo.isAvailable() for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    void findUserBean() {
        // Draws cached state first so the drawer is filled right away, then draws again when the
        // server replies, whether or not the request succeeded.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean success, String data) {
                Log.d("SettingFragment", "getUserData003");
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offLine) {
                // An offline result means the session was rejected. The drawer is redrawn, and a
                // dialog offers to log in again (confirm) or quit the app (cancel).
                if (offLine) {
                    freshView();
                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean sure) {
                            if (sure) {
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // NEW_TASK is needed because the login screen is started from the
                                // application context rather than from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }

                        }
                    });
                }
            }
        });
    }

    private void freshView() {
        // Draws the drawer in one of three states: logged in with WeChat (nickname and avatar),
        // logged in otherwise (device brand and model with the app icon), or logged out. The two
        // logged-in states also show either VIP or ordinary-user details. Any exception is caught
        // and printed, which can leave the views partly updated.
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    // The offtime line is first made visible and then hidden in GDT mode. In
                    // effect it shows only for non-GDT VIP users.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry string that begins with "21" is shown with the permanent-member
                    // label. Any other value is shown as it is after the expiry prefix.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    // VIPs see the VIP badge, and the buy-VIP entry is hidden. Non-VIPs get the
                    // reverse.
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Logged out: the user ID, VIP badge, VIP entry, logout and delete-account rows
                // are all hidden, and the text invites the user to log in.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body combines
            // string resources with the device brand, model, Android version and the IMEI-based
            // user ID.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn)
                    + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:"
                    + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:support@feedback.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // When no mail app is present, startActivity throws, and the catch shows a warning
            // toast instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Builds a share intent like shareApk, but with a different store link; the share row in
        // the drawer uses this one.
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName="+getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 设置内容到粘贴板里
     */
    public void setCopyText(Context context, String content) {
        // Puts plain text on the system clipboard under the fixed label "Label". Failures such as
        // a null clipboard service are caught and printed.
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // GDT mode shows the GDT layout, hides the login, logout and delete-account rows, and
        // never loads user data. Outside GDT mode those rows are shown first, and freshView may
        // then hide logout and delete again when no session is stored.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
        // The tip pointing to background pop-up settings stays visible until YYPerUtils.hasBgOp()
        // reports the permission as granted.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
        // Resyncs the switch with whether DoubleUtils reports the service running for this
        // package, so it stays accurate if the service stopped while the user was away.
        mIdDoubleLayout.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
        // Rebuilds the tool grid on every resume so it matches the current show flags.
        showListview();
    }

    /**
     * Drawer views are declared here, after the methods that use them. They are assigned in
     * initView and initSetting, and the listeners read them later.
     */
    private LinearLayout mIdGdtLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private TextView mIdBtExit;
    private ScrollView mIdScrollvewi;
    /**
     * Shared by the two web-page rows. Each click replaces it before calling startActivity.
     */
    private Intent mIntent;
    private void init() {
        // Only onChecked acts for the double switch. Every path that rejects or cancels the
        // request sets the switch back to unchecked.
        mIdDoubleLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // Without the overlay-style permission, the switch asks for it and reverts to
                // unchecked. The user has to toggle again after granting it.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdDoubleLayout.setChecked(false);
                    return;
                }
                if (isChecked) {
                    // The explanation dialog appears until the user accepts it once. Accepting
                    // stores that choice and goes straight to openWall; declining unchecks the
                    // switch.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(MainActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean sure) {
                                if (sure) {
                                    DoubleUtils.setShowTip(MyApp.getContext(),true);
                                    openWall();
                                } else {
                                    mIdDoubleLayout.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    // Switching off clears the saved bitmap value to an empty string and then
                    // stops the DoubleUtils service.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }
            }

            @Override
            public void onItemClick(View v) {

            }
        });
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button opens the drawer from the start edge instead of
                // leaving the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The menu button opens the ZxingDev007 screen.
                ActivityUtil.skipActivity(MainActivity.this,ZxingDev007.class);
            }
        });
    }

    private void openWall() {
        // Requests two permissions in a chain: image access first, then storage through sdThree.
        // DoubleUtils.open runs only when both are granted. Either denial unchecks the switch and
        // shows a warning toast.
        YYPerUtils.image(this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean success, String d) {
                if (success) {
                    YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean success, String d) {
                            if (success) {
                                DoubleUtils.getInstance().open(MainActivity.this);
                            } else {
                                mIdDoubleLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdDoubleLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }


}
