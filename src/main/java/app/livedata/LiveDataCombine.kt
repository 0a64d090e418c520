package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData 組合工具
 * 
 * 提供兩個、三個或四個 LiveData 的組合功能，適用於需要同時監聽多個 LiveData 的場景。
 */

// ========== 輔助函式：條件發射 ==========

/**
 * 當所有值都不為 null 時，發射 Triple
 */
private fun <A, B, C> emitTripleIfReady(
    a: A?,
    b: B?,
    c: C?,
    result: MediatorLiveData<Triple<A, B, C>>
) {
    // Emits only after all three sources have delivered a non-null value. A source that emits null
    // holds back output, and the last combined value stays in place meanwhile.
    if (a != null && b != null && c != null) {
        result.value = Triple(a, b, c)
    }
}

/**
 * 當所有值都不為 null 時，應用轉換函式並發射結果
 */
private fun <A, B, C, T> emitTransformedIfReady(
    a: A?,
    b: B?,
    c: C?,
    result: MediatorLiveData<T>,
    transform: (A, B, C) -> T
) {
    // Same readiness rule as the Triple version: transform only ever receives three non-null
    // arguments, and it runs again on every source update once all three are set.
    if (a != null && b != null && c != null) {
        result.value = transform(a, b, c)
    }
}

/**
 * 發射 Pair（值可為 null，不做檢查）
 */
private fun <A, B> emitPairIfReady(
    a: A?,
    b: B?,
    result: MediatorLiveData<Pair<A?, B?>>
) {
    // There is no readiness check, so every update from either source emits. Early pairs carry
    // null for the side that has not delivered yet.
    result.value = Pair(a, b)
}

/**
 * 當前三個值都不為 null 時，應用轉換函式並發射結果（四個值版本，第四個值可為 null）
 */
private fun <A, B, C, D, T> emitTransformedQuadIfReady(
    a: A?,
    b: B?,
    c: C?,
    d: D?,
    result: MediatorLiveData<T>,
    transform: (A, B, C, D?) -> T
) {
    // d is left out of the check, so transform receives null for d until d emits, and whenever d
    // emits null.
    if (a != null && b != null && c != null) {
        result.value = transform(a, b, c, d)
    }
}

// ========== 三個 LiveData 組合 ==========

/**
 * 組合三個 LiveData 為 Triple
 * 
 * @param a 第一個 LiveData
 * @param b 第二個 LiveData
 * @param c 第三個 LiveData
 * @return 組合後的 LiveData
 */
fun <A, B, C> combine(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>
): LiveData<Triple<A, B, C>> {
    // These locals hold the latest value from each source and are shared by the callbacks below.
    // Sources only deliver while the mediator itself has an active observer.
    val mediator = MediatorLiveData<Triple<A, B, C>>()
    var aValue: A? = null
    var bValue: B? = null
    var cValue: C? = null
    
    mediator.addSource(a) { value ->
        aValue = value
        emitTripleIfReady(aValue, bValue, cValue, mediator)
    }
    
    mediator.addSource(b) { value ->
        bValue = value
        emitTripleIfReady(aValue, bValue, cValue, mediator)
    }
    
    mediator.addSource(c) { value ->
        cValue = value
        emitTripleIfReady(aValue, bValue, cValue, mediator)
    }
    
    return mediator
}

/**
 * 組合三個 LiveData 並應用轉換函式
 * 
 * @param a 第一個 LiveData
 * @param b 第二個 LiveData
 * @param c 第三個 LiveData
 * @param transform 轉換函式
 * @return 轉換後的 LiveData
 * 
 * 範例：
 * ```
 * val liveData1: LiveData<Int>
 * val liveData2: LiveData<String>
 * val liveData3: LiveData<Boolean>
 * 
 * val combined = combine(liveData1, liveData2, liveData3) { int, str, bool ->
 *     "$int-$str-$bool"
 * }
 * ```
 */
fun <A, B, C, T> combine(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    transform: (A, B, C) -> T
): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    var aValue: A? = null
    var bValue: B? = null
    var cValue: C? = null
    
    mediator.addSource(a) { value ->
        aValue = value
        emitTransformedIfReady(aValue, bValue, cValue, mediator, transform)
    }
    
    mediator.addSource(b) { value ->
        bValue = value
        emitTransformedIfReady(aValue, bValue, cValue, mediator, transform)
    }
    
    mediator.addSource(c) { value ->
        cValue = value
        emitTransformedIfReady(aValue, bValue, cValue, mediator, transform)
    }
    
    return mediator
}

// ========== 兩個 LiveData 組合 ==========

/**
 * 組合兩個 LiveData 為 Pair（任一來源更新即發射，尚未有值的一方為 null）
 * 
 * @param a 第一個 LiveData
 * @param b 第二個 LiveData
 * @return 組合後的 LiveData
 */
fun <A, B> zip(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> {
    val mediator = MediatorLiveData<Pair<A?, B?>>()
    var aValue: A? = null
    var bValue: B? = null
    
    mediator.addSource(a) { value ->
        aValue = value
        emitPairIfReady(aValue, bValue, mediator)
    }
    
    mediator.addSource(b) { value ->
        bValue = value
        emitPairIfReady(aValue, bValue, mediator)
    }
    
    return mediator
}

// ========== 四個 LiveData 組合 ==========

/**
 * 組合四個 LiveData 並應用轉換函式
 * 
 * 前三個值都不為 null 時即發射，第四個值可能為 null。
 * 
 * @param a 第一個 LiveData
 * @param b 第二個 LiveData
 * @param c 第三個 LiveData
 * @param d 第四個 LiveData
 * @param transform 轉換函式
 * @return 轉換後的 LiveData
 * 
 * 範例：
 * ```
 * val combined = combine(liveData1, liveData2, liveData3, liveData4) { a, b, c, d ->
 *     a + b + c + (d ?: 0)
 * }
 * ```
 */
fun <A, B, C, D, T> combine(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    d: LiveData<D>,
    transform: (A, B, C, D?) -> T
): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    var aValue: A? = null
    var bValue: B? = null
    var cValue: C? = null
    var dValue: D? = null
    
    // Registration order does not matter: nothing emits until a, b and c have all reported,
    // whichever arrives first.
    mediator.addSource(a) { value ->
        aValue = value
        emitTransformedQuadIfReady(aValue, bValue, cValue, dValue, mediator, transform)
    }
    
    mediator.addSource(b) { value ->
        bValue = value
        emitTransformedQuadIfReady(aValue, bValue, cValue, dValue, mediator, transform)
    }
    
    mediator.addSource(c) { value ->
        cValue = value
        emitTransformedQuadIfReady(aValue, bValue, cValue, dValue, mediator, transform)
    }
    
    mediator.addSource(d) { value ->
        dValue = value
        emitTransformedQuadIfReady(aValue, bValue, cValue, dValue, mediator, transform)
    }
    
    return mediator
}

// ========== 擴展函數：一次性觀察 ==========

/**
 * 只觀察一次值，觀察後自動移除觀察者
 * 
 * @param owner 生命週期擁有者
 * @param observer 值變化時的回調（不會重複回調）
 * 
 * 範例：
 * ```
 * liveData.observeOnce(lifecycleOwner) { value ->
 *     println("只會執行一次：$value")
 * }
 * ```
 */
fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before the callback runs, so a value set from inside the
            // callback does not trigger it a second time. If owner never becomes active, the
            // callback never runs and the observer stays registered until owner is destroyed.
            removeObserver(this)
            observer(value)
        }
    })
}
