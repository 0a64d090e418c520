/*
 * Gson-mapped banner payload: a header string plus its body lines.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("header") val header: String,
    @SerializedName("body") val body: List<String>
)
