package channel;

import app.countdown.ChannelPlayState;

// The live channel state under its other name: the playing channel and the subtitle language chosen per channel
public final class ChannelManager {

    private ChannelManager() {
    }

    public static ChannelPlayState getInstance() {
        return ChannelPlayState.getInstance();
    }
}
