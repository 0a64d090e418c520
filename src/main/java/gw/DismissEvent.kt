/*
 * A stateless singleton event that needs no construction and carries no fields.
 */
package gw

object DismissEvent : CustomerDetailsEvent()
