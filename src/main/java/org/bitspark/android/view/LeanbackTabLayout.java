/*
 * Subclasses TabLayout without adding behaviour. Its three constructors only forward to the
 * superclass; layout inflation calls the two-argument one.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab bar for the TV: a material TabLayout, whose child 0 is the LinearLayout strip of tab views.
 */
public class LeanbackTabLayout extends TabLayout {

    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
