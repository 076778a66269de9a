/*
 * A Value backed by the text that getValue returns. Its serializer, reached through the Companion
 * or the annotation, is TextValueSerializer's shared instance.
 */
package serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = TextValueSerializer.class)
public abstract class TextValue extends Value {
    public static final Companion Companion = new Companion();


    public static final class Companion {
        public final KSerializer<TextValue> serializer() {
            return TextValueSerializer.serializer;
        }
    }

    public abstract String getValue();

    /**
     * Printing gives the raw text, with no type name or quotes.
     */
    public String toString() {
        return getValue();
    }
}
