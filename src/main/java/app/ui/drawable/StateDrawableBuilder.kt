/*
 * Entries are appended in call order, and build turns them into a StateListDrawable, which uses
 * the first entry that matches the view's state. applyTo makes the view clickable and installs
 * that drawable. Only for a TextView, and only after addTextColor has run, does it also build a
 * ColorStateList from the text entries in the same order.
 */
package app.ui.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView

import app.clicklisteners.getColor
import app.clicklisteners.getDrawable

import app.crash.Logger


/**
 * Collects per-state backgrounds and text colors and applies them to a view.
 */
class StateDrawableBuilder{
    var stateDrawables:ArrayList<StateBean> = arrayListOf()
    var textStates:ArrayList<TextStateBean> = arrayListOf()
    var allowClick=false
    fun build(): StateListDrawable {
        val result= StateListDrawable()
        stateDrawables.forEach {
            // A null state becomes an empty state set, which matches any state, so it belongs
            // last; entries added after it are never reached.
            result.addState(if(it.drawableState==null) intArrayOf() else intArrayOf(it.drawableState!!),it.drawable)
        }

        return result
    }

    fun addDrawableState(resId: Int,state: Int?) {
        val drawable=getDrawable(resId)
        // Ids for which getDrawable returns null are dropped without notice.
        if(drawable!=null){
            stateDrawables.add(StateBean(state,drawable))
        }
    }

    fun addGradientState(drawable: GradientDrawable,state: Int?) {
        stateDrawables.add(StateBean(state,drawable))
    }

    fun addTextColor(color: Int, state: Int?) {
        allowClick=true
        textStates.add(TextStateBean(state, getColor(color)))
    }

    fun applyTo(view: View){
        // The view is made clickable so that touches can drive states such as pressed.
        if(!view.isClickable){
            view.isClickable=true
        }

        view.background=build()
        if(allowClick&&textStates.isNotEmpty()&&view is TextView){
            try{
                val colors=IntArray(textStates.size)
                val states= Array(textStates.size){
                    intArrayOf()
                }
                textStates.forEachIndexed{
                        // Uses the same mapping as build: null becomes an empty array that matches
                        // any state.
                        index,it -> states[index]=if(it.drawableState==null) intArrayOf() else intArrayOf(it.drawableState)

                    colors[index]=it.color
                }

                (view as TextView).setTextColor(ColorStateList(states,colors))
            }catch(e:Exception){
                Logger.error("set text color exception:" + e.localizedMessage)
            }
        }
    }

    data class StateBean(val drawableState:Int?,val drawable:Drawable)
    data class TextStateBean(val drawableState:Int?,val color:Int)

}
