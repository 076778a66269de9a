/*
 * Abstract base that TextValue extends. Both the annotation and the Companion point at
 * ValueSerializer's single shared serializer.
 */
package serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = ValueSerializer.class)
public abstract class Value {
    public static final Companion Companion = new Companion();


    public static final class Companion {
        public final KSerializer<Value> serializer() {
            return ValueSerializer.serializer;
        }
    }
}
