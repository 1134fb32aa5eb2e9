/*
 * Adds up the byte counts reported by media data-source transfers into a public running total; the
 * start, initializing and end callbacks do nothing.
 */
package app.player;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

public final class TransferCounter implements TransferListener {
    public long bytesTransferred;
    public long sampleStart;
    public long sampleEnd;

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesReceivedCount) {
        // Nothing in this class resets the total, so it grows across every transfer reported to
        // this listener.
        bytesTransferred += bytesReceivedCount;
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

}
