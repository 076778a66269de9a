/*
 * Shows a list of eSim orders to pick from in a help-center flow, with an optional "other" row, a
 * hint text and one confirm button whose role changes with the data. Callers drive it only through
 * updateView, which stores the orders, the selection and the callbacks in public properties, then
 * rebuilds the "other" row, the hint and button state, and the RecyclerView content. Click
 * handlers read those properties at tap time, so reassigning a callback after updateView changes
 * what a tap does. Picking an order or the "other" row only reports a SelectedOrderInfo through
 * onOrderSelected.
 */
package app.helpcenter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicklisteners.getString
import app.esim.order.EsimOrderAdapter
import com.brirevio.nomad.mobile.android.databinding.LayoutEsimOrderSelectBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.ESimOrderSelectItem
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class ESimOrderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultViewId
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound in init to the root of the inflated layout; every child view is reached through it.
     */
    private val binding: LayoutEsimOrderSelectBinding
    val layoutManager: LinearLayoutManager
    /**
     * Replaced by a new adapter on each updateView call that has a non-null order list; null until
     * then.
     */
    var orderAdapter: EsimOrderAdapter? = null
    var orders: List<OrderModel>? = null
    /**
     * Its key is compared with each order id to mark the selected row, and the key "-1" marks the
     * "other" row instead.
     */
    var selectedOrder: SelectedOrderInfo? = null
    var onOrderSelected: ((SelectedOrderInfo) -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
    var onIssueSelected: (() -> Unit)? = null
    private var spacingDecoration: SpacingItemDecoration? = null

    init {
        // The layout is inflated with attachToRoot false and added by hand, so the returned root
        // view can be passed to bind.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_esim_order_select, this, false)
        addView(view)
        binding = LayoutEsimOrderSelectBinding.bind(view)
        layoutManager = LinearLayoutManager(context)
        binding.rvEsimOrder.layoutManager = layoutManager
    }

    companion object {
        /**
         * Used as the default defStyleAttr; 0 means no default style attribute is looked up.
         */
        const val defaultViewId = 0
    }

    /**
     * updateView calls this only on the load-failure path, where the retry button is enabled.
     */
    fun setButtonEnable(isEnable: Boolean) {
        binding.pbwConfirm.setEnable(isEnable)
    }

    /**
     * Each call overwrites the stored orders, selection and callbacks, so any argument left out
     * resets that property to null.
     */
    fun updateView(
        orders: List<OrderModel>?,
        selectedOrder: SelectedOrderInfo? = null,
        onOrderSelected: ((SelectedOrderInfo) -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
        onIssueSelected: (() -> Unit)? = null,
        actionType: String = "NONE",
        showOtherSelect: Boolean = true,
        showSignUp: Boolean = false
    ) {
        this.orders = orders
        this.selectedOrder = selectedOrder
        this.onOrderSelected = onOrderSelected
        this.onConfirm = onConfirm
        this.onIssueSelected = onIssueSelected
        if (showOtherSelect) {
            binding.ctlOtherSelect.visibility = View.VISIBLE
            binding.tvOtherSelect.text =
                getString(R.string.profile_contact_us_select_order_not_relate_for_show)

            // Nếu là lựa chọn thì cho phép chọn tình trạng
            val ctlOtherSelect = binding.ctlOtherSelect
            val ivOtherSelectAction = binding.ivOtherSelectAction
            // actionType picks the row's trailing control: SELECT shows a checkbox, COPY shows a
            // text action, and any other value shows a right arrow with a pressed highlight. Every
            // branch except a checked SELECT row reports the "-1" key through onOrderSelected.
            when (actionType) {
                "SELECT" -> {
                    ivOtherSelectAction.visibility = View.VISIBLE
                    // The checkbox is checked only when the stored selection is already the "-1"
                    // row; a tap then goes to HelpCenterClickListener instead of onOrderSelected.
                    if (this.selectedOrder?.key == "-1") {
                        ivOtherSelectAction.setBackgroundResource(R.drawable.ic_checkbox_checked_bg)
                        ctlOtherSelect.setOnClickListener(HelpCenterClickListener())
                    } else {
                        ivOtherSelectAction.setBackgroundResource(R.drawable.ic_checkbox_default_bg)
                        ctlOtherSelect.setOnClickListener {
                            this.onOrderSelected?.invoke(SelectedOrderInfo("-1"))
                        }
                    }
                }
                "COPY" -> {
                    binding.tvOtherSelectAction.visibility = View.VISIBLE
                    ctlOtherSelect.setOnClickListener {
                        this.onOrderSelected?.invoke(SelectedOrderInfo("-1"))
                    }
                }
                else -> {
                    ivOtherSelectAction.visibility = View.VISIBLE
                    ivOtherSelectAction.setImageResource(R.drawable.ic_direction_right)
                    // Nền midnight 300 khi nhấn
                    val builder = StateDrawableBuilder().apply {
                        addGradientState(GradientBuilder().apply {
                            shape = GradientDrawable.RECTANGLE
                            width = -1
                            height = -1
                            setSolidColor(R.color.midnight_300, 0.0)
                        }.build(), android.R.attr.state_pressed)
                    }
                    builder.applyTo(ctlOtherSelect)
                    ctlOtherSelect.setOnClickListener {
                        this.onOrderSelected?.invoke(SelectedOrderInfo("-1"))
                    }
                }
            }
        } else {
            binding.ctlOtherSelect.visibility = View.GONE
        }
        // A null list is treated as a failed load. The hint gets dp_130 bottom padding, and the
        // button becomes an enabled retry button that calls onConfirm.
        if (this.orders == null) {
            binding.tvHint.visibility = View.VISIBLE
            val hint = getString(R.string.profile_contact_us_load_order_fail)
            val tvHint = binding.tvHint
            tvHint.text = hint
            tvHint.setPadding(
                tvHint.paddingLeft,
                tvHint.paddingTop,
                tvHint.paddingRight,
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_130)
            )
            val btnConfirm = binding.pbwConfirm
            btnConfirm.visibility = View.VISIBLE
            setButtonEnable(true)
            btnConfirm.setText(R.string.order_try_again)
            btnConfirm.setOnClickListener { this.onConfirm?.invoke() }
        } else {
            // An empty list hides the button. A non-empty list with showSignUp turns it into a
            // continue button that calls onIssueSelected. Otherwise the button keeps the state
            // left by earlier calls.
            if (this.orders!!.isEmpty()) {
                binding.tvHint.visibility = View.VISIBLE
                binding.tvHint.text = getString(R.string.profile_contact_us_load_order_empty)
                binding.pbwConfirm.visibility = View.GONE
            } else if (showSignUp) {
                binding.pbwConfirm.visibility = View.VISIBLE
                val btnRegister = binding.pbwConfirm
                btnRegister.setText(R.string.sign_up_continue)
                btnRegister.setOnClickListener { this.onIssueSelected?.invoke() }
            }

            // Each order becomes a type 1 item, selected when its id equals the stored key. For
            // ids A and B with key "B", only the second row is selected.
            val orderItems: MutableList<ESimOrderSelectItem>? =
                this.orders?.map { orderModel: OrderModel ->
                    ESimOrderSelectItem(
                        itemType = 1,
                        data = orderModel,
                        isSelect = orderModel.id == this.selectedOrder?.key,
                    )
                }?.toMutableList()

            // A type 2 item is appended after the orders, so even an empty order list gives one
            // item and the RecyclerView is shown.
            orderItems?.add(
                ESimOrderSelectItem(
                    itemType = 2
                )
            )
            if (orderItems != null) {
                if (orderItems.isNotEmpty()) {
                    val layoutParams = binding.rvEsimOrder.layoutParams
                    layoutParams.width = 0
                    // The height is three fifths of the screen: on a screen 2400 px tall, 2400 * 3
                    // / 5 = 1440 px.
                    layoutParams.height = resources.displayMetrics.heightPixels * 3 / 5
                    orderAdapter = EsimOrderAdapter(actionType)
                    // Orders with a null id are ignored on click; any other order reports its id
                    // together with the full order.
                    orderAdapter!!.onItemClick = { order ->
                        val key = order.id
                        if (key != null) {
                            this.onOrderSelected?.invoke(SelectedOrderInfo(key, order))
                        }
                    }
                    binding.rvEsimOrder.visibility = View.VISIBLE
                    // The last item's bottom offset leaves dp_130 of room when the confirm button
                    // is visible, and XXL otherwise.
                    val spaceBottom =
                        if (binding.pbwConfirm.visibility == View.VISIBLE) {
                            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_130)
                        } else {
                            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL)
                        }
                    // The previous decoration is removed first, so repeated updateView calls don't
                    // add up their spacing.
                    spacingDecoration?.let { binding.rvEsimOrder.removeItemDecoration(it) }
                    val decoration = SpacingItemDecoration(
                        itemSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                        orientation = 1,
                        firstItemOffset = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                        lastItemOffset = spaceBottom
                    )
                    spacingDecoration = decoration
                    binding.rvEsimOrder.addItemDecoration(decoration)
                    binding.rvEsimOrder.adapter = orderAdapter
                    orderAdapter?.items?.addAll(orderItems)
                }
            }
        }
    }
}
