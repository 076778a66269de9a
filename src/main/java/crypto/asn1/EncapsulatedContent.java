/*
 * ASN.1 value holding a DigestAlgorithmInfo and content bytes in an OctetString, encoded as a
 * two-element DER SEQUENCE with the digest info first. Content can be given as raw bytes or as an
 * Asn1Object, which is DER-encoded up front. parseContent turns the stored octets back into an
 * ASN.1 object. getInstance and toASN1Primitive use the same element order, so a written value
 * parses back to the same fields.
 */
package crypto.asn1;

import java.io.IOException;
import java.util.Enumeration;

import der.Asn1Object;
import der.DerSequence;
import der.EncodableVector;
import der.OctetString;
import der.OidSet;
import der.Sequence;

public final class EncapsulatedContent extends Asn1Object {
    public OctetString content;
    public DigestAlgorithmInfo digestInfo;

    public EncapsulatedContent(DigestAlgorithmInfo digestAlgorithmInfo, Asn1Object ASN1Object) throws IOException {
        // Encoding happens here, so the stored bytes reflect the object as it is now, and encoding
        // failures surface from this constructor as an IOException.
        this.content = new OctetString(ASN1Object.toASN1Primitive().getEncoded("DER"), 0);
        this.digestInfo = digestAlgorithmInfo;
    }

    public EncapsulatedContent(DigestAlgorithmInfo digestAlgorithmInfo, byte[] bArr) {
        this.content = new OctetString(bArr, 0);
        this.digestInfo = digestAlgorithmInfo;
    }

    public EncapsulatedContent() {
    }

    public static EncapsulatedContent getInstance(Object obj) {
        if (obj instanceof EncapsulatedContent) {
            return (EncapsulatedContent) obj;
        }
        if (obj != null) {
            Sequence aSN1Sequence = Sequence.getInstance(obj);
            EncapsulatedContent encapsulatedContent = new EncapsulatedContent();
            // Unlike DigestAlgorithmInfo, both elements are required, so a one-element sequence is
            // rejected.
            if (aSN1Sequence.size() != 2) {
                throw new IllegalArgumentException("Bad sequence size: " + aSN1Sequence.size());
            }
            Enumeration objects = aSN1Sequence.getObjects();
            encapsulatedContent.digestInfo = DigestAlgorithmInfo.getInstance(objects.nextElement());
            encapsulatedContent.content = OctetString.getInstance(objects.nextElement());
            return encapsulatedContent;
        }
        return null;
    }

    @Override
    public final OidSet toASN1Primitive() {
        EncodableVector aSN1EncodableVector = new EncodableVector(2);
        aSN1EncodableVector.add(this.digestInfo);
        aSN1EncodableVector.add(this.content);
        return new DerSequence(aSN1EncodableVector);
    }

    public final OidSet parseContent() throws IOException {
        return OidSet.fromByteArray(this.content.getOctets());
    }
}
