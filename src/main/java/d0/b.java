/*
 * Callback that receives a single int value.
 */
package d0;

/** The listener h0 kind 3 tells a value. */
public interface b {
    void i(int value);
}
