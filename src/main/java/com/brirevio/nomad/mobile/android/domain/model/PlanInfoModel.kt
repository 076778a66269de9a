/*
 * Pairs plan and category lists; categoryModelList has no default, so callers must pass it.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlanInfoModel(
    val planModelList: List<PlanModel>? = null,
    val categoryModelList: List<CategoryModel>?,
) : IDomainResponseModel
