package app.epg;

import java.util.Comparator;
import java.util.Objects;

import app.player.PlayerSettings;
import org.bitspark.android.beans.EpgBeans;

public final class EpgTimeComparator implements Comparator {


    @Override
    public final int compare(Object o1, Object o2) {
        EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) o1;
        EpgBeans.EpgBean epgBean2 = (EpgBeans.EpgBean) o2;
        if (Objects.equals(epgBean.getTime(), epgBean2.getTime())) {
            return 0;
        } else {
            String str = PlayerSettings.currentUrl;
            return epgBean.getTime() < epgBean2.getTime() ? -1 : 1;
        }
    }




}
