/*
 * Fetches every stamp card status from the repository and maps a successful result into the
 * display model. A failure passes its exception through unchanged, and the mapping is never run
 * for it.
 */
package tellenia.usecase

import result.Result2 as Result
import result.Result2.Failure
import result.Result2.Success
import result.asFailure
import result.asSuccess
import data.stampcard.DisplayAllTelleNiaData as AllTelleNiaData
import tellenia.repository.StampCardStatusRepository

class GetAllTelleNiaUseCase(
    private val stampCardStatusRepository: StampCardStatusRepository,
    private val apiToDisplayModelMapping: ApiToDisplayModelMapping
) {

    /**
     * The when covers both Result2 cases, and each branch rewraps its value with asFailure or
     * asSuccess.
     */
    suspend operator fun invoke(): Result<Throwable, AllTelleNiaData> =
        when (val result = stampCardStatusRepository.getAllTelleNia()) {
            is Failure -> result.exception.asFailure()
            is Success -> apiToDisplayModelMapping.map(result.data).asSuccess()
        }

}
