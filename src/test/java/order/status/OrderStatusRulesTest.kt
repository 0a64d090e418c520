/*
 * Checks how status strings sort orders into active, finished and completed, and when an order may
 * be tracked. OrderStatusChecker is run over every OrderStatus value and over an unknown string.
 * TrackingEligibility is given StatusInfo values built by the status helper with a chosen current
 * status and a single history entry.
 */
package order.status

import app.display.OrderStatus
import app.order2.StatusHistoryItem
import app.order2.StatusInfo
import orders.usecase.TrackingEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How an order's status string sorts it into active, finished and trackable orders. */
class OrderStatusRulesTest {

    private val checker = OrderStatusChecker()
    private val tracking = TrackingEligibility()

    @Test
    fun statusesSplitIntoActiveFinishedAndCompleted() {
        // Every OrderStatus value string is run through both checks. filter keeps the enum's
        // declared order, which the expected list relies on.
        val active = OrderStatus.entries.filter { checker.isActive(it.value) }
        val finished = OrderStatus.entries.filter { checker.isFinished(it.value) }

        assertTrue(active.none { it in finished })
        assertEquals(
            listOf(OrderStatus.COMPLETED, OrderStatus.CANCELED, OrderStatus.DECLINED, OrderStatus.DELIVERED, OrderStatus.ASSUMED_COMPLETED),
            finished,
        )
        // A canceled order is finished but not completed, while a delivered order counts as
        // completed.
        assertFalse(checker.isCompleted("Canceled"))
        assertTrue(checker.isCompleted("Delivered"))
        // An unknown status counts as neither active nor finished.
        assertFalse(checker.isActive("SomethingNew"))
        assertFalse(checker.isFinished("SomethingNew"))
    }

    @Test
    fun onlyAnAcceptedOrderNeverOnItsWayOnATrackingCapableDeviceIsTracked() {
        assertTrue(tracking.isEligibleForTracking(status("Accepted"), isCapableOfTracking = true))
        assertFalse(tracking.isEligibleForTracking(status("Accepted"), isCapableOfTracking = false))
        // Only Accepted is tracked, and only when the device can track. Processing is refused, and
        // so is any order whose history shows OnItsWay.
        assertFalse(tracking.isEligibleForTracking(status("Processing"), isCapableOfTracking = true))
        assertFalse(tracking.isEligibleForTracking(status("DriverAtCustomer", history = "OnItsWay"), isCapableOfTracking = true))
    }

    /**
     * Builds an active, recent StatusInfo with the given current status. Its history holds one
     * entry whose second field is the history value, "Accepted" unless another is given.
     */
    private fun status(status: String, history: String = "Accepted") = StatusInfo(
        isActive = true,
        isRecent = true,
        status = status,
        timeZone = "Pacific/Auckland",
        expectPreorderNotificationAt = null,
        initialDueDate = null,
        currentDueDate = null,
        finishedAt = null,
        isDelayed = false,
        delay = "",
        estimatedCompletion = null,
        confidence = "",
        tracking = null,
        history = listOf(StatusHistoryItem("", history, "", "", "")),
        upcoming = emptyList(),
        notifications = null,
        isDueDateDynamic = false,
        statusReason = "",
    )
}
