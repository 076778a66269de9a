package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.paypal.pyplcheckout.ui.feature.address.view.adapter.PayPalCountryPickerAdapter

/**
 * The position is fixed when this listener is created at bind time, so clicks report that bound
 * position.
 */
class PositionClickListener(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // type 0 reports the position to a PhotoAdapter, any other type to the country picker
        when (type) {
            0 -> (owner as PhotoAdapter).onItemClick?.invoke(position)
            else -> PayPalCountryPickerAdapter.c(owner as PayPalCountryPickerAdapter, position, v)
        }
    }
}
