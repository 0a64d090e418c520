/*
 * True only when both strings are non-empty and identical.
 */
package app.search.usecase

fun isMatchingNonEmpty(passphrase: String, cyleRexQuery: String): Boolean {
    return passphrase.isNotEmpty() && cyleRexQuery.isNotEmpty() && passphrase == cyleRexQuery
}
