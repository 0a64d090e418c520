package app.reorder.usecase

import app.reorder.params.ValidatedReorderParams
import app.reorder.response.ReorderResponse
import reorder.ReorderRepository
import result.Result2
import result.Result3

/**
 * Reorders the order of [ValidatedReorderParams.ValidParams]; any failure comes back as its
 * exception.
 */
class ReorderUseCase(private val reorderRepository: ReorderRepository) {

    suspend fun reorder(params: ValidatedReorderParams.ValidParams): Result3<ReorderResponse> =
        when (val result = reorderRepository.reorder(params.orderId)) {
            is Result2.Success -> Result3.Success(result.value)
            is Result2.Failure -> Result3.Failure(result.error)
        }
}
