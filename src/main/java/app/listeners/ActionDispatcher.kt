/*
 * Handles four unrelated callback interfaces with one object: each method casts the owner and
 * argument to the types its callback expects. An instance built for one callback throws
 * ClassCastException if another callback is invoked on it. Only the configuration callback c reads
 * kind, to choose between the client branch and the DropInActivity branch.
 */
package app.listeners

import android.database.sqlite.SQLiteDatabase
import android.view.View
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.q0_2
import com.braintreepayments.api.v_2
import com.stripe.android.view.u_2
import java.util.concurrent.atomic.AtomicReference
import j0.d_2

class ActionDispatcher(private val kind: Int, private val owner: Any?, private val argument: Any?) : k3.b_2.c_2,
    com.braintreepayments.api.w_2, ac.p_2.a_2, j4.o_2 {
    override fun h(ref: k3.b_2.a_2): String {

        // register cancellation hook
        val ref2 = owner as AtomicReference<k3.b_2.a_2>
        val tag = argument as String
        // The handle is published through the shared AtomicReference so its holder can read it
        // later; the returned label is the tag plus "-cancellation", e.g. "upload" gives
        // "upload-cancellation".
        ref2.set(ref)
        return "$tag-cancellation"
    }

    override fun apply(input: Any?): Any? {
        val helper = owner as ac.p_2
        val key = argument as sb.s_2
        val database = input as SQLiteDatabase
        fun exists(key: sb.s_2): Boolean {
            // Without a stored context id there can be no events for it
            val context = ac.p_2.l(database, key) ?: return false
            val cursor = helper.k()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(context.toString()))
            // use closes the cursor even though the block returns from inside it; moveToNext is
            // true only when at least one row came back.
            cursor.use { return it.moveToNext() }
        }

        return exists(key)
    }

    override fun a(view: View): Boolean {
        val adapter = owner as u_2
        val holder = argument as u_2.b_2.d_2
        val listener = adapter.g
        if (listener != null) {
            listener.c(adapter.c(holder.getBindingAdapterPosition()))
        }
        // The event counts as handled whether or not a listener was set.
        return true
    }

    override fun c(config: v_2?, e: BraintreeException?) {
        when (kind) {
          1 -> {
                val client = owner as q0_2
                val arg = argument as String
                // In kind 1 a null config is simply ignored and e is never read.
                if (config != null) {
                    val eventTask = k0.i_2(client, arg, config)

                    client.b(k0.r_2(client, eventTask))
                }
            }
            else -> {
            val activity = owner as DropInActivity
            val arg = argument as String
            if (config != null) {
                val dropInClient = activity.c
                val callback = d_2(activity, config, arg)
                val braintreeClient = dropInClient.a
                braintreeClient.b(k0.r_2(braintreeClient, callback))
            } else {
                activity.t(e)
            }
        }
        }

    }
}
