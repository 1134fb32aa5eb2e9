/*
 * Holds one on-demand category as parsed: group id and name, an access flag and its tag items.
 */
package org.bitspark.android.beans;

import java.util.List;

/**
 * 点播分类 (fastjson)
 */
public class GroupBeanModel {
    public int group_id;
    public String group_name;
    public boolean restrictedAccess;
    public List<ChannelBean.TagsBean> items;
}
