/*
 * Lists all ToolEnum constants in a grid where each cell toggles a stored show flag for its tool
 * through DataUtil. onCreate loads the layout, calls initView to bind the title bar and grid, and
 * wires the back button to finish. On every onResume the list is rebuilt and a new adapter is set,
 * so the grid reflects the flags as they are stored at that moment. A tap on a cell reads the
 * current flag, saves the opposite value and flips which of its two icons is visible.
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

public class ZxingDev008 extends BaseActivity{

    /**
     * Set only by initView; any use before onCreate has called it finds null.
     */
    TitleBarView mIdTitleBar;
    GridView mIdGridview;

    private List<ToolEnum> mToolEnumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_chose);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // Rebuilt on each resume in declaration order of values(), so TOOL_OCR always fills the
        // first cell and Zxing_SAO the last.
        mToolEnumList = new ArrayList<>();
        for (ToolEnum te:ToolEnum.values()){
            mToolEnumList.add(te);
        }

        mIdGridview.setAdapter(new MyAdapter(mToolEnumList));
    }

    /**
     * Holds the list by reference and sizes the grid from it; position n always renders
     * mList.get(n).
     */
    private class MyAdapter extends BaseAdapter{

        private List<ToolEnum> mList;

        public MyAdapter(List<ToolEnum> list){
            mList=list;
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
            // A new row is inflated per call and convertView is not read, so the icon state below
            // is always set fresh.
            View itemView = View.inflate(ZxingDev008.this,R.layout.item_chose_tool,null);

            TextView id_name = (TextView) itemView.findViewById(R.id.id_name);
            ImageView id_img = (ImageView) itemView.findViewById(R.id.id_img);
            ImageView id_check = (ImageView) itemView.findViewById(R.id.id_check);
            ImageView id_uncheck = (ImageView) itemView.findViewById(R.id.id_uncheck);

            ToolEnum actionEnum = mList.get(position);

            id_name.setText(actionEnum.getActionName());
            Glide.with(ZxingDev008.this).load(actionEnum.getActionImg()).into(id_img);

            // 默认的
            if (DataUtil.getShowToolApp(MyApp.getContext(),actionEnum)){
                // Only one icon shows at a time: the check icon for a stored true, the uncheck
                // icon for false.
                id_check.setVisibility(View.VISIBLE);
                id_uncheck.setVisibility(View.GONE);
            } else {
                id_check.setVisibility(View.GONE);
                id_uncheck.setVisibility(View.VISIBLE);
            }

            // The flag is re-read at tap time and its inverse is saved, so two taps return a tool
            // to its starting value. The listener captures this row's actionEnum and icons, which
            // is why they are plain locals that are not reassigned.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.getShowToolApp(MyApp.getContext(),actionEnum)){
                        // 删除
                        DataUtil.setShowToolApp(MyApp.getContext(),actionEnum,false);
                        id_check.setVisibility(View.GONE);
                        id_uncheck.setVisibility(View.VISIBLE);
                    } else {
                        // 增加
                        DataUtil.setShowToolApp(MyApp.getContext(),actionEnum,true);
                        id_check.setVisibility(View.VISIBLE);
                        id_uncheck.setVisibility(View.GONE);
                    }
                }
            });

            return itemView;
        }
    }

    /**
     * Depends on setContentView having run first, because findViewById looks only in that layout.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }
}
