package model

/** What the redemption page tells the user about the code to type: its length. */
data class CardDetails(val codeLength: Int)
