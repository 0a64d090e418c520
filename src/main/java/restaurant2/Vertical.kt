/*
 * Groups one vertical: its id, header title, partner restaurants and content sections.
 */
package restaurant2

data class Vertical(
    val verticalId: Vertical2,
    val verticalTitle: RetailerHeader,
    val partners: List<Restaurant>,
    val sections: List<Section>,
)
