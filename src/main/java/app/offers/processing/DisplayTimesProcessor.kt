package app.offers.processing

import app.crashreport.CrashLogger
import app.offers.contentcards.ContentCardItem
import com.google.gson.Gson
import java.time.Clock
import java.time.LocalDateTime

/**
 * Keeps a card only while its display times (its "display_times_json" extra) are open at the
 * clock's present time; a card without display times is always kept.
 */
class DisplayTimesProcessor(
    private val gson: Gson,
    private val crashLogger: CrashLogger,
    private val clock: Clock
) : ContentItemProcessor {
    override fun process(item: ContentCardItem): ContentCardItem? =
        item.takeIf { it.parseDisplayTimes(gson, crashLogger).isOpenAt(LocalDateTime.now(clock)) }
}
