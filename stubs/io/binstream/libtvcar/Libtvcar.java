/*
 * Stand-in for libtvcar (io.binstream.libtvcar.Libtvcar), a native stream engine no registry
 * serves. Nothing is started in this stand-in, so release() only notes that it was called.
 */
package io.binstream.libtvcar;

public final class Libtvcar {
    private Libtvcar() {
    }

    public static void release() {
        android.util.Log.i("Libtvcar", "release");
    }
}
