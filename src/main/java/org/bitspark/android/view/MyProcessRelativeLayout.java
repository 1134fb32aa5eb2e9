/*
 * Paints a fill from the left edge over its background, with a width proportional to a progress
 * clamped to 0..100.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background shows a progress (0..100 %) as a filled part from the left: the watched part of an
 * episode.
 */
public class MyProcessRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public MyProcessRelativeLayout(Context context) {
        this(context, null);
    }

    public MyProcessRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this call the fill would never appear.
        setWillNotDraw(false);
        paint.setColor(0x663C8CFF);
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // onDraw runs before the children are drawn, so the fill lies beneath them. At width
            // 300 and progress 40, the fill is 120 px wide.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
