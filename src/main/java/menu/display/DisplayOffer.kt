/*
 * Sealed set of two offer kinds, each supplying the shared abstract value through its constructor.
 */
package menu.display

internal sealed class DisplayOffer {
    abstract val value: Double

    data class ItemLevelDiscount(
        override val value: Double
    ) : DisplayOffer()

    data class FreeItem(
        override val value: Double
    ) : DisplayOffer()
}
