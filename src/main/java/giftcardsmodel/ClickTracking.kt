package giftcardsmodel

/** Whether the success page's call to action was clicked. */
data class ClickTracking(val clicked: Boolean)
