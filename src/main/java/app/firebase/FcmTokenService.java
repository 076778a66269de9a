package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenResponse;
import kotlin.coroutines.Continuation;

/**
 * Service for updating Firebase Cloud Messaging (FCM) tokens.
 */
public interface FcmTokenService {

    /**
     * Updates the FCM token.
     *
     * @param updateFcmTokenRequest request payload for the updateFcmToken operation.
     * @return The response containing the data returned from the API.
     */
    Object updateFcmToken(UpdateFcmTokenRequest updateFcmTokenRequest, Continuation<? super APIUseCaseResponse<UpdateFcmTokenResponse>> cont);
}
