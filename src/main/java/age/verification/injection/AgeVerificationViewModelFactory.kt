/*
 * Builds the age verification view model from three injected dependencies. The backend is handed
 * over as a function returning the Au10Backend object rather than as the object itself.
 */
package age.verification.injection

import ui.AgeVerificationRepository
import ageverification.domain.SaveAgeVerificationSuccessUseCase
import ageverification.state.VerifyAgeViewModel
import androidx.lifecycle.SavedStateHandle
import app.retry.AttemptCounter
import com.prinovo.backend.Au10Backend
import viewmodel.SavedStateViewModelFactory

class AgeVerificationViewModelFactory constructor(
    private val ageVerificationRepository: AgeVerificationRepository,
    private val ageVerificationRetries: AttemptCounter,
    private val saveAgeVerificationSuccessUseCase: SaveAgeVerificationSuccessUseCase
) : SavedStateViewModelFactory<VerifyAgeViewModel> {

    /**
     * The saved state handle is ignored. Each call returns a new view model that shares the same
     * repository, retry counter and use case instances.
     */
    override fun create(savedStateHandle: SavedStateHandle): VerifyAgeViewModel {
        return VerifyAgeViewModel(
            ageVerificationRepository = ageVerificationRepository,
            ageVerificationRetries = ageVerificationRetries,
            au10Backend = Au10BackendProvider,
            saveAgeVerificationSuccessUseCase = saveAgeVerificationSuccessUseCase
        )
    }
    /**
     * A singleton function object. Every invoke returns the same Au10Backend object, so the view
     * model reaches the backend through this call.
     */
    private object Au10BackendProvider : Function0<Au10Backend> {
        override fun invoke(): Au10Backend {
            return Au10Backend
        }
    }
}
