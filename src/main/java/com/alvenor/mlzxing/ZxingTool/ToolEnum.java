/*
 * Fixed list of camera and scan tools. Each constant carries a display name, a description, a
 * drawable resource, three flags, an Android version code, and an optional external app name and
 * package. Screens build their grids from values() in declaration order, and adapters read each
 * constant's name and image for its row. Every constant shown passes false for isAs, isVip and
 * hasDetail, and Build.VERSION_CODES.O for the version.
 */
package com.alvenor.mlzxing.ZxingTool;

import android.os.Build;

import com.alvenor.mlzxing.R;

public enum ToolEnum {
    /**
     * The arguments are, in order: name, remark, image, isAs, isVip, Android version, hasDetail,
     * app name and package name. An empty app name and package mean the tool is not tied to
     * another app.
     */
    TOOL_OCR("提取文字","拍照即可提取图片文字内容", R.drawable.ocr_png,
            false,false,Build.VERSION_CODES.O,false,"",""),

    TOOL_LAN("拍照翻译","拍照即可翻译图片文字内容", R.drawable.t_lan,
            false,false,Build.VERSION_CODES.O,false,"",""),

    Scan("文档扫描","快速扫描文档，可自动校正，生成PDF", R.drawable.tbg_doc,
            false,false,Build.VERSION_CODES.O,false,"",""),


    /**
     * Several constants share one package name, for example JDBuy and JDZxing, so a package name
     * alone does not identify a single constant.
     */
    JDBuy("拍照购物(京东)","拍照后，直接打开京东APP搜索商品信息（需要安装京东app）", R.drawable.tbg_jd,
            false,false,Build.VERSION_CODES.O,false,"京东","com.jingdong.app.mall"),

    TBBuy("拍照购物(淘宝)","拍照后，直接打开淘宝APP搜索商品信息（需要安装淘宝app）", R.drawable.tbg_tb,
            false,false,Build.VERSION_CODES.O,false,"淘宝","com.taobao.taobao"),

    WxSend("拍照收藏(微信)","拍照后，直接将图片添加到微信收藏", R.drawable.wx_love,
            false,false,Build.VERSION_CODES.O,false,"微信","com.tencent.mm"),


    WxZxing("微信扫一扫","快速打开微信扫一扫", R.drawable.iv_xing_wx,
            false,false,Build.VERSION_CODES.O,false,"微信","com.tencent.mm"),

    ZfbZxing("支付宝扫一扫","快速打开支付宝扫一扫", R.drawable.xing_zfb,
            false,false,Build.VERSION_CODES.O,false,"支付宝","com.eg.android.AlipayGphone"),

    JDZxing("京东扫一扫","快速打开京东扫一扫", R.drawable.iv_xing_jd,
            false,false,Build.VERSION_CODES.O,false,"京东","com.jingdong.app.mall"),

    MtZxing("美团扫一扫","快速打开美团扫一扫", R.drawable.xing_mt,
            false,false,Build.VERSION_CODES.O,false,"美团","com.sankuai.meituan"),

    TbZxing("淘宝扫一扫","快速打开淘宝扫一扫", R.drawable.iv_xing_taobao,
            false,false,Build.VERSION_CODES.O,false,"淘宝","com.taobao.taobao"),

    BBZxing("B站扫一扫","快速打开B站扫一扫", R.drawable.iv_xing_bb,
            false,false,Build.VERSION_CODES.O,false,"哔哩哔哩","v.danmaku.bili"),

    FSZxing("飞书扫一扫","快速打开飞书扫一扫", R.drawable.iv_xing_fs,
            false,false,Build.VERSION_CODES.O,false,"飞书","com.ss.android.lark"),

    YsfZxing("云闪付扫一扫","快速打开云闪付扫一扫", R.drawable.iv_xing_ysf,
            false,false,Build.VERSION_CODES.O,false,"云闪付","com.unionpay"),


    /**
     * The semicolon after the last constant is required before the fields and constructor that
     * follow.
     */
    Zxing_SAO("通用二维码扫描","通过扫描识别二维码内容，支持分享和复制，", R.drawable.zac_zxing,
            false,false,Build.VERSION_CODES.O,false,"","");

    private String actionName;
    private String actionRemark;
    private int actionImg;

    // 是否 是示例动作
    private boolean isAs;
    // 是否 是VIP动作
    private boolean isVip;
    // 安卓版本
    private int AndroidOS;
    // 是否有功能介绍
    private boolean hasDetail;

    // 限定的应用名称
    private String limitAPPName;
    // 限定的应用包名
    private String limitPackName;

    /**
     * Enum constructors are implicitly private, so these nine values come only from the constant
     * list above.
     */
    ToolEnum(String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail, String limitAPPName, String limitPackName) {
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        // No this. prefix is needed here, because the field AndroidOS and the parameter androidOS
        // differ in case.
        AndroidOS = androidOS;
        this.hasDetail = hasDetail;
        this.limitAPPName = limitAPPName;
        this.limitPackName = limitPackName;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Each constant is a single shared instance, so any setter in this enum changes the value for
     * every user of that constant until the process ends.
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Returns an API level; for the constants shown it is Build.VERSION_CODES.O, which is 26.
     */
    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public String getLimitAPPName() {
        return limitAPPName;
    }

    public void setLimitAPPName(String limitAPPName) {
        this.limitAPPName = limitAPPName;
    }

    public String getLimitPackName() {
        return limitPackName;
    }

    public void setLimitPackName(String limitPackName) {
        this.limitPackName = limitPackName;
    }
}
