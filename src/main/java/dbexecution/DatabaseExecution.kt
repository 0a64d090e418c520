package dbexecution

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs [block] against this database when the flow is collected, on the IO dispatcher, and emits
 * its result once; an exception from the block reaches the collector.
 */
fun <T> SQLiteDatabase.execute(block: (SQLiteDatabase) -> T): Flow<T> =
    flow { emit(block(this@execute)) }.flowOn(Dispatchers.IO)
