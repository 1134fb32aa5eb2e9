/*
 * Holds a top-level on-demand category: its id, its name and a set of group ids.
 */
package org.bitspark.android.beans;

import java.util.HashSet;

/**
 * 点播一级分类
 */
public class GroupL1 {
    public int id;
    public String name;
    public HashSet<Integer> groups;
}
