package giftcardsmodel

/** The success page: the credit the redeemed code added, in minor units (cents). */
data class GiftCardsSuccessUiModel(val redeemedValue: Int)
