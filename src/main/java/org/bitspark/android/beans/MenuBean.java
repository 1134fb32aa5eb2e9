/*
 * Base class of the menu entries: a name shown to the user and a selected flag. Both fields are
 * public, so subclass constructors set selected directly.
 */
package org.bitspark.android.beans;

/**
 * 菜单项
 */
public class MenuBean {
    public String name;
    public boolean selected;

    public MenuBean() {
    }

    public MenuBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
