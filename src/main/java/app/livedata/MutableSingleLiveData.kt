package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.crashreport.DebugLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 單次事件 MutableLiveData
 * 
 * ## 設計目標
 * 確保只有第一個觀察者能夠接收到每次更新，避免同一事件被多個觀察者重複處理。
 * 適用於需要顯示一次性提示訊息、導航事件等場景。
 * 
 * ## 使用場景
 * - Toast/Snackbar 訊息顯示
 * - 一次性導航事件（如跳轉到另一個頁面）
 * - 錯誤訊息提示
 * - 任何只需要被處理一次的事件
 * 
 * ## 注意事項
 * - 即使有多個觀察者，只有第一個觀察者會收到通知
 * - 如果需要多個觀察者都收到通知，請使用標準的 MutableLiveData
 * - 狀態保持在 AtomicBoolean，保證執行緒安全
 * 
 * ## 使用範例
 * ```kotlin
 * // ViewModel 中
 * val toastMessage = MutableSingleLiveData<String>()
 * 
 * // 發送單次事件
 * toastMessage.value = "操作成功！"
 * 
 * // UI 層觀察
 * viewModel.toastMessage.observe(this) { message ->
 *     // 只會執行一次
 *     Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
 * }
 * ```
 * 
 * @param T 事件資料類型
 */
class MutableSingleLiveData<T> : MutableLiveData<T>() {
    
    /**
     * 是否有待處理的事件
     * 
     * - true：有新的事件未被消費
     * - false：事件已被消費或尚未設定
     */
    private val pending = AtomicBoolean(false)
    
    /**
     * 觀察 LiveData 變化
     * 
     * ## 功能說明
     * 當有多個觀察者時，警告開發者，但仍然允許註冊。
     * 實際上只有第一個觀察者會收到通知（透過 setValue 時設定的 flag 控制）。
     * 
     * @param owner 生命週期擁有者
     * @param observer 觀察者（只有第一個觀察者會收到通知）
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only active observers are counted, so a second observer added while the first one's
        // owner is stopped raises no warning.
        if (hasActiveObservers()) {
            DebugLog.logTrace(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // 包裝觀察者，只在 pending 為 true 時才回調
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                // compareAndSet lets exactly one wrapper clear the flag per setValue, and the
                // other observers see false and skip. A value set while no observer is active
                // stays pending and goes to the next observer that becomes active.
                observer.onChanged(t)
            }
        }
    }

    /**
     * 設定值並標記為待處理
     * 
     * ## 功能說明
     * 每次呼叫 setValue 時，設定 pending 為 true，
     * 確保下一個觀察者能收到通知。
     * 
     * @param t 要設定的值
     */
    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, because that call notifies active observers
        // synchronously. Otherwise the wrappers would read false and drop the value.
        pending.set(true)
        super.setValue(t)
    }

    companion object {
        private const val TAG = "MutableSingleLiveData"
    }
}
