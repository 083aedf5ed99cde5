/*
 * Lists every ToolEnum constant in declaration order, each as a two-line row with its action name
 * over its remark; the title bar's back button closes the screen.
 */
package com.alvenor.mlzxing.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Help screen: every tool with its name and what it does.
 */
public class AppHelpActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_help);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        closeOnBack(mIdTitleBar);

        // The array is read once, and the adapter's count, items and rows all index into it, so
        // position n is always the n-th constant.
        final ToolEnum[] toolEnums = ToolEnum.values();
        mIdListview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return toolEnums.length;
            }

            @Override
            public Object getItem(int position) {
                return toolEnums[position];
            }

            @Override
            public long getItemId(int position) {
                // Positions serve as ids, which is enough because the list never changes while it
                // is shown.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a view is inflated from the platform's two-line layout only
                // when no old row is passed in, and both texts are then overwritten for the new
                // position.
                if (convertView == null) {
                    convertView = View.inflate(AppHelpActivity.this, android.R.layout.simple_list_item_2, null);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(toolEnums[position].getActionName());
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(toolEnums[position].getActionRemark());
                return convertView;
            }
        });
    }
}
