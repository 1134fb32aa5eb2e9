/*
 * Immutable, serializable pair of two possibly null objects, with value equality and hashing over
 * both parts.
 */
package app.util.monad;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        if (!Intrinsics.areEqual(this.first, other.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(first) + hash(second), with null counting as 0; for example,
        // hashes 2 and 3 give 65, and first null with second hash 5 gives 5.
        int hashCode;
        Object first = this.first;
        int i = 0;

        if (first == null) {
            hashCode = 0;
        } else {
            hashCode = first.hashCode();
        }
        hashCode *= 31;
        Object second = this.second;
        if (second != null) {
            i = second.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
