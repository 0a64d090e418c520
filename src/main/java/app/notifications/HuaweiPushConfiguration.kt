/*
 * Huawei implementation of PushConfiguration that, on the IO dispatcher, requests an HMS push
 * token with the HCM scope and returns it as a PushToken inside Result2.catching.
 */
package app.notifications

import android.content.Context
import app.notifications.logging.log
import app.notifications.model.PushToken
import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2
import yh.c_2
import yh.e_2

class HuaweiPushConfiguration(val context: Context) : PushConfiguration {

    override suspend fun getPushToken(): Result2<Throwable, PushToken> =
        withContext(Dispatchers.IO) {
            Result2.catching {
                val config = e_2()
                c_2.f(context, config)

                // The value looked up for the key client/app_id becomes the app id for getToken,
                // and it is read only after c_2.f has received the context and this config.
                val appId = config.a(context).b("client/app_id")

                val token = HmsInstanceId.getInstance(context)
                    .getToken(appId, "HCM")
                log { "[HMS] Requested push token and received: $token" }
                PushToken(token)
            }
        }
}
