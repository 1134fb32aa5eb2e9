/*
 * Plain public state fields. The constructor ignores kind and sets nothing, so the ints start at 0
 * and the boxed fields, locale and string start at null.
 */
package com.google.android.material.badge;

import java.util.Locale;

/** The saved state of a badge, read back by androidx.activity.result.a_2 (its default kind). */
public final class BadgeState$State {
    public int a;
    public Integer b;
    public Integer c;
    public int d;
    public int e;
    public int f;
    public Locale g;
    public String h;
    public int i;
    public Integer k;
    public Boolean l;
    public Integer m;
    public Integer n;
    public Integer o;
    public Integer p;
    public Integer q;
    public Integer r;

    public BadgeState$State(int kind) {
    }
}
