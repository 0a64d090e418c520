package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.util.LogUtils

/**
 * Treats an edit as a paste by comparing the text before and after each change, then reports it to
 * the SDK and to pasteEvent.
 */
class PasteListener(val pageTitle: String? = null, private val pasteEvent: OnPaste? = null) :
    TextWatcher {

    /**
     * Set in beforeTextChanged, which runs ahead of onTextChanged, so it is filled before it is
     * read.
     */
    private lateinit var previous: CharSequence
    private var isPasted: Boolean = false

    //a growth of two or more characters counts as a paste; a shrink that keeps
    //the start or the end of the previous text does not
    private fun checkAll(previous: CharSequence, next: CharSequence): Boolean {
        // E.g. "ab" to "abcd" gives delta 2, which is a paste; a growth of zero or one character
        // is left to countChanges.
        val delta = next.length - previous.length
        if (delta >= 0) {
            if (delta < 2) {
                return next.countChanges(previous)
            }
            return true
        }
        // Deleting from the end or the start, e.g. "abcd" to "ab", is never a paste.
        if (previous.startsWith(next) || previous.endsWith(next) || !previous.countChanges(next)) {
            return false
        }
        return true
    }

    private fun CharSequence.countChanges(inputStr: CharSequence): Boolean {
        //first, count the number of changed characters
        var idx = 0
        var changeCount = 0
        //the first index with a characters change, the end if there is none
        var changeIdx = this.length

        // length of text string
        val str1 = inputStr.length
        // Walks the receiver against inputStr in order; each character that does not match counts
        // as a change, and the first of them marks changeIdx.
        for (chr in this) {
            if (idx < str1 && chr == inputStr[idx]) {
                idx++
            } else {
                if (changeCount == 0) changeIdx = idx
                changeCount++
            }
        }

        //a single block of changes with equal text on both sides of it is not counted
        if (this.length - inputStr.length == changeCount && changeIdx <= inputStr.length
            && this.subSequence(0, changeIdx) == inputStr.subSequence(0, changeIdx)
            && this.subSequence(changeIdx + changeCount, this.length) == inputStr.subSequence(
                changeIdx,
                inputStr.length
            )
        ) {
            return false
        } else if (changeCount > 1) {
            return true
        }
        return false
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //keep a snapshot of the text before the change
        previous = s.subSequence(s.indices)
        LogUtils.log("Before Text Changed: $s\ncursor: $start before: $count after: $after")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        LogUtils.log("After Text Changed: $s\ncursor: $start before: $before after: $count")
        isPasted = checkAll(previous, s)
        if (isPasted) {
             GarsatiaSDK.getSharedInstance(object : GarsatiaSuccessCallback<GarsatiaSDK>() {
                 override fun success(result: GarsatiaSDK?) {
                     // The whole field text is sent, not only the pasted part.
                     result?.trackPaste(pageTitle, s.toString())
                 }
             })
            pasteEvent?.pasted()
        }
    }



    interface OnPaste {
        fun pasted()
    }
}
