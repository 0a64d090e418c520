/*
 * Each of the nine field variants carries the raw string typed into its field; notes come as
 * general, kitchen and courier variants.
 */
package gw

/**
 * Text entered into one customer details field, to be validated. None carries no field.
 */
sealed class CustomerDetailsInputEvent {

    /**
     * Variants are data classes, so two events with the same text are equal.
     */
    data class FirstName(val value: String) : CustomerDetailsInputEvent()

    data class LastName(val value: String) : CustomerDetailsInputEvent()

    data class Phone(val value: String) : CustomerDetailsInputEvent()

    data class Table(val value: String) : CustomerDetailsInputEvent()

    data class Notes(val value: String) : CustomerDetailsInputEvent()

    data class KitchenNotes(val value: String) : CustomerDetailsInputEvent()

    data class CourierNotes(val value: String) : CustomerDetailsInputEvent()

    data class LanraLiaReference(val value: String) : CustomerDetailsInputEvent()

    data class Voucher(val value: String) : CustomerDetailsInputEvent()

    object None : CustomerDetailsInputEvent()

    /**
     * PlaceOrder, like None, carries no value.
     */
    object PlaceOrder : CustomerDetailsInputEvent()
}
