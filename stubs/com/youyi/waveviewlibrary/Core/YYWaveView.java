// Stand-in for the maker's wave view library: a filled sine wave header.
package com.youyi.waveviewlibrary.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YYWaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public YYWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x6633B5E5);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float amplitude = h / 6f;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / w));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
