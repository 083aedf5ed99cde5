/*
 * Runs the live wallpaper that DoubleUtils.open asks the system to install. Each engine redraws
 * the picture DoubleUtils saved whenever its surface changes or becomes visible. It also watches
 * finger lifts on the home screen, and two lifts close enough in time open a dialog grid of the
 * tools the user enabled for this panel.
 */
package com.alvenor.mlzxing.HomeDouble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.GridView;

import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.ZxingTool.DoubleAdapter;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The live wallpaper: draws the saved wallpaper picture; a double tap on the home screen's empty
 * area opens the panel of the tools chosen for it.
 */
public class DoubleWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new DoubleEngine();
    }

    private class DoubleEngine extends Engine {
        /**
         * Time of the previous finger lift, -1 when there is none to pair with.
         */
        private long mLastUpTime = -1;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no touches, so onTouchEvent, and with it the double
            // tap, would never fire.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawWallpaper(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                drawWallpaper(getSurfaceHolder());
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                long upTime = event.getEventTime();
                // Lifts are paired by event time in milliseconds. With a limit of 300, lifts at
                // 1000 and 1250 differ by 250 and open the panel. Lifts at 1000 and 1500 differ by
                // 500, so 1500 becomes the new first lift.
                if (mLastUpTime >= 0 && upTime - mLastUpTime <= DataUtil.getDoubleHomeTime(DoubleWallpaperService.this)) {
                    // The reset after a hit makes a third quick tap start a new pair instead of
                    // reopening the panel at once.
                    mLastUpTime = -1;
                    showPanel();
                } else {
                    mLastUpTime = upTime;
                }
            }
        }

        /**
         * The saved picture, scaled to cover the surface, or a plain colour when there is none.
         */
        private void drawWallpaper(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                String path = DataUtil.getRecentBackFile(DoubleWallpaperService.this);
                // The picture is decoded afresh on each draw; an empty path or a file that cannot
                // be decoded falls back to the plain colour.
                Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    canvas.drawColor(Color.parseColor("#3A6EA5"));
                } else {
                    // The larger of the two ratios makes the picture cover the surface, and it is
                    // then centred. For a 1080x2340 surface and a 1440x2560 picture the ratios are
                    // 0.75 and 0.914, so the scale is 0.914, the scaled width is 1316 and the x
                    // offset is -118, cutting the overflow evenly at both sides.
                    float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(), (float) canvas.getHeight() / bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2, (canvas.getHeight() - bitmap.getHeight() * scale) / 2);
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * The tool panel over the home screen; DoubleAdapter closes it when a tool is tapped.
         */
        private void showPanel() {
            Context context = DoubleWallpaperService.this;
            List<ToolEnum> tools = new ArrayList<>();
            for (ToolEnum tool : ToolEnum.values()) {
                // Tools appear in enum order, filtered by the per-tool setting; with none enabled
                // the dialog still opens, empty.
                if (DataUtil.getShowToolDouble(context, tool)) {
                    tools.add(tool);
                }
            }
            Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            GridView gridView = new GridView(context);
            gridView.setNumColumns(4);
            gridView.setAdapter(new DoubleAdapter(context, tools, dialog));
            dialog.setContentView(gridView);
            dialog.setCanceledOnTouchOutside(true);
            // A service has no activity window to attach to, so the dialog is raised as an
            // application overlay, which needs the draw-over-other-apps permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            dialog.show();
        }
    }
}
