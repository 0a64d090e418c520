/*
 * Creates the forms table with a text id primary key and a text form column. upgrade drops the
 * table before creating it again, so every stored form is lost on upgrade.
 */
package tellatra

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import database.Migration
import dbexecution.execute

internal class FormMigration : Migration {

    companion object;

    val createTemplate =
        "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"
    val dropTemplate = "DROP TABLE IF EXISTS %s"

    val tableName = "forms"

    val dropTableSql: String
        get() = String.format(dropTemplate, tableName)

    /**
     * The placeholders are filled in order, giving CREATE TABLE IF NOT EXISTS forms (id VARCHAR
     * PRIMARY KEY, form VARCHAR);
     */
    val createTableSql: String
        get() = String.format(
            createTemplate,
            tableName,
            "id",
            "form",
        )

    override fun create(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = sqLiteDatabase.execute {
        it.execSQL(createTableSql)
    }

    override fun upgrade(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = sqLiteDatabase.execute {
        // The drop must run first; otherwise IF NOT EXISTS would keep the old table and its
        // schema.
        it.execSQL(dropTableSql)
        it.execSQL(createTableSql)
    }
}
