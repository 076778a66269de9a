/*
 * Draws an EditText as a row of rounded cells, one per allowed character, and paints each typed
 * character centered in its cell in uppercase. The cell count comes from the length filter read in
 * the constructor, and the native text is hidden by a zero text size and no cursor. onMeasure
 * sizes square cells from the available width. onTextChanged tracks the length, redraws, and calls
 * the finish callback once the text reaches the cell count.
 */
package com.brirevio.nomad.mobile.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.clicklisteners.getColor
import com.brirevio.nomad.mobile.android.R
import app.util.AppContextHolder
import app.util.LayoutUtil
import java.util.Locale

class RectInputView : AppCompatEditText {

  //每个小格间的间距
  var betweenSpace = 0f

  /**
   * Set only by onMeasure; onDraw uses it as both the width and the height of each cell.
   */
  var cellWidth: Float = 0f
  /**
   * Number of cells, fixed in the constructor from the LengthFilter, so filters changed later do
   * not change it.
   */
  var maxTxtLength: Int = 0

  //小格圆角弧度
  var rectRadius: Float = 0f

  //小格的背景颜色
  var rectColor: Int = 0

  //小格的文字
  var textLength: Int = 0

  //文字颜色
  var txtColor: Int = 0

  //文字大小:
  var txtSize: Float
    get() = txtSizePx
    set(sp) {
      // The setter takes sp and stores pixels with 0.5 added: 20sp at scaledDensity 3 gives 60.5.
      // The getter returns that pixel value, not sp.
      val fontScale = AppContextHolder.context.resources.displayMetrics.scaledDensity
      this.txtSizePx = sp * fontScale + 0.5f
    }

  //完成输入接口
  var inputFinishListen: ((String) -> Unit)? = null
  private val rectPaint: Paint = Paint()
  private val txtPaint: Paint = Paint()

  private var txtSizePx: Float = 0f

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    // A zero text size keeps the EditText's own glyphs from showing, since onDraw paints the
    // characters itself.
    this.textSize = 0f
    this.setLines(1)
    this.isFocusableInTouchMode = true
    this.isCursorVisible = false
    //init 接收属性
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectInputView)
    // Uses the LengthFilter limit, so maxLength in XML sets the cell count; it is 4 when no such
    // filter is found.
    this.maxTxtLength = maxLength
    this.setMaxEms(this.maxTxtLength)
    //间距
    betweenSpace = typedArray.getDimension(
      0,
      LayoutUtil.getDimensionPixelSize2(R.dimen.M).toFloat()
    )
    //文字大小默认36sp
    val fontScale = AppContextHolder.context.resources.displayMetrics.scaledDensity
    // Styleable indexes: 0 spacing, 2 cell color, 3 corner radius, 4 text color, 5 text size; the
    // 36sp default gets the same +0.5 as the txtSize setter.
    txtSizePx = typedArray
      .getDimension(5, 36 * fontScale + 0.5f)
    //文字颜色默认白色
    txtColor = typedArray.getColor(4, getColor(android.R.color.white))
    //矩形框圆角弧度
    rectRadius = typedArray.getDimension(3, LayoutUtil.getDimensionPixelSize2(R.dimen.XXS).toFloat())
    //矩形框背景颜色默认灰色
    rectColor = typedArray
      .getColor(2, getColor(android.R.color.darker_gray))
    typedArray.recycle()
    this.rectPaint.isAntiAlias = true
    rectPaint.style = Paint.Style.FILL
    rectPaint.color = rectColor
    txtPaint.isAntiAlias = true
    txtPaint.color = txtColor
    txtPaint.style = Paint.Style.FILL
    txtPaint.typeface = resources.getFont(R.font.urbanist_bold)
    txtPaint.textSize = txtSize

    // long clicks are consumed
    setOnLongClickListener { true }
  }

  private val maxLength: Int
    /**
     * 获取filter设置的最大长度
     */
    get() {
      // Reads the private mMax field of the framework LengthFilter by reflection; with several
      // length filters the last one wins, and any reflection failure is printed and leaves the
      // default of 4.
      var result = 4
      try {
        val filters = this.filters
        for (filter in filters) {
          val c: Class<*> = filter.javaClass
          if (c.name == "android.text.InputFilter\$LengthFilter") {
            val declaredFields = c.declaredFields
            for (f in declaredFields) {
              if (f.name == "mMax") {
                f.setAccessible(true)
                result = f.get(filter) as Int
              }
            }
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return result
    }

  @SuppressLint("DrawAllocation")
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Horizontal center of the first cell; each following cell is offset by cellWidth plus
    // betweenSpace.
    val xBase = this.cellWidth / 2
    var i = 0
    while (i < maxTxtLength) {
      //画每个小矩形
      val left = (betweenSpace + cellWidth) * i
      val right = left + cellWidth
      val rectF = RectF(left, 0f, right, cellWidth)
      canvas.drawRoundRect(rectF, this.rectRadius, this.rectRadius, this.rectPaint)
      i++
    }
    //画文字
    val yBase = measuredHeight / 2
    var j = 0
    while (j < textLength) {
      val x = xBase + (cellWidth + betweenSpace) * j
      // One character per cell; j stays below textLength, which onTextChanged took from this same
      // text.
      var text = this.text.toString()[j].toString()
      text = text.uppercase(Locale.ENGLISH)
      val widthBounds = Rect()
      this.txtPaint.getTextBounds(
        text, 0, text.length, widthBounds
      )
      val heightBounds = Rect()
      this.txtPaint.getTextBounds(
        text, 0, text.length, heightBounds
      )
      // The glyph's bounds width centers it horizontally, and adding half its bounds height to the
      // view's mid height brings it near the vertical center.
      canvas.drawText(
        text,
        x - widthBounds.width() / 2.0f,
        yBase + heightBounds.height() / 2.0f,
        txtPaint
      )
      j++
    }

  }

  /**
   * 动态计算cellWidth
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Width minus the gaps, split evenly: width 1000, four cells and spacing 40 give (1000 - 120)
    // / 4 = 220.
    this.cellWidth =
      (measuredWidth - (maxTxtLength - 1) * betweenSpace) / maxTxtLength
    // The height is replaced by the cell width, so the cells are square and the view is one row
    // tall; the fraction is truncated.
    setMeasuredDimension(this.measuredWidth, this.cellWidth.toInt())
  }

  /**
   * 监听文字变化
   */
  override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    super.onTextChanged(text, start, before, count)
    val str = text.toString()
    this.textLength = str.length
    // Redraws only while the text fits the cells, so characters beyond the count are never drawn.
    if (this.textLength <= this.maxTxtLength) {
      this.invalidate()
    }
    // Fires on every change that leaves the length at or above the cell count; deleting below the
    // count stops it, and retyping fires it again.
    if (this.textLength >= this.maxTxtLength) {
      inputFinishListen?.invoke(str)
    }
  }
}
