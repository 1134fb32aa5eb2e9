/*
 * Keeps a reference to the Spark activity it was built with; defines no methods.
 */
package app.event;

import org.bitspark.android.Spark;

// Forwards messages to the main activity's handler (DeferredAction kind 3)
public final class MessageBridge {
    public final Spark owner;

    public MessageBridge(Spark owner) {
        this.owner = owner;
    }
}
