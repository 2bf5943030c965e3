/*
 * A kind plus an optional payload; the one-argument form leaves param null.
 */
package quametix.bi;

public record Event(EventKind kind, Object param) {

	public Event(EventKind kind) {
		this(kind, null);
	}
}
