/*
 * Converts a Braze card into the app's CardContent. mapCard picks one of two paths: legacy
 * promotion and voucher cards use mapLegacyPromoCard, and all other cards use the generic mapping.
 * Both paths end in createCardContent, which fills the shared fields and calls a path-specific
 * resolver for the modal. Position comes from "order" on legacy cards and from "priority" on the
 * rest.
 */
package app.cards

import app.promocard.CardContent
import app.promocard.CardContent.CardBackgroundColour
import app.promocard.CardContent.PromoCardType
import app.promocard.LoadState
import cards.getDescription
import cards.getImageUrl
import cards.getTitle
import com.braze.models.cards.Card

private val LEGACY_PROMO_CARD_TYPES = listOf("Promotion_Card_2", "Voucher_Card_1")

/**
 * Both conditions are needed: a card with a legacy "custom_card_type" but an empty or missing
 * "card_type" takes the generic path, where parseCardType yields PROMO_UNDEFINED.
 */
@Suppress("unchecked_cast")
private fun Card.isCustomCard(): Boolean {
  return extras["custom_card_type"] in LEGACY_PROMO_CARD_TYPES
      && !(extras["card_type"] as? String).isNullOrEmpty()
}

/**
 * Lower-cases the name first, so "Berry" and "BERRY" both match; null or unknown names fall back
 * to Mozzarella.
 */
private fun parseBackgroundColor(colour: String?): CardBackgroundColour = when (colour?.lowercase()) {
  "mozzarella" -> CardBackgroundColour.Mozzarella
  "berry" -> CardBackgroundColour.Berry
  "aubergine" -> CardBackgroundColour.Aubergine
  "charcoal" -> CardBackgroundColour.Charcoal
  "cupcake" -> CardBackgroundColour.Cupcake
  "turmeric" -> CardBackgroundColour.Turmeric
  "white" -> CardBackgroundColour.White
  else -> CardBackgroundColour.Mozzarella
}

/**
 * A null imageUrl becomes an empty string, and canvasName uses "campaign_name" when "canvas_name"
 * is absent.
 */
private fun createCardContent(
  card: Card,
  imageUrl: String?,
  deeplink: String?,
  deeplinkText: String?,
  linkUrl: String?,
  promoCode: String?,
  promoCardType: PromoCardType,
  position: Int,
  modalContentResolver: (Card) -> CardContent.ModalContent?
): CardContent = CardContent(
  id = card.id,
  loadState = LoadState.Success,
  title = card.getTitle(),
  subTitle = card.getDescription(),
  backgroundColour = parseBackgroundColor(card.extras["background_color"] as? String),
  imageUrl = imageUrl.orEmpty(),
  position = position,
  deeplink = deeplink,
  deeplinkText = deeplinkText,
  linkUrl = linkUrl,
  buttonText = card.extras["button_text"] as? String,
  buttonAction = card.extras["button_behavior"] as? String,
  promoCode = promoCode,
  modalContent = modalContentResolver(card),
  promoCardType = promoCardType,
  canvasName = card.extras["canvas_name"] as? String ?: card.extras["campaign_name"] as? String
)

/**
 * The newline is added only when both parts are non-empty: "A" and "B" give "A\nB", while "" and
 * "B" give just "B".
 */
private fun buildModalBody(card: Card): String {
  var modalContent = card.getDescription()
  if (modalContent.isNotEmpty() && !(card.extras["line_3"] as? String).isNullOrEmpty()) {
    modalContent += "\n"
  }
  return modalContent + (card.extras["line_3"] as? String ?: "")
}

private fun mapLegacyPromoCardModalContent(card: Card): CardContent.ModalContent? {
  // Without "modal_title" the card has no modal at all.
  val modalTitle = card.extras["modal_title"] as? String ?: return null
  return CardContent.ModalContent(
    title = modalTitle,
    body = card.extras["modal_message"] as? String ?: buildModalBody(card),
    imageUrl = card.extras["modal_image_url"] as? String
      ?: card.extras["image_1"] as? String
  )
}

/**
 * Always returns a modal, falling back to the card's title and image and to "voucher_code" when
 * "promo_code" is absent.
 */
private fun mapLegacyVoucherModalContent(card: Card): CardContent.ModalContent = CardContent.ModalContent(
  title = card.extras["modal_title"] as? String ?: card.getTitle(),
  imageUrl = card.extras["modal_image_url"] as? String ?: card.getImageUrl(),
  promoCode = card.extras["promo_code"] as? String ?: card.extras["voucher_code"] as? String,
  body = card.extras["modal_message"] as? String ?: buildModalBody(card),
)

@Suppress("unchecked_cast")
private fun Card.mapLegacyPromoCard(): CardContent {
  // Relies on the caller: mapCard invokes this only when "custom_card_type" is one of the two
  // legacy values, so exactly one branch assigns mappedCard before it is read.
  lateinit var mappedCard: CardContent

  if (extras["custom_card_type"] == "Promotion_Card_2") {
    // Legacy cards take their position from "order". A missing or non-numeric value gives 0.
    mappedCard = createCardContent(
      card = this,
      imageUrl = extras["card_image_url"] as? String ?: getImageUrl(),
      deeplink = url.orEmpty(),
      deeplinkText = extras["url_subtitle"] as? String ?: extras["button_1"] as? String,
      linkUrl = extras["url"] as? String ?: url,
      promoCode = null,
      promoCardType = PromoCardType.PROMO_CARD_2,
      position = (extras["order"] as? String)?.toIntOrNull() ?: 0,
      modalContentResolver = ::mapLegacyPromoCardModalContent
    )
  }

  // Voucher cards carry no deeplink and show their voucher code as the promo code.
  if (extras["custom_card_type"] == "Voucher_Card_1") {
    mappedCard = createCardContent(
      card = this,
      imageUrl = extras["card_image_url"] as? String ?: extras["icon_1"] as? String,
      deeplink = "",
      deeplinkText = "",
      linkUrl = url,
      promoCode = extras["voucher_code"] as? String,
      promoCardType = PromoCardType.PROMO_CARD_4,
      position = (extras["order"] as? String)?.toIntOrNull() ?: 0,
      modalContentResolver = ::mapLegacyVoucherModalContent
    )
  }

  return mappedCard
}

/**
 * Matching is exact and case-sensitive, so "promo-card-1" yields PROMO_UNDEFINED.
 */
@Suppress("unchecked_cast")
private fun parseCardType(card: Card): PromoCardType = when (card.extras["card_type"] as? String) {
  "PROMO-CARD-1" -> PromoCardType.PROMO_CARD_1
  "PROMO-CARD-2" -> PromoCardType.PROMO_CARD_2
  "PROMO-CARD-3" -> PromoCardType.PROMO_CARD_3
  "PROMO-CARD-4" -> PromoCardType.PROMO_CARD_4
  else -> PromoCardType.PROMO_UNDEFINED
}

private fun mapModalContent(card: Card): CardContent.ModalContent? {
  // Without "modal_title" there is no modal; without "modal_message" the body is null.
  val modalTitle = card.extras["modal_title"] as? String ?: return null
  return CardContent.ModalContent(
    title = modalTitle,
    imageUrl = card.extras["modal_image_url"] as? String,
    promoCode = card.extras["promo_code"] as? String,
    // Literal "\n" sequences in the message are turned into real line breaks
    body = System.getProperty("line.separator")?.let { lineSeparator ->
      (card.extras["modal_message"] as? String)?.replace("\\n", lineSeparator)
    },
    ctaUrl = card.extras["modal_cta_url"] as? String,
    ctaText = card.extras["modal_cta_text"] as? String
  )
}

/**
 * Entry point used by BrazeCardRepository for every card that passes its filters.
 */
@Suppress("unchecked_cast")
fun Card.mapCard(): CardContent =
  if (isCustomCard()) {
    mapLegacyPromoCard()
  } else {
    // Non-legacy cards read their position from "priority" instead of "order", and a non-numeric
    // value also gives 0 here.
    createCardContent(
      card = this,
      imageUrl = getImageUrl(),
      deeplink = url.orEmpty(),
      deeplinkText = extras["url_subtitle"] as? String,
      linkUrl = extras["url"] as? String,
      promoCode = extras["promo_code"] as? String,
      promoCardType = parseCardType(this),
      position = (extras["priority"] as? String)?.toIntOrNull() ?: 0,
      modalContentResolver = ::mapModalContent
    )
  }
