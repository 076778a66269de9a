package com.brirevio.nomad.mobile.android.links

import android.content.Intent
import app.cache.MemoryCacheDataSource
import app.util.TimestampUtil
import com.brirevio.nomad.mobile.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A change of the device clock drops the server-time correction; the next request measures it again. */
class ClockChangeTest : AppTest() {
    @Test
    fun theTimeChangedBroadcastClearsTheOffsetAndTheNextRequestTakesItAgain() {
        val activity = launch().get()
        MemoryCacheDataSource.getInstance().timestampOffset = 3_600_000L
        activity.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        assertTrue("the hour's correction is dropped", waitUntil { MemoryCacheDataSource.getInstance().timestampOffset != 3_600_000L })
        val corrected = runBlocking { TimestampUtil.getCorrectedTimestamp() }
        // Measured again on the stand-in, whose clock is this machine's: no correction.
        assertEquals(0L, MemoryCacheDataSource.getInstance().timestampOffset)
        assertTrue(Math.abs(System.currentTimeMillis() - corrected) < 60_000)
    }
}
