package ui.display

import v1.d
import v1.w1_2

/**
 * Starts as false; only code in this file can reassign it.
 */
var flag: w1_2<Boolean> = d { false }
    private set
