/*
 * Converts incoming card content into the promo card model, choosing the variant from the
 * content's promo card type. Each branch copies the shared fields the same way, then checks the
 * fields that variant requires. If any of them is missing or empty, the branch returns null, so
 * invalid content yields no card rather than a partial one. Modal content and background colour go
 * through their own converters, defined below.
 */
package app.promocard

/**
 * displayPosition is stored unchanged as the card's position. The when is exhaustive over promo
 * card types, so any new type must be handled here.
 */
internal fun CardContent.toPromoCard(displayPosition: Int): PromoCard? {
    return when (this.promoCardType) {
        // The basic card needs no extra fields, so it is never rejected. A missing deeplink is
        // stored as an empty string because every variant declares deeplink non-null.
        CardContent.PromoCardType.PROMO_CARD_1 -> PromoCard.BasicPromoCard(
            id = this.id,
            state = stateMap.getValue(this.loadState),
            title = this.title,
            subtitle = this.subTitle,
            imageUri = this.imageUrl,
            backgroundColour = this.backgroundColour.toBackgroundColour(),
            deeplink = this.deeplink.orEmpty(),
            position = displayPosition,
            modal = this.modalContent.toDisplayModal(),
            canvasName = this.canvasName
        )
        CardContent.PromoCardType.PROMO_CARD_2 -> {
            // This null check also lets deeplinkText be passed as a non-null String to linkText
            // below. An empty string is rejected too, so "" returns null just as a missing value
            // does.
            if (this.deeplinkText.isNullOrEmpty()) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            // Both link fields must pass. Failing either one drops the whole card.
            if (this.linkUrl.isNullOrEmpty()) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            PromoCard.PromoCard2(
                id = this.id,
                state = stateMap.getValue(this.loadState),
                title = this.title,
                subtitle = this.subTitle,
                imageUri = this.imageUrl,
                backgroundColour = this.backgroundColour.toBackgroundColour(),
                deeplink = this.deeplink.orEmpty(),
                position = displayPosition,
                modal = this.modalContent.toDisplayModal(),
                canvasName = this.canvasName,
                linkText = this.deeplinkText,
                linkUrl = this.linkUrl
            )
        }
        CardContent.PromoCardType.PROMO_CARD_3 -> {
            // Same pattern as card 2: the button label and action are each required, and the null
            // checks let them fill the non-null button fields.
            if (this.buttonText.isNullOrEmpty()) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            if (this.buttonAction.isNullOrEmpty()) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            PromoCard.PromoCard3(
                id = this.id,
                state = stateMap.getValue(this.loadState),
                title = this.title,
                subtitle = this.subTitle,
                imageUri = this.imageUrl,
                backgroundColour = this.backgroundColour.toBackgroundColour(),
                deeplink = this.deeplink.orEmpty(),
                position = displayPosition,
                modal = this.modalContent.toDisplayModal(),
                canvasName = this.canvasName,
                button = this.buttonText,
                buttonDestination = this.buttonAction
            )
        }
        // Card 4 needs both a promo code and modal content. Without the modal, this branch returns
        // null instead of building a card without one.
        CardContent.PromoCardType.PROMO_CARD_4 -> {
            if (this.promoCode.isNullOrEmpty()) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            // This check guarantees that toDisplayModal returns non-null below, so the non-null
            // assertion on modal cannot fail.
            if (this.modalContent == null) {
                //TODO print error TYPE with list of missing fields
                return null;
            }

            PromoCard.PromoCard4(
                id = this.id,
                state = stateMap.getValue(this.loadState),
                title = this.title,
                subtitle = this.subTitle,
                imageUri = this.imageUrl,
                backgroundColour = this.backgroundColour.toBackgroundColour(),
                deeplink = this.deeplink.orEmpty(),
                position = displayPosition,
                modal = this.modalContent.toDisplayModal()!!,
                canvasName = this.canvasName,
                code = this.promoCode
            )
        }
        // Content of undefined type maps to no card.
        CardContent.PromoCardType.PROMO_UNDEFINED -> {
            //TODO create some global error handling and log errors so they're silent here
            null
        }
    }
}

/**
 * Returns null only when the content is absent. Otherwise it copies the fields one to one,
 * renaming body to message and the call-to-action URL and text to link and linkText.
 */
private fun CardContent.ModalContent?.toDisplayModal(): DisplayModal? {
    if (this == null) {
        return null;
    }

    //TODO add more validation locally??

    return DisplayModal(
        title = this.title,
        message = this.body,
        imageUri = this.imageUrl,
        promoCode = this.promoCode,
        link = this.ctaUrl,
        linkText = this.ctaText
    )
}

/**
 * Maps each content colour to the Palette entry of the same name. The when has no else, so adding
 * a colour to the content enum fails to compile until it is mapped here.
 */
fun CardContent.CardBackgroundColour.toBackgroundColour(): Palette {
    return when (this) {
        CardContent.CardBackgroundColour.Aubergine -> Palette.Aubergine
        CardContent.CardBackgroundColour.Berry -> Palette.Berry
        CardContent.CardBackgroundColour.Charcoal -> Palette.Charcoal
        CardContent.CardBackgroundColour.Cupcake -> Palette.Cupcake
        CardContent.CardBackgroundColour.Mozzarella -> Palette.Mozzarella
        CardContent.CardBackgroundColour.Turmeric -> Palette.Turmeric
        CardContent.CardBackgroundColour.White -> Palette.White
    }
}
