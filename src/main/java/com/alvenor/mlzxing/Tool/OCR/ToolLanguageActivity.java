/*
 * Shows recognized text in an editable box and translates it between two chosen languages.
 * onCreate fills the box from the static DataUtil.ocrResult and loads the stored source and target
 * languages through DataUtil. The two pickers and the swap button change mFromLan and mToLan,
 * write them back through DataUtil's setters and refresh the labels. The translate button sends
 * both language codes and the box text to ToolOCRSDK and shows the reply in the second box. The
 * copy buttons put the trimmed text of either box on the clipboard.
 */
package com.alvenor.mlzxing.Tool.OCR;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.AD.OnBasicListener;
import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class ToolLanguageActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "ChoseImgActivity";

    private String mImgPath;

    TitleBarView mIdTitleBar;
    TextView mIdFromLan;
    ImageView mIdChange;
    TextView mIdToLan;
    ImageView mCopyRes;
    EditText mTvRes;
    ImageView mCopyResult;
    EditText mTvResult;
    TextView mIdStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // initView must run before the setText calls below, because the view fields it looks up
        // are null until then.
        initView();
        setTitle();

        mImgPath = getIntent().getStringExtra("imgPath");
        // The text comes from a static field rather than the intent, so it must be filled before
        // this screen opens, or the box shows whatever the field holds.
        mTvRes.setText(DataUtil.ocrResult);

        // Both languages are dereferenced right away for their labels and later for their codes,
        // so these getters must return a value.
        mFromLan = DataUtil.getLangFrom(MyApp.getContext());
        mToLan = DataUtil.getLangTo(MyApp.getContext());
        mIdFromLan.setText(mFromLan.getName());
        mIdToLan.setText(mToLan.getName());
    }

    private void setTitle() {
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

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdFromLan = (TextView) findViewById(R.id.id_from_lan);
        mIdFromLan.setOnClickListener(this);
        mIdChange = (ImageView) findViewById(R.id.id_change);
        mIdChange.setOnClickListener(this);
        mIdToLan = (TextView) findViewById(R.id.id_to_lan);
        mIdToLan.setOnClickListener(this);
        mCopyRes = (ImageView) findViewById(R.id.copy_res);
        mCopyRes.setOnClickListener(this);
        mTvRes = (EditText) findViewById(R.id.tv_res);
        mCopyResult = (ImageView) findViewById(R.id.copy_result);
        mCopyResult.setOnClickListener(this);
        mTvResult = (EditText) findViewById(R.id.tv_result);
        mIdStart = (TextView) findViewById(R.id.id_start);
        mIdStart.setOnClickListener(this);
    }

    /**
     * Current source and target languages. They are set in onCreate, replaced by the pickers and
     * the swap, and their getValue() codes are what the translation call receives.
     */
    private ToolLangEnum mFromLan;
    private ToolLangEnum mToLan;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_from_lan:      // 切换源语言
                // values() returns the constants in declaration order, and the labels are built in
                // that same order, so the popup position indexes straight back into this array:
                // position 2 picks kor.
                final ToolLangEnum[] values = ToolLangEnum.values();
                List<String> stringsFrom = new ArrayList<>();
                for (ToolLangEnum item:values) {
                    stringsFrom.add(item.getName());
                }
                String[] fromItems = stringsFrom.toArray(new String[stringsFrom.size()]);
                YYSDK.getInstance().showPopup(this, fromItems, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        mFromLan = values[position];
                        DataUtil.setLangFrom(ToolLanguageActivity.this,mFromLan);
                        mIdFromLan.setText(mFromLan.getName());
                    }
                });
                break;
            case R.id.id_change:        // 交换两个语言
                // Each current language is written into the opposite slot. No temporary is needed
                // because the fields change only when both are read back. Rereading from DataUtil
                // keeps fields and labels matching what was stored, so zh to en becomes en to zh.
                DataUtil.setLangTo(ToolLanguageActivity.this,mFromLan);
                DataUtil.setLangFrom(ToolLanguageActivity.this,mToLan);

                mFromLan = DataUtil.getLangFrom(MyApp.getContext());
                mToLan = DataUtil.getLangTo(MyApp.getContext());
                mIdFromLan.setText(mFromLan.getName());
                mIdToLan.setText(mToLan.getName());
                break;
            case R.id.id_to_lan:        // 切换目标语言
                // Same index mapping as the source picker: the popup position is the position in
                // valuesTo.
                final ToolLangEnum[] valuesTo = ToolLangEnum.values();
                List<String> stringsTo = new ArrayList<>();
                for (ToolLangEnum item:valuesTo) {
                    stringsTo.add(item.getName());
                }
                String[] toItems = stringsTo.toArray(new String[stringsTo.size()]);
                YYSDK.getInstance().showPopup(this, toItems, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        mToLan = valuesTo[position];
                        DataUtil.setLangTo(ToolLanguageActivity.this,mToLan);
                        mIdToLan.setText(mToLan.getName());
                    }
                });
                break;
            case R.id.copy_res:         // 复制原文
                // Trimming drops leading and trailing whitespace from the copied original text;
                // the box itself is left unchanged.
                ClipboardManager cm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm1.setText(mTvRes.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
                break;
            case R.id.copy_result:    // 复制译文
                // Copies the translated box, so it includes any edits made there after the
                // translation arrived.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(mTvResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
                break;
            case R.id.id_start:         // 开始翻译

                // The untrimmed text is sent. TextUtils.isEmpty rejects only null or zero length,
                // so text made only of spaces still goes to the translation call.
                final String res = mTvRes.getText().toString();
                if (TextUtils.isEmpty(res) ) {
                    YYSDK.toast(YYSDK.YToastEnum.warn,"翻译内容不能为空！");
                    return;
                }
                // 翻译
                ToolOCRSDK.getInstance().languange(mFromLan.getValue(), mToLan.getValue(), res, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        // On success msg carries the translated text; otherwise it carries the
                        // message shown in the error toast, and the result box keeps its previous
                        // contents.
                        if (isSuccess) {
                            // The reply marks line breaks with '##', so a reply of "a##b" appears
                            // as two lines, replacing whatever the result box held.
                            msg = msg.replaceAll("##","\n");
                            mTvResult.setText(msg);
                            YYSDK.toast(YYSDK.YToastEnum.success,"翻译成功！");
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err,msg);
                        }
                    }
                });

                break;
        }
    }
}
