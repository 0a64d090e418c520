/*
 * Downloads the notification preferences, decodes them and writes them to the local switches'
 * file, returning success or the caught exception.
 */
package app.notificationprefs.domain

import com.renvalio.consumer.api.service.NotificationPreferencesService
import com.renvalio.consumer.api.service.model.uk.NotificationPreferencesResponse
import kotlinx.serialization.json.Json
import result.Result2
import result.ResultFactory

/**
 * Fetches the user's notification preferences and puts them in the switches' file.
 */
class GetNotificationPrefsUseCase(
    private val service: NotificationPreferencesService,
    private val notificationPrefsFile: NotificationPrefsFile
) {

    /**
     * Any exception from the fetch, decode or write becomes a failure result. A failure before the
     * write leaves the file unchanged.
     */
    suspend operator fun invoke(): Result2<Throwable, Unit> = try {
        val body = service.getNotificationPreferences().string()
        val response = json.decodeFromString(NotificationPreferencesResponse.serializer(), body)
        notificationPrefsFile.write(response.preferences)
        ResultFactory.success(Unit)
    } catch (e: Exception) {
        ResultFactory.failure(e)
    }

    private companion object {
        /**
         * ignoreUnknownKeys lets the response carry fields the model lacks without failing the
         * decode.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
