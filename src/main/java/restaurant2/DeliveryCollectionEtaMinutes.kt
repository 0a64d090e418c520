/*
 * Holds an approximate ETA along with lower and upper range bounds.
 */
package restaurant2

import analytics.AnalyticsValue

data class DeliveryCollectionEtaMinutes(
    val approximate: AnalyticsValue<EtaValue>,
    val rangeLower: AnalyticsValue<EtaValue>,
    val rangeUpper: AnalyticsValue<EtaValue>,
)
