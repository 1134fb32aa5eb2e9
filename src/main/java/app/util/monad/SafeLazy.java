/*
 * Lazy value safe to use across threads. The first getValue call runs the initializer once under a
 * lock and caches the result, and later calls return the cached value without locking.
 */
package app.util.monad;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SafeLazy implements Lazy, Serializable {
    public Lambda initializer;
    /**
     * Holds Marker.UNINITIALIZED until a value is set; volatile so the unlocked read in getValue
     * sees a value stored by another thread.
     */
    public volatile Object mutex;
    public final Object lock;

    public SafeLazy(Function0 initializer) {
        this.initializer = (Lambda) initializer;
        this.mutex = Marker.UNINITIALIZED;
        // The lock is this instance, so outside code that synchronizes on the SafeLazy contends
        // with getValue.
        this.lock = this;
    }

    public final Object getValue() {
        Object current = mutex;
        Marker uninitialized = Marker.UNINITIALIZED;
        // Fast path: once initialized, the value returns without taking the lock.
        if (current != uninitialized) {
            return current;
        }
        Object lastResult;
        synchronized (lock) {
            lastResult = mutex;
            // Checked again under the lock because another thread may have stored the value while
            // this one waited.
            if (lastResult == uninitialized) {
                Lambda init = this.initializer;
                Intrinsics.checkNotNull(init);
                lastResult = ((Function0) init).invoke();
                this.mutex = lastResult;
                // The initializer is cleared only after a successful run. If invoke throws, mutex
                // stays uninitialized and the next call runs it again.
                this.initializer = null;
            }
        }

        return lastResult;
    }

    public final boolean isInitialized() {
        return mutex != Marker.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        // Reads mutex directly, so printing an uninitialized instance does not run the
        // initializer.
        return mutex != Marker.UNINITIALIZED ?
                String.valueOf(getValue()) :
                "Lazy value not initialized yet.";
    }
}
