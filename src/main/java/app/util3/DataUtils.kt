/*
 * Gathers helpers that work only on their arguments and keep no state of their own. Weighted
 * row/column measurement reads each child's weight through the getParentData and weight
 * extensions, and createMeasurePolicy wraps the layout settings into a policy. initGcmCipher fills
 * a GcmCipher's fields step by step from a key, nonce and additional data. The remaining helpers
 * drop FTS sync triggers from a database and collect raw header lines into a name-to-values map.
 */
package app.util3

import android.support.v4.media.a_2

import androidx.compose.ui.util.fastForEach

import app.layout.CrossAxisSize
import app.layout.Measurable
import app.layout.Orientation
import app.layout.RowColumnMeasurePolicy
import app.layout.SizeMode
import app.layout.SuspendCombiner4
import app.layout.WeightedParentData

import bytes.ByteArrays

import cipher.GcmCipher

import com.braintreepayments.api.g7_2

import engine.BlockEngine

import params.KeyParam

import sqlite.Database

import java.util.Arrays
import java.util.TreeMap

import javax.crypto.spec.SecretKeySpec

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object DataUtils {
    /**
     * Returns the main-axis total when orientation equals otherOrientation, and otherwise the
     * largest cross-axis size. Children with weight 0 count as fixed, and negative weights are
     * skipped in both branches.
     */
    fun measureWeighted(
        measurables: List<Measurable>,
        measure: (Measurable, Int) -> Int,
        intrinsicSize: (Measurable, Int) -> Int,
        availableSize: Int,
        spacing: Int,
        orientation: Orientation,
        otherOrientation: Orientation
    ): Int {
        // Each weighted child needs size/weight space per unit of weight, and the largest unit is
        // given to every weight. Example: a fixed child of 30, weight 1 with size 40, weight 2
        // with size 50 and spacing 8 give units 40 and 25, weighted space 40*3=120, and a total of
        // 30+120+8*2=166.
        return if (orientation == otherOrientation) {
            var fixedSpace = 0
            var totalWeight = 0f
            var maxWeightUnitSize = 0
            measurables.fastForEach { child ->
                val weight = child.getParentData().weight
                val size = measure(child, availableSize)
                if (weight == 0f) {
                    fixedSpace += size
                } else if (weight > 0f) {
                    totalWeight += weight
                    val unitSize = (size / weight).roundToInt()
                    maxWeightUnitSize = max(maxWeightUnitSize, unitSize)
                }
            }
            val weightedSpace = (maxWeightUnitSize * totalWeight).roundToInt()
            val totalSpace = fixedSpace + weightedSpace + spacing * (measurables.size - 1)
            totalSpace
        } else {
            // Gaps are reserved first, capped at availableSize, and each fixed child then takes at
            // most what remains, so fixedSpace never exceeds availableSize.
            var fixedSpace = min(spacing * (measurables.size - 1), availableSize)
            var totalWeight = 0f
            var crossAxisMaxSize = 0
            measurables.fastForEach { child ->
                val weight = child.getParentData().weight
                if (weight == 0f) {
                    val mainAxisSize = min(intrinsicSize(child, Int.MAX_VALUE), availableSize - fixedSpace)
                    fixedSpace += mainAxisSize
                    crossAxisMaxSize = max(
                        crossAxisMaxSize,
                        measure(child, mainAxisSize)
                    )
                } else if (weight > 0f) {
                    totalWeight += weight
                }
            }
            // Example: availableSize 200, spacing 10 and three children reserve 20 for gaps. A
            // fixed child with intrinsic size 60 brings fixedSpace to 80. Weights 1 and 3 then
            // share 120, so the unit is 30 and those children are measured at 30 and 90.
            val weightUnitSize = if (totalWeight == 0f) {
                0
            } else {
                // An unbounded size is not divided, so weighted children are then measured with
                // Int.MAX_VALUE.
                if (availableSize == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    (max(availableSize - fixedSpace, 0) / totalWeight).roundToInt()
                }
            }
            measurables.fastForEach { child ->
                val weight = child.getParentData().weight
                if (weight > 0f) {
                    val childMainAxisSize =
                        if (weightUnitSize != Int.MAX_VALUE) {
                            (weightUnitSize * weight).roundToInt()
                        } else {
                            Int.MAX_VALUE
                        }
                    crossAxisMaxSize = max(
                        crossAxisMaxSize,
                        measure(child, childMainAxisSize)
                    )
                }
            }
            crossAxisMaxSize
        }
    }

    /**
     * Fills the cipher's fields in order: key the engine, derive the hash subkey, reuse or rebuild
     * the multiplier's table, form the initial counter from the nonce, reset the running hash and
     * length state, then absorb the aad.
     */
    fun initGcmCipher(secretKeySpec: SecretKeySpec, forEncryption: Boolean, nonceKey: ByteArray, aad: ByteArray): GcmCipher {
        val blockEngine = BlockEngine()
        blockEngine.workingKey = null
        blockEngine.init(forEncryption, KeyParam(secretKeySpec.encoded))
        val gcmBlockCipher = GcmCipher()
        val multiplier = g7_2(6)
        gcmBlockCipher.engine = blockEngine
        gcmBlockCipher.multiplier = multiplier
        val keyParam = KeyParam(secretKeySpec.encoded)
        val nonceCopy = ByteArrays.copyOf(nonceKey)
        val aadCopy = ByteArrays.copyOf(aad)
        gcmBlockCipher.forEncryption = forEncryption
        gcmBlockCipher.macBlock = null
        gcmBlockCipher.initialised = true
        val newNonce = ByteArrays.copyOf(nonceCopy)
        gcmBlockCipher.initialAad = ByteArrays.copyOf(aadCopy)
        gcmBlockCipher.macSize = 16
        // Decryption gets 32 bytes, which is one 16-byte block plus the 16-byte macSize.
        gcmBlockCipher.buffer = ByteArray(if (forEncryption) 16 else 32)
        // An empty nonce fails here with IllegalArgumentException, before the engine is touched
        // again.
        if (newNonce == null || newNonce.size < 1) {
            throw IllegalArgumentException("IV must be at least 1 byte")
        }
        val key = keyParam.key
        if (forEncryption) {
            val previousNonce = gcmBlockCipher.nonce
            if (previousNonce != null && Arrays.equals(previousNonce, newNonce)) {
                val lastKey = gcmBlockCipher.lastKey
                if (lastKey != null && Arrays.equals(lastKey, key)) {
                    throw IllegalArgumentException("cannot reuse nonce for GCM encryption")
                }
            }
        }
        gcmBlockCipher.nonce = newNonce
        gcmBlockCipher.lastKey = key
        // The engine is re-keyed in the forward direction whatever forEncryption is, since GCM
        // only runs the block cipher forward.
        blockEngine.init(true, keyParam)
        val hashSubkey = ByteArray(16)
        gcmBlockCipher.hashSubkey = hashSubkey
        // A new ByteArray is zero-filled, so the subkey is the engine's output for an all-zero
        // block, written over that same array.
        blockEngine.processBlock(hashSubkey, hashSubkey)
        val subkey = gcmBlockCipher.hashSubkey

        // The multiplication table is only rebuilt when the hash subkey differs from the cached one
        var rebuildTable = true
        val table = multiplier.b as Array<LongArray>?
        if (table == null) {
            multiplier.b = Array(256) { LongArray(2) }
        } else {
            val currentSubkey = multiplier.a as ByteArray
            var diff = 0
            for (index in 0 until 16) {
                diff = diff or (currentSubkey[index].toInt() xor subkey[index].toInt())
            }
            // constant-time equality check of both subkeys
            if (((((diff ushr 1) or (diff and 1)) - 1) shr 31).toByte() != 0.toByte()) {
                rebuildTable = false
            }
        }
        if (rebuildTable) {
            val subkeyCopy = ByteArray(16)
            multiplier.a = subkeyCopy
            for (index in 0 until 16) {
                subkeyCopy[index] = subkey[index]
            }
            val subkeyBytes = multiplier.a as ByteArray
            val firstEntry = (multiplier.b as Array<LongArray>)[1]
            var offset = 0
            for (index in 0 until 2) {
                // Row 1 starts as the 16 subkey bytes packed into two 64-bit words of 8 bytes
                // each.
                firstEntry[index] = ((a_2.P(subkeyBytes, offset).toLong() and 0xffffffffL) shl 32) or
                        (a_2.P(subkeyBytes, offset + 4).toLong() and 0xffffffffL)
                offset += 8
            }
            val entry = (multiplier.b as Array<LongArray>)[1]
            val high = entry[0]
            val low = entry[1]
            // Shifts row 1 right by 7 bits across both words. The 7 bits that leave the low word
            // are folded back into the high word at shifts 0, 1, 2 and 7, the terms of the GCM
            // field polynomial.
            val carry = low shl 57
            entry[0] = (high ushr 7) xor carry xor (carry ushr 1) xor (carry ushr 2) xor (carry ushr 7)
            entry[1] = (high shl 57) or (low ushr 7)
            var index = 2
            // Each even row is row index/2 shifted left one bit across both words; its top bit
            // selects an xor with the 0xE1 constant and also sets the low bit. Each odd row is
            // that even row xor row 1, so row 2 comes from row 1, row 3 is row 2 xor row 1, and so
            // on up to row 255.
            while (index < 256) {
                val rows = multiplier.b as Array<LongArray>
                val half = rows[index shr 1]
                val target = rows[index]
                val x0 = half[0]
                val x1 = half[1]
                val mask = x0 shr 63
                val doubled0 = ((x0 xor (mask and 0xE100000000000000uL.toLong())) shl 1) or (x1 ushr 63)
                target[0] = doubled0
                val doubled1 = -mask or (x1 shl 1)
                target[1] = doubled1
                val base = rows[1]
                val next = rows[index + 1]
                next[0] = doubled0 xor base[0]
                next[1] = base[1] xor doubled1
                index += 2
            }
        }

        gcmBlockCipher.exponentiator = null
        val counterBlock = ByteArray(16)
        gcmBlockCipher.initialCounter = counterBlock
        val nonce = gcmBlockCipher.nonce
        // A 12-byte nonce is used as the counter directly: the nonce, three zero bytes, then 1 in
        // the last byte.
        if (nonce.size == 12) {
            System.arraycopy(nonce, 0, counterBlock, 0, nonce.size)
            gcmBlockCipher.initialCounter[15] = 1
        } else {
            // Other lengths are hashed in 16-byte chunks, the last one partial. The counter then
            // goes through a_2.v0 and the multiplier together with a block that holds the nonce
            // length in bits at offset 8. A 20-byte nonce gives chunks of 16 and 4 bytes and a
            // length of 160.
            val length = nonce.size
            for (offset in 0 until length step 16) {
                gcmBlockCipher.hashPartial(offset, min(length - offset, 16), counterBlock, nonce)
            }
            val lengthBlock = ByteArray(16)
            a_2.o0(8, gcmBlockCipher.nonce.size * 8L, lengthBlock)
            val initialCounter = gcmBlockCipher.initialCounter
            a_2.v0(initialCounter, lengthBlock)
            gcmBlockCipher.multiplier.b(initialCounter)
        }
        // All running hash, aad and length state starts empty, so the cipher begins a new message.
        gcmBlockCipher.hash = ByteArray(16)
        gcmBlockCipher.hashAad = ByteArray(16)
        gcmBlockCipher.hashAadPre = ByteArray(16)
        gcmBlockCipher.aadBlock = ByteArray(16)
        gcmBlockCipher.aadBlockPos = 0
        gcmBlockCipher.aadLength = 0L
        gcmBlockCipher.aadLengthPre = 0L
        gcmBlockCipher.counter = ByteArrays.copyOf(gcmBlockCipher.initialCounter)
        gcmBlockCipher.blocksRemaining = -2
        gcmBlockCipher.bufferOffset = 0
        gcmBlockCipher.totalLength = 0L
        val initialAad = gcmBlockCipher.initialAad
        // The aad passed in is absorbed here, before any message data.
        if (initialAad != null) {
            gcmBlockCipher.processAad(initialAad, initialAad.size)
        }

        return gcmBlockCipher
    }

    /**
     * Trigger names are first gathered into a set, and use closes the cursor before any DROP runs.
     * IF EXISTS keeps a trigger that is already gone from causing a failure.
     */
    fun dropFtsTriggers(database: Database) {
        val triggers = buildSet {
            database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                }
            }
        }
        triggers.forEach { trigger ->
            if (trigger.startsWith("room_fts_content_sync_")) {
                database.execSql("DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    /**
     * Null when the child has no parent data or parent data of another type.
     */
    fun Measurable.getParentData(): WeightedParentData? = parentData as? WeightedParentData

    /**
     * Missing parent data reads as weight 0, which measureWeighted treats as fixed. Inside the
     * getter, weight resolves to the member property, not to this extension.
     */
    val WeightedParentData?.weight: Float
        get() = this?.weight ?: 0f

    /**
     * Splits on the first colon only, so "Host: a:8080" yields name "Host" and value "a:8080".
     * Lines without a colon are ignored, and repeated names append to one list in arrival order.
     */
    fun putHeaderValue(rawHeaderValue: String, theHeaders: TreeMap<String, MutableList<String>>) {
        val colonIndex = rawHeaderValue.split(":", limit=  2)
        if (colonIndex.size < 2) return

        val headerName = colonIndex[0].trim()
        val headerValue = colonIndex[1].trim()
        var values = theHeaders[headerName]

        if (null == values) {
            values = mutableListOf()
            theHeaders[headerName] = values
        }

        values.add(headerValue)
    }

    /**
     * Forwards its arguments unchanged, in the same order, to RowColumnMeasurePolicy.
     */
    fun createMeasurePolicy(
        orientation: Orientation,
        arrangement: SuspendCombiner4,
        arrangementSpacing: Float,
        crossAxisSize: CrossAxisSize,
        crossAxisAlignment: SizeMode?
    ): RowColumnMeasurePolicy {
        return RowColumnMeasurePolicy(
            orientation,
            arrangement,
            arrangementSpacing,
            crossAxisSize,
            crossAxisAlignment
        )
    }
}
