/*
 * One row of a pop list: a name fixed at construction and a checked flag that starts false and may
 * be toggled later.
 */
package com.cn.draberex.view.pop.common;

/**
 * 弹窗列表项
 */
public class CtrlItem {
    private String name;
    private boolean checked;

    public CtrlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
