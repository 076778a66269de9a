/*
 * Loads referral info from the repository, passing false, into liveData.
 */
package app.referral

suspend fun ReferralViewModel.fetchReferralInfo(){
    liveData.value = repository.getReferralInfo(false)
}
