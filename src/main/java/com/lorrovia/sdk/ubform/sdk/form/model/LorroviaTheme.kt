package com.lorrovia.sdk.ubform.sdk.form.model

/**
 * How the feedback forms look.
 */
data class LorroviaTheme(val fonts: UbFonts = UbFonts())
