/*
 * Turns per-service opening times into display models and marks the day that matches the current
 * day from the injected clock. mapOpeningTimesByService walks services, then days, then time
 * ranges, and each level has its own private mapper.
 */
package restaurantinfo

import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import restaurantmodel.DailyOpeningInfo
import restaurantmodel.OpeningTime
import restaurantmodel.OpeningTimesByService
import service.type.ServiceTypeMapper
import time.formatting.DayOfWeekUtils
import java.time.Clock

class DisplayOpeningTimesMapper(
  private val serviceTypeMapper: ServiceTypeMapper,
  private val clock: Clock
) {

  private fun currentEpochMillis() = clock.instant().toEpochMilli()

  /**
   * This reads the clock on every call, so the current day is worked out again for each day entry.
   * Only the clock's instant is used, so its zone plays no part here.
   */
  private fun isToday(dayOfWeek: String) = dayOfWeek == getCurrentDayOfWeek()

  private fun mapOpeningTimes(data: List<OpeningTime>) =
    data.map { DisplayOpeningTime(it.start, it.end) }

  private fun mapDailyOpeningInfo(data: List<DailyOpeningInfo>) =
    data.map {
      DisplayDailyOpeningInfo(
        dayOfWeek = it.dayOfWeek,
        displayOpeningTimes = mapOpeningTimes(it.openingTimes),
        isToday = isToday(it.dayOfWeek),
        isClosedForService = it.openingTimes.isEmpty(),
        isAdvanceOrder = false
      )
    }

  private fun getCurrentDayOfWeek(): String =
    DayOfWeekUtils.getFormattedDayOfWeek(
      DayOfWeekUtils.toDayOfWeek(currentEpochMillis())
    )

  fun mapOpeningTimesByService(openingTimes: List<OpeningTimesByService>): List<DisplayOpeningTimesByService> = openingTimes.map { openingTimesByService ->
    DisplayOpeningTimesByService(
      id = openingTimesByService.serviceType.hashCode(),
      service = serviceTypeMapper.findByRawValue(openingTimesByService.serviceType),
      dailyOpeningInfo = mapDailyOpeningInfo(openingTimesByService.dailyOpeningInfo)
    )
  }
}
