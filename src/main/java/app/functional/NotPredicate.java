/*
 * Wraps a Guava Predicate and answers the opposite of it for every input. Equality follows the
 * wrapped predicate, and the hash is its bitwise complement, so it differs from the inner
 * predicate's hash.
 */
package app.functional;

import com.google.common.base.Predicate;

import java.io.Serializable;

public final class NotPredicate implements Predicate, Serializable {
	
	public final Object predicate;
	
	public NotPredicate(Predicate predicate) {
		this.predicate = predicate;
	}
	
	@Override
	public final boolean apply(final Object obj) {
		// The field is stored as Object, so it is cast back to Predicate before the call.
		return !((Predicate) this.predicate).apply(obj);
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (o instanceof NotPredicate) {
			final NotPredicate that = (NotPredicate) o;
			return this.predicate.equals(that.predicate);
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		return ~this.predicate.hashCode();
	}
	
	@Override
	public final String toString() {
		return "Predicates.not(" + this.predicate + ")";
	}
}
