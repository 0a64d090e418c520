/*
 * Bundles a deep-link list with region and type filters, both defaulting to ALL.
 */
package app.deeplink4

data class DeepLinkContext(
    val deeplinkList: List<DeepLink> = emptyList(),
    val region: Region = Region.ALL,
    val deepLinkType: DeepLinkType = DeepLinkType.ALL,
)
