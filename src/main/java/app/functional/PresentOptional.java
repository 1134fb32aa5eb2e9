/*
 * An Optional that holds an Iterable, which get returns as is without using the collector it is
 * given. Equality compares the held items, and the hash adds a fixed constant to their hash.
 */
package app.functional;

import collect.Collector;

public final class PresentOptional extends Optional {
	
	public final Iterable items;
	
	public PresentOptional(Iterable items) {
		this.items = items;
	}
	
	@Override
	public final Object get(Collector collector) {
		return this.items;
	}
	
	@Override
	public final boolean equals(Object object) {
		if (object instanceof PresentOptional) {
			PresentOptional other = (PresentOptional) object;
			return this.items.equals(other.items);
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		return 1502476572 + this.items.hashCode();
	}
	
	@Override
	public final String toString() {
		return "Optional.of(" + this.items + ")";
	}
}
