/*
 * Evaluation that measures the time elapsed since a stored event timestamp.
 */
package app.evaluation

import app.evaluation.model.EvaluationResult
import app.evaluation.model.EvaluationUnit
import app.event.SystemEventData
import app.storage.DefaultEventDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class TimeSpentEvaluation(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var result: EvaluationResult?,
    private val defaultEventDao: DefaultEventDao,
    private val coroutineScope: CoroutineScope,
) : Evaluation {

    // Seconds elapsed since the first stored timestamp.
    suspend fun getTotalTimeSpent(unit: EvaluationUnit): Long = coroutineScope.async(Dispatchers.IO) {
        // Takes only the first value the DAO's flow emits, read on the IO dispatcher.
        val timestamp = defaultEventDao.timestampFlow().first()
        // The timestamp is treated as epoch milliseconds, and integer division truncates, so
        // 125,900 ms elapsed gives 125.
        return@async (System.currentTimeMillis() - timestamp) / 1000
    }.await()

    companion object
}
