/*
 * Serializable wrapper around a Throwable whose equality compares the wrapped exceptions; hashCode
 * needs a non-null exception.
 */
package app.util.monad;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        exception = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Failure) && Intrinsics.areEqual(exception, ((Failure) obj).exception)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ')';
    }
}
