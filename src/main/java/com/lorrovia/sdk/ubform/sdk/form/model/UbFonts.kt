package com.lorrovia.sdk.ubform.sdk.form.model

import androidx.annotation.FontRes

/**
 * The font that the feedback forms write their text in; 0 keeps the system font.
 */
data class UbFonts(@FontRes val font: Int = 0)
