package app.experiments

import apiexperiments.ValidateApiExperimentsUseCase
import com.renvalio.experiment.ExperimentsService
import result.Result2
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the experiment API for this client's experiments. An answer that fails validation
 * comes back as a null response, an error answer as a failure.
 */
class ExperimentsRepositoryImpl(
    private val experimentsRequestFactory: ExperimentsRequestFactory,
    private val service: ExperimentsService,
    private val experimentsMapper: ExperimentsMapper,
    private val validateApiExperimentsUseCase: ValidateApiExperimentsUseCase,
) : ExperimentsRepository {

    override suspend fun fetchExperiments(): Result2<Throwable, ExperimentsResponse?> = try {
        val response = service.getExperiments(experimentsRequestFactory.create())
        if (response.isSuccessful) {
            Result2.Success(response.body()?.let { mapValidExperiments(experimentsMapper, validateApiExperimentsUseCase, it) })
        } else {
            Result2.Failure(HttpException(response))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}
