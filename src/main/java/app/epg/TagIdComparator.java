/*
 * Orders channel tag beans by ascending numeric id.
 */
package app.epg;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

public final class TagIdComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        ChannelBean.TagsBean tagsBean = (ChannelBean.TagsBean) o;
        ChannelBean.TagsBean tagsBean1 = (ChannelBean.TagsBean) o1;
        // Integer.compare avoids the overflow that subtracting ids could cause.
        return Integer.compare(tagsBean.getId(), tagsBean1.getId());
    }
}
