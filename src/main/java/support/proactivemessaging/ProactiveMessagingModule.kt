/*
 * Supplies the dependencies for proactive messaging: a Retrofit-created service, a wall-clock time
 * source and a serialized key-value store under a fixed namespace.
 */
package support.proactivemessaging

import android.content.Context
import retrofit2.Retrofit
import serialization.StoreSerializer
import storage.KeyValueStore
import storage.KeyValueStoreFactory
import storage.StoreType
import zendesk.android.internal.proactivemessaging.ProactiveMessagingService

internal class ProactiveMessagingModule() {

  fun createProactiveMessagingService(retrofit: Retrofit): ProactiveMessagingService {
    return retrofit.create(ProactiveMessagingService::class.java)
  }

  fun currentTimeProvider(): () -> Long {
    // The lambda reads the clock on each call and returns milliseconds since the Unix epoch.
    return { System.currentTimeMillis() }
  }

  fun createStore(context: Context): KeyValueStore {
    return KeyValueStoreFactory.create(
      "zendesk.android.internal.proactivemessaging",
      context,
      StoreType.Serialized(StoreSerializer())
    )
  }

  companion object
}
