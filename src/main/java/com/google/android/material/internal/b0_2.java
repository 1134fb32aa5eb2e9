package com.google.android.material.internal;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/** Merged comparators, by kind: 4 orders the VOD category models by group id. */
public final class b0_2 implements Comparator {
    public final int a;

    public b0_2(int kind) {
        this.a = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        return Integer.compare(((GroupBeanModel) o).group_id, ((GroupBeanModel) o1).group_id);
    }
}
