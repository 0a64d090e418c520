package app.splash.route

import consent.cookies.ShouldShowCookiesDialogUseCase

internal class ConsentCheck(
    private val shouldShowCookiesDialogUseCase: ShouldShowCookiesDialogUseCase,
) {

    /**
     * True when the user has to be asked for cookie consent before going on.
     */
    suspend fun check(): Boolean = shouldShowCookiesDialogUseCase()
}
