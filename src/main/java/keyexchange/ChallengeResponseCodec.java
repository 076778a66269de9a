/*
 * Contract for encrypting a JSON request into a string and decrypting a compact JWE string back
 * into JSON, both with one symmetric SecretKey. It extends Serializable, so implementations must
 * be serializable.
 */
package keyexchange;

import com.nimbusds.jose.JOSEException;
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseParseException;

import java.io.Serializable;
import java.text.ParseException;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public interface ChallengeResponseCodec extends Serializable {
    String encryptRequest(JSONObject plainPayload, SecretKey secretKey) throws JSONException, JOSEException;

    JSONObject decryptResponse(SecretKey secretKey, String compactJwePayload) throws ParseException, JOSEException, JSONException, ChallengeResponseParseException;
}
