/*
 * Calls onCountryClick with the code and the holder's name, which is null for see-all. A null code
 * sends nothing.
 */
package ui.shop

import android.view.View
import kotlin.jvm.internal.Ref

class CountryClickListener(
    val code: String?,
    val adapter: CountryAdapter,
    val nameHolder: Ref.ObjectRef<String?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (code != null) {
            adapter.onCountryClick?.invoke(code, nameHolder.element)
        }
    }
}
