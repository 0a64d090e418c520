package app.mapper

import collections.mapping.mapEach
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import fp.core.Either
import fp.core.left
import fp.core.right
import network.NetworkCallError
import response.ApiResponse
import result.Result2

/**
 * A search service's answer as an Either: the body, or an HttpError with the status code, the
 * fault id and the error details joined with ", ".
 */
fun <T> toResult(response: ApiResponse<ApiFault, T>): Either<NetworkCallError, T> =
    when (val result = response.result) {
        is Result2.Success -> result.value.right()
        is Result2.Failure -> NetworkCallError.HttpError(
            response.raw.code,
            result.error.faultId,
            result.error.errors.mapEach(ErrorDetailsFormatter).joinToString(),
        ).left()
    }
