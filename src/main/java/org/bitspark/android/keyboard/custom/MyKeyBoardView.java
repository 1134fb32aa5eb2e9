/*
 * Builds a six-column keyboard grid whose adapter is created from KEYS, and types into the
 * TextView held in target. One KeyActionListener serves as both the adapter's keyboardListener and
 * its pressListener. handleKeyPress records which key has focus, and input edits the target's text
 * for a key position.
 */
package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import keyboard.KeyBoardAdapter;
import keylistener.KeyActionListener;

/**
 * On-screen keyboard for the TV: a grid of letters, digits and a delete key that types into target.
 * A press types the key; a long press on delete clears the text, on another key types it again.
 */
public class MyKeyBoardView extends RecyclerView {
    public static final String DELETE = "\u232B";
    /**
     * 37 keys in a six-column grid make six full rows plus a last row holding only the delete key.
     * input finds keys by their index in the adapter built from this array, so reordering the
     * array changes what each position types.
     */
    public static final String[] KEYS = {
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9",
            DELETE};

    public final KeyBoardAdapter adapter;
    public TextView target;
    /**
     * Stays -1 until a key is pressed; after that it holds the position last passed to
     * handleKeyPress.
     */
    public int focusedPosition = -1;

    public MyKeyBoardView(Context context) {
        this(context, null);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new KeyBoardAdapter(KEYS);
        KeyActionListener listener = new KeyActionListener(this);
        adapter.keyboardListener = listener;
        adapter.pressListener = listener;
        setAdapter(adapter);
    }

    // Key down on a key: it becomes the focused key
    public static void handleKeyPress(MyKeyBoardView keyBoard, View view, int position) {
        keyBoard.focusedPosition = position;
        view.requestFocus();
    }

    /**
     * Does nothing when no target is set or the position lies outside the keys. For example, with
     * target text "AB": a short press on delete gives "A", a long press on delete gives "", and
     * either press on "C" gives "ABC". Delete on empty text does nothing.
     */
    public void input(int position, boolean longPress) {
        if (target == null || position < 0 || position >= adapter.keys.length) {
            return;
        }
        String key = adapter.keys[position];
        CharSequence text = target.getText();
        if (DELETE.equals(key)) {
            if (longPress) {
                target.setText("");
            } else if (text.length() > 0) {
                target.setText(text.subSequence(0, text.length() - 1));
            }
        } else {
            // The new text is a plain String, so any styling spans on the old text are dropped.
            target.setText(text.toString() + key);
        }
    }
}
