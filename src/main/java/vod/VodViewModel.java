package vod;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.v_2;

import java.util.ArrayList;

public class VodViewModel extends g0_2 {

    public int state = 0;

    public final ArrayList history = new ArrayList();


    public final v_2 loadingEvent = new v_2();

    public final v_2 errorEvent = new v_2();

    public final v_2 successEvent = new v_2();

    public final v_2 refreshEvent = new v_2();

    public final v_2 dismissEvent = new v_2();
}
