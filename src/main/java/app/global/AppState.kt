package app.global

/**
 * Flags the screens leave for each other across the app (which lists must reload, which page to open,
 * what notice to show), and the conversation on screen.
 */
object AppState {
    @JvmField var keepEsimData = false
    @JvmField var keepNumberData = false
    @JvmField var pastPlansChanged = false
    @JvmField var pastPlansSilentReload = false
    @JvmField var activeESimsChanged = false
    @JvmField var inactiveESimsChanged = false
    @JvmField var activePhoneNumbersChanged = false
    @JvmField var inactivePhoneNumbersChanged = false
    @JvmField var phoneNumbersChanged = false
    @JvmField var shouldRefresh = false
    @JvmField var showAwardNotice = false
    @JvmField var openCurrentPlansTab = false
    @JvmField var shouldJumpManagePage = false
    @JvmField var shouldRefreshCurEsim = false

    /** The numbers' destination labels were fetched, so the next number refresh can skip them. */
    @JvmField var numberLabelsFetched = false

    /** The title of the conversation on screen; no notification is posted for it. */
    @JvmField var activeConversationTitle: String? = null
}
