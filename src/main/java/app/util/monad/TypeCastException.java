/*
 * ClassCastException subtype built with a message and adding nothing else.
 */
package app.util.monad;

public final class TypeCastException extends ClassCastException {
    public TypeCastException(String str) {
        super(str);
    }
}
