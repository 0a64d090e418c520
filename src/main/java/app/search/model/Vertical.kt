/*
 * Groups one vertical's id, header, restaurant list and sections into one immutable record.
 */
package app.search.model

import com.renvalio.serp.screen.model.models.data.Restaurant
import restaurant2.RetailerHeader
import restaurant2.Section
import restaurant2.Vertical2

data class Vertical(
    val verticalId: Vertical2,
    val verticalTitle: RetailerHeader,
    val partners: List<Restaurant>,
    val sections: List<Section>,
)
