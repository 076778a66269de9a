/*
 * ASN.1 value pairing an algorithm OID with optional parameters, read from and written as a DER
 * SEQUENCE of one or two elements. getInstance parses any object that Sequence.getInstance
 * accepts, and toASN1Primitive rebuilds the same shape. A value without parameters therefore
 * round-trips as a one-element sequence.
 */
package crypto.asn1;

import der.Asn1Object;
import der.DerSequence;
import der.Encodable;
import der.EncodableVector;
import der.Oid;
import der.OidSet;
import der.Sequence;

public final class DigestAlgorithmInfo extends Asn1Object {
    public Oid algorithm;
    public Encodable parameters;

    public DigestAlgorithmInfo(Oid oid) {
        this.algorithm = oid;
    }

    public DigestAlgorithmInfo(Oid oid, Asn1Object ASN1Object) {
        this.algorithm = oid;
        this.parameters = ASN1Object;
    }

    public DigestAlgorithmInfo() {
    }

    public static DigestAlgorithmInfo getInstance(Object obj) {
        // An existing instance is returned as is and null input yields null; only other objects
        // are parsed.
        if (obj instanceof DigestAlgorithmInfo) {
            return (DigestAlgorithmInfo) obj;
        }
        if (obj != null) {
            Sequence aSN1Sequence = Sequence.getInstance(obj);
            DigestAlgorithmInfo digestAlgorithmInfo = new DigestAlgorithmInfo();
            // Sequences of size 0, or 3 and above, are rejected with the size in the message.
            if (aSN1Sequence.size() < 1 || aSN1Sequence.size() > 2) {
                throw new IllegalArgumentException("Bad sequence size: " + aSN1Sequence.size());
            }
            digestAlgorithmInfo.algorithm = Oid.getInstance(aSN1Sequence.getObjectAt(0));
            if (aSN1Sequence.size() == 2) {
                digestAlgorithmInfo.parameters = aSN1Sequence.getObjectAt(1);
            } else {
                digestAlgorithmInfo.parameters = null;
            }
            return digestAlgorithmInfo;
        }
        return null;
    }

    @Override
    public final OidSet toASN1Primitive() {
        EncodableVector aSN1EncodableVector = new EncodableVector(2);
        aSN1EncodableVector.add(this.algorithm);
        Encodable ASN1Encodable = this.parameters;
        // Null parameters are left out of the sequence rather than encoded as an empty element.
        if (ASN1Encodable != null) {
            aSN1EncodableVector.add(ASN1Encodable);
        }
        return new DerSequence(aSN1EncodableVector);
    }
}
