/*
 * Models promo cards as a sealed set of four immutable variants that share an id, load state,
 * display position, optional modal, canvas name and deeplink. The mapper builds one variant for
 * each piece of incoming card content. Each variant adds its own required extras: nothing, a link
 * pair, a button pair, or a code. Because the interface is sealed, a when over PromoCard can cover
 * every variant without an else branch.
 */
package app.promocard

sealed interface PromoCard {
    val id: String
    val state: LoadState2
    /**
     * The mapper sets this from the display position it is given, not from the card content.
     */
    val position: Int
    val modal: DisplayModal?
    val canvasName: String?
    val deeplink: String?

    data class BasicPromoCard(
        override val id: String,
        override val state: LoadState2,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: Palette,
        override val deeplink: String,
        override val position: Int,
        override val modal: DisplayModal?,
        override val canvasName: String?
    ) : PromoCard

    /**
     * Adds a non-null link text and URL. The mapper builds this variant only when both are present
     * and non-empty.
     */
    data class PromoCard2(
        override val id: String,
        override val state: LoadState2,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: Palette,
        override val deeplink: String,
        override val position: Int,
        override val modal: DisplayModal?,
        override val canvasName: String?,
        val linkText: String,
        val linkUrl: String
    ) : PromoCard

    /**
     * Adds a non-null button label and destination. The mapper requires both to be non-empty
     * before building it.
     */
    data class PromoCard3(
        override val id: String,
        override val state: LoadState2,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: Palette,
        override val deeplink: String,
        override val position: Int,
        override val modal: DisplayModal?,
        override val canvasName: String?,
        val button: String,
        val buttonDestination: String
    ) : PromoCard

    /**
     * Its modal is nullable through the interface, yet the mapper builds this variant only when
     * modal content is present.
     */
    data class PromoCard4(
        override val id: String,
        override val state: LoadState2,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: Palette,
        override val deeplink: String,
        override val position: Int,
        override val modal: DisplayModal?,
        override val canvasName: String?,
        val code: String
    ) : PromoCard
}
