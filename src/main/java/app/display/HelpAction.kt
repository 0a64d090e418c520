/*
 * Models one help-centre action read from JSON. It holds the text shown around a button, the
 * button's variant, an action type with its action string, and optional routing details. The tags,
 * data and query-type values arrive as nullable private fields. Public properties expose them with
 * a missing value turned into an empty list or map, so handleAction can pass them on without null
 * checks.
 */
package app.display

import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.google.gson.annotations.SerializedName

data class HelpAction(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("preText")
    val preText: List<String>?,
    @SerializedName("postText")
    val postText: List<String>?,
    @SerializedName("type")
    val type: HelpActionType,
    @SerializedName("buttonType")
    val buttonType: ButtonVariant,
    @SerializedName("value")
    val value: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("department")
    val department: String?,
    @SerializedName("tags")
    private val _tags: List<String>?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("buttonEvent")
    val buttonEvent: ButtonEvent?,
    @SerializedName("data")
    private val _data: Map<String, Any?>?,
    @SerializedName("queryTypes")
    private val _queries: List<HelpQueryType>?
) {

    /**
     * A missing or null "tags" key reads as an empty list here.
     */
    val tags: List<String>
        get() = _tags ?: emptyList()

    val data: Map<String, Any?>
        get() = _data ?: emptyMap()

    val queryTypes: List<HelpQueryType>
        get() = _queries ?: emptyList()

    /**
     * Labels the output Action and prints the private raw fields, so a missing list or map shows
     * as null here even though its public property returns an empty one.
     */
    override fun toString(): String {
        return "Action(" +
                "id=$id, " +
                "title=$title, " +
                "preText=$preText, " +
                "postText=$postText, " +
                "type=$type, " +
                "buttonType=$buttonType, " +
                "value=$value, " +
                "action=$action, " +
                "department=$department, " +
                "_tags=$_tags, " +
                "notes=$notes, " +
                "buttonEvent=$buttonEvent, " +
                "_data=$_data, " +
                "_queries=$_queries" +
                ")"
    }
}
