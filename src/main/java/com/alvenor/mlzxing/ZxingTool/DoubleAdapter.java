/*
 * Fills rows from item_double_float with a tool's name and its image, which Glide loads. Tapping a
 * row dismisses the dialog passed in, if there is one, and then announces the chosen tool by
 * posting its ToolEnum on the default EventBus, where a subscriber acts on it. Before the post,
 * the handler may call ADSDK.showAD; in that case the post happens only inside its finish
 * callback.
 */
package com.alvenor.mlzxing.ZxingTool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlzxing.AD.ADSDK;
import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.LogUtil;
import com.alvenor.mlzxing.Util.RandomUtil;
import com.alvenor.mlzxing.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoubleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ToolEnum> mList;
    /**
     * May be null; the click handler checks for null before dismissing it.
     */
    private final Dialog mDialog;

    public DoubleAdapter(Context context, List<ToolEnum> list,Dialog dialog){
        mContext = context;
        mList = list;
        mDialog = dialog;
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
        View itemView = View.inflate(mContext, R.layout.item_double_float,null);

        RoundedImageView id_icon = (RoundedImageView) itemView.findViewById(R.id.id_icon);
        TextView id_action_name = (TextView) itemView.findViewById(R.id.id_action_name);

        final ToolEnum bindBean = mList.get(position);
        id_action_name.setText(bindBean.getActionName());
        Glide.with(mContext).load(bindBean.getActionImg()).into(id_icon);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, before any ad is shown or the event is posted.
                if (mDialog != null){
                    mDialog.dismiss();
                }
                LogUtil.d("TTT","执行动作11="+bindBean.getActionName());

                // 判断 是否 展示广告
                if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())){
                    EventBus.getDefault().post(bindBean);
                } else {
                    // 判断 是否 加载 广告
                    if (RandomUtil.getRandomNum(1,7) == 3){
                        ADSDK.getInstance().showAD(MyApp.getInstance(), false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean b) {
                                // The callback posts whatever boolean it receives, so the tool
                                // still runs when the ad reports false.
                                EventBus.getDefault().post(bindBean);
                            }
                        });
                    } else {
                        EventBus.getDefault().post(bindBean);
                    }
                }
            }
        });

        return itemView;
    }
}
