/*
 * Reacts to focus changes for a SearchBar. Kind 0 posts a j0_2 task on gain and hides the keyboard
 * on loss. Other kinds hide the keyboard on gain and may start recognition, then stop recognition
 * on loss. Both paths end by passing the focus state to updateUi.
 */
package androidx.leanback.widget;

import android.view.View;

public final class i0_2 implements View.OnFocusChangeListener {
    public final int a;
    public final SearchBar b;

    public i0_2(SearchBar bar, int kind) {
        this.a = kind;
        this.b = bar;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchBar searchBar;
        int i = this.a;
        if (i == 0) {
            searchBar = this.b;
            if (hasFocus) {
                searchBar.mHandler.post(new j0_2(searchBar, 1));
            } else {
                searchBar.hideNativeKeyboard();
            }
        } else {
            searchBar = this.b;
            if (hasFocus) {
                searchBar.hideNativeKeyboard();
                if (searchBar.mAutoStartRecognition) {
                    searchBar.startRecognition();
                    // Clearing the flag makes auto-start happen once: a later focus gain starts
                    // recognition only if the flag is set again, as a_2 kind 2 does.
                    searchBar.mAutoStartRecognition = false;
                }
            } else {
                searchBar.stopRecognition();
            }
        }
        searchBar.updateUi(hasFocus);
    }
}
