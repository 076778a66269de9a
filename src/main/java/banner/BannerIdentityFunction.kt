/*
 * Returns its argument unchanged, as a function object mapping a_2 to a_2.
 */
package banner

object BannerIdentityFunction : Function1<zendesk.ui.android.common.connectionbanner.a_2, zendesk.ui.android.common.connectionbanner.a_2> {
    override fun invoke(p1: zendesk.ui.android.common.connectionbanner.a_2): zendesk.ui.android.common.connectionbanner.a_2 {
        return p1
    }
}
