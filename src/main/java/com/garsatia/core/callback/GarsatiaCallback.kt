/*
 * Subclasses get success, with a result defaulting to null, or failure.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

abstract class GarsatiaCallback<T> {
    abstract fun success(result: T? = null)
    abstract fun failure(error: GarsatiaError)
}
