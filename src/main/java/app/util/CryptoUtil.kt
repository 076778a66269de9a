/*
 * Decrypts Base64 AES/CBC text with a key and IV built from literal fragments, string resources
 * and native values, and renders byte arrays as hex. deriveKey joins four parts and Base64-decodes
 * the result twice. decrypt calls it twice, once for the key and once for the IV. Any decrypt
 * failure is logged, and the input comes back unchanged.
 */
package app.util

import android.annotation.SuppressLint
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.util.NativeUtil
import app.crash.Logger
import app.clicklisteners.getString
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {

    /**
     * Malformed Base64, a wrong key or IV length, or bad padding all land in the catch, so the
     * caller receives the original input string.
     */
    fun decrypt(input: String): String {
        return try {
            val key = getString(R.string.key)
            val algorithm: String = "AES/CBC/PKCS5PADDING"
            val keyCode = "TURVeVl6"
            val b = "TXpGak5"
            val c = key
            val d = NativeUtil.INSTANCE.getKey1()
            val h = deriveKey(keyCode,c,b,d)

            val keyIv = "WVRWa1lq"
            val i = "RXpORGM1"
            val j = getString(R.string.iv)
            val k = NativeUtil.INSTANCE.getKey2()
            val l = deriveKey(keyIv, i, j, k)

            val cipher: Cipher = Cipher.getInstance(algorithm)
            // Raw UTF-8 bytes of the derived strings are used, so the IV must encode to 16 bytes
            // and the key to 16, 24 or 32 bytes, or init throws.
            val iv = IvParameterSpec(l.toByteArray(Charsets.UTF_8))
            val secretKey = SecretKeySpec(h.toByteArray(Charsets.UTF_8), "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            String(cipher.doFinal(Base64.getDecoder().decode(input)), Charsets.UTF_8)
        } catch (e: Exception) {
            Logger.error("decrypt exception:${e.localizedMessage}")
            input
        }
    }

    /**
     * Part order matters: the joined text must be valid Base64, and its decoded text must be
     * Base64 again; otherwise IllegalArgumentException reaches the caller.
     */
    fun deriveKey(a: String, b: String, c: String, d: String): String {
        val e = a + b + c + d
        return Base64.getDecoder().decode(e).toString(Charsets.UTF_8).let { Base64.getDecoder().decode(it).toString(Charsets.UTF_8) }
    }

    @SuppressLint("DefaultLocale")
    fun toHex(bytes: ByteArray): String? {
        return try {
            val sb = StringBuilder()
            for (aByte in bytes) {
                sb.append(String.format("%02x", aByte))
            }

            sb.toString()
        } catch (e: Exception) {
            Logger.error("HMAC exception:${e.localizedMessage}")
            null;
        }
    }
}
