package app.plan

import com.brirevio.nomad.mobile.android.domain.model.RegionModel

/**
 * regionMode defaults to null, so an entry can exist without a region.
 */
data class RegionPlanEntry(val regionMode: RegionModel? = null)
