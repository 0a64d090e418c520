/*
 * Names the refund kinds: service charge or an unknown kind.
 */
package app.order2

enum class RefundType {
    SERVICE_CHARGE,
    UNKNOWN
}
