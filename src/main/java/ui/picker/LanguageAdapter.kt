/*
 * Shows LocaleBean entries as a name with a flag image, and reports the tapped entry through
 * onLanguageClick. The languages list is replaced as a whole, and the adapter does not notify
 * itself, so the caller must do so after assigning it.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemLanguageBinding

import app.ui.model.LocaleBean

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    var languages: List<LocaleBean> = emptyList()
    var onLanguageClick: ((LocaleBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        val binding = ItemLanguageBinding.bind(view)
        // The binding is assigned right after the holder is built; onBindViewHolder reads it, and
        // reading the lateinit field before this point would throw.
        return LanguageViewHolder(view).apply { this.binding = binding }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = languages[position]
        val binding = holder.binding

        binding.tvLanguage.text = item.languageForShow
        binding.ivFlag.setImageResource(item.flagRes)
        // The lambda captures the LocaleBean bound here, so a tap reports that entry even if
        // languages is replaced later without a rebind.
        binding.root.setOnClickListener { onLanguageClick?.invoke(item) }
    }

    override fun getItemCount(): Int = languages.size

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemLanguageBinding
    }
}
