/*
 * Builds the service info shown for a menu: open and preorder flags per service, collection-only
 * or delivery-only, both schedules and a delivery ETA. The ETA comes from the override when its
 * bounds are valid. Otherwise it comes from the delivery schedule's working time, and it is
 * unknown when there is no override. Schedule end time and end day are computed from the start
 * time plus the working time in minutes.
 */
package menu.display2

import app.menu.domain.DomainMenu
import app.menu.domain.DomainSchedule
import app.menu.domain.DomainSchedules
import app.menu.domain.ServiceType
import app.menu.domain.StoreStatus
import menu.data.EtaInfo
import menu.data.MenuOverride
import menu.display.DisplayDeliveryEta
import menu.display.DisplayDeliveryEta.Eta
import menu.display.DisplayDeliveryEta.UnknownEta
import menu.display.DisplaySchedule
import menu.display.DisplaySchedules
import menu.display.DisplayServiceInfo
import java.time.DayOfWeek
import java.time.LocalTime
import kotlin.math.max

class MenuScheduleMapper {
    fun toMenuStatus(domainMenu: DomainMenu, menuOverride: MenuOverride?): DisplayServiceInfo {
        return DisplayServiceInfo(
            serviceType = domainMenu.serviceType,
            isOpenForDelivery = domainMenu.deliveryMenuStatus == StoreStatus.OPEN,
            isOpenForCollection = domainMenu.collectionMenuStatus == StoreStatus.OPEN,
            isOpenForDeliveryPreorder = domainMenu.deliveryMenuStatus == StoreStatus.PREORDER,
            isOpenForCollectionPreorder = domainMenu.collectionMenuStatus == StoreStatus.PREORDER,
            isCollectionOnly = domainMenu.isCollectionOnly(),
            isDeliveryOnly = domainMenu.isDeliveryOnly(),
            schedules = domainMenu.schedules.toScheduleInfo(),
            deliveryEta = menuOverride.resolveEtaRange(domainMenu),
        )
    }

    /**
     * A null override yields UnknownEta without the schedule fallback; the fallback applies only
     * when an override exists but its ETA is missing or invalid.
     */
    private fun MenuOverride?.resolveEtaRange(domainMenu: DomainMenu): DisplayDeliveryEta {
        if (this == null) return UnknownEta

        val eta = this.deliveryAdjustment.eta.etaFromOverride()
        return if (eta is UnknownEta) domainMenu.schedules.defaultEtaRange() else eta
    }

    private fun DomainSchedules.defaultEtaRange(): Eta {
        // Example: workingTime 40 gives 30 to 45; workingTime 5 clamps the base to 0, giving 0 to
        // 15.
        val base = max(0, this.delivery.workingTime - 10)
        return Eta(base, base + 15)
    }

    private fun EtaInfo?.etaFromOverride(): DisplayDeliveryEta = if (this != null && this.isValidEta()) {
        Eta(this.lowerBound.toInt(), this.upperBound.toInt())
    } else {
        UnknownEta
    }

    /**
     * Both bounds must be positive and strictly ordered; toInt truncates fractions, so 10.9 to
     * 20.5 becomes 10 to 20.
     */
    private fun EtaInfo.isValidEta(): Boolean {
        return this.lowerBound > 0.0 && this.upperBound > 0.0 && this.lowerBound < this.upperBound
    }

    /**
     * fromTime and fromDay are filled with the end of the working period, not its start.
     */
    private fun DomainSchedules.toScheduleInfo(): DisplaySchedules {
        return DisplaySchedules(
            delivery = DisplaySchedule(
                fromTime = this.delivery.endTime(),
                fromDay = this.delivery.scheduleDay(),
                isSameDay = this.delivery.isOpenAllDay(),
                workingTime = this.delivery.workingTime,
            ),
            collection = DisplaySchedule(
                fromTime = this.collection.endTime(),
                fromDay = this.collection.scheduleDay(),
                isSameDay = this.collection.isOpenAllDay(),
                workingTime = this.collection.workingTime,
            ),
        )
    }

    private fun DomainMenu.isCollectionOnly(): Boolean {
        val supportedServices = this.supportedServiceTypes
        return supportedServices.contains(ServiceType.COLLECTION) && !supportedServices.contains(ServiceType.DELIVERY)
    }

    private fun DomainMenu.isDeliveryOnly(): Boolean {
        val supportedServices = this.supportedServiceTypes
        return supportedServices.contains(ServiceType.DELIVERY) && !supportedServices.contains(ServiceType.COLLECTION)
    }

    /**
     * Both branches reduce to: true only when the isSameDay flag is set and the working period
     * also ends on the start day.
     */
    private fun DomainSchedule.isOpenAllDay(): Boolean = if (this.isSameDay) {
        this.isSameDay()
    } else {
        this.isSameDay
    }

    /**
     * Example: Friday at 22:00 with 180 working minutes has offset 1, giving Saturday;
     * DayOfWeek.plus wraps Sunday round to Monday.
     */
    private fun DomainSchedule.scheduleDay(): DayOfWeek {
        val offset = dayOffset()
        return if (offset == 0) {
            this.fromDay
        } else {
            this.fromDay.plus(offset.toLong())
        }
    }

    /**
     * fromTime must begin with HH:mm, and shorter strings make substring throw; LocalTime wraps
     * past midnight, so 22:00 plus 180 minutes gives "01:00".
     */
    private fun DomainSchedule.endTime(): String {
        val localTime = LocalTime.parse(this.toHourMinute())

        return localTime
            .plusMinutes(this.workingTime.toLong())
            .toString()
    }

    private fun DomainSchedule.toHourMinute() = this.fromTime.substring(0, 5)

    // Number of whole days the end of the working period lies past the start day.
    private fun DomainSchedule.dayOffset(): Int = (LocalTime.parse(this.toHourMinute()).toSecondOfDay() + this.workingTime * SECONDS_IN_A_MINUTE) / DAYS_IN_SECONDS

    /**
     * Because of the integer division, 22:00 plus 120 minutes, ending exactly at midnight (86400
     * s), already counts as the next day.
     */
    private fun DomainSchedule.isSameDay(): Boolean = dayOffset() == 0

    private companion object {
        const val SECONDS_IN_A_MINUTE = 60
        const val DAYS_IN_SECONDS = 24 * 60 * 60
    }
}
