/*
 * A kotlinx.serialization decoder, both plain and composite, that also exposes a Meta and a root
 * Value.
 */
package serial;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public interface Container extends Decoder, CompositeDecoder {
    Meta getMeta();

    Value getRoot();
}
