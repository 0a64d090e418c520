/*
 * Wraps a single nullable address id as the result of adding a new address.
 */
package app.consumer

data class ConsumerAddNewAddress(val addressId: Long?)
