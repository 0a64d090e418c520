/*
 * One schema step, create or upgrade, that runs when its Flow is collected.
 */
package database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

interface Migration {

    fun create(database: SQLiteDatabase): Flow<Unit>

    fun upgrade(database: SQLiteDatabase): Flow<Unit>

}
