/*
 * Orders EpgBean entries by getTime ascending, earlier first. Equal times compare as 0, so a
 * stable sort keeps their input order.
 */
package app.epg;

import java.util.Comparator;
import java.util.Objects;

import org.bitspark.android.beans.EpgBeans;

public final class EpgTimeComparator implements Comparator {


    @Override
    public final int compare(Object o1, Object o2) {
        EpgBeans.EpgBean first = (EpgBeans.EpgBean) o1;
        EpgBeans.EpgBean second = (EpgBeans.EpgBean) o2;
        if (Objects.equals(first.getTime(), second.getTime())) {
            return 0;
        } else {
            return first.getTime() < second.getTime() ? -1 : 1;
        }
    }




}
