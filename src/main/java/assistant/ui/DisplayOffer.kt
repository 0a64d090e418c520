package assistant.ui

/**
 * What the assistant screen shows over the chat: nothing, the login or the basket.
 */
enum class DisplayOffer {
    Hidden,
    Login,
    Basket,
}
