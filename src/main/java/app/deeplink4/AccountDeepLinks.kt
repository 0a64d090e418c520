/*
 * Lists the account deep-link paths; each entry takes its own path as description and keeps
 * working set to true.
 */
package app.deeplink4

object AccountDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/account/login","if you are not logged in navigates to login page"),
        DeepLinkEntry("/account/register","if you have not registered navigates to regiater page"),
        DeepLinkEntry("/account/reset-password","navigates to reset-password page"),
        DeepLinkEntry("/account/update-password","navigates to reset-password page"),
        DeepLinkEntry("/resetpassword","navigates to reset-password page")
    )

}
