// Stand-in for the maker's view library: a title bar (back button, title, optional menu button).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Children in order: 0 back button, 1 title, 2 menu button (GONE without android:hint).
 * Layout attributes: android:text (title), android:hint (menu word),
 * android:contentDescription (back word, default "返回").
 */
public class TitleBarView extends LinearLayout {
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute ids must stay in ascending order for obtainStyledAttributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.text, android.R.attr.hint, android.R.attr.contentDescription});
        String title = a.getString(0);
        String menu = a.getString(1);
        String back = a.getString(2);
        a.recycle();

        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(pad * 4);

        TextView backView = makeText(context, back == null ? "返回" : back, pad);
        TextView titleView = makeText(context, title, pad);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        TextView menuView = makeText(context, menu, pad);
        menuView.setVisibility(menu == null ? GONE : VISIBLE);
        addView(backView);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(menuView);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBackClick(v);
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleClick(v);
            }
        });
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onMenuClick(v);
            }
        });
    }

    private static TextView makeText(Context context, String text, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    public void setTitle(String title) {
        ((TextView) getChildAt(1)).setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
