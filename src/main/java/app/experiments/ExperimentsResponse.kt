/*
 * Response holding a query id and the active experiments keyed by name. Equality compares the map
 * contents.
 */
package app.experiments

import com.google.gson.annotations.SerializedName

class ExperimentsResponse(
        @SerializedName("QueryId") private val queryId: String,
        @SerializedName("Active") val activeExperiments: Map<String, Experiment<*>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperimentsResponse) return false

        if (queryId != other.queryId) return false
        if (activeExperiments != other.activeExperiments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = queryId.hashCode()
        result = 31 * result + activeExperiments.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled "Experiments" rather than with the class name.
        return "Experiments(queryId=$queryId, activeExperiments=$activeExperiments)"
    }
}
