/*
 * Dismiss handler selected by kind: kind 0 cancels a DialogCountdownTimer so it stops ticking and
 * never sends its finish message, kind 1 clears a LiveTvFragment's restrictedDialogShown flag, and
 * any other kind clears that flag on a HomeActionHandler's owner.
 */
package app.player;

import android.content.DialogInterface;

import app.home.HomeActionHandler;
import app.home.LiveTvFragment;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DialogDismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: ((DialogCountdownTimer) target).cancel(); break;
            case 1: ((LiveTvFragment) target).restrictedDialogShown = false; break;
            default: ((HomeActionHandler) target).owner.restrictedDialogShown = false;
        }
    }
}
