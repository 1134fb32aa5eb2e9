/*
 * Computes scroll positions along one axis so an item lines up with a key line inside the view,
 * while stopping at the content's edges. c() must run whenever the edges change: it stores them in
 * b and a and derives the clamped scroll limits d and c. b(int) then uses those limits to turn an
 * item position into a scroll offset. Both methods rely on a(), the key line inside a view of size
 * i, and l flips the geometry for reversed layouts.
 */
package androidx.leanback.widget;

public final class d1_2 {
    /**
     * Bit 1 makes the min edge stop the scroll and bit 2 the max edge; in reversed layouts the two
     * bits swap roles.
     */
    public int f = 3;
    public int e = 2;
    public boolean l;
    public int c;
    public int d;
    public int g = 0;
    public float h = 50;
    public int i;
    /**
     * Integer.MAX_VALUE for a and Integer.MIN_VALUE for b mark those edges as unknown, and the
     * checks compare against exactly these values.
     */
    public int a = Integer.MAX_VALUE;
    public int b = Integer.MIN_VALUE;
    public int k;
    public int j;

    public final int a() {
        int position;
        // A negative g counts back from size i, and then h percent of i is added unless h is -1.
        // With i 1000, g 0 and h 50 the key line is 500; reversed, the same values give 1000 - 0 -
        // 500 = 500.
        if (!this.l) {
            position = this.g;
            if (position < 0) {
                position += this.i;
            }
            float percent = this.h;
            if (percent != -1.0f) {
                position += (int) ((this.i * percent) / 100.0f);
            }
        } else {
            int offset = this.g;
            position = offset >= 0 ? this.i - offset : -offset;
            float percent = this.h;
            if (percent != -1.0f) {
                position -= (int) ((this.i * percent) / 100.0f);
            }
        }
        return position;
    }

    public final int b(int scrollPosition) {
        int size = this.i;
        int alignPosition = a();
        int min = this.b;
        boolean minUnknown = min == Integer.MIN_VALUE;
        int max = this.a;
        boolean maxUnknown = max == Integer.MAX_VALUE;
        if (!minUnknown) {
            int paddingMin = this.j;
            boolean keepMin = !this.l ? (this.f & 1) != 0 : (this.f & 2) != 0;
            if (keepMin && scrollPosition - min <= alignPosition - paddingMin) {
                int result = min - paddingMin;
                if (!maxUnknown) {
                    int maxEdge = this.c;
                    if (result > maxEdge) {
                        result = maxEdge;
                    }
                }
                return result;
            }
        }
        if (!maxUnknown) {
            int paddingMax = this.k;
            boolean keepMax = !this.l ? (this.f & 2) != 0 : (this.f & 1) != 0;
            // This mirrors the min test for the max edge, measured from the key line to the far
            // end of the view.
            if (keepMax && max - scrollPosition <= (size - alignPosition) - paddingMax) {
                int result = max - (size - paddingMax);
                if (!minUnknown) {
                    int minEdge = this.d;
                    if (result < minEdge) {
                        result = minEdge;
                    }
                }
                return result;
            }
        }
        return scrollPosition - alignPosition;
    }

    public final void c(int minScroll, int maxScroll, int paddingStart, int paddingEnd) {
        this.b = minScroll;
        this.a = maxScroll;
        int sizeAfterStart = this.i - this.j;
        int endPadding = this.k;
        // This is the visible length between the two paddings, used for the max limit.
        int clientSize = sizeAfterStart - endPadding;
        int alignPosition = a();
        boolean minUnknown = this.b == Integer.MIN_VALUE;
        boolean maxUnknown = this.a == Integer.MAX_VALUE;
        if (!minUnknown) {
            boolean reversed = this.l;
            if (!reversed ? (this.f & 1) != 0 : (this.f & 2) != 0) {
                this.d = this.b - this.j;
            } else {
                this.d = paddingStart - alignPosition;
            }
        }
        if (!maxUnknown) {
            boolean reversed = this.l;
            if (!reversed ? (this.f & 2) != 0 : (this.f & 1) != 0) {
                // Stopping at the max edge puts that edge at the far padding: with edge 3000,
                // padding 0 and client size 1000, c becomes 2000.
                this.c = (this.a - this.j) - clientSize;
            } else {
                this.c = paddingEnd - alignPosition;
            }
        }
        // When both edges are known and a stop bit is set, the limits are reconciled so the min
        // limit d never exceeds the max limit c.
        if (!maxUnknown && !minUnknown) {
            boolean reversed = this.l;
            if (!reversed) {
                if ((this.f & 1) != 0) {
                    if ((this.e & 1) != 0) {
                        this.d = Math.min(this.d, paddingEnd - alignPosition);
                    }
                    this.c = Math.max(this.d, this.c);
                    return;
                } else if ((this.f & 2) != 0) {
                    if ((this.e & 2) != 0) {
                        this.c = Math.max(this.c, paddingStart - alignPosition);
                    }
                    this.d = Math.min(this.d, this.c);
                    return;
                } else {
                    return;
                }
            }
            if (reversed) {
                if ((this.f & 1) != 0) {
                    if ((this.e & 1) != 0) {
                        this.c = Math.max(this.c, paddingStart - alignPosition);
                    }
                    this.d = Math.min(this.d, this.c);
                    return;
                } else if ((this.f & 2) != 0) {
                    if ((this.e & 2) != 0) {
                        this.d = Math.min(this.d, paddingEnd - alignPosition);
                    }
                    this.c = Math.max(this.d, this.c);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return " min:" + this.b + " " + this.d + " max:" + this.a + " " + this.c;
    }
}
