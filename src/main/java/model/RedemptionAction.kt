package model

/** What the user does on the redemption page. */
sealed class RedemptionAction {
    data class InputChanged(val text: String) : RedemptionAction()
    data class Redeem(val code: String) : RedemptionAction()
}
