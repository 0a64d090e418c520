/*
 * Keeps log records in a Paper book as a ring of keys "log-<n>". A persisted "counter" key holds
 * the next slot, so once maxNumberOfLogs is reached the oldest slots are overwritten.
 */
package kirk.logging

import com.esotericsoftware.kryo.KryoException
import io.paperdb.Book
import io.paperdb.Paper

class LogStore (
    private val logLocation: String? = null,
    private val maxNumberOfLogs: Int = Integer.MAX_VALUE,
    private val mBook: Book = if (logLocation == null) {
        Paper.book("log")
    } else {
        Paper.bookOn(logLocation, "log")
    }
) {

    // The counter is restored from storage so that numbering continues across restarts.
    private var counter: Long = mBook.read("counter", 0L) ?: 0L

    fun remove(key: String) =
        mBook.delete(key)

    // Acts only when a "pointer" key exists. It removes that key, and if the remaining records
    // (all keys minus the counter) exceed the maximum, it deletes the whole book.
    fun trim() {
        if (mBook.contains("pointer")) {
            mBook.delete("pointer")
            val logs = mBook.allKeys
            if (logs.size - 1 > maxNumberOfLogs) {
                mBook.destroy()
            }
        }
    }

    // A count above one means there is at least one record besides the counter key.
    fun hasLogs() =
        mBook.allKeys.size > 1

    fun getLogKeys() =
        this.mBook.allKeys.filter { it != "counter" }

    fun readLog(key: String): String =
        mBook.read(key)

    fun writeLog(message: String) {
        try {
            // The slot wraps around. With a maximum of 3, the writes go to log-0, log-1, log-2,
            // then log-0 again. The stored counter never goes above the maximum.
            val index: Long = (counter % maxNumberOfLogs)
            mBook.write("log-" + index, message)
            mBook.write("counter", index + 1)
            counter = index + 1
        } catch (e: KryoException) {
            e.message
        }
    }
}
