/*
 * Declares the account, sign-in, password, OTP, token and profile calls as Kotlin suspend
 * functions seen from Java. Each takes one request object and a Continuation and returns Object,
 * which is either the suspension marker or the result. Every method except uploadImage delivers an
 * APIUseCaseResponse wrapper, while uploadImage delivers a Boolean. The interface holds no state
 * and does not itself enforce any order between calls.
 */
package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetProfileRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.OTPRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.OTPResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.SignInRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.SignInResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.UserProfileResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordResponse;
import kotlin.coroutines.Continuation;

public interface UserService {
    /**
     * requestOTP and checkOTP use separate request and response types (OTPRequest and
     * CheckOTPRequest), so the result of the first is not passed to the second as is.
     */
    Object requestOTP(OTPRequest oTPRequest, Continuation<? super APIUseCaseResponse<OTPResponse>> cont);

    Object signUp(SignUpRequest signUpRequest, Continuation<? super APIUseCaseResponse<SignUpResponse>> cont);

    Object signIn(SignInRequest signInRequest, Continuation<? super APIUseCaseResponse<SignInResponse>> cont);

    Object getArea(GetAreaRequest getAreaRequest, Continuation<? super APIUseCaseResponse<GetAreaResponse>> cont);

    /**
     * getProfile and updateProfile both resolve to UserProfileResponse, so one handler can process
     * the result of either call.
     */
    Object getProfile(GetProfileRequest getProfileRequest, Continuation<? super APIUseCaseResponse<UserProfileResponse>> cont);

    /**
     * uploadImage is the only method here whose continuation receives a plain Boolean instead of
     * an APIUseCaseResponse, so it carries no response body. When it does not suspend, the Object
     * returned is a boxed Boolean rather than a wrapper.
     */
    Object uploadImage(UploadImageRequest uploadImageRequest, Continuation<? super Boolean> cont);

    Object verifyPassword(VerifyPasswordRequest verifyPasswordRequest, Continuation<? super APIUseCaseResponse<VerifyPasswordResponse>> cont);

    Object checkOTP(CheckOTPRequest checkOTPRequest, Continuation<? super APIUseCaseResponse<CheckOTPResponse>> cont);

    Object updatePassword(UpdatePasswordRequest updatePasswordRequest, Continuation<? super APIUseCaseResponse<UpdatePasswordResponse>> cont);

    /**
     * Same signature as PlaceService.prepareUpload, taking PrepareUploadRequest and resolving to
     * PrepareUploadResponse, so one implementing class can serve both interfaces with a single
     * method.
     */
    Object prepareUpload(PrepareUploadRequest prepareUploadRequest, Continuation<? super APIUseCaseResponse<PrepareUploadResponse>> cont);

    Object resetPassword(ResetPasswordRequest resetPasswordRequest, Continuation<? super APIUseCaseResponse<ResetPasswordResponse>> cont);

    Object getZendeskBotToken(GetZendeskBotTokenRequest getZendeskBotTokenRequest, Continuation<? super APIUseCaseResponse<GetZendeskBotTokenResponse>> cont);

    Object completeEmail(CompleteEmailRequest completeEmailRequest, Continuation<? super APIUseCaseResponse<CompleteEmailResponse>> cont);

    /**
     * refreshToken uses RefreshTokenRequest and RefreshTokenResponse, which are separate from the
     * types of ConversationService.refreshConversationToken, so the two calls cannot be
     * interchanged.
     */
    Object refreshToken(RefreshTokenRequest refreshTokenRequest, Continuation<? super APIUseCaseResponse<RefreshTokenResponse>> cont);

    Object getAvatars(GetAvatarsRequest getAvatarsRequest, Continuation<? super APIUseCaseResponse<GetAvatarsResponse>> cont);

    /**
     * socialSignIn has request and response types separate from signIn, so code handling sign-in
     * results needs a path for each.
     */
    Object socialSignIn(SocialSignInRequest socialSignInRequest, Continuation<? super APIUseCaseResponse<SocialSignInResponse>> cont);

    Object updateProfile(UpdateProfileRequest updateProfileRequest, Continuation<? super APIUseCaseResponse<UserProfileResponse>> cont);
}
