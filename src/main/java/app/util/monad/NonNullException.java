/*
 * NullPointerException subtype that adds no state or behaviour.
 */
package app.util.monad;

public final class NonNullException extends NullPointerException {}
