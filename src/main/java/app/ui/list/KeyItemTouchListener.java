/*
 * Routes touches on list rows by kind. Kinds 0 to 3 cast the owner to a specific adapter and, when
 * a touch ends, call its click callback with the stored position and the row view; the event is
 * not consumed. Any other kind treats the owner as a keyboard adapter and tracks press timing on
 * that adapter's shared fields. A press highlights the key and posts a delayed task, movement can
 * turn it into a long press that is reported once, and release or cancel clears pending work and
 * reports a normal press. Keyboard touches are always consumed.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import holders.KeyViewHolder;
import keyboard.KeyBoardAdapter;
import keylistener.KeyActionListener;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;
import app.os.KindValueRunnable;

public final class KeyItemTouchListener implements View.OnTouchListener{
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    /**
     * Must match the owner's and holder's classes, because each branch casts them and a mismatch
     * throws ClassCastException.
     */
    public final int kind;

    public KeyItemTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    ItemClickCallback callback = ((app.ui.list.NewEpisodeAdapter)owner).listHelper;
                    if(callback != null) {
                        callback.onItemClick(position, ((app.ui.list.NewEpisodeViewHolder)holder).itemView);
                    }
                }
                break;
            case 1:
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    ItemClickCallback callback = ((EpisodeAdapter)owner).clickListener;
                    if(callback != null) {
                        callback.onItemClick(position, ((EpisodeViewHolder)holder).itemView);
                    }
                }
                break;
            case 2:
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    ItemClickCallback callback = ((MenuAdapter)owner).clickListener;
                    if(callback != null) {
                        callback.onItemClick(position, ((MenuViewHolder)holder).itemView);
                    }
                }
                break;
            case 3:
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    ItemClickCallback callback = ((MenuOptionAdapter)owner).clickListener;
                    if(callback != null) {
                        callback.onItemClick(position, ((AudioViewHolder)holder).itemView);
                    }
                }
                break;
            default:
                // Event time is stored on every keyboard event so the move branch can measure how
                // long the press has lasted.
                long currentTime = event.getEventTime();
                KeyBoardAdapter keyBoardAdapter = (KeyBoardAdapter)owner;
                keyBoardAdapter.eventTime = currentTime;
                int action = event.getAction();
                KeyViewHolder keyHolder = (KeyViewHolder)holder;
                switch (action) {
                    // 0 is ACTION_DOWN.
                    case 0:
                        keyBoardAdapter.downTime = event.getDownTime();
                        KeyActionListener keyboardListener;
                        if((keyboardListener= keyBoardAdapter.keyboardListener)!=null) {
                            // The keyboard view is given the holder's current layout position, not
                            // the position stored when the listener was created.
                            int p = keyHolder.getLayoutPosition();
                            MyKeyBoardView.handleKeyPress(keyboardListener.keyBoard, v, p);
                        }
                        keyHolder.getView(v.getId()).setBackgroundResource(R.color.greySelectedText);
                        // The task runs 500 ms after the press unless an up, a cancel or a long
                        // press removes it first.
                        keyBoardAdapter.handler.postDelayed(new KindValueRunnable(23,
                                this, v, false), 500L);
                        break;
                    // 1 and 3 are ACTION_UP and ACTION_CANCEL, and both end the press the same
                    // way.
                    case 1:
                    case 3:
                        // Passing null removes every pending callback and message on this handler,
                        // including the delayed task posted on down.
                        keyBoardAdapter.handler.removeCallbacksAndMessages(null);
                        if (keyBoardAdapter.longPressed) {
                            keyBoardAdapter.longPressed = false;
                            keyBoardAdapter.pressHandled = false;
                        }
                        keyHolder.getView(v.getId()).setBackgroundResource(R.color.white);
                        KeyActionListener pressListener = keyBoardAdapter.pressListener;
                        // Release is reported with false every time, even after a long press has
                        // already been reported with true.
                        if(pressListener!=null) pressListener.onKeyAction(v, position, false);
                        break;
                    // All other actions, such as ACTION_MOVE, check whether the press has lasted
                    // long enough.
                    default:
                        if(!keyBoardAdapter.longPressed) {
                            long timeDiff = keyBoardAdapter.eventTime - keyBoardAdapter.downTime;
                            // Example: down at 1000 ms and a move at 1600 ms with a 500 ms timeout
                            // gives 600 ≥ 500, so the press becomes long.
                            if(timeDiff >= keyBoardAdapter.longPressTimeout)
                                keyBoardAdapter.longPressed =true;
                        }
                        // pressHandled limits the long-press report to once per press; the flag is
                        // cleared again on release.
                        if(keyBoardAdapter.longPressed && !keyBoardAdapter.pressHandled) {
                            keyBoardAdapter.handler.removeCallbacksAndMessages(null);
                            keyBoardAdapter.pressHandled = true;
                            pressListener = keyBoardAdapter.pressListener;
                            if(pressListener!=null) pressListener.onKeyAction(v, position, true);
                        }
                        break;
                }
                // Returning true consumes the gesture, so this view keeps receiving the later
                // events of the same touch.
                return true;
        }
        return false;
    }
}
