/*
 * Click listener whose behavior depends on the mode fixed at construction: modes 0 and 1 do
 * nothing on a click, and every other mode asks the clicked view for focus.
 */
package app.ui.list;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;

    public ClickHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
            case 1:
                ignoreTap(v);
                break;

            default:
                ignoreClick(v);
                break;
        }
    }

    private void ignoreTap(View v) {
        // 什么都不做
    }

    private void ignoreClick(View v) {
        v.requestFocus();
    }
}
