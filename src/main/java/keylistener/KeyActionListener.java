/*
 * Turns a key view's click into MyKeyBoardView.input, with the key's position and a long-press
 * flag.
 */
package keylistener;

import android.view.View;

import org.bitspark.android.keyboard.custom.MyKeyBoardView;

/**
 * Key action of the on-screen keyboard: a press (touch-up, OK) types the key, a long press repeats / clears.
 */
public final class KeyActionListener implements View.OnClickListener {
    public final MyKeyBoardView keyBoard;

    public KeyActionListener(MyKeyBoardView keyBoard) {
        this.keyBoard = keyBoard;
    }

    public void onKeyAction(View view, int position, boolean longPress) {
        keyBoard.input(position, longPress);
    }

    @Override
    public void onClick(View view) {
        // The tag must hold the Integer position that KeyBoardAdapter sets; a view without one
        // fails when it is unboxed.
        onKeyAction(view, (Integer) view.getTag(), false);
    }
}
