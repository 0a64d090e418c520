/*
 * Receives lifecycle statuses from LiveChatViewModel; noOpListener ignores them and is its default
 * and reset value.
 */
package livechat

interface LivechatStatusListener {

    fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus)

    companion object {

        val noOpListener: LivechatStatusListener = object : LivechatStatusListener {
            override fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus) {}
        }
    }
}
