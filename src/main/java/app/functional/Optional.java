/*
 * Abstract value holder whose subclasses return their value from get, given a Collector.
 */
package app.functional;

import collect.Collector;

/** Base of the Guava-style optional values (PresentOptional): the held value, whatever the collector. */
public abstract class Optional {
    public abstract Object get(Collector collector);
}
