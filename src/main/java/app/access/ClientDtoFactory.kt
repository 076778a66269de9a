package app.access

import zendesk.conversationkit.android.internal.rest.model.ClientDto
import zendesk.conversationkit.android.internal.rest.model.ClientInfoDto

/**
 * Builds the [ClientDto] describing this client.
 * @param sdkVendor Represents the library vendor
 * @param sdkVersion Represents the version of the library currently being used
 * @param sdkInfo Represents the SDK Info
 * @param sdkBuild Represents the library build
 */
internal class ClientDtoFactory(
    private val sdkVendor: String,
    private val sdkVersion: String,
    private val sdkInfo: SdkInfo,
    private val sdkBuild: String,
) {

    /**
     * The platform is always "android", and pushToken may be null. The device field joins
     * manufacturer and model with one space, so "M" and "X1" give "M X1". Arguments are
     * positional, so their order must match the ClientDto and ClientInfoDto constructors.
     */
    internal fun toClientDto(integrationId: String, clientId: String, pushToken: String?): ClientDto =
        ClientDto(
            clientId,
            null,
            null,
            "android",
            integrationId,
            pushToken,
            sdkInfo.appVersion,
            null,
            ClientInfoDto(
                sdkInfo.appId,
                sdkInfo.appName,
                sdkVendor,
                sdkVersion,
                sdkInfo.deviceManufacturer + " " + sdkInfo.deviceModel,
                sdkInfo.operatingSystem,
                sdkInfo.osVersion,
                sdkInfo.installer,
                sdkInfo.carrier,
                sdkBuild
            )
        )
}
