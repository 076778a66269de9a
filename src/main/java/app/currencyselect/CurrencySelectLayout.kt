package app.currencyselect

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OfflineBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import app.views.ViewFinder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel

/**
 * Builds the currency selection view: a title and a list of currencies.
 * Missing views in the inflated layouts raise a [NullPointerException].
 */
object CurrencySelectLayout {
    /**
     * Adapter over a fixed list. The list is only read, never changed here, so item count and
     * positions stay as given.
     */
    class CurrencyAdapter(private val currencies: List<CurrencyModel>) :
        RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

        var onCurrencySelected: ((CurrencyModel) -> Unit)? = null

        class CurrencyViewHolder(binding: OfflineBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val root = binding.root
            val priceText = binding.tvCurrency
            val currencyNameText = binding.tvCurrencyName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_currency, parent, false)
            // missingId is updated before each lookup, so the exception names the first view that
            // was not found, checked in the order tv_currency, tv_currency_name, v_line1.
            var missingId = R.id.tv_currency
            val tvCurrency = ViewFinder.find(R.id.tv_currency, itemView) as TextView?
            if (tvCurrency != null) {
                missingId = R.id.tv_currency_name
                val tvCurrencyName = ViewFinder.find(R.id.tv_currency_name, itemView) as TextView?
                if (tvCurrencyName != null) {
                    missingId = R.id.v_line1
                    val vLine1 = ViewFinder.find(R.id.v_line1, itemView)
                    if (vLine1 != null) {
                        // The cast fails with ClassCastException if the item layout's root is not
                        // a ConstraintLayout.
                        val binding = OfflineBinding(
                            itemView as ConstraintLayout,
                            tvCurrency,
                            tvCurrencyName,
                            vLine1
                        )
                        return CurrencyViewHolder(binding)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        }

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val currency = currencies[position]
            holder.priceText.text = currency.priceUnit
            // The name is shown in parentheses; a name "X" is displayed as "(X)".
            holder.currencyNameText.text = "(${currency.currencyName})"
            holder.root.setOnClickListener {
                // The callback is read when the click happens, so setting it after binding still
                // applies. While it is null, clicks do nothing.
                onCurrencySelected?.invoke(currency)
            }
        }

        override fun getItemCount() = currencies.size
    }

    fun createView(
        context: Context,
        list: ArrayList<CurrencyModel>,
        onCurrencySelected: (CurrencyModel) -> Unit
    ): ConstraintLayout {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so layout_ attributes on the XML root are not applied until
        // the caller attaches the view.
        val rootView = inflater.inflate(R.layout.layout_currency_select, null, false)

        // List
        var missingId = R.id.rv_currency
        // missingId starts at the list's ID and switches to the title's ID only after the list is
        // found.
        val rvAirport = ViewFinder.find(R.id.rv_currency, rootView) as RecyclerView?
        if (rvAirport != null) {
            // Title
            missingId = R.id.tv_title
            val tvTitle = ViewFinder.find(R.id.tv_title, rootView) as TextView?
            if (tvTitle != null) {
                val root = rootView as ConstraintLayout

                // List
                val airportAdapter = CurrencyAdapter(list)
                airportAdapter.onCurrencySelected = onCurrencySelected
                rvAirport.adapter = airportAdapter

                // Spacing is read from the application context's resources, not from the context
                // passed in.
                val spacingInPixels =
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
                val spacingTopInPixels =
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL)
                val itemDecoration =
                    SpacingItemDecoration(spacingInPixels, spacingTopInPixels, RecyclerView.VERTICAL)
                rvAirport.addItemDecoration(itemDecoration)

                rvAirport.layoutManager = LinearLayoutManager(context)
                return root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }
}
