/*
 * Wraps the first account of the given type as a success, or returns Failure(Unit) when there is
 * none.
 */
package app.util

import android.accounts.Account
import android.accounts.AccountManager
import result.Result2 as Result
import result.successValue

fun AccountManager.getAccountResult(type: String): Result<Unit, Account> {
    return getAccountsByType(type)
        .firstOrNull { it.type == type }
        ?.successValue() ?: Result.Failure(Unit)
}
