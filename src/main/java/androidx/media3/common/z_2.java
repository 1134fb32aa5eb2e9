package androidx.media3.common;

/** Holder of the VOD screen a poster grid belongs to ({@code b}), for the play-permission check. */
public final class z_2 {
    public final Object b;

    public z_2(Object host) {
        this.b = host;
    }
}
