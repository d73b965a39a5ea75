/*
 * A mutable holder with no checks: a new row has data null and select false until the setters are
 * called, so it shows as unselected.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 选择对话框的一行：显示文字和是否选中
 */

public class ChooseListBean {

    private String data;
    private boolean select;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
