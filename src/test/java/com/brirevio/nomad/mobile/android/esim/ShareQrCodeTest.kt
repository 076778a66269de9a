/*
 * Shares the QR image of an eSIM from its install page and checks what a receiving app would get.
 * Before launch, the package manager gets a chooser activity, and NomadFileProvider is created
 * with the package name as its authority. This lets the share intent resolve and its content URI
 * be queried. The test then reads the chooser intent and the ACTION_SEND inside it, with its PNG
 * type and read grant, and queries the URI for a display name and a size.
 */
package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.installation_instruction.manual.NomadFileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Share the eSIM's QR image with another app through the app's FileProvider. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareQrCodeTest : AppTest() {
    @Test
    fun sharesTheQrImageAsAPngTheReceiverMayRead() {
        val token = signedIn("share@example.com")
        val (_, iccid) = boughtESim(token, "jp-1gb-7d", "JP")
        // With no usage data, the row opens on the general detail page, which is the path
        // openQrInstall follows.
        backend.orders.setNoUsageData(iccid, true)
        val activity = launch().get()
        // the phone's share sheet, and the app's file provider as the system starts it
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(chooser)
        // The ACTION_CHOOSER filter with the default category lets the intent started by Share
        // resolve to the registered chooser.
        shadowOf(activity.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        Robolectric.buildContentProvider(NomadFileProvider::class.java).create(ProviderInfo().apply {
            // grantUriPermissions allows the read grant on the shared URI, and the authority must
            // match the one checked on the URI below.
            authority = activity.packageName; grantUriPermissions = true; exported = false
            name = NomadFileProvider::class.java.name; packageName = activity.packageName
        })

        openQrInstall(activity)
        assertTrue(tap(activity.shown<View>(R.id.tv_share_code)!!))

        // This takes the next recorded activity start, which must be the share sheet.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("share sheet", started)
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION") val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The receiving app needs this flag to open a content URI from a provider that is not
        // exported.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(activity.packageName, uri.authority)
        // what a receiving app asks of the shared file before it reads it
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("qrcode.png", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            // A size above zero shows that the image was written to the file, not only named.
            assertTrue(it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }
}
