/*
 * A mutable holder with one public field, b, and no methods.
 */
package collect;

/** Holds the listener h0 kind 3 calls. */
public class j4_2 {
    public Object b;
}
