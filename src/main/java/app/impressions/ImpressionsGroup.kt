/*
 * Holds nested lists of impressions under one label, SerpResultsKey unless another is passed.
 */
package app.impressions

import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey

data class ImpressionsGroup(
        val searchResultsEventLabel: NamedKey = ListTrackingKey.SerpResultsKey,
        val impressions: List<List<Impression>>)
