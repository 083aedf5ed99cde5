/*
 * Result screen that shows recognized text in an editable box beside the image it came from. The
 * text is read from DataUtil.ocrResult and the image path from the "imgPath" intent extra. The
 * "showJiao" extra decides whether the proofread button and its divider appear. Proofread toggles
 * the image and its line so the text can be checked against the picture. Copy puts the text on the
 * clipboard, and share hands it to the system chooser.
 */
package com.alvenor.mlzxing.Tool.OCR;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.alvenor.mlzxing.Activity.BaseActivity;
import com.alvenor.mlzxing.R;
import com.alvenor.mlzxing.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

/**
 * 结果页
 */
public class ToolOCRResultActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = "ToolOCRResultActivity";

    private String mImgPath;

    TitleBarView mIdTitleBar;
    ScrollView mIdResultLayout;
    EditText mIdResult;
    View mIdLine;
    PhotoView mIdImg;
    TextView mIdCheck;
    View mIdCheckLine;
    TextView mIdCopy;
    TextView mIdShare;
    LinearLayout mIdLayout02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);

        // initView must come before the lines below, which use mIdResult, mIdCheck and
        // mIdCheckLine.
        initView();
        setTitle();
        mIdResult.setText(DataUtil.ocrResult);

        mImgPath = getIntent().getStringExtra("imgPath");
        // A missing extra counts as true, so callers hide the proofread controls only by passing
        // false explicitly.
        if (getIntent().getBooleanExtra("showJiao", true)) {
            mIdCheck.setVisibility(View.VISIBLE);
            mIdCheckLine.setVisibility(View.VISIBLE);
        } else {
            mIdCheck.setVisibility(View.GONE);
            mIdCheckLine.setVisibility(View.GONE);
        }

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

    /**
     * 分享文本内容。
     * @param shareStr 要分享的内容。
     */
    private void shareApk(String shareStr) {
        // Builds an ACTION_SEND intent of type text/plain. Wrapping it in createChooser makes the
        // system ask for the target app each time, with "分享到" as the chooser title.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Runs on every return to this screen, so the image is refreshed each time; the text is set once
     * in onCreate, so edits in the box are kept.
     */
    @Override
    public void onResume() {
        // A new random UUID signature gives every load a different cache key, so Glide never
        // reuses a cached image. A file rewritten at the same path therefore appears with its new
        // content.
        super.onResume();
        // 展示图片
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdResult = (EditText) findViewById(R.id.id_result);
        mIdResultLayout = (ScrollView) findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = (PhotoView) findViewById(R.id.id_img);
        mIdCopy = (TextView) findViewById(R.id.id_copy);
        mIdCheck = (TextView) findViewById(R.id.id_check);
        mIdCheckLine = findViewById(R.id.id_check_line);
        mIdShare = (TextView) findViewById(R.id.id_share);
        mIdLayout02 = (LinearLayout) findViewById(R.id.id_layout02);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);

    }

    // 复制、校对、分享
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Copy and share both take the trimmed box text, including any edits.
            case R.id.id_copy:      // 复制
                ClipboardManager cm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm1.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
                break;
            case R.id.id_check:     // 校对
                // Only mIdImg's visibility is checked. When it is visible, the image and line are
                // both hidden. Any other state, GONE or INVISIBLE, shows both, so mIdLine always
                // follows the image.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:     // 分享
                shareApk(mIdResult.getText().toString().trim());
                break;
        }
    }
}
