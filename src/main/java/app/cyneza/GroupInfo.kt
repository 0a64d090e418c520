package app.cyneza

/**
 * Name and invite link of a finished group order.
 */
data class GroupInfo(
    val groupName: String,
    val groupUrl: String
)
