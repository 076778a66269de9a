/*
 * Helpers for Android views, resources and lifecycles. Every resource lookup goes through the
 * global AppContextHolder.context rather than a view's own context. Most functions are small
 * setters for TextView, ImageView and View that turn resource ids into pixels, colors or
 * drawables. Two of them use reflection: one copies fields between objects, the other reaches into
 * ViewPager2. Both catch any exception and pass it to Logger.error instead of throwing.
 */
package app.clicklisteners

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.View.OnLongClickListener
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.util.AppContextHolder
import app.crash.Logger
import app.crash.VarargsSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * Returning true consumes the long press so the tab shows no tooltip, and the flags are cleared
 * again in case the tab view reset them.
 */
internal class TooltipClearListener(var tab: TabLayout.Tab) : OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        tab.view.isLongClickable = false
        tab.view.tooltipText = ""
        return true
    }
}

/**
 * Only tabs present at call time are covered, so tabs added later keep their long-click tooltip;
 * indexes where getTabAt returns null are skipped.
 */
fun TabLayout.disableTabLongClick() {
    val tabCount: Int = tabCount
    for (itIndex in 0 until tabCount) {
        val tab: TabLayout.Tab? = getTabAt(itIndex)
        //needed to remove tooltip
        tab?.also {
            it.view.isLongClickable = false
            it.view.tooltipText = ""
            it.view.setOnLongClickListener(TooltipClearListener(it))
        }
    }
}

// copyNullFields

fun Any.copyNullFieldsFrom(from: Any?): Any? {
    // Returns null if from is null, otherwise this. Only one superclass level is read, and own
    // fields are stored after superclass fields so they win on a name clash. A field is copied
    // only when its type name matches and this side is null while the source is not. For example,
    // this.name = null and from.name = "a" sets "a". Primitive fields come back boxed and
    // non-null, so they are never copied.
    try {
        if (from == null)
            return null

        val fromFields = LinkedHashMap<String, Field>()
        from.javaClass.superclass.declaredFields.forEach {
            it.isAccessible = true
            fromFields[it.name] = it
        }
        from.javaClass.declaredFields.forEach {
            it.isAccessible = true
            fromFields[it.name] = it
        }

        this.javaClass.superclass.declaredFields.forEach {
            it.isAccessible = true
            val thisFieldName = it.name
            val thisFieldValue = it.get(this)
            val thisFieldType = it.type.typeName
            val fromFieldValue = fromFields[thisFieldName]?.get(from)
            val fromFieldType = fromFields[thisFieldName]?.type?.typeName
            if (thisFieldType == fromFieldType &&
                thisFieldValue == null &&
                fromFieldValue != null
            )
                it.set(this, fromFieldValue)
        }
        this.javaClass.declaredFields.forEach {
            it.isAccessible = true
            val thisFieldName = it.name
            val thisFieldValue = it.get(this)
            val thisFieldType = it.type.typeName
            val fromFieldValue = fromFields[thisFieldName]?.get(from)
            val fromFieldType = fromFields[thisFieldName]?.type?.typeName
            if (thisFieldType == fromFieldType &&
                thisFieldValue == null &&
                fromFieldValue != null
            )
                it.set(this, fromFieldValue)
        }
    } catch (e: Exception) {
        Logger.error("copyField Exception:${e.localizedMessage}")
    }
    return this
}

/**
 * alphaStepSize is a transparency fraction: 0.0 gives alpha 255 and 1.0 gives 0. For example, 0.25
 * gives 255 - 63.75 = 191.25, which rounds to 191 (0xBF). Null or out-of-range values return the
 * resource color with its own alpha.
 */
fun getColorWithAlpha(
    @ColorRes resColor: Int,
    alphaStepSize: Double?
): Int {
    val defaultColor = AppContextHolder.context.getColor(resColor)
    return if (alphaStepSize == null || alphaStepSize < 0.0 || alphaStepSize > 1.0)
        defaultColor
    else {
        val colorWithoutAlpha = defaultColor and 0x00FFFFFF
        val alphaValue = (255.0 - 255.0 * alphaStepSize).roundToInt()
        val alpha = (alphaValue shl 24)
        // Adding works because the RGB bits are masked to the low 24 bits and alpha fills only the
        // top 8 bits; alpha of 128 or more gives a negative Int, the usual ARGB form.
        colorWithoutAlpha + alpha
    }
}

fun getColor(
    @ColorRes resColor: Int,
): Int {
    // Passing 0.0 replaces any alpha in the resource with full opacity.
    return getColorWithAlpha(resColor, 0.0)
}

fun getDrawable(
    @DrawableRes resDrawable: Int,
): Drawable? {
    return AppCompatResources.getDrawable(AppContextHolder.context, resDrawable)
}

fun getString(
    @StringRes resId: Int,
): String {
    return AppContextHolder.context.getString(resId)
}

fun getFormattedString(
    @StringRes resId: Int,
    vararg formatArgs: Any?,
): String {
    return AppContextHolder.context.getString(resId, *formatArgs)
}

fun LifecycleOwner.launchWhenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // repeatOnLifecycle reruns block each time STARTED is entered again. Cancelling the outer
        // coroutine after the first full run stops that, so block completes at most once. A run
        // cut short by leaving STARTED is restarted.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
            this@launch.cancel()
        }
    }
}

/**
 * Does nothing unless the fragment is resumed at call time; the launch is not deferred. The
 * block's receiver is lifecycleScope, not the launched coroutine.
 */
fun Fragment.launchWithResumed(block: suspend CoroutineScope.() -> Unit) {
    if (this.isResumed)
        lifecycleScope.launch {
            lifecycleScope.block()
        }
}

// Int? <> color string

fun parseColorOrNull(colorCode: String?): Int? {
    return colorCode?.let {
        try {
            // A missing leading "#" is added, so "FF0000" is parsed as "#FF0000".
            Color.parseColor(if (it.startsWith("#")) it else "#$it")

        } catch (e: IllegalArgumentException) {
            e.localizedMessage
            VarargsSink.copyArgs()
            // This return leaves parseColorOrNull itself, since the let lambda is inline.
            return null
        }
    }
}

// ImageView.setImageResId

fun ImageView.setImageResId(
    @DrawableRes resId: Int,
) {
    setImageDrawable(getDrawable(resId))
}

// TextView.setHtmlText

fun TextView.setHtmlText(
    @StringRes resId: Int,
    vararg argList: Any?
) {
    // The arguments are formatted in before HTML parsing, so any markup inside them is parsed as
    // well.
    text = Html.fromHtml(getFormattedString(resId, *argList), Html.FROM_HTML_MODE_LEGACY)
}

// TextView.setStartDrawable([null | ...])

fun TextView.setStartDrawable(
    imageDrawable: Drawable?,
    @DimenRes padding: Int? = null,
    @DimenRes width_height: Int? = null
) {
    // A null drawable changes nothing. Otherwise the top, end and bottom drawables are cleared.
    imageDrawable?.let {
        // setCompoundDrawables draws using the drawable's bounds, so bounds are always set here. A
        // dimen of 0 means zero size without a lookup, and null means the drawable's minimum size.
        width_height
            ?.let {
                val dimension = if (it == 0) 0 else AppContextHolder.context.resources.getDimensionPixelSize(it)
                imageDrawable.mutate().setBounds(0, 0, dimension, dimension)
            }
            ?: run {
                imageDrawable.mutate().setBounds(0, 0, imageDrawable.minimumWidth, imageDrawable.minimumHeight)
            }
        this.setCompoundDrawables(imageDrawable, null, null, null)
        // A null padding leaves the current drawable padding as it is.
        padding?.let {
            this.compoundDrawablePadding = if (it == 0) 0 else AppContextHolder.context.resources.getDimensionPixelSize(it)
        }
    }
}

fun TextView.setStartDrawableRes(
    @DrawableRes imageRes: Int,
    @DimenRes padding: Int?
) {
    // If the drawable cannot be loaded, the view is left unchanged.
    getDrawable(imageRes)?.let {
        setStartDrawable(it, padding, null)
    }
}

// TextView.setEndDrawable([null | ...])

fun TextView.setEndDrawable(
    imageDrawable: Drawable,
    @DimenRes padding: Int?,
    @DimenRes width_height: Int?
) {
    // Same sizing rules as setStartDrawable, but this also clears the start, top and bottom
    // drawables.
    width_height
        ?.let {
            val dimension = if (it == 0) 0 else AppContextHolder.context.resources.getDimensionPixelSize(it)
            imageDrawable.mutate().setBounds(0, 0, dimension, dimension)
        }
        ?: run {
            imageDrawable.mutate().setBounds(0, 0, imageDrawable.minimumWidth, imageDrawable.minimumHeight)
        }
    setCompoundDrawables(null, null, imageDrawable, null)
    padding?.let {
        compoundDrawablePadding = if (it == 0) 0 else AppContextHolder.context.resources.getDimensionPixelSize(it)
    }
}

fun TextView.setEndDrawableRes(
    @DrawableRes imageRes: Int
) {
    getDrawable(imageRes)?.let {
        setEndDrawable(it, null, null)
    }
}

fun TextView.setTextColorRes(
    @ColorRes textColRes: Int
) {
    setTextColor(getColor(textColRes))
}

fun getDimensionPixelSize(
    @DimenRes resDimen: Int
): Int {
    return AppContextHolder.context.resources.getDimensionPixelSize(resDimen)
}

fun TextView.setDrawablePadding(
    @DimenRes padding: Int
) {
    compoundDrawablePadding = getDimensionPixelSize(padding)
}

fun TextView.setTextSizeRes(
    @DimenRes textSize: Int
) {
    // getDimension already returns pixels, so the PX unit keeps them from being scaled a second
    // time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.context.resources.getDimension(textSize))
}

// The same padding on all four sides
fun View.setPaddingRes(
    @DimenRes padding: Int
) {
    val size = getDimensionPixelSize(padding)
    setPadding(size, size, size, size)
}

fun Drawable?.tintVectorDrawable(
    @ColorInt tintColor: Int?
) {
    // Only a VectorDrawable is tinted; null tints, null drawables and other drawable types are
    // ignored.
    if (tintColor != null && this is VectorDrawable)
        mutate().setTint(tintColor)
}

// Halves the touch slop of the pager's internal RecyclerView, found by reflection
fun ViewPager2.tuneViewPagerSensitivity()
{
    try {
        // These private field names are looked up by string. If one is missing, the exception is
        // logged and the pager keeps its slop.
        val internalRecyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        internalRecyclerViewField.isAccessible = true

        val recyclerView = internalRecyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val currentTouchSlop = touchSlopField[recyclerView] as Int
        // Truncates, so a slop of 15 becomes 7. Each further call halves the value again.
        val newTouchSlop = (currentTouchSlop * 0.5).toInt()
        touchSlopField.set(recyclerView, newTouchSlop)
    } catch (e: Exception) {
        Logger.error("tuneViewPageSensitivity Exception:${e.localizedMessage}")
    }
}
