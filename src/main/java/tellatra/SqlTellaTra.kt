/*
 * Stores and reads form structures in the forms table through SQLiteDatabase, wrapping each
 * operation in a Flow via execute. A save under an id that already exists replaces the earlier
 * row. A lookup for an unknown id gives an empty string instead of failing.
 */
package tellatra

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import dbexecution.execute

internal class SqlTellaTra(
    private val db: SQLiteDatabase
) : TellaTra {

    override fun save(formId: String, formStructure: String): Flow<Int> =
        db.execute {
            val values = ContentValues().apply {
                put("id", formId)
                put("form", formStructure)
            }
            // replace returns the row id as a Long, or -1 on error; toInt narrows that value to
            // fit Flow<Int>.
            it.replace(
                "forms",
                null,
                values
            ).toInt()
        }


    override fun get(formId: String): Flow<String> =
        db.execute {
            val cursor = db.rawQuery("SELECT * FROM forms WHERE id = ?", arrayOf(formId))
            // use closes the cursor even when reading the column throws.
            cursor.use {
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex("form"))
                } else {
                    ""
                }
            }
        }
}
