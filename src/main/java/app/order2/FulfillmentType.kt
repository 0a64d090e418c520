/*
 * Lists the fulfilment modes, with UNKNOWN as a fourth, separate value.
 */
package app.order2

enum class FulfillmentType {
    COLLECTION, DELIVERY, DINE_IN, UNKNOWN
}
