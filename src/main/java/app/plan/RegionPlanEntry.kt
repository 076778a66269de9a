package app.plan

import com.brirevio.nomad.mobile.android.domain.model.RegionModel

/**
 * regionModel defaults to null, so an entry can exist without a region.
 */
data class RegionPlanEntry(val regionModel: RegionModel? = null)
