package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.zxing.BinaryBitmap
import org.robolectric.shadows.ShadowToast
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Orders

/** The QR image of the install page, read back as a scanner would. */
fun qrText(image: ImageView): String {
    val bmp: Bitmap = (image.drawable as BitmapDrawable).bitmap
    val px = IntArray(bmp.width * bmp.height)
    bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
}

/** To the QR code install page of the user's one eSIM: Manage, its row, its (general) detail, installation, pre-install notes. */
fun AppTest.openQrInstall(activity: android.app.Activity) {
    openManageTab(activity)
    openRow(activity, 0)
    // an eSIM whose provider reports no usage data opens on its general detail page, which offers installation
    assertTrue("general detail", waitUntil { activity.shown<View>(R.id.btn_link_installation_instruction) != null })
    assertTrue(tap(activity.shown<View>(R.id.btn_link_installation_instruction)!!))
    assertTrue("pre-install notes", waitUntil { activity.shown<View>(R.id.tv_make_sure) != null })
    assertTrue(tap(activity.shown<View>(R.id.confirm_btn)!!))
    assertTrue("QR code", waitUntil { activity.shown<View>(R.id.ctl_share_code) != null })
}

/**
 * Install manually or by QR code: the page shows the eSIM's code (SM-DP+ address and activation code) drawn by
 * ZXing, and its manual-entry half copies that code, saying so.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManualInstallTest : AppTest() {
    @Test
    fun qrCodeShowsAndTheCodesCopy() {
        val token = signedIn("qr@example.com")
        val (_, iccid) = boughtESim(token, "jp-1gb-7d", "JP")
        backend.orders.setNoUsageData(iccid, true)

        val activity = launch().get()
        openQrInstall(activity)

        val code = "LPA:1\$${Orders.SMDP}\$${backend.orders.esims[iccid]!!.matchingId}"
        assertEquals(code, qrText(activity.shown(R.id.iv_qr_code)!!))
        assertTrue(activity.shown<View>(R.id.tv_reload) == null)

        // the switch's other half: the code to enter by hand, and its Copy
        assertTrue(tap(activity.shown<View>(R.id.tv_label_end)!!))
        assertTrue("manual entry", waitUntil { activity.shown<TextView>(R.id.tv_code)?.text?.toString() == code })
        assertTrue(tap(activity.shown<View>(R.id.tv_copy)!!))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        assertEquals("Activation code copied!", ShadowToast.getTextOfLatestToast())
    }
}
