/*
 * Holds the screen state, history list and LiveData event channels for loading, error, success,
 * refresh and dismiss notifications, along with the current program, the next program and the
 * current channel. Observers subscribe to these fields, and the values are posted to them from
 * outside this class.
 */
package vod;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class VodViewModel extends ViewModel {

    public int state = 0;

    public final ArrayList history = new ArrayList();


    public final MutableLiveData loadingEvent = new MutableLiveData();

    public final MutableLiveData errorEvent = new MutableLiveData();

    public final MutableLiveData successEvent = new MutableLiveData();

    public final MutableLiveData refreshEvent = new MutableLiveData();

    public final MutableLiveData dismissEvent = new MutableLiveData();

    //直播的当前节目、下一个节目 (EpgBean) 和当前频道 (ChannelBean)
    public final MutableLiveData currentProgram = new MutableLiveData();

    public final MutableLiveData nextProgram = new MutableLiveData();

    public final MutableLiveData currentChannel = new MutableLiveData();
}
