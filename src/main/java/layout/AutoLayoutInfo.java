/*
 * Holds a list of registered entries and looks up transcoders and encoders in it by class. Lookups
 * scan the entries in the order they were registered, and the first match wins. The lookup methods
 * are synchronized on the instance, but register is not.
 */
package layout;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import app.option.QualityEncoder;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoLayoutInfo {
    public final int type;
    public  final ArrayList autoAttrs;

    /**
     * Every branch creates the same empty list, so the type value only changes the output of
     * toString.
     */
    public AutoLayoutInfo(int type) {
        this.type = type;
        switch (type) {
            case 4:
                this.autoAttrs = new ArrayList();
                break;
            case 3:
                this.autoAttrs = new ArrayList();
                break;
            case 2:
                this.autoAttrs = new ArrayList();
                break;
            case 1:
                this.autoAttrs = new ArrayList();
                break;
            default:
                this.autoAttrs = new ArrayList();
                break;
        }
    }


    public void register(ParserAttribute attributes) {
        this.autoAttrs.add(attributes);
    }


    /**
     * When the input is already assignable to the requested output, the unit transcoder is
     * returned without scanning. Otherwise the first entry that accepts the input class and
     * produces a subtype of the output wins; if none matches, IllegalArgumentException is thrown.
     */
    public synchronized ResourceTranscoder findTranscoder(Class cls, Class outputClass) {
        if (outputClass.isAssignableFrom(cls)) {
            return UnitTranscoder.get();
        }
        Iterator it = this.autoAttrs.iterator();
        while (it.hasNext()) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
            if (transcoderEntry.fromClass.isAssignableFrom(cls) && outputClass.isAssignableFrom(transcoderEntry.toClass)) {
                return transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + outputClass);
    }


    /**
     * Returns the encoder of the first entry whose data class accepts cls, or null when no entry
     * matches.
     */
    public synchronized QualityEncoder findEncoder(Class cls) {
        int size = this.autoAttrs.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry encoderEntry = (EncoderEntry) this.autoAttrs.get(i);
            if (encoderEntry.dataClass.isAssignableFrom(cls)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }

    /**
     * Lists the distinct target classes that cls can be transcoded into within outputClass. For
     * example, when outputClass is a supertype of cls, the result is just [outputClass]; otherwise
     * each matching toClass appears once, in registration order, even if several entries share it.
     */
    public synchronized ArrayList getTranscodeClasses(Class cls, Class outputClass) {
        ArrayList result;
        ArrayList classes = new ArrayList();
        if (outputClass.isAssignableFrom(cls)) {
            classes.add(outputClass);
            result = classes;
        } else {
            for (TranscoderEntry transcoderEntry : (ArrayList<TranscoderEntry>) this.autoAttrs) {
                if (transcoderEntry.fromClass.isAssignableFrom(cls) && outputClass.isAssignableFrom(transcoderEntry.toClass)
                        && !classes.contains(transcoderEntry.toClass)) {
                    classes.add(transcoderEntry.toClass);
                }
            }
            result = classes;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only type 0 prints the attribute list; every other type falls back to Object's identity
        // string.
        switch (this.type) {
            case 0:
                return "AutoLayoutInfo{autoAttrs=" + this.autoAttrs + "}";
            default:
                return super.toString();
        }
    }
}
