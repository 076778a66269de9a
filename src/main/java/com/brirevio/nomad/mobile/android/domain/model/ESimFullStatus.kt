/*
 * Finer-grained eSim lifecycle with seven data-free singleton states; it carries no display
 * mapping of its own.
 */
package com.brirevio.nomad.mobile.android.domain.model

sealed class ESimFullStatus() {
    object NotActivated : ESimFullStatus()
    object NotInstalled : ESimFullStatus()
    object Activating : ESimFullStatus()
    object InUse : ESimFullStatus()
    object Expired : ESimFullStatus()
    object Unavailable : ESimFullStatus()
    object Deleted : ESimFullStatus()
}
