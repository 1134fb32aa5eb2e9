/*
 * Tagged sentinel objects compared by identity. UNINITIALIZED marks a SafeLazy that has no value
 * yet, and UNIT prints as kotlin.Unit.
 */
package app.util.monad;

public final class Marker {
    public static final Marker UNINITIALIZED = new Marker(0);
    public static final Marker UNIT = new Marker(1);
    public final int tag;

    public Marker(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 1:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }
}
