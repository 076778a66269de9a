package app.nav.args

suspend fun PlaceDetailViewModel.voteUserSay(userSayId: String, placeId: String, tag: String, vote: Boolean) {
    // Publishes the repository result, error or not, to voteUserSayResult observers.
    mutableVoteUserSay.value = repository.voteUserSay(userSayId, placeId, tag, vote)
}
