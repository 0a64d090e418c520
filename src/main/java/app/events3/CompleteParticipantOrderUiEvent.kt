/*
 * Data object BasketEventBase event whose toString prints only the object name.
 */
package app.events3

data object CompleteParticipantOrderUiEvent : BasketEventBase()
