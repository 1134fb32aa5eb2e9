/*
 * Pairs a season entry in the menu with that season's source list. The list reference is stored as
 * passed and is not copied.
 */
package org.bitspark.android.beans;

import java.util.List;

/**
 * 季菜单项
 */
public class SeasonMenu extends MenuBean {
    public List<ChannelBean.SourcesBean> sourcelist;

    public SeasonMenu(String name, boolean selected, List<ChannelBean.SourcesBean> sourcelist) {
        super(name);
        this.selected = selected;
        this.sourcelist = sourcelist;
    }

    public List<ChannelBean.SourcesBean> getSourcelist() {
        return sourcelist;
    }
}
