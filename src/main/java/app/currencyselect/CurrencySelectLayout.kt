/*
 * Builds a detached view that lists currencies vertically and passes a tapped currency back to the
 * caller. createView inflates the layout and puts a CurrencyAdapter over the given list. It hands
 * the adapter the caller's callback, then adds spacing and a vertical linear layout manager. The
 * adapter only reads the list and never changes it.
 */
package app.currencyselect

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemCurrencyBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutCurrencySelectBinding
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel

/**
 * Builds the currency selection view: a title and a list of currencies.
 */
object CurrencySelectLayout {
    /**
     * The adapter keeps the list it was given without copying it. No notify method is called here,
     * so changes made to that list after attaching are not announced to the RecyclerView.
     */
    class CurrencyAdapter(private val currencies: List<CurrencyModel>) :
        RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

        /**
         * This callback is read when a row is tapped, not when the row is bound, so it can be set
         * after rows exist. While it is null, taps do nothing.
         */
        var onCurrencySelected: ((CurrencyModel) -> Unit)? = null

        class CurrencyViewHolder(binding: ItemCurrencyBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val root = binding.root
            val priceText = binding.tvCurrency
            val currencyNameText = binding.tvCurrencyName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            val binding = ItemCurrencyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CurrencyViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val currency = currencies[position]
            holder.priceText.text = currency.priceUnit
            // The name is wrapped in parentheses, so "Euro" shows as "(Euro)".
            holder.currencyNameText.text = "(${currency.currencyName})"
            // Each bind replaces the row's listener, so a recycled row reports the currency of its
            // current position.
            holder.root.setOnClickListener {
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
        // The layout is inflated without a parent, so the root is returned unattached for the
        // caller to place.
        val binding = LayoutCurrencySelectBinding.inflate(inflater)
        val rvAirport = binding.rvCurrency
        val root = binding.root

        // List
        val airportAdapter = CurrencyAdapter(list)
        airportAdapter.onCurrencySelected = onCurrencySelected
        rvAirport.adapter = airportAdapter

        // Both spacing sizes come from the resources of the context held by AppContextHolder, not
        // from the context passed in. They are given to SpacingItemDecoration with the vertical
        // orientation.
        val spacingInPixels =
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
        val spacingTopInPixels =
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL)
        val itemDecoration =
            SpacingItemDecoration(spacingInPixels, spacingTopInPixels, RecyclerView.VERTICAL)
        // Each createView call builds a new RecyclerView, so decorations are added once per view
        // and do not stack.
        rvAirport.addItemDecoration(itemDecoration)

        rvAirport.layoutManager = LinearLayoutManager(context)
        return root
    }
}
