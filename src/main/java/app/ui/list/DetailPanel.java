/*
 * FrameLayout with both inflation constructors and a hide method.
 */
package app.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Detail overlay shown over the movie grid; back hides it.
 */
public class DetailPanel extends FrameLayout {

    public DetailPanel(Context context) {
        super(context);
    }

    public DetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        setVisibility(View.GONE);
    }
}
