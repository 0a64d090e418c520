package app.menu.holder

/**
 * setTextStyle maps REGULAR and BOLD to the matching Regular and Bold fonts.
 */
enum class TextStyle2 { REGULAR, BOLD }
