/*
 * Exposes a reorder attempt as LiveData of UI actions. Valid params run the reorder use case and
 * emit its mapped outcome, and invalid params emit the mapper's empty error. The liveData builder
 * starts this work when the LiveData becomes active.
 */
package app.reorder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.orders.reorder.ReorderUiAction
import app.reorder.errors.ReorderResultMapper
import app.reorder.params.ValidatedReorderParams
import app.reorder.usecase.ReorderUseCase
import result.Result3

class ReorderViewModel(
    private val params: ValidatedReorderParams,
    private val useCase: ReorderUseCase,
    private val mapper: ReorderResultMapper,
) : ViewModel() {

    val liveState: LiveData<ReorderUiAction> = liveData {
        when (params) {
            is ValidatedReorderParams.ValidParams -> {
                reorder(params)
            }
            is ValidatedReorderParams.InvalidParams -> {
                emit(mapper.emptyError())
            }
        }
    }

    private suspend fun LiveDataScope<ReorderUiAction>.reorder(params: ValidatedReorderParams.ValidParams) {
        // ReorderSuccess is emitted before the use case runs, so observers receive it first and
        // then the mapped success or failure.
        emit(ReorderUiAction.ReorderSuccess)
        emit(
            when (val result = useCase.reorder(params)) {
                is Result3.Failure -> mapper.mapError(result.exception, params)
                is Result3.Success -> mapper.mapReorderResponse(result.value, params)
            }
        )
    }
}
