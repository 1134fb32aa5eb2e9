/*
 * Draws a rounded stroke inside the view's bounds and nothing else. Each setColor overload clears
 * the other's value, so the last call wins. onDraw uses a gradient for two or more colours, the
 * single entry of a one-element array, or the plain colour.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Border drawn around a grid cell's image: a gradient of the given colours (selected cell), one colour, or nothing
 * (colour 0).
 */
public class GradientBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] colors;
    private int color;

    public GradientBorderView(Context context) {
        this(context, null);
    }

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels, so at density 2 it is 8 px.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        this.color = 0;
        invalidate();
    }

    public void setColor(int color) {
        this.colors = null;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((colors == null || colors.length == 0) && color == 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2f;
        // The rect is inset by half the stroke so the whole line stays inside the view. For a 100
        // x 60 view with an 8 px stroke, the rect is 4, 4, 96, 56.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (colors != null && colors.length > 1) {
            // The gradient runs diagonally from the top-left to the bottom-right corner. It is
            // rebuilt on every draw, so it follows the current size.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(colors != null && colors.length == 1 ? colors[0] : color);
        }
        // The corner radius is in raw pixels and is not scaled by density.
        float radius = 18f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
