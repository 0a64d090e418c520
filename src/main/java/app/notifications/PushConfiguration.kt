/*
 * Common contract for the Firebase and Huawei token providers, with failures returned as Result2.
 */
package app.notifications

import app.notifications.model.PushToken
import result.Result2

interface PushConfiguration {
    suspend fun getPushToken(): Result2<Throwable, PushToken>
}
