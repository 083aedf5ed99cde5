// Stand-in for the maker's view library: callback of YYSDK.showPopup.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
