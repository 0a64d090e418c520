/*
 * Signs the user up to a brand and checks whether they are signed up.
 */
package app.order.data

import result.Result2 as Result

interface BrandRepository {

    suspend fun signupToBrandId(brandId: String): Result<Throwable, Unit>

    suspend fun isUserSignedUpToBrand(brandId: String): Boolean
}
