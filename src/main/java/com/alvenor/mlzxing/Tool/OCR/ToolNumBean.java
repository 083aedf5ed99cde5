package com.alvenor.mlzxing.Tool.OCR;

/**
 * The OCR counter kept in shared storage: how many recognitions on which day.
 */
public class ToolNumBean {
    private String day;
    private int num;

    public ToolNumBean(String day, int num) {
        this.day = day;
        this.num = num;
    }

    public String getDay() {
        return day;
    }

    public int getNum() {
        return num;
    }
}
