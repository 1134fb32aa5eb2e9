/*
 * Orders GroupBeanModel objects by ascending group_id; compare ignores kind.
 */
package app.epg;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/** Orders the VOD category models by group id (kind 4). */
public final class GroupIdComparator implements Comparator {
    public final int kind;

    public GroupIdComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // Integer.compare avoids the overflow of subtracting ids.
        return Integer.compare(((GroupBeanModel) o).group_id, ((GroupBeanModel) o1).group_id);
    }
}
