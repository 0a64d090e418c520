package giftcards

import app.navigation.Destination

/** The gift cards screen: redeem a gift card code as account credit. */
class GiftCardsDestination : Destination("gift-cards")
