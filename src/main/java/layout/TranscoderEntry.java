/*
 * Pairs a source class and a target class with the ResourceTranscoder registered between them.
 */
package layout;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** A registered transcoder with the classes it transcodes from and to. */
public final class TranscoderEntry {
    public final Class fromClass;
    public final Class toClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class fromClass, Class toClass, ResourceTranscoder transcoder) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transcoder = transcoder;
    }
}
