/*
 * Tells apart the two kinds of list a home event tag id can belong to.
 */
package app.player;

/**
 * What a home event's tag id names: a live group or a VOD tag (HomeFragment.findTitle).
 */
public enum TagType {
    GROUP,
    TAG
}
