package persistence

import android.content.Context

/**
 * The device store, under one name, that checkout keeps its tracking values of type T in (the
 * checkout's "checkout_data").
 */
class KeyValuePersistenceHelper<T>(
    private val context: Context,
    private val name: String
)
