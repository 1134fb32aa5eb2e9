/*
 * Callback that receives an item id as an int.
 */
package com.google.android.material.navigation;

/** What h0 kind 1 posts an item id to. */
public interface d_2 {
    void g(int item);
}
