/*
 * Builds one ur.d_2 from the provided context and publishable key, passing the package manager,
 * package info, package name, the key wrapped in a fixed provider, and an er.h0_2 built from the
 * context.
 */
package app.payment.di

import android.content.Context

class ApplicationInfoFactory(
    val module: PaymentModule,
    val contextProvider: sx.a_2<Context>,
    val publishableKeyProvider: sx.a_2<String>,
) : iw.d_2<ur.d_2> {
    override fun get(): ur.d_2 {
        val context = contextProvider.get()
        val publishableKey = publishableKeyProvider.get()
        val packageManager = context.packageManager
        val packageName = context.packageName ?: ""
        // A failed package lookup gives null package info instead of throwing.
        val packageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        return ur.d_2(
            packageManager,
            packageInfo,
            packageName,
            PublishableKeyProvider(publishableKey),
            er.h0_2(ur.o_2(context), 2),
        )
    }
}
