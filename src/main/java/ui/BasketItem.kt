package ui

/** The access token that prepares the document SDK, as AgeVerificationRepository gives it. */
data class BasketItem(val mobileSdkAccessToken: String)
