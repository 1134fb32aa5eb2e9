/*
 * Orders channels by ascending chid, using Integer.compare, which cannot overflow.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/**
 * Orders the hits of the live channel search by channel number.
 */
public final class ChannelNumberComparator implements Comparator<ChannelBean> {

    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return Integer.compare(a.getChid(), b.getChid());
    }
}
