/*
 * Checks an HttpException's status code against the given codes.
 */
package checkout.client

import retrofit2.HttpException

fun HttpException.matchesErrorCode(vararg errorCodes: Int) =
    errorCodes.contains(code())
