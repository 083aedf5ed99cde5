/*
 * Holds one translation reply. Its field names match the JSON keys and it has no setters, so it is
 * filled by a reflective mapper; only trans_result and each entry's dst have getters.
 */
package com.alvenor.mlzxing.Tool.OCR;

import java.util.List;

/**
 * The translation API's reply: {"from":..,"to":..,"trans_result":[{"src":..,"dst":..}]}.
 */
public class ToolLanguageBeanRes {
    private String from;
    private String to;
    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {
        private String src;
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
