/*
 * Declares two shared object identifier constants built from dotted-decimal strings.
 */
package app.oid;

import asn1.Oid;

public interface Oids {
    Oid FIRST_OID = new Oid("0.4.0.127.0.15.1.1.13.0");
    Oid SECOND_OID = new Oid("0.4.0.127.0.15.1.1.14.0");
}
