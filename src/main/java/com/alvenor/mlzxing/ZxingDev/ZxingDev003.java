/*
 * Lists every ToolEnum value as a grid tile with its name, image and a check icon, and lets the
 * user tap a tile to toggle that tool's stored show flag through DataUtil. onCreate inflates the
 * layout, binds the views and makes the title bar's back button finish the screen. onResume
 * rebuilds the list and adapter, so each tile reflects the stored flags.
 */
package com.alvenor.mlzxing.ZxingDev;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ZxingDev003 extends BaseActivity {

    /**
     * 布局变量
     */
    GridView mIdGridview;
    TitleBarView mIdTitleBar;
    /**
     * Refilled with every ToolEnum value, in declaration order, on each onResume, and shared by
     * reference with the adapter.
     */
    private List<ToolEnum> mToolEnumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_chose);
        // Must come after setContentView, because findViewById only finds views in the inflated
        // layout; otherwise both fields stay null and the next line throws.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        //初始化数据
        mToolEnumList = new ArrayList<>();
        for (ToolEnum zm : ToolEnum.values()) {
            mToolEnumList.add(zm);
        }
        // A new adapter on every resume makes the grid redraw each tile from the stored flags, so
        // changes made while away show up on return.
        mIdGridview.setAdapter(new MyAdapter(mToolEnumList));
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }

    private class MyAdapter extends BaseAdapter {
        private List<ToolEnum> mList;

        public MyAdapter(List<ToolEnum> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            // Each call inflates its own row, so the icons captured by the click listener below
            // belong to this tile alone.
            View view = View.inflate(ZxingDev003.this, R.layout.item_chose_tool, null);
            TextView nameTv = (TextView) view.findViewById(R.id.id_name);
            ImageView imgIv = (ImageView) view.findViewById(R.id.id_img);
            ImageView checkIv = (ImageView) view.findViewById(R.id.id_check);
            ImageView unCheckIv = (ImageView) view.findViewById(R.id.id_uncheck);
            ToolEnum actionEnum = mList.get(position);
            nameTv.setText(actionEnum.getActionName());
            Glide.with(ZxingDev003.this).load(actionEnum.getActionImg()).into(imgIv);
            // Exactly one of the two icons is visible: the check icon when the stored flag is
            // true, the uncheck icon otherwise.
            if (DataUtil.getShowToolApp(MyApp.getContext(), actionEnum)) {
                checkIv.setVisibility(View.VISIBLE);
                unCheckIv.setVisibility(View.GONE);
            } else {
                checkIv.setVisibility(View.GONE);
                unCheckIv.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored flag again instead of the icon state, then writes its
                    // opposite; for example a stored true becomes false and the uncheck icon
                    // appears.
                    if (DataUtil.getShowToolApp(MyApp.getContext(), actionEnum)) {
                        //当前已选中，点击后取消
                        DataUtil.setShowToolApp(MyApp.getContext(), actionEnum, false);
                        checkIv.setVisibility(View.GONE);
                        unCheckIv.setVisibility(View.VISIBLE);
                    } else {
                        DataUtil.setShowToolApp(MyApp.getContext(), actionEnum, true);
                        checkIv.setVisibility(View.VISIBLE);
                        unCheckIv.setVisibility(View.GONE);
                    }
                }
            });
            return view;
        }
    }
}
