/*
 * Firebase implementation of PushConfiguration: on the IO dispatcher it requests the messaging
 * token task, suspends on it through awaitTask and wraps the resulting string in a PushToken.
 */
package app.notifications

import app.notifications.logging.log
import app.notifications.model.PushToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2
import result.map

class FirebasePushConfiguration : PushConfiguration {

    override suspend fun getPushToken(): Result2<Throwable, PushToken> =
        withContext(Dispatchers.IO) {

            val getTokenTask = FirebaseMessaging.getInstance().token
                .log { "getPushToken() starts" }

            // A failed task stays a Result2 failure, because map touches only the success value.
            awaitTask(getTokenTask)
                .log { "getPushToken() call finished: $it"}
                .map { PushToken(it) }
        }
}
