package layout;

/** A parsed auto-layout attribute, kept by layout.AutoLayoutInfo kind 0 (no members are used). */
public interface ParserAttribute {
}
