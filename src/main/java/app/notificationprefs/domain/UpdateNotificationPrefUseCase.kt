/*
 * Reads the current switch states from the preferences file and sends them to the server in one
 * JSON request.
 */
package app.notificationprefs.domain

import com.renvalio.consumer.api.service.NotificationPreferencesService
import com.renvalio.consumer.api.service.model.uk.NotificationPreferencesRequest
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import result.Result2
import result.ResultFactory

/**
 * Sends the switches' file, as it is now, to the server as the user's notification preferences.
 */
class UpdateNotificationPrefUseCase(
    private val service: NotificationPreferencesService,
    private val notificationPrefsFile: NotificationPrefsFile
) {

    /**
     * Every known preference is sent, not only the toggled switch. A switch that was never set
     * goes as false, since read() defaults it to off.
     */
    suspend operator fun invoke(): Result2<Throwable, Unit> = try {
        val request = NotificationPreferencesRequest(notificationPrefsFile.read())
        val body = Json.encodeToString(NotificationPreferencesRequest.serializer(), request)
        // The body is encoded here and sent as application/json. The reply is not read, so success
        // means only that no exception was thrown.
        service.setNotificationPreferences(body.toRequestBody("application/json".toMediaType()))
        ResultFactory.success(Unit)
    } catch (e: Exception) {
        ResultFactory.failure(e)
    }
}
