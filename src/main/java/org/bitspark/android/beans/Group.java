/*
 * Describes a channel group: its id, type, name, URL, access flag and the channels it holds.
 */
package org.bitspark.android.beans;

import java.util.List;

/**
 * 分组; type -5 收藏, -4 回看, -3 全部
 */
public class Group {
    public int id;
    public int type;
    public String name;
    public String url;
    public boolean restrictedAccess;
    public List<ChannelBean> channnels;
}
