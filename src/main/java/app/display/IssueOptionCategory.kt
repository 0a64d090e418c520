/*
 * One issue category for display, with an optional icon and the help actions offered under it.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class IssueOptionCategory(
    @SerializedName("categoryId") val categoryId: String,
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("categoryIcon") val categoryIcon: String?,
    @SerializedName("helpActions") val helpActions: List<HelpAction>
)
