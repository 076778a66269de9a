/*
 * Builds a JSON payload of the corrected timestamp in seconds plus a token. When a credential is
 * given, it appends the payload's HMAC-SHA256 as an x-page-token header. It then returns the
 * payload AES/CBC-encrypted and Base64-encoded. The key and IV come from CryptoUtil.deriveKey,
 * using the same fragments in the same order as CryptoUtil.decrypt. A null result means encryption
 * failed.
 */
package app.util

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.util.NativeUtil
import io.ktor.http.HeadersBuilder
import logging.Logger
import org.json.JSONObject
import resource.getString
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

suspend fun signedHeader(
    credential: String?,
    headerBuilder: HeadersBuilder
): String? {
    // Integer division drops milliseconds, so 12345678 becomes 12345.
    val payload = JSONObject()
        .put("timestamp", TimestampUtil.getCorrectedTimestamp() / 1000)
        .put("token", WelcomeViewModel.getUUID()).toString()

    var encryptedPayload: String? = null

    // Set the HMAC of the payload as page token in header
    credential?.let {
        try {
            val hmacKey = CryptoUtil.deriveKey(
                "TURVeVl6",
                getString(R.string.key),
                "TXpGak5",
                NativeUtil.getKey1()
            )
            val hmac = Mac.getInstance("HmacSHA256")
            hmac.apply {
                // algorithm here is the Mac's own name, HmacSHA256. The HMAC key is the same
                // string used as the AES key below.
                init(SecretKeySpec(hmacKey.toByteArray(Charsets.UTF_8), algorithm))
            }
            // A 32-byte digest becomes 64 hex characters.
            CryptoUtil.toHex(hmac.doFinal(payload.toByteArray(Charsets.UTF_8)))
        } catch (e: Exception) {
            Logger.error("HMAC exception:${e.localizedMessage}")
            null
        }?.apply {
            headerBuilder.append("x-page-token", this)
        }
    }

    // Encrypt the payload
    try {
        val aesKey = CryptoUtil.deriveKey(
            "TURVeVl6",
            getString(R.string.key),
            "TXpGak5",
            NativeUtil.getKey1()
        )
        val aesIv = CryptoUtil.deriveKey(
            "WVRWa1lq",
            "RXpORGM1",
            getString(R.string.iv),
            NativeUtil.getKey2()
        )
        val encryptor = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        encryptor.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(aesIv.toByteArray(Charsets.UTF_8))
        )
        // If this step throws, encryptedPayload stays null, though the header may already have
        // been appended.
        encryptedPayload = String(
            Base64.getEncoder().encode(encryptor.doFinal(payload.toByteArray(Charsets.UTF_8))),
            Charsets.UTF_8
        )
    } catch (e: Exception) {
        Logger.error("encrypt exception:${e.localizedMessage}")
    }

    return encryptedPayload
}
