// Stand-in for the maker's view library: a settings row (name, detail text or a switch).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Children in order: 0 name, 1 detail text (GONE when checkable), 2 Switch (only when
 * android:checkable="true"). Layout attributes: android:text (name), android:hint (detail).
 */
public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;
    private final Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mSetting;

    public interface onItemClickListener {
        void onChecked(boolean isChecked);

        void onItemClick(View v);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute ids must stay in ascending order for obtainStyledAttributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.text, android.R.attr.hint, android.R.attr.checkable});
        String name = a.getString(0);
        String detail = a.getString(1);
        boolean checkable = a.getBoolean(2, false);
        a.recycle();

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        setMinimumHeight(pad * 3);

        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(15);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mDetail = new TextView(context);
        mDetail.setText(detail);
        mDetail.setTextColor(Color.GRAY);
        mDetail.setTextSize(13);
        mDetail.setVisibility(checkable ? GONE : VISIBLE);
        addView(mDetail);

        mSwitch = new Switch(context);
        mSwitch.setVisibility(checkable ? VISIBLE : GONE);
        addView(mSwitch);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSetting && mListener != null) mListener.onChecked(isChecked);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(v);
            }
        });
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    /** Sets the switch without calling onChecked. */
    public void setChecked(boolean checked) {
        mSetting = true;
        mSwitch.setChecked(checked);
        mSetting = false;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
