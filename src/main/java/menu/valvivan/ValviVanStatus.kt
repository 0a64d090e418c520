/*
 * Lists checkout states: idle, loading, initiator or participant success, failure.
 */
package menu.valvivan

enum class ValviVanStatus {
   None, Loading, SuccessInitiator, SuccessParticipant, Fail
}
