/*
 * Error kinds, network or generic, carried by a failed account-credit load.
 */
package app.vouchers

sealed class AccountCreditError {
    object NetworkError : AccountCreditError()
    object GenericError : AccountCreditError()
}
