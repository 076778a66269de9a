/*
 * Sends a vote through the place repository and publishes the returned value on
 * mutableVoteUserSay.
 */
package app.nav.args

import app.travel.PlaceDetailViewModel

suspend fun PlaceDetailViewModel.voteUserSay(userSayId: String, placeId: String, tag: String, vote: Boolean) {
    mutableVoteUserSay.value = placeRepository.voteUserSay(userSayId, placeId, tag, vote)
}
