/*
 * Lists three opt-in outcomes: opted in, opted out, or never shown.
 */
package customerdetails

enum class OptInStatus {
    OPTED_IN,
    OPTED_OUT,
    OPT_IN_NOT_SHOWN
}
