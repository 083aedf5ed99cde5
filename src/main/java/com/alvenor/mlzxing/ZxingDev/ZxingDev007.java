/*
 * Shows every ToolEnum constant in a grid and lets the user switch a per-tool flag on or off, with
 * the flag stored through DataUtil. onCreate sets the layout, fills the two view fields in
 * initView and makes the title bar's back button call finish. onResume rebuilds the tool list and
 * attaches a new adapter, so flags changed on another screen are read again each time this one
 * returns. Each row reads the flag when it is drawn, and on a tap it writes the opposite value and
 * swaps the check and uncheck icons in place.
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

public class ZxingDev007 extends BaseActivity{

    /**
     * Both view fields stay null until initView runs inside onCreate, so nothing may touch them
     * before that.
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

        // A new list and adapter are made on every resume; values() returns constants in
        // declaration order, so grid position 0 is TOOL_OCR and the last cell is Zxing_SAO.
        mToolEnumList = new ArrayList<>();
        for (ToolEnum te:ToolEnum.values()){
            mToolEnumList.add(te);
        }

        mIdGridview.setAdapter(new MyAdapter(mToolEnumList));
    }

    /**
     * Keeps the list it is given by reference; getCount is that list's size, and the row at
     * position n renders mList.get(n).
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
            // Each call inflates a new row and does not read convertView, so both icons'
            // visibility is set from scratch for every row drawn.
            View itemView = View.inflate(ZxingDev007.this,R.layout.item_chose_tool,null);

            TextView id_name = (TextView) itemView.findViewById(R.id.id_name);
            ImageView id_img = (ImageView) itemView.findViewById(R.id.id_img);
            ImageView id_check = (ImageView) itemView.findViewById(R.id.id_check);
            ImageView id_uncheck = (ImageView) itemView.findViewById(R.id.id_uncheck);

            ToolEnum actionEnum = mList.get(position);

            id_name.setText(actionEnum.getActionName());
            Glide.with(ZxingDev007.this).load(actionEnum.getActionImg()).into(id_img);

            // 默认的
            if (DataUtil.getShowToolApp(MyApp.getContext(),actionEnum)){
                // Exactly one of the two icons is visible: the check icon when the stored flag is
                // true, the uncheck icon otherwise.
                id_check.setVisibility(View.VISIBLE);
                id_uncheck.setVisibility(View.GONE);
            } else {
                id_check.setVisibility(View.GONE);
                id_uncheck.setVisibility(View.VISIBLE);
            }

            // The handler reads the stored flag again rather than trusting the icons, then writes
            // its inverse; a tool stored as true becomes false and shows the uncheck icon. The
            // listener captures actionEnum and the icons from this getView call, so locals
            // captured this way must stay effectively final.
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
     * Must run after setContentView, because findViewById only searches the layout set there.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }
}
