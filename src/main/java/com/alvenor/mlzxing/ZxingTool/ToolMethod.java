/*
 * Runs the tool actions picked by a ToolEnum value through a single shared instance. doAction
 * first checks that any package the action requires is installed, then doActionMethod switches on
 * the value. Most camera branches ask for camera permission through YYPerUtils.cameraThree and go
 * on only inside the granted callback, so each flow is a chain of nested listeners. Captured
 * images are saved to app storage with ImgUtil and then either passed to ToolOCRSDK, filtered by
 * YYScanSDK, or sent as a share intent aimed at one fixed activity of another app. Launcher
 * methods overwrite the static mIntent before starting it.
 */
package com.alvenor.mlzxing.ZxingTool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ZxindSDK.ZxingSdk;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.Tool.OCR.ToolLanguageActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolOCRResultActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolOCRSDK;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.Util.ImgUtil;
import com.alvenor.mlzxing.Util.LayoutDialogUtil;
import com.alvenor.mlzxing.Util.LogUtil;
import com.alvenor.mlzxing.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

public class ToolMethod {
    /**
     * Log tag used by every LogUtil.d call in this class.
     */
    private static final String TAG = "ActionMethod";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ToolMethod ourInstance = new ToolMethod();
    private static boolean mLightOpen = false;
    /**
     * Shared by openClock, openCalendar, openRecord, openCamera, openPhoto, openUrlScheme, wxZxing
     * and zfbZxing, each of which replaces it before starting it, so after any call it holds only
     * the last intent built.
     */
    private static Intent mIntent;

    /**
     * Always returns the same instance; the private constructor below makes this the only way to
     * obtain one.
     */
    public static ToolMethod getInstance() {
        return ourInstance;
    }

    private ToolMethod() {

    }

    /**
     * 点击触发大的动作方法入口
     *
     * @param context
     * @param actionEnum
     */
    public void doAction(final Context context, final ToolEnum actionEnum) {
        // A null or empty limit package means the action needs no other app and goes straight to
        // doActionMethod. Otherwise the installed check runs against MyApp.getContext() rather
        // than the caller's context, and a missing package only produces an error toast built from
        // getLimitAPPName().
        String limitPackName = actionEnum.getLimitPackName();
        if (!TextUtils.isEmpty(limitPackName)) {
            LogUtil.d(TAG, "TTT执行动作00000=" + actionEnum.getActionName());
            if (checkHasPackName(MyApp.getContext(), limitPackName)) {
                LogUtil.d(TAG, "TTT执行动作333333=" + actionEnum.getActionName());
                doActionMethod(context, actionEnum);
            } else {
                LogUtil.d(TAG, "TTT执行动作444444=" + actionEnum.getActionName());
                ToastUtil.err("请先安装" + actionEnum.getLimitAPPName() + "！");
            }
        } else {
            LogUtil.d(TAG, "TTT执行动作222222=" + actionEnum.getActionName());
            doActionMethod(context, actionEnum);
        }
    }

    /**
     * Unlisted enum values match no case and do nothing. Most branches return before their work is
     * done, because permission, camera and SDK results arrive later through callbacks, so callers
     * cannot wait on the outcome.
     */
    private void doActionMethod(final Context context, final ToolEnum actionEnum) {
        LogUtil.d(TAG, "TTT执行动作11=" + actionEnum.getActionName());
        switch (actionEnum) {
            case Scan:
                // The camera scan starts only after permission is granted. A denied permission or
                // a result with isSuccess false ends the flow silently, with no toast.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean status, String reason) {
                        if (status) {
                            YYScanSDK.getInstance().cameraScan(context, new YYScanSDK.OnBitmapListResultListener() {
                                @Override
                                public void result(boolean isSuccess, List<Bitmap> bitmapList) {
                                    if (isSuccess) {
                                        resloveBitmapList(actionEnum, bitmapList);
                                    }
                                }
                            });
                        }
                    }
                });

                break;
            case JDBuy:
                buyMethodJD(context);
                break;
            case TBBuy:
                buyMethodTB(context);
                break;
            case WxSend:
                wxSendMethod(context);
                break;
            case TOOL_OCR:
                // The camera photo is decoded and rotated upright by correctBitmap, then written
                // to a new file named by TimeUtils.createID(). OCR runs on that upright copy,
                // while the result screen receives the original camera path as imgPath.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于提取拍照后的图片文字、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean status, String reason) {
                        if (status) {
                            YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin) {
                                    final String imgPath = photoArrayList.get(0).path;
                                    Bitmap bitmap = correctBitmap(imgPath);
                                    String imgPath2 = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                    // The recognized text reaches the result screen through the
                                    // static DataUtil.ocrResult rather than an intent extra, so it
                                    // must be assigned before startActivity is called.
                                    ToolOCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath2, new ToolOCRSDK.OnORCResultListener() {
                                        @Override
                                        public void result(String ocrResult) {
                                            ToastUtil.success("识别成功");
                                            DataUtil.ocrResult = ocrResult;
                                            // The intent is built against MyApp.getInstance() but
                                            // started from MyApp.getContext().
                                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a
                                            // context that is not an activity.
                                            Intent i = new Intent(MyApp.getInstance(), ToolOCRResultActivity.class);
                                            i.putExtra("imgPath", imgPath);
                                            i.putExtra("showJiao", true);
                                            // 所以最终的效果应该是两个标志位都要包含 即0x14000000.
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            MyApp.getContext().startActivity(i);


                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case TOOL_LAN:

                // Same capture, rotate, save and OCR chain as TOOL_OCR, except that no success
                // toast is shown and the text opens ToolLanguageActivity.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean status, String reason) {
                        if (status) {
                            YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin) {
                                    // Takes only the first photo of the returned list; the copy
                                    // saved under a fresh ID is what OCR reads.
                                    final String imgPath = photoArrayList.get(0).path;
                                    Bitmap bitmap = correctBitmap(imgPath);
                                    String imgPath2 = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                    ToolOCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath2, new ToolOCRSDK.OnORCResultListener() {
                                        @Override
                                        public void result(String ocrResult) {
                                            DataUtil.ocrResult = ocrResult;
                                            Intent i = new Intent(MyApp.getInstance(), ToolLanguageActivity.class);
                                            i.putExtra("imgPath", imgPath);
                                            i.putExtra("showJiao", true);
                                            // 所以最终的效果应该是两个标志位都要包含 即0x14000000.
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            MyApp.getContext().startActivity(i);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case Zxing_SAO:
                // Once permission is granted, ZxingSdk scans. A null or empty result shows
                // nothing; otherwise a dialog titled 识别结果 shows the text with 取消 and 复制 buttons.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean status, String reason) {
                        if (status) {
                            ZxingSdk.getInstance(MyApp.getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                                @Override
                                public void result(final String res) {
                                    if (!TextUtils.isEmpty(res)) {

                                        LayoutDialogUtil.showSureDialog(context, true, "识别结果", res, true, true, "取消", "复制", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean status) {
                                                // Only when the dialog reports status true is the
                                                // result copied to the clipboard and the success
                                                // toast shown.
                                                if (status) {
                                                    setCopyText(MyApp.getContext(), res);
                                                    ToastUtil.success("复制成功！");
                                                }
                                            }
                                        });
                                    }

                                }
                            });
                        }
                    }
                });
                break;
            case WxZxing:
                // Both launchers receive MyApp.getContext() instead of the caller's context and
                // catch their own start failures, showing an install toast.
                wxZxing(MyApp.getContext());
                break;
            case ZfbZxing:
                zfbZxing(MyApp.getContext());
                break;
            // The deep-link cases below each pass a fixed URI string to openUrlScheme. If no
            // installed app handles that URI, startActivity throws and openUrlScheme shows its
            // toast.
            case JDZxing:
                openUrlScheme(MyApp.getContext(), "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"saoasao\"}");
                break;
            case MtZxing:
                openUrlScheme(MyApp.getContext(), "imeituan://www.meituan.com/scanQRCode");
                break;
            case TbZxing:
                openUrlScheme(MyApp.getContext(), "taobao://tb.cn/n/scancode");
                break;
            case BBZxing:
                openUrlScheme(MyApp.getContext(), "bilibili://qrcode");
                break;
            case FSZxing:
                openUrlScheme(MyApp.getContext(), "feishu://applink.feishu.cn/client/qrcode/main");
                break;
            case YsfZxing:
                openUrlScheme(MyApp.getContext(), "upwallet://native/scanCode");
                break;
        }
    }

    /**
     * Decodes the full file at full size. When EXIF reports a rotation, it returns a new rotated
     * copy; for 0 it returns the decoded bitmap unchanged. Example: a 4000×3000 file tagged
     * ORIENTATION_ROTATE_90 gives degree 90, and postRotate(90) yields a 3000×4000 bitmap.
     */
    private Bitmap correctBitmap(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        int degree = getExifOrientation(picturePath);
        if (degree != 0) {

            Matrix m = new Matrix();
            m.postRotate(degree);
            // The filter flag true smooths pixels while rotating. The local reference now points
            // at the rotated copy, so the caller never receives the sideways decode.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to a rotation angle: ROTATE_90 gives 90, ROTATE_180 gives 180,
     * ROTATE_270 gives 270. NORMAL, the mirrored values, a missing tag (read as -1) and an
     * unreadable file all leave the default 0.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            // An IOException leaves exif null, which skips the tag lookup so the method returns 0
            // instead of failing.
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {

        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:

                        break;
                }
            }
        }
        return degree;
    }

    /**
     * Chain: camera permission, one photo, a crop by YYCutSDK with CutShape.Rect, then the cropped
     * bitmap is saved as JPG under a fresh ID and shared through jindonBuy. A denied permission
     * shows the 缺少相机权限 warning, and cancelling the photo does nothing.
     */
    private static void buyMethodJD(final Context context) {
        YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean status, String reason) {
                if (status) {
                    YYChoseSDK.getInstance(MyApp.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin) {
                            final String imgPath = photoArrayList.get(0).path;
                            YYCutSDK.getInstance(MyApp.getContext()).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String path, Bitmap bitmap) {
                                    // The saved cropped file, not the original photo path, is what
                                    // gets shared; the inner imgPath shadows the outer one.
                                    String imgPath = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                                    jindonBuy(imgPath);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.warning("缺少相机权限！");
                }

            }
        });
    }

    /**
     * Same permission, photo, crop and JPG-save chain as buyMethodJD, ending in taobBuy.
     */
    private static void buyMethodTB(final Context context) {
        YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean status, String reason) {
                if (status) {
                    YYChoseSDK.getInstance(MyApp.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin) {
                            final String imgPath = photoArrayList.get(0).path;
                            YYCutSDK.getInstance(MyApp.getContext()).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String path, Bitmap bitmap) {
                                    String imgPath = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                                    taobBuy(imgPath);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.warning("缺少相机权限！");
                }

            }
        });

    }

    /**
     * Same chain as buyMethodJD again, ending in wxSend with the saved crop.
     */
    private static void wxSendMethod(final Context context) {
        YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean status, String reason) {
                if (status) {
                    YYChoseSDK.getInstance(MyApp.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin) {
                            final String imgPath = photoArrayList.get(0).path;
                            YYCutSDK.getInstance(MyApp.getContext()).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String path, Bitmap bitmap) {
                                    String imgPath = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                                    wxSend(imgPath);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.warning("缺少相机权限！");
                }

            }
        });
    }

    /**
     * 用淘宝某宝，购买
     */
    public static void taobBuy(String filePath) {
        // Passes a fixed package name and activity class name to shareByAppOfPng, which targets
        // that exact component.
        String appPackage = "com.taobao.taobao";//淘宝
        String classPackage = "com.etao.feimagesearch.IrpActivity";
        shareByAppOfPng(filePath, appPackage, classPackage);
    }

    /**
     * 用京东某宝，购买
     */
    public static void jindonBuy(String filePath) {
        // Same as taobBuy with a different fixed package and activity pair.
        String appPackage = "com.jingdong.app.mall";//京东
        String classPackage = "com.jingdong.app.mall.open.PhotoBuyActivity";
        shareByAppOfPng(filePath, appPackage, classPackage);
    }

    /**
     * 收藏到微信图笔记
     */
    public static void wxSend(String filePath) {
        // Same as taobBuy with a third fixed package and activity pair.
        String appPackage = "com.tencent.mm";//微信
        String classPackage = "com.tencent.mm.ui.tools.AddFavoriteUI";
        shareByAppOfPng(filePath, appPackage, classPackage);
    }

    /**
     * 图片分享，指定分享APP对应的页面
     *
     * @param imgPath
     * @param appPackage
     * @param classPackage
     */
    private static void shareByAppOfPng(String imgPath, String appPackage, String classPackage) {
        // An empty or null path shows 分享失败 and sends nothing. Any exception thrown while building
        // or starting the intent is caught, printed and reported as 此手机不支持.
        try {
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.err("分享失败！");
            } else {

                Uri imageUri = Uri.fromFile(new File(imgPath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                //设置目标应用
                ComponentName comp = new ComponentName(appPackage, classPackage);
                shareIntent.setComponent(comp);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The explicit component intent is wrapped in a chooser titled 分享到. Both intents
                // carry FLAG_ACTIVITY_NEW_TASK because the start goes through MyApp.getContext().
                Intent intent = Intent.createChooser(shareIntent, "分享到");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("此手机不支持！");
        }
    }


    /**
     * Text counterpart of shareByAppOfPng: it sends textContent as EXTRA_TEXT with type text/plain
     * to the given component, with the same empty-input toast, chooser wrapping and exception
     * handling.
     */
    public static void shareByAppOfText(String textContent, String appPackage, String classPackage) {
        try {
            if (TextUtils.isEmpty(textContent)) {
                ToastUtil.err("分享失败！");
            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, textContent);
                shareIntent.setType("text/plain");
                //设置目标应用
                ComponentName comp = new ComponentName(appPackage, classPackage);
                shareIntent.setComponent(comp);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent = Intent.createChooser(shareIntent, "分享到");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("此手机不支持！");
        }
    }


    /**
     * 跳转到时钟
     */
    private static void openClock() {
        // Opens the system alarm list. If no activity handles the action, the exception is caught
        // and 此手机不支持直接跳转 is shown.
        try {
            // 闹钟
            mIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("此手机不支持直接跳转！");
        }
    }

    /**
     * 跳转到日历
     */
    private static void openCalendar() {
        // Uses ACTION_MAIN with CATEGORY_APP_CALENDAR so the system picks whichever app is
        // registered for that category. Failure is logged with its message and reported by toast.
        try {
            // 日历
            mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            LogUtil.d(TAG, "此手机不支持直接跳转:" + e.getMessage());
            ToastUtil.err("此手机不支持！");
        }
    }

    /**
     * 录音
     */
    private static void openRecord() {
        // Starts the sound-recording action. A failure is only printed to the stack trace, with no
        // toast for the user.
        try {
            mIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到照相
     */
    private static void openCamera() {
        // Opens the still-image camera app directly rather than a capture-for-result intent, so no
        // photo comes back to this code. Failures are only printed.
        try {
            // 照相功能
            mIntent = new Intent();
            // 指定开启系统相机的Action
            mIntent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到相册
     */
    private static void openPhoto() {
        // Launches the app registered under CATEGORY_APP_GALLERY. Failures are only printed.
        try {
            // 相册
            mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_APP_GALLERY);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断程序是否安装某个应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkHasPackName00(Context context, String packageName) {
        // Scans every installed package and compares names exactly, with case mattering. A null
        // list, or no match, returns false. From Android 11 on, package visibility rules can hide
        // entries from this list.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断手机是否安装了APP
     */
    private boolean checkHasPackName(Context context, String name) {
        // A null or empty name counts as not installed. Otherwise getPackageInfo either returns
        // info, giving true, or throws NameNotFoundException, which is printed and leaves
        // packageInfo null, giving false.
        if (name == null || name.isEmpty()) {
            return false;
        } else {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * 启动Urlscheme
     */
    public static void openUrlScheme(Context context, String urlscheme) {
        // Parses the string into an ACTION_VIEW intent. When no installed app handles the URI,
        // startActivity throws and the catch asks the user to check that the target app is
        // installed. FLAG_ACTIVITY_NEW_TASK allows starting from the non-activity context the
        // switch passes in.
        try {
            Uri uri = Uri.parse(urlscheme);
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("不支持此快捷方式,请检查是否已经安装目标应用！");
        }
    }


    /**
     * 启动微信扫一扫
     */
    public static void wxZxing(Context context) {
        // Takes the launch intent of the fixed package and adds the boolean extra
        // LauncherUI.From.Scaner.Shortcut. If the package is not installed,
        // getLaunchIntentForPackage returns null, the putExtra call then throws
        // NullPointerException, and the catch shows the install toast.
        try {
            String wechatPackageName = "com.tencent.mm";
            PackageManager packageManager = context.getPackageManager();
            mIntent = packageManager.getLaunchIntentForPackage(wechatPackageName);
            mIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);

        } catch (Exception e) {
            ToastUtil.err("请先安装微信！");
        }
    }


    /**
     * 启动支付宝扫一扫
     */
    public static void zfbZxing(Context context) {
        // Opens a fixed deep link with ACTION_VIEW. On failure it logs the exception message and
        // shows an install toast rather than rethrowing.
        try {
            LogUtil.d(TAG, "支付宝扫一扫1111");
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            LogUtil.d(TAG, "支付宝扫一扫1111:" + e.getMessage());
            ToastUtil.err("请先安装支付宝！");
        }
    }


    /**
     * 设置剪切板文本
     *
     * @param context
     * @param str
     */
    public static void setCopyText(Context context, String str) {
        // Places str on the primary clip as plain text under the label Label. Any exception is
        // caught and only printed, so callers such as the scan dialog still show their success
        // toast.
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Label", str);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A list of exactly one bitmap is first saved under the fixed name temp, filtered by
     * YYScanSDK.filterImage, and only the first filtered bitmap is saved under a fresh ID and
     * announced to the gallery. Every other size, including an empty list, takes the else branch:
     * the bitmaps are saved unfiltered in the background, and an empty list still shows and hides
     * the dialog and the toast.
     */
    private void resloveBitmapList(ToolEnum actionEnum, final List<Bitmap> bitmapListSrc) {
        if (bitmapListSrc.size() == 1) {
            String imgPath = ImgUtil.saveBitmpToAPPFile(bitmapListSrc.get(0), "temp");
            YYScanSDK.getInstance().filterImage(MyApp.getContext(), imgPath, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean isSuccess, List<Bitmap> bitmapList) {
                    if (isSuccess) {
                        Bitmap destBitmap = bitmapList.get(0);
                        String destPath = ImgUtil.saveBitmpToAPPFile(destBitmap, TimeUtils.createID());
                        ImgUtil.noticSystem(destPath);
                        ToastUtil.success("已保存到相册");
                    }
                }
            });
        } else {
            // The loading dialog is shown on the calling thread before the work is queued; hiding
            // it and the success toast happen on the background thread after the last save.
            LoadingDialog.show(MyApp.getContext(), LoadingDialog.DialogType.CENTER, false, "保存中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < bitmapListSrc.size(); i++) {
                        Bitmap bitmap = bitmapListSrc.get(i);
                        // The _i suffix keeps file names apart even if createID returns the same
                        // value for two iterations; for three bitmaps the names end in _0, _1 and
                        // _2.
                        String imgPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID() + "_" + i);
                        ImgUtil.noticSystem(imgPath);
                    }
                    LoadingDialog.hide();
                    ToastUtil.success("已保存到相册");
                }
            });

        }
    }
}
