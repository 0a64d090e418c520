/*
 * Payload-free AppEvent declared as a data object, giving it name-based toString and equality.
 */
package app.events3

data object ConfirmParticipantOrderEvent : AppEvent()
