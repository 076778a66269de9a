/*
 * Pairs a FilterValueModel with a mutable flag marking whether it is selected.
 */
package bookmark

import com.brirevio.nomad.mobile.android.domain.model.FilterValueModel

data class BookmarkFilterValuesItem(
    val filterValueModel: FilterValueModel,
    var isSelect:Boolean
)
