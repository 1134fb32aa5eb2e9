/*
 * Holds the animated drawing values of one PagingIndicator dot, read from the indicator given at
 * construction. b() resets the offsets, sizes and alpha, and a() turns the alpha fraction in a
 * into the ARGB colour stored in b.
 */
package androidx.leanback.widget;

import android.graphics.Color;

public final class d0_2 {
    public float a;
    public int b;
    public float f;
    public final PagingIndicator j;
    public float c;
    public float d;
    public float h = 1.0f;
    public float g;
    public float e;
    public float i;

    public d0_2(PagingIndicator pagingIndicator) {
        this.j = pagingIndicator;
        // This is the direction sign: -1 when the indicator is right-to-left, 1 otherwise.
        this.i = !pagingIndicator.mIsLtr ? -1 : 1;
    }

    public final void a() {
        // Alpha a runs from 0 to 1 and is scaled to 0..255, so 0.5 becomes round(127.5) = 128; the
        // RGB part comes from the selected foreground colour.
        int round = Math.round(this.a * 255.0f);
        PagingIndicator pagingIndicator = this.j;
        this.b = Color.argb(round, Color.red(pagingIndicator.mDotFgSelectColor), Color.green(pagingIndicator.mDotFgSelectColor), Color.blue(pagingIndicator.mDotFgSelectColor));
    }

    public final void b() {
        this.c = 0.0f;
        this.d = 0.0f;
        PagingIndicator pagingIndicator = this.j;
        this.e = pagingIndicator.mDotDiameter;
        float size = pagingIndicator.mDotRadius;
        this.f = size;
        // The arrow size g is the radius scaled by the indicator's arrow-to-background ratio.
        this.g = size * pagingIndicator.mArrowToBgRatio;
        this.a = 0.0f;
        a();
    }
}
