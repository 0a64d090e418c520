package apiexperiments

import com.google.gson.annotations.SerializedName

/**
 * The experiment API's answer: the id of the query and the active experiments by name.
 */
class ApiExperiments(
    @SerializedName("QueryId") val queryId: String,
    @SerializedName("Active") val experiments: Map<String, ApiExperiment<*>>,
)
