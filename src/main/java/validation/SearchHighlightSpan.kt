package validation

import android.graphics.Color
import android.text.style.BackgroundColorSpan

/** Marks the part of the searched text that the validation message is about. */
class SearchHighlightSpan : BackgroundColorSpan(Color.argb(0x40, 0xFF, 0x00, 0x00))
