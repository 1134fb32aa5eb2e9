/*
 * Adapter that shows one TextView per string in keys. Each bound key gets its position as tag, a
 * KeyItemTouchListener built from this adapter, its holder and its position, and pressListener as
 * click listener. KeyActionListener then reads the tag back to learn which key was pressed.
 */
package keyboard;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import app.ui.list.KeyItemTouchListener;
import holders.KeyViewHolder;
import keylistener.KeyActionListener;

/**
 * Keys of the on-screen keyboard. Touches go to KeyItemTouchListener (kind 4: highlight, press, long press),
 * OK on a focused key to pressListener.
 */
public final class KeyBoardAdapter extends RecyclerView.Adapter<KeyViewHolder> {
    public final String[] keys;
    /**
     * Public state that each KeyItemTouchListener can reach, since every one is given this
     * adapter.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public KeyActionListener keyboardListener;
    public KeyActionListener pressListener;
    public long eventTime;
    public long downTime;
    /**
     * Starts at the system's long-press timeout.
     */
    public long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public boolean longPressed;
    public boolean pressHandled;

    public KeyBoardAdapter(String[] keys) {
        this.keys = keys;
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyboard_key, parent, false);
        return new KeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyViewHolder holder, int position) {
        TextView key = (TextView) holder.getView(R.id.key_text);
        key.setText(keys[position]);
        // KeyActionListener.onClick reads this tag back as the key's position, so it must stay an
        // Integer.
        key.setTag(position);
        key.setOnTouchListener(new KeyItemTouchListener(this, holder, position, 4));
        // pressListener is read at bind time: keys bound before it is assigned get a null listener
        // until they are bound again.
        key.setOnClickListener(pressListener);
    }
}
