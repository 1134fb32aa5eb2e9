/*
 * One method, f, receives the released resource's key and the r_2 itself.
 */
package v1;

import com.bumptech.glide.load.Key;

/** Told when an engine resource is released. */
public interface l_2 {
    void f(Key key, r_2 resource);
}
