package app.util.monad;

import java.io.Serializable;

import e6.a_2;
import f6.f_2;
import f6.g_2;

public final class SafeLazy implements Lazy, Serializable {
    public g_2 initializer;
    public volatile Object mutex;
    public final Object lock;

    public SafeLazy(a_2 initializer) {
        this.initializer = (g_2) initializer;
        this.mutex = Marker.UNINITIALIZED;
        this.lock = this;
    }

    public final Object getValue() {
        Object current = mutex;
        Marker uninitialized = Marker.UNINITIALIZED;
        if (current != uninitialized) {
            return current;
        }
        Object lastResult;
        synchronized (lock) {
            lastResult = mutex;
            if (lastResult == uninitialized) {
                g_2 init = this.initializer;
                f_2.c(init);
                lastResult = ((a_2) init).invoke();
                this.mutex = lastResult;
                this.initializer = null;
            }
        }

        return lastResult;
    }

    @Override
    public final String toString() {
        return mutex != Marker.UNINITIALIZED ?
                String.valueOf(getValue()) :
                "Lazy value not initialized yet.";
    }
}
