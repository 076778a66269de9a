/*
 * A kotlinx.serialization encoder, both plain and composite, that also exposes its Meta.
 */
package serial;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface Element extends Encoder, CompositeEncoder {
    Meta getMeta();
}
