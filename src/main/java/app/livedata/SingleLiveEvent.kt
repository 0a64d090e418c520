package app.livedata

/**
 * 單一使用的事件包裝類。
 * 
 * ## 用途
 * 確保事件只被消費一次。
 * 
 * ## 使用範例
 * ```kotlin
 * private val _toastEvent = MutableLiveData<SingleLiveEvent<String>>()
 * val toastEvent: LiveData<SingleLiveEvent<String>> = _toastEvent
 * 
 * // ViewModel 發送事件
 * _toastEvent.value = SingleLiveEvent("操作成功")
 * 
 * // Fragment 接收事件
 * viewModel.toastEvent.observe(viewLifecycleOwner) { event ->
 *     event.consume()?.let { message ->
 *         Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
 *     }
 * }
 * ```
 * 
 * @param T 內容類型
 * @param content 事件內容
 */
class SingleLiveEvent<out T>(private val content: T) {
    
    /** 內容是否已被消費 */
    private var consumed: Boolean = false

    /**
     * 消費事件並取得內容。
     * 
     * 如果事件已被消費，返回 null。
     * 如果事件未被消費，取得內容並標記為已消費，然後返回內容。
     * 
     * @return 事件內容，如果已消費則返回 null
     */
    fun consume(): T? {
        // The flag is a plain field with no locking, so consume is one-shot only when every call
        // comes from the same thread. If content is null, callers get null whether or not the
        // event was consumed.
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    /**
     * 取得事件內容（不標記為已消費）。
     * 
     * 用於只需要讀取內容而不消費事件的場景。
     * 
     * @return 事件內容
     */
    fun peekContent(): T = content

    /**
     * 判斷兩個 SingleLiveEvent 是否相等。
     * 
     * 比較內容是否相等。
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SingleLiveEvent<*> -> return false
        }
        // Equality, like hashCode, looks only at content. A consumed event and an unconsumed one
        // with equal content compare equal.
        if (content != other.content) return false
        return true
    }

    /**
     * 取得內容的 hash code。
     */
    override fun hashCode(): Int = content?.hashCode() ?: 0

    /**
     * 返回內容的字串表示。
     */
    override fun toString(): String = "SingleLiveEvent(content=$content)"
}
