/*
 * Wraps a single object that is fixed at construction and can never be replaced.
 */
package app.ui.list;

/** Holder of the VOD screen a poster grid belongs to ({@code host}), for the play-permission check. */
public final class ScreenHolder {
    public final Object host;

    public ScreenHolder(Object host) {
        this.host = host;
    }
}
