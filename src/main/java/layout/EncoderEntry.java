/*
 * Pairs a data class with the QualityEncoder registered for it.
 */
package layout;

import app.option.QualityEncoder;

/** A registered encoder with the data class it encodes. */
public final class EncoderEntry {
    public final Class dataClass;
    public final QualityEncoder encoder;

    public EncoderEntry(Class dataClass, QualityEncoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
