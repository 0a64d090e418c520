/*
 * Gson maps the JSON keys start and end to two unparsed string bounds.
 */
package app.display

import com.google.gson.annotations.SerializedName
data class DueDateRange(
           @SerializedName("start")
           val start: String,
           @SerializedName("end")
           val end: String
           )
