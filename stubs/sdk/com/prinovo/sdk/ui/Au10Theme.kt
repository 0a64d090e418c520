// Stand-in for the PrinoVo document-capture SDK's theme (com.prinovo), which no registry serves: only the
// colour that the SDK's own issues dialog (IssuesDialog) draws a failed check with.
package com.prinovo.sdk.ui

import android.graphics.Color

class Au10Theme {
    companion object {
        /** A failed check: the issues dialog's title and icon. */
        val failColor: Int = Color.rgb(0xD5, 0x00, 0x00)
    }
}
