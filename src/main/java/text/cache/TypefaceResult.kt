package text.cache

import android.graphics.Typeface
import androidx.compose.runtime.State
/**
 * Keeps the value the resolve result had when this was created, linked to the next result, so a
 * later change of this or any following result can be detected.
 */
internal class TypefaceResult(
    private val resolveResult: State<out Any?>,
    private val next: TypefaceResult?
) {
    private val initial: Any? = resolveResult.value

    val typeface: Typeface
        get() = initial as Typeface

    /**
     * Identity check: an equal but new value counts as changed, as does any change down the chain.
     */
    fun hasChanged(): Boolean =
        resolveResult.value !== initial || (next?.hasChanged() == true)
}
