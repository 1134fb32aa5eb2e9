package collect;

/** What an optional value may be collected with (no members are used). */
public interface Collector {
}
