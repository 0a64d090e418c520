package app.consent.ui

/** Which way the consent pager was swiped: back (Left) or on (Right). */
enum class Direction { Left, Right }
