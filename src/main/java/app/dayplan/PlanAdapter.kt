/*
 * Shows a mixed list of plan-selection rows in a RecyclerView: single plans with price, promo and
 * network details, an "other plans" block, a region entry button, and a day-plan picker that
 * builds its own plan rows. Each element of items is a PlanSelectItem whose itemType picks the
 * layout and whose data is cast to the model each holder expects. User actions go back out only
 * through the callback properties, and promoByPlanId and countryCode are read at bind time, so
 * changes to them show only after rows rebind. For day plans the adapter writes the chosen
 * duration and plan back into the DayPlanEntry, so a later rebind restores that choice.
 */
package app.dayplan

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import app.plan.DayPlanEntry
import app.plan.PlanSelectItem
import app.plan.PlanSelectOther
import app.plan.RegionPlanEntry
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemDayPlanBinding
import com.brirevio.nomad.mobile.android.databinding.ItemPlanSelectOtherBinding
import com.brirevio.nomad.mobile.android.databinding.ItemPlanSelectPlanBinding
import com.brirevio.nomad.mobile.android.databinding.ItemPlanSelectRegionEntryBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutDayPlanBinding
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.ui.Label
import com.brirevio.nomad.mobile.android.ui.LabelLayout
import com.brirevio.nomad.mobile.android.ui.LabelLayout.LabelItem

class PlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every element must be a PlanSelectItem, because getItemViewType and onBindViewHolder cast it
     * without a check and any other type throws ClassCastException. The adapter never calls notify
     * methods itself, so whoever edits this list must do so.
     */
    val items = ArrayList<Any>()

    /**
     * Maps plan id to its promotion. When the map is null, or has no entry for a plan's id, that
     * plan is shown with its regular pricing.
     */
    var promoByPlanId: Map<String, PromoModel>? = null
    /**
     * Invoked only from the "see all" text of the other-plans row.
     */
    var onSelectOther: (() -> Unit)? = null
    /**
     * When null, single-plan rows hide their provider lines, while day-plan rows still show
     * network info and pass null to formattedNetwork.
     */
    var countryCode: String? = null
    /**
     * Called with the tapped plan, and also from bindDayPlans each time day-plan rows are rebuilt,
     * with the entry's current selectedPlan.
     */
    var onPlanSelected: ((PlanModel?) -> Unit)? = null
    /**
     * Receives the string resource text of the tapped link (plan details, about eSIM or day plan
     * tips), not an id.
     */
    var onRegionSelected: ((String?) -> Unit)? = null
    /**
     * Receives the region code from the region entry button.
     */
    var onDurationSelected: ((String?) -> Unit)? = null

    /**
     * The value returned here is the viewType that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as PlanSelectItem).itemType

    /**
     * Each branch inflates without attaching to parent and wraps the view in its binding-based
     * holder, so the holder class, not the type number, decides which bind branch runs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 2: other plans, 3: region entry, 4: day plans; any other type is a single plan
        val res = when (viewType) {
            2 -> {
                val inflater = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plan_select_other, parent, false)
                initOtherViewHolder(inflater)
            }
            3 -> {
                val inflater = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plan_select_region_entry, parent, false)
                initRegionEntryViewHolder(inflater)
            }
            4 -> {
                val inflater = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_day_plan, parent, false)
                initDayPlanViewHolder(inflater)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plan_select_plan, parent, false)
                initPlanViewHolder(inflater)
            }
        }
        return res
    }

    override fun getItemCount(): Int = items.size

    /**
     * Dispatches on holder class, then checks the data type. If they disagree nothing is bound,
     * and a recycled view keeps showing whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position] as PlanSelectItem
        val data = model.data
        when (holder) {
            is PlanViewHolder -> {
                if (data is PlanModel) {
                    // Unlimited plans show only the unlimited string in amountText, and both the
                    // unit and the original amount are hidden.
                    val isUnlimited = data.isUnlimited == true
                    if (isUnlimited) {
                        holder.amountUnitText.visibility = View.GONE
                        holder.originalAmountText.visibility = View.GONE
                        holder.amountText.text = getString(R.string.country_plan_unlimited)
                    } else {
                        holder.amountUnitText.visibility = View.VISIBLE
                        holder.amountText.text = data.formattedAmount
                        holder.amountUnitText.text = data.amountUnit
                        // The struck-through original amount appears only when the plan is on sale
                        // and originalAmount is non-null. Every other case hides it.
                        if (data.isOnSale) {
                            if (data.originalAmount != null) {
                                holder.originalAmountText.visibility = View.VISIBLE
                                // The strike-through flag is OR'd into the paint and not cleared
                                // here. The view is only made visible in branches that set it.
                                holder.originalAmountText.paint.flags = holder.originalAmountText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                                holder.originalAmountText.text = data.formattedOriginalAmount
                            } else {
                                holder.originalAmountText.visibility = View.GONE
                            }
                        } else {
                            holder.originalAmountText.visibility = View.GONE
                        }
                    }

                    // A promo applies only when the map exists, the plan has an id, the map has
                    // that id and promoPrice for the plan's currency price is non-null. For
                    // example, an entry whose promoPrice returns null leaves hasPromo false and
                    // the row falls back to the regular price below. priceText is set here only in
                    // the promo case.
                    val promo = promoByPlanId
                    val planId = if (promo != null) data.id else null
                    val promoModel = if (promo != null && planId != null) promo[planId] else null
                    var promoPrice: Float? = null
                    if (promoModel != null) {
                        val priceByCurrency = data.priceOnCurrency()
                        promoPrice = promoModel.promoPrice(priceByCurrency)
                        if (promoPrice != null) {
                            holder.priceText.text = promoModel.formattedPromoPrice(
                                priceByCurrency,
                                data.formattedPriceSymbolByCurrency()
                            )
                        }
                    }
                    // hasPromo drives the price layout, the rate computation and which tags
                    // getTags returns.
                    val hasPromo = promoPrice != null

                    // There are three layouts. With a promo, the regular price is struck through
                    // and priceText already holds the promo price. With an original price but no
                    // promo, the original is struck and the current price is shown. Otherwise only
                    // the current price is shown.
                    if (hasPromo) {
                        holder.originalPriceText.visibility = View.VISIBLE
                        holder.originalPriceText.paint.flags = holder.originalPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        holder.originalPriceText.text = data.formattedPriceByCurrency()
                    } else if (data.formattedOriginalPriceByCurrency() != null) {
                        holder.originalPriceText.visibility = View.VISIBLE
                        holder.originalPriceText.paint.flags = holder.originalPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        holder.originalPriceText.text = data.formattedOriginalPriceByCurrency()
                        holder.priceText.text = data.formattedPriceSymbolAndPriceByCurrency()
                    } else {
                        holder.originalPriceText.visibility = View.GONE
                        holder.priceText.text = data.formattedPriceSymbolAndPriceByCurrency()
                    }

                    // For unlimited plans the rate is hidden, but its text is still set below.
                    val isUnlimitedRate = data.isUnlimited == true
                    holder.durationText.text = data.formattedDuration
                    if (isUnlimitedRate) {
                        holder.rateText.visibility = View.GONE
                    } else {
                        holder.rateText.visibility = View.VISIBLE
                    }
                    // With a promo the rate is computed from the promo price, so it matches the
                    // price shown.
                    if (hasPromo) {
                        holder.rateText.text = data.formattedRateByCurrency(promoPrice)
                    } else {
                        holder.rateText.text = data.formattedRateByCurrency()
                    }

                    // Both branches set the background and the icon, so a recycled row never keeps
                    // the other selection state. isSelect comes from the item and is not changed
                    // by the adapter, so a row's look changes only after the caller updates it and
                    // rebinds.
                    val selected = model.isSelect
                    val selectIcon = holder.selectIcon
                    val root = holder.root
                    if (selected) {
                        root.gradient {
                            shape = GradientDrawable.RECTANGLE
                            setSolidColor(R.color.midnight_400, 0.0)
                            setCornerRadiusRes(R.dimen.L)
                            setStrokeWidthRes(R.dimen.border)
                            setStrokeColorRes(R.color.midnight_300)
                        }
                        selectIcon.setImageResource(R.drawable.ic_checkbox_checked_bg)
                    } else {
                        root.commonBorderDrawable(R.dimen.L)
                        selectIcon.setImageResource(R.drawable.ic_checkbox_default_bg)
                    }

                    val container = holder.tagContainer
                    // Cleared first because a recycled holder still holds the labels of the plan
                    // it showed before.
                    container.removeAllViews()

                    // Each tag becomes a Label, and every label but the first gets a left margin
                    // of XXS-sized XXXS. For example, three tags get margins 0, XXXS and XXXS, so
                    // they sit spaced in one row.
                    data.getTags(hasPromo).forEachIndexed { index, t ->
                        val tv = Label(AppContextHolder.context)
                        tv.text = t.getText()
                        tv.setTextColor(t.textColor)
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        if (index != 0) {
                            lp.setMargins(
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                                0,
                                0,
                                0
                            )
                        }
                        container.addView(tv, lp)
                    }
                    // An empty tag list hides the container entirely, so it takes no space.
                    if (container.childCount > 0) {
                        container.visibility = View.VISIBLE
                    } else {
                        container.visibility = View.GONE
                    }

                    // Provider details appear only with a country code. A non-null
                    // formattedNetwork(cc) shows the network title and list. Otherwise the row
                    // falls back to the provider title and provider name.
                    val cc = countryCode
                    if (cc != null) {
                        holder.providerTitleText.visibility = View.VISIBLE
                        holder.providerValueText.visibility = View.VISIBLE
                        if (data.support5G()) {
                            holder.tag5G.visibility = View.VISIBLE
                        } else {
                            holder.tag5G.visibility = View.GONE
                        }
                        val networks = data.formattedNetwork(cc)
                        if (networks != null) {
                            holder.providerTitleText.text = getString(R.string.country_plan_network_title_with_colon)
                            holder.providerValueText.text = networks
                        } else {
                            holder.providerTitleText.text = getString(R.string.country_plan_provider_title_with_colon)
                            holder.providerValueText.text = data.provider
                        }
                    } else {
                        holder.providerTitleText.visibility = View.GONE
                        holder.providerValueText.visibility = View.GONE
                    }

                    // The listener is replaced on each bind and captures this bind's plan, so a
                    // recycled row reports its current plan.
                    root.setOnClickListener {
                        onPlanSelected?.invoke(data)
                    }
                }
            }
            is OtherPlanViewHolder -> {
                if (data is PlanSelectOther) {
                    val available = data.availableCountry
                    // A null availableCountry hides both the country group and "see all".
                    // Otherwise each country becomes an unselected label, and the see-all text is
                    // formatted with the count, for example 12 countries gives region_plan_see_all
                    // formatted with 12.
                    if (available == null) {
                        holder.availableCountryGroup.visibility = View.GONE
                        holder.seeAllText.visibility = View.GONE
                    } else {
                        holder.availableCountryGroup.visibility = View.VISIBLE
                        holder.seeAllText.visibility = View.VISIBLE
                        holder.labelLayout.setLabels(available.map { LabelItem(it, false) })
                        holder.seeAllText.text = getFormattedString(R.string.region_plan_see_all, available.size)
                        holder.seeAllText.setOnClickListener {
                            onSelectOther?.invoke()
                        }
                    }

                    // Both links report their title to onRegionSelected, which opens the page behind it.
                    if (data.hasCountryPlan) {
                        holder.planDetailsLink.visibility = View.VISIBLE
                        holder.esimLink.visibility = View.VISIBLE
                        // Listeners are attached only when the links are shown. The hidden branch
                        // only sets them GONE.
                        holder.planDetailsLink.setOnClickListener {
                            onRegionSelected?.invoke(getString(R.string.country_plan_plan_details))
                        }
                        holder.esimLink.setOnClickListener {
                            onRegionSelected?.invoke(getString(R.string.country_plan_about_esim))
                        }
                    } else {
                        holder.planDetailsLink.visibility = View.GONE
                        holder.esimLink.visibility = View.GONE
                    }

                    // The region title is formatted with the entry's countryName, and the group is
                    // hidden when there is no related region plan.
                    if (data.hasRelatedRegionPlan) {
                        holder.regionPlanGroup.visibility = View.VISIBLE
                        holder.regionPlanTitle.text = getFormattedString(R.string.country_plan_region_title, data.countryName)
                    } else {
                        holder.regionPlanGroup.visibility = View.GONE
                    }
                }
            }
            is RegionEntryViewHolder -> {
                if (data is RegionPlanEntry) {
                    // The icon is tinted with the colour parsed from the region's iconicImgBg, and
                    // it is set on the button only when getDrawable returned a drawable.
                    val linkDrawable = getDrawable(R.drawable.ic_region_plan_entry_icon)
                    val regionModel = data.regionModel
                    linkDrawable.tintVectorDrawable(parseColorOrNull(regionModel?.iconicImgBg))
                    if (linkDrawable != null) {
                        holder.entryButton.setLinkBtnIcon(linkDrawable)
                    }
                    // Text and click listener are each set only when the value is non-null.
                    // Otherwise the button keeps what its layout or an earlier bind gave it.
                    val regionName = regionModel?.regionDisplayName
                    if (regionName != null) {
                        val text = getFormattedString(R.string.country_plan_region_plan_entry, regionName)
                        holder.entryButton.setLinkBtnText(text)
                    }
                    val regionCode = regionModel?.regionCode
                    if (regionCode != null) {
                        holder.entryButton.setOnClickListener { onDurationSelected?.invoke(regionCode) }
                    }
                }
            }
            is DayPlanViewHolder -> {
                if (data is DayPlanEntry) {
                    // A local copy of the entry's duration, updated by the label callback and
                    // passed to every bindDayPlans call.
                    var selectedDuration = data.selectedDuration
                    // Labels are the distinct durations in order of first appearance. Plans with
                    // durations A, B, A give labels A and B, and a label is marked selected when
                    // it equals the stored duration.
                    val listDuration = data.plans.map { it.formattedDuration }.distinct()
                    // On a label change, the text of the first selected label becomes the
                    // duration, and with none selected the previous one stays. It is written back
                    // to the entry so a rebind restores it. selectedPlan is cleared so
                    // bindDayPlans picks the first row of the new duration.
                    holder.dayLabels.setLabels(listDuration.map { LabelItem(it, selectedDuration == it) }, { labelList ->
                        val duration = labelList.firstOrNull { it.selected }?.text
                        if (duration != null) {
                            selectedDuration = duration
                        }
                        data.selectedDuration = selectedDuration
                        data.selectedPlan = null
                        bindDayPlans(selectedDuration, data, holder)
                    })
                    // Builds the rows for the stored duration right away. The callback above
                    // rebuilds them only on later label changes.
                    bindDayPlans(selectedDuration, data, holder)
                    holder.dayPlanTips.setOnClickListener {
                        onRegionSelected?.invoke(getString(R.string.day_plan_tips))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the plan rows inside the day-plan holder for one duration (it). It keeps the plans
     * whose formattedDuration equals it, then one row per distinct amount, and each row gets
     * price, promo, tags and a border that marks the entry's selectedPlan.
     */
    private fun bindDayPlans(
        it: String?,
        data: DayPlanEntry,
        vh: DayPlanViewHolder
    ) {
        // Cleared so that label switches and rebinds replace the rows instead of stacking them.
        vh.layoutDays.removeAllViews()
        val filterSelectedDuration = data.plans.filter { plan -> plan.formattedDuration == it }
        // Plans with the same formattedAmountAndUnit collapse into one row, and the first plan
        // wins. Two plans with equal amount text under one duration show only the first one's
        // price and id.
        val distinctAmountAndUnit = filterSelectedDuration.distinctBy { it.formattedAmountAndUnit }
        val firstItem = distinctAmountAndUnit.firstOrNull()

        distinctAmountAndUnit.forEach { planModel ->
            val inflater = LayoutInflater.from(vh.itemView.context)
            // With a null parent the root's XML layout params are not applied. The params it
            // receives from addView below are what get cast to MarginLayoutParams.
            val planView = inflater.inflate(R.layout.item_day_plan, null, false)
            val planBinding = ItemDayPlanBinding.bind(planView)
            planBinding.tvAmountPerDay.text = planModel.formattedAmountAndUnit

            // Same promo lookup as the single-plan row. Here the struck text is always the regular
            // price, and there is no separate original-price case.
            val promo = promoByPlanId
            val planId = if (promo != null) planModel.id else null
            val promoModel = if (promo != null && planId != null) promo[planId] else null
            var promoPrice: Float? = null
            if (promoModel != null) {
                val priceByCurrency = planModel.priceOnCurrency()
                promoPrice = promoModel.promoPrice(priceByCurrency)
                if (promoPrice != null) {
                    planBinding.tvPrice.text = promoModel.formattedPromoPrice(
                        priceByCurrency,
                        planModel.formattedPriceSymbolByCurrency()
                    )
                }
            }
            val hasPromo = promoPrice != null
            if (hasPromo) {
                planBinding.tvOriginalPrice.visibility = View.VISIBLE
                planBinding.tvOriginalPrice.paint.flags = planBinding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                planBinding.tvOriginalPrice.text = planModel.formattedPriceSymbolAndPriceByCurrency()
            } else {
                planBinding.tvOriginalPrice.visibility = View.GONE
                planBinding.tvPrice.text = planModel.formattedPriceSymbolAndPriceByCurrency()
            }

            val container = planBinding.llTagContainer
            container.removeAllViews()
            // Tags here are plain TextViews in font_heading_XXS, centred vertically. Every label
            // but the first gets an XXS left margin.
            planModel.getTags(hasPromo).forEachIndexed { index, t ->
                val tv = TextView(AppContextHolder.context)
                tv.text = t.getText()
                tv.setTextColor(t.textColor)
                tv.setTextAppearance(R.style.font_heading_XXS)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (index != 0) {
                    lp.setMargins(
                        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                        0,
                        0,
                        0
                    )
                }
                tv.gravity = Gravity.CENTER_VERTICAL
                container.addView(tv, lp)
            }
            if (container.childCount > 0) {
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
            }

            val root = planBinding.root
            // the tag identifies the plan row among the container's children
            root.tag = planModel.formattedAmountAndUnit
            // When no plan is chosen, the first row's plan becomes the selection. After that the
            // elvis keeps it, so every row compares against the same plan.
            data.selectedPlan = data.selectedPlan ?: firstItem
            // The network section follows the selected plan. If the duration matches no plans, the
            // loop never runs and the section keeps its previous state.
            bindNetworkInfo(data.selectedPlan, vh)
            // Selection is matched by plan id, so exactly the row built from the selected plan
            // gets the filled border when ids are distinct.
            root.setSelectedBorder(planModel.id == data.selectedPlan?.id)
            onPlanSelected?.invoke(data.selectedPlan)
            // A tap stores the plan in the entry and re-borders every child by comparing tags.
            // Because amounts are distinct within one duration, only the tapped row ends up
            // selected.
            root.setOnClickListener {
                data.selectedPlan = planModel
                vh.layoutDays.forEach { child -> child.setSelectedBorder(child.tag == planBinding.root.tag) }
                bindNetworkInfo(planModel, vh)
                onPlanSelected?.invoke(planModel)
            }
            vh.layoutDays.addView(root)
            // Each row gets an XXS top margin after it has been added, which spaces rows apart,
            // including the first from the container top.
            val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
            rootParams.topMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
            root.layoutParams = rootParams
        }
    }

    /**
     * Binds the day-plan layout. Its plan rows are added later by bindDayPlans.
     */
    private fun initDayPlanViewHolder(inflater: View): DayPlanViewHolder {
        val ui = LayoutDayPlanBinding.bind(inflater)
        return DayPlanViewHolder(ui)
    }

    private fun initRegionEntryViewHolder(inflater: View): RegionEntryViewHolder {
        val ui = ItemPlanSelectRegionEntryBinding.bind(inflater)
        return RegionEntryViewHolder(ui)
    }

    private fun initOtherViewHolder(inflater: View): OtherPlanViewHolder {
        val ui = ItemPlanSelectOtherBinding.bind(inflater)
        return OtherPlanViewHolder(ui)
    }

    private fun initPlanViewHolder(inflater: View): PlanViewHolder {
        val ui = ItemPlanSelectPlanBinding.bind(inflater)
        // Plan rows start with the plain border at creation. Binding then replaces it with the
        // selected or unselected background.
        ui.clRoot.commonBorderDrawable(R.dimen.L)
        return PlanViewHolder(ui)
    }

    /**
     * Caches the binding's views once per holder, so binding does not look them up on every
     * scroll.
     */
    class PlanViewHolder(binding: ItemPlanSelectPlanBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val amountText = binding.tvAmount
        val originalAmountText = binding.tvOriginalAmount
        val amountUnitText = binding.tvAmountUnit
        val originalPriceText = binding.tvOriginalPrice
        val priceText = binding.tvPrice
        val durationText = binding.tvDuration
        val rateText = binding.tvRate
        val tagContainer = binding.llTagContainer
        val tag5G = binding.iv5gTag
        val providerTitleText = binding.tvProviderTitle
        val providerValueText = binding.tvProviderValue
        val selectIcon = binding.ivSelect
    }

    /**
     * Views of the other-plans block. The groups let whole sections be hidden with one visibility
     * change.
     */
    class OtherPlanViewHolder(binding: ItemPlanSelectOtherBinding) : RecyclerView.ViewHolder(binding.root) {
        val labelLayout = binding.labelLayout
        val seeAllText = binding.tvSeeAll
        val availableCountryGroup = binding.groupAvailableCountry
        val planDetailsLink = binding.btnLinkPlanDetails
        val esimLink = binding.btnLinkAboutEsim
        val regionPlanTitle = binding.tvRegionPlanTitle
        val regionPlanGroup = binding.groupRegionPlan
    }

    class RegionEntryViewHolder(binding: ItemPlanSelectRegionEntryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val entryButton = binding.btnLinkRoot
    }

    /**
     * layoutDays is the container that bindDayPlans fills with rows. The network views are shared
     * by all rows and always describe the selected plan.
     */
    class DayPlanViewHolder(binding: LayoutDayPlanBinding) : RecyclerView.ViewHolder(binding.root) {
        val tag5G = binding.iv5gTag
        val networkTitle = binding.tvNetworkTitle
        val networkValue = binding.tvNetworkValue
        val networkGroup = binding.groupNetwork
        val dayLabels = binding.dayLabelLayout
        val layoutDays = binding.llPlanContainer
        val dayPlanTips = binding.tvDayPlanTips
    }

    /**
     * Null hides the whole network group. Otherwise it shows the 5G tag when supported and either
     * the network list from formattedNetwork(countryCode) or, when that is null, the provider name
     * under the provider title.
     */
    private fun bindNetworkInfo(plan: PlanModel?, vh: DayPlanViewHolder) {
        if (plan == null) {
            vh.networkGroup.visibility = View.GONE
        } else {
            vh.networkGroup.visibility = View.VISIBLE
            if (plan.support5G()) {
                vh.tag5G.visibility = View.VISIBLE
            } else {
                vh.tag5G.visibility = View.GONE
            }
            val networks = plan.formattedNetwork(countryCode)
            vh.networkValue.apply {
                if (networks != null) {
                    vh.networkTitle.text = getString(R.string.country_plan_network_title_with_colon)
                    text = networks
                } else {
                    vh.networkTitle.text = getString(R.string.country_plan_provider_title_with_colon)
                    text = plan.provider
                }
            }
        }
    }

    companion object {
        /**
         * Selected rows get a filled primary_blue shape with XS corners and no stroke. Unselected
         * rows get a midnight_300 stroke with no fill. The click handler in bindDayPlans calls
         * this on every child to move the selection.
         */
        fun View.setSelectedBorder(isSelect: Boolean) {
            if (isSelect) {
                gradient {
                    shape = GradientDrawable.RECTANGLE
                    setSolidColor(R.color.primary_blue, 0.0)
                    setCornerRadiusRes(R.dimen.XS)
                }
            } else {
                gradient {
                    shape = GradientDrawable.RECTANGLE
                    setCornerRadiusRes(R.dimen.XS)
                    setStrokeWidthRes(R.dimen.border)
                    setStrokeColorRes(R.color.midnight_300)
                }
            }
        }
    }
}

// A background from the widgets' GradientBuilder, set up by block.
private fun View.gradient(block: GradientBuilder.() -> Unit) = GradientBuilder().apply(block).applyTo(this)

// The plain bordered background of an unselected row, with corners of radius (a dimen id).
private fun View.commonBorderDrawable(radius: Int) = gradient {
    // Plan rows get this both when their holder is created and whenever they bind unselected, so
    // the two look the same.
    setCornerRadiusRes(radius)
    setStrokeWidthRes(R.dimen.border)
    setStrokeColorRes(R.color.midnight_300)
}
