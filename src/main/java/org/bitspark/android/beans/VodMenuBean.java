/*
 * An on-demand menu entry that adds an enable flag to the name and selected flag from MenuBean.
 */
package org.bitspark.android.beans;

/**
 * 点播菜单项 ([0] 选集, [1] 音轨, [2] 字幕)
 */
public class VodMenuBean extends MenuBean {
    public boolean enable;

    public VodMenuBean(String name, boolean enable) {
        super(name);
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
