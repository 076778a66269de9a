/*
 * Holds shape, corner, stroke, size and two-color gradient settings in mutable fields and turns
 * them into a new GradientDrawable each time build runs. Callers set the fields directly or
 * through the resource setters, which resolve dimen and color ids when they are called. build
 * copies whatever is set onto the drawable, and applyTo installs the result as a view background.
 * Nullable fields left unset leave the drawable's own defaults in place.
 */
package app.ui.drawable

import android.graphics.drawable.GradientDrawable
import android.view.View

import app.clicklisteners.getColorWithAlpha

import app.util.AppContextHolder
import app.util.LayoutUtil

import com.brirevio.nomad.mobile.android.R

class GradientBuilder {
    var shape: Int=GradientDrawable.RECTANGLE
    var solidColor:Int?=null
    var cornerRadius:Float?=null
    var hasCornerRadii:Boolean=false
    var topLeftRadius:Float=0.0f
    var topRightRadius:Float=0.0f
    var bottomLeftRadius:Float=0.0f
    var bottomRightRadius:Float=0.0f

    var strokeWidth:Int?=null
    var strokeColor:Int?=null
    var dashWidth:Float=0.0f
    var dashGap:Float=0.0f

    var width:Int = 0
    var height:Int = 0

    /**
     * Negative values and values missing from build's mapping, 270 included, fall to TOP_BOTTOM.
     */
    var gradientOrientation:Int = 0//0,45,90,135,180,225,270,315
    var startColor:Int?=null//color int 格式
    var endColor:Int?=null

    fun setStrokeColorRes(color:Int){
        strokeColor = getColorWithAlpha(color, 0.0)
    }

    /**
     * Each argument is a dimen id that defaults to dp_0, and calling this switches build to
     * per-corner radii.
     */
    fun setCornerRadiiDimen(topLeft:Int=R.dimen.dp_0, topRight:Int=R.dimen.dp_0, bottomLeft:Int=R.dimen.dp_0, bottomRight:Int=R.dimen.dp_0){
        hasCornerRadii=true
        topLeftRadius= LayoutUtil.getDimension2(topLeft)
        topRightRadius=LayoutUtil.getDimension2(topRight)
        bottomLeftRadius=LayoutUtil.getDimension2(bottomLeft)
        bottomRightRadius=LayoutUtil.getDimension2(bottomRight)
    }

    fun build():GradientDrawable{
        val drawable = GradientDrawable()
        // Any value other than OVAL, such as RING or LINE, gives a rectangle.
        if(shape==GradientDrawable.OVAL){
            drawable.shape=GradientDrawable.OVAL
        }else{
            drawable.shape=GradientDrawable.RECTANGLE
        }

        cornerRadius?.let{
            drawable.cornerRadius=it
        }

        // This runs after cornerRadius, so when both are set the per-corner radii are what is left
        // in effect. The array holds x/y pairs clockwise from top-left, which is why bottom-right
        // comes before bottom-left.
        if(hasCornerRadii){
            drawable.cornerRadii= floatArrayOf(topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius)
        }

        solidColor?.let{
            drawable.setColor(it)
        }

        // A stroke is drawn only when both width and color are set, and a dashWidth of 0 gives a
        // solid line.
        strokeWidth?.let{width->
            strokeColor?.let{
                drawable.setStroke(width,it,dashWidth,dashGap)
            }
        }

        drawable.setSize(width,height)

        if(startColor!=null&&endColor!=null){
            drawable.colors= intArrayOf(startColor!!,endColor!!)
            drawable.gradientType=GradientDrawable.LINEAR_GRADIENT
            drawable.orientation=when{
                gradientOrientation<0-> GradientDrawable.Orientation.TOP_BOTTOM
                gradientOrientation==0->GradientDrawable.Orientation.LEFT_RIGHT
                gradientOrientation==45->GradientDrawable.Orientation.BL_TR
                gradientOrientation==90->GradientDrawable.Orientation.BOTTOM_TOP
                gradientOrientation==135->GradientDrawable.Orientation.BR_TL
                gradientOrientation==180->GradientDrawable.Orientation.RIGHT_LEFT
                gradientOrientation==225->GradientDrawable.Orientation.TR_BL
                gradientOrientation==315->GradientDrawable.Orientation.TL_BR
                else-> GradientDrawable.Orientation.TOP_BOTTOM
            }
        }

        return drawable
    }

    fun applyTo(view:View){
        view.background=build()
    }

    /**
     * Id 0 is taken to mean no resource and becomes 0f instead of being looked up; any other id
     * resolves to a float pixel size.
     */
    fun setCornerRadiusRes(cornerRadius: Int) {
        this.cornerRadius  =
            when(cornerRadius){
               0-> 0.0f
                else-> AppContextHolder.context.resources.getDimension(cornerRadius)
            }
    }
    /**
     * Uses the same 0 rule as setCornerRadiusRes; getDimensionPixelSize rounds the dimension to
     * whole pixels.
     */
    fun setStrokeWidthRes(strokeWidthRes:Int){
        strokeWidth=when(strokeWidthRes){
            0-> 0
            else-> AppContextHolder.context.resources.getDimensionPixelSize(strokeWidthRes)
        }
    }

    fun setSolidColor(color:Int,alpha:Double?) {
        this.solidColor = getColorWithAlpha(color, alpha)
    }
}

/**
 * Gives the view a solid background of [color] with corners of radius [radius] (resource ids).
 */
fun View.setRoundedBackground(color: Int, radius: Int) {
    // A fresh builder is used on each call, so the shape is the default rectangle.
    GradientBuilder().apply {
        setSolidColor(color, 0.0)
        setCornerRadiusRes(radius)
    }.applyTo(this)
}
