package variants

import android.content.res.Resources

/**
 * Picks the text a string resource shows in this build. The tree holds no per-brand or per-market
 * variants of the strings it is asked for, so the text is the resource's own.
 */
class VariantStringPicker(private val resources: Resources) {

    fun pick(resId: Int): String = resources.getString(resId)
}
