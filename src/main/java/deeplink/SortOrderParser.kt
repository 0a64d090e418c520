/*
 * Maps a deep-link sort string to a SortingType; null or unknown values give BEST_MATCH.
 */
package deeplink

import app.events2.SortingType

fun parseSortOrder(sort: String?): SortingType =
  when (sort) {
    "distance" -> SortingType.NEAREST
    "avg_rating" -> SortingType.RATING
    "minimum_order" -> SortingType.MIN_ORDER
    "delivery_fee" -> SortingType.DELIVERY_FEE

    else -> SortingType.BEST_MATCH
  }
