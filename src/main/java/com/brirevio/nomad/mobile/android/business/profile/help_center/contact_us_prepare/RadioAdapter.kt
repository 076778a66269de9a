package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/**
 * The contact-us category list: one radio row per entry of [options] (stored value to display
 * text), [selected] checked; a tap hands the row's stored value to [onSelected].
 */
class RadioAdapter(
    private val options: Map<String, String>,
    private var selected: String?,
    private val onSelected: (String) -> Unit,
) : RecyclerView.Adapter<RadioAdapter.RadioViewHolder>() {

    private val keys = options.keys.toList()

    class RadioViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder =
        RadioViewHolder(RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        val key = keys[position]
        holder.radioButton.text = options[key]
        holder.radioButton.isChecked = key == selected
        holder.radioButton.setOnClickListener {
            selected = key
            notifyDataSetChanged()
            onSelected(key)
        }
    }
}
