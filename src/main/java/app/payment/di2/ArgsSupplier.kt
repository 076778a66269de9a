/*
 * Exposes args.e() as a no-argument String function, read on every invoke.
 */
package app.payment.di2

import at.a_2.a_3

class ArgsSupplier(
    private val args: a_3
) : Function0<String> {
    override fun invoke(): String {
        return args.e()
    }
}
