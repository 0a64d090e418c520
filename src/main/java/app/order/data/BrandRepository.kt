package app.order.data

import result.Result2 as Result

interface BrandRepository {

    /**
     * Failure carries the Throwable; success carries no value.
     */
    suspend fun refreshBrand(brandId: String): Result<Throwable, Unit>

    suspend fun isBrandFavourite(brandId: String): Boolean
}
