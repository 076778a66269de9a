/*
 * Declares the conversation calls with the Kotlin suspend convention: each takes its request and a
 * Continuation and returns Object, which is either the suspension marker or the wrapped
 * APIUseCaseResponse.
 */
package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenResponse;
import kotlin.coroutines.Continuation;

public interface ConversationService {
    /**
     * The ? super bound on each continuation lets a caller pass one typed for a wider result, such
     * as Continuation<Object>, because it can still accept the narrower response.
     */
    Object refreshConversationToken(RefreshConversationTokenRequest refreshConversationTokenRequest, Continuation<? super APIUseCaseResponse<RefreshConversationTokenResponse>> cont);

    Object getSmsProducts(GetSmsProductsRequest getSmsProductsRequest, Continuation<? super APIUseCaseResponse<GetSmsProductsResponse>> cont);

    Object getArchivedMessages(GetArchivedMessagesRequest getArchivedMessagesRequest, Continuation<? super APIUseCaseResponse<GetArchivedMessagesResponse>> cont);

    Object getArchivedConversations(GetArchivedConversationsRequest getArchivedConversationsRequest, Continuation<? super APIUseCaseResponse<GetArchivedConversationsResponse>> cont);
}
