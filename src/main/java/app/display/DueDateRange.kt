package app.display

import com.google.gson.annotations.SerializedName as c_2

/**
 * Bounds are unparsed strings; start is never checked against end.
 */
data class DueDateRange(
           @c_2("start")
           val start: String,
           @c_2("end")
           val end: String
           )
