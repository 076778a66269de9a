/*
 * A final Meta subtype that only forwards its node and attributes to the Meta constructor.
 */
package serial;

public final class ConcreteElement extends Meta {
    public ConcreteElement(Node node, android.support.v4.media.a_2 attributes) {
        super(node, attributes);
    }
}
