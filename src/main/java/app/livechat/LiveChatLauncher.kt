package app.livechat

/**
 * Starts live chat with a support department when one of its agents is online.
 */
interface LiveChatLauncher {
    /**
     * Calls [onLivechatAvailable] when [department] is online and the chat can start, else
     * [onLivechatUnavailable].
     */
    fun startIfDepartmentOnline(
        department: String,
        onLivechatUnavailable: () -> Unit,
        onLivechatAvailable: () -> Unit,
    )
}
