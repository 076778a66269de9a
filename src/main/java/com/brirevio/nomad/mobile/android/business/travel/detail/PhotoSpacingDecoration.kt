/*
 * Pads every RecyclerView item equally on all four sides using the XXXS dimension.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.clicklisteners.getDimensionPixelSize
import com.brirevio.nomad.mobile.android.R

class PhotoSpacingDecoration() : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		// Each cell takes the inset on both sides, so neighbouring cells sit twice that distance
		// apart.
		outRect.left = getDimensionPixelSize(R.dimen.XXXS)
		outRect.right = getDimensionPixelSize(R.dimen.XXXS)
		outRect.top = getDimensionPixelSize(R.dimen.XXXS)
		outRect.bottom = getDimensionPixelSize(R.dimen.XXXS)
	}
}
