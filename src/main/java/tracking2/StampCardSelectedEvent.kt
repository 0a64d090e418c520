/*
 * Carries a selected stamp card with its list position and rendering time for select tracking.
 */
package tracking2

import data.stampcard.DisplayStampCard as StampCard

data class StampCardSelectedEvent(
  val indexInList: Int,
  val renderingTime: Long,
  val stampCard: StampCard<*>
)
