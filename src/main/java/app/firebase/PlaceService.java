/*
 * Declares the place, comment, vote, bookmark, shortlist, upload and search calls as Kotlin
 * suspend functions seen from Java. Each returns Object, either the suspension marker or the
 * result, and resumes its Continuation with an APIUseCaseResponse. Input arrives in three shapes:
 * a typed request object, an array of String-keyed Pair entries, or nothing at all beyond the
 * continuation. Nothing here holds state or requires the calls to be made in a particular order.
 */
package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksActivitiesRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksActivitiesResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksCommentsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksCommentsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksSummaryResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCommentsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCommentsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCoordinatePlaceRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetExplorePageRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetExplorePageResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetFilterResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhotosRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhotosResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPlaceByIdResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPopularDestinationResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetQuestionnaireResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetRecommendPlacesResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.PlaceInfo;
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.SearchRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.SearchResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayResponse;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface PlaceService {
    Object getComments(GetCommentsRequest getCommentsRequest, Continuation<? super APIUseCaseResponse<GetCommentsResponse>> cont);

    /**
     * votePlace and voteUserSay use distinct request and response types, so a vote on a place and
     * a vote on a user-say item cannot share a request object.
     */
    Object votePlace(VotePlaceRequest votePlaceRequest, Continuation<? super APIUseCaseResponse<VotePlaceResponse>> cont);

    Object getUserSay(GetUserSayRequest getUserSayRequest, Continuation<? super APIUseCaseResponse<GetUserSayResponse>> cont);

    Object voteUserSay(VoteUserSayRequest voteUserSayRequest, Continuation<? super APIUseCaseResponse<VoteUserSayResponse>> cont);

    Object getExplorePage(GetExplorePageRequest getExplorePageRequest, Continuation<? super APIUseCaseResponse<GetExplorePageResponse>> cont);

    /**
     * getFilter, getPlaceById and getQuestionnaire take an array of kotlin.Pair whose first
     * element is a String and whose second may be any object, so their input is a loose list of
     * key-value entries rather than a typed request. The signature does not fix which keys or
     * value types a call needs, and the type also accepts an empty array.
     */
    Object getFilter(Pair<String, ? extends Object>[] pairArr, Continuation<? super APIUseCaseResponse<GetFilterResponse>> cont);

    /**
     * getRecommendPlaces, getPopularDestination and getBookmarksSummary take only the
     * continuation, so the caller supplies no input for them.
     */
    Object getRecommendPlaces(Continuation<? super APIUseCaseResponse<GetRecommendPlacesResponse>> cont);

    Object getBookmarks(GetBookmarksRequest getBookmarksRequest, Continuation<? super APIUseCaseResponse<GetBookmarksResponse>> cont);

    Object getPopularDestination(Continuation<? super APIUseCaseResponse<GetPopularDestinationResponse>> cont);

    Object getPlaceById(Pair<String, ? extends Object>[] pairArr, Continuation<? super APIUseCaseResponse<GetPlaceByIdResponse>> cont);

    Object getQuestionnaire(Pair<String, ? extends Object>[] pairArr, Continuation<? super APIUseCaseResponse<GetQuestionnaireResponse>> cont);

    /**
     * This prepareUpload has the same parameter and result types as the one in UserService, so a
     * single Java class implementing both interfaces satisfies them with one method.
     */
    Object prepareUpload(PrepareUploadRequest prepareUploadRequest, Continuation<? super APIUseCaseResponse<PrepareUploadResponse>> cont);

    Object getShortlistItem(GetShortlistItemRequest getShortlistItemRequest, Continuation<? super APIUseCaseResponse<GetShortlistItemResponse>> cont);

    Object rejectOrPinShortlistItem(RejectOrPinShortlistItemRequest rejectOrPinShortlistItemRequest, Continuation<? super APIUseCaseResponse<RejectOrPinShortlistItemResponse>> cont);

    Object createActivity(CreateActivityRequest createActivityRequest, Continuation<? super APIUseCaseResponse<CreateActivityResponse>> cont);

    /**
     * getCoordinatePlace resolves to PlaceInfo wrapped directly in APIUseCaseResponse, rather than
     * to a dedicated response type like every other method in this interface.
     */
    Object getCoordinatePlace(GetCoordinatePlaceRequest getCoordinatePlaceRequest, Continuation<? super APIUseCaseResponse<PlaceInfo>> cont);

    Object createComment(CreateCommentRequest createCommentRequest, Continuation<? super APIUseCaseResponse<CreateCommentResponse>> cont);

    Object getPhotos(GetPhotosRequest getPhotosRequest, Continuation<? super APIUseCaseResponse<GetPhotosResponse>> cont);

    Object search(SearchRequest searchRequest, Continuation<? super APIUseCaseResponse<SearchResponse>> cont);

    /**
     * getBookmarksSummary takes no request, while getBookmarks, getBookmarksActivities and
     * getBookmarksComments each take their own request type and resolve to their own response.
     */
    Object getBookmarksSummary(Continuation<? super APIUseCaseResponse<GetBookmarksSummaryResponse>> cont);

    Object getBookmarksActivities(GetBookmarksActivitiesRequest getBookmarksActivitiesRequest, Continuation<? super APIUseCaseResponse<GetBookmarksActivitiesResponse>> cont);

    Object getBookmarksComments(GetBookmarksCommentsRequest getBookmarksCommentsRequest, Continuation<? super APIUseCaseResponse<GetBookmarksCommentsResponse>> cont);
}
