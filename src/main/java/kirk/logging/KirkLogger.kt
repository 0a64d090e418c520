/*
 * Builds analytics log records as property maps and stores them as JSON strings. Each record
 * starts from the caller-supplied default fields, then adds fields for its kind of event, then
 * adds the event's own attributes. Every record then goes through send, which stamps a time,
 * writes it to the LogStore and schedules KirkJobService to process it. Most entry points launch
 * on the given scope and dispatcher, and the defaults use a single thread, so records are built
 * and written one at a time. KirkLogger.init must run first so that Paper is initialised before a
 * LogStore opens its book.
 */
package kirk.logging

import android.content.Context
import android.util.Log
import com.renvalio.kirk.KirkJobService
import kirk.events.DeviceStatsEvent
import kirk.events.ExceptionEvent
import kirk.events.HttpCallEvent
import kirk.events.LogEvent
import kirk.events.LogLevel
import io.paperdb.Paper
import kirk.logging.LocalRedactor
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The default kirkFile uses maximumNumberOfLogs, so the store's ring size follows that argument
 * unless a store is passed in.
 */
open class KirkLogger  constructor(
        private val applicationContext: Context,
        val applyDefaultFields: (MutableMap<String, Any?>) -> Unit = { },
        redactors: Set<LocalRedactor> = emptySet(),
        private val isRunningUiTest: Boolean,
        private val scope: CoroutineScope = LoggingScopes.scope,
        private val dispatcher: CoroutineDispatcher = LoggingScopes.singleThreadDispatcher,
        private val maximumNumberOfLogs: Int = Integer.MAX_VALUE,
        private val kirkFile: LogStore = LogStore(maxNumberOfLogs = maximumNumberOfLogs),
        private val jsonify: (HashMap<String, Any?>) -> String = { JSONObject(it).toString() }
        ) {

    private val redactor: DataRedactor
    // Trimming on construction clears any leftover "pointer" key and may wipe an oversized store
    // before new records are written.
    init {
        redactor = DataRedactor(redactors)
        kirkFile.trim()
    }

    private fun formatEventTime(): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Z"))
        // "%<t" reuses the same Calendar for each field, giving a year-month-day, 'T',
        // hours:minutes:seconds.millis, 'Z' string. Locale.UK keeps the digits ASCII.
        return String.format(Locale.UK, "%tFT%<tT.%<tLZ", calendar)
    }

    private fun addDeviceStats(event: DeviceStatsEvent) {
        val properties = HashMap<String, Any?>()
        applyDefaultFields(properties)
        properties["Module"] = "Device Statistics"
        properties.putAll(event.attributes())
        send(properties)
    }

    // During UI tests nothing is timestamped, stored or scheduled.
    private fun send(properties: HashMap<String, Any?>) {
        if (isRunningUiTest) {
            return
        }
        properties["EventTime"] = formatEventTime()
        // The record is written before work is enqueued, so the job should find it in the store.
        kirkFile.writeLog(jsonify(properties))
        KirkJobService.enqueueWork(applicationContext)
    }

    // The event attributes are added last, so they override default fields with the same key.
    fun log(message: LogEvent) {
        scope.launch(dispatcher) {
            val properties = HashMap<String, Any?>()
            applyDefaultFields(properties)
            properties.putAll(message.attributes())
            send(properties)
        }
    }

    fun logDeviceStats() {
        scope.launch(dispatcher) {
            addDeviceStats(DeviceStatsEvent(applicationContext))
        }
    }

    // Unlike the other methods, this runs on the caller's thread. An exception can then be
    // recorded before the thread that threw it dies.
    fun logException(message: ExceptionEvent) {
        if (debug) {
            val tag = LogTag.tag
            val text = "Logging Exception: message:${message.throwable()?.message}"
        }

        val properties = HashMap<String, Any?>()
        applyDefaultFields(properties)
        properties["Module"] = "Exceptions"
        properties["Message"] = message.throwable()?.message
        properties["StackTrace"] = Log.getStackTraceString(message.throwable())
        properties.putAll(message.attributes())
        send(properties)

    }

    fun logHandledException(message: ExceptionEvent) {
        scope.launch(dispatcher) {
            val properties = HashMap<String, Any?>()
            applyDefaultFields(properties)
            properties["Module"] = "Handled_Exceptions"
            properties["Message"] = message.throwable()?.message
            properties["StackTrace"] = Log.getStackTraceString(message.throwable())
            properties.putAll(message.attributes())
            send(properties)
        }
    }

    // URL, request and response bodies go through the redactor before storage. All other network
    // fields are stored as given.
    fun logHttpCall(message: HttpCallEvent) {
        scope.launch(dispatcher) {
            val properties = HashMap<String, Any?>()
            applyDefaultFields(properties)
            properties["Module"] = "Networking"
            properties["HttpMethod"] = message.method()
            properties["StatusCode"] = message.statusCode()
            properties["ResponseTime"] = message.responseTime()
            properties["Url"] = redactor.redact(message.url())
            properties["HttpResponse"] = redactor.redact(message.response())
            properties["HttpRequest"] = redactor.redact(message.request())
            properties["NetworkType"] = message.networkType()
            properties["NetworkException"] = message.networkException()
            properties["ScreenName"] = message.screenName()

            // FaultId is only recorded alongside a non-blank TraceId.
            if (!message.traceId().isNullOrBlank()) {
                properties["TraceId"] = message.traceId()
                properties["FaultId"] = message.faultId()
            }

            // Responses below 400, for example 200 or 304, are tagged with the INFO log type.
            // Error responses get no log type here unless the attributes add one.
            if(message.statusCode() < 400) {
                properties["je_logtype"] = LogLevel.INFO.logType
            }

            // Event attributes can still replace any field set above, including je_logtype.
            properties.putAll(message.attributes())

            send(properties)
        }
    }


    companion object {
        /**
         * Shared by every instance and read by DebugLog.
         */
        var debug = false
        /**
         * Reading this before init throws, because the property is lateinit.
         */
        lateinit var sender: () -> LogSender
            private set

        /**
         * Paper.init has to come before any Paper book is opened, including the default one in
         * LogStore.
         */
        fun init(context: Context, sender: () -> LogSender) {
            Paper.init(context)
            this.sender = sender
        }
    }
}
