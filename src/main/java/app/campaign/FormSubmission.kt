/*
 * Holds optional form-submission fields and writes them into a new JSONObject under snake_case
 * keys.
 */
package app.campaign

import org.json.JSONException
import org.json.JSONObject

class FormSubmission(
    private val appId: String? = null,
    private val formVersion: Int? = null,
    private val data: JSONObject? = null,
    private val metadata: JSONObject? = null,
    private val complete: Boolean? = null,
    private val context: JSONObject? = null,
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val root = JSONObject()

        // With org.json, putting a null value removes the key, so any null field is left out of
        // the output and not written as JSON null.
        root.put("app_id", appId)
        root.put("form_version", formVersion)
        root.put("data", data)
        root.put("metadata", metadata)
        root.put("complete", complete)
        root.put("context", context)

        return root
    }
}
