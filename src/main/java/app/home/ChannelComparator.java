/*
 * Compares channels by the getInit text of their names, ignoring case, so a sort yields A to Z.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/**
 * Orders channels by name, A to Z (the "All A-Z" group).
 */
public final class ChannelComparator implements Comparator<ChannelBean> {

    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
