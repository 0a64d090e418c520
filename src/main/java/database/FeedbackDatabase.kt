package database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The feedback that could not be sent yet, kept until a retry gets it to the server.
 */
class FeedbackDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "lorrovia-feedback.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE feedback (id TEXT PRIMARY KEY, campaign_id TEXT, payload TEXT NOT NULL)")
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Keeps [entity] for a later retry; an entity with the same id is replaced.
     */
    fun addFeedback(entity: FeedbackEntity) {
        val values = ContentValues().apply {
            put("id", entity.id)
            put("campaign_id", entity.campaignId)
            put("payload", entity.payload)
        }
        writableDatabase.insertWithOnConflict("feedback", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getRetryableFeedback(): List<FeedbackEntity> =
        readableDatabase.query("feedback", arrayOf("id", "campaign_id", "payload"), null, null, null, null, null).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(FeedbackEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
                }
            }
        }

    fun removeFeedback(id: String) {
        writableDatabase.delete("feedback", "id = ?", arrayOf(id))
    }

    companion object {
        @Volatile
        private var instance: FeedbackDatabase? = null

        fun getInstance(context: Context): FeedbackDatabase =
            instance ?: synchronized(this) {
                instance ?: FeedbackDatabase(context.applicationContext).also { instance = it }
            }
    }
}

/**
 * One feedback [payload] (the JSON body) for campaign [campaignId], or a passive form's when null.
 */
data class FeedbackEntity(val id: String, val campaignId: String?, val payload: String)
