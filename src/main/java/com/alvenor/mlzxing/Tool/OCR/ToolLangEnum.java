/*
 * Lists the nine languages the translation screen offers. Each pairs a Chinese display label
 * (name) with the code (value) that is passed as the from or to argument of the translation call.
 * Declaration order sets the order of the picker popup.
 */
package com.alvenor.mlzxing.Tool.OCR;

/**
 * 传入参数zh代表简体中文，en代表英文，kor代表韩语，jp代表日语，fra代表法语,
 * ru代表俄语，de代表德语，th代表泰语，cht代表繁体中文
 */
public enum ToolLangEnum {
    zh("简体中文","zh"),
    en("英文","en"),
    kor("韩语","kor"),
    jp("日语","jp"),
    fra("法语","fra"),
    ru("俄语","ru"),
    de("德语","de"),
    th("泰语","th"),
    cht("繁体中文","cht")
    ;

    private String name;
    private String value;
    ToolLangEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
