package events

import android.os.Bundle

/**
 * One analytics event: its name, the time it was built and its data. Events are made through
 * [AnalyticsEventBuilderEditor], which collects the data and builds the event; the trackers read
 * [data] and may enrich it before sending. Two events are equal when their names and data are.
 */
class AnalyticsEventBuilder private constructor(
    private val name: String,
    @get:JvmName("data")
    val data: MutableMap<String, Any?>,
    val timestamp: Long,
) {

    fun eventName(): String = name

    fun getData(): MutableMap<String, Any?> = data

    override fun equals(other: Any?): Boolean =
        other is AnalyticsEventBuilder && other.name == name && other.data == data

    override fun hashCode(): Int = 31 * name.hashCode() + data.hashCode()

    override fun toString(): String = "$name $data"

    /**
     * Collects the data of one event under its name. Each put keeps the insertion order, and a key
     * put twice keeps the last value.
     */
    class AnalyticsEventBuilderEditor internal constructor(
        private val name: String,
        private val timestamp: Long,
    ) {
        private val data = LinkedHashMap<String, Any?>()

        fun addData(key: String, value: Any?) = apply { data[key] = value }

        fun put(key: String, value: Any?) = addData(key, value)

        fun add(key: String, value: Any?) = addData(key, value)

        fun with(key: String, value: Any?) = addData(key, value)

        fun param(key: String, value: Any?) = addData(key, value)

        fun withParameter(key: String, value: Any?) = addData(key, value)

        fun addProperty(key: String, value: Any?) = addData(key, value)

        fun property(key: String, value: Any?) = addData(key, value)

        fun putString(key: String, value: String?) = addData(key, value)

        fun putInt(key: String, value: Int) = addData(key, value)

        fun addInt(key: String, value: Int) = addData(key, value)

        fun putLong(key: String, value: Long) = addData(key, value)

        fun putDouble(key: String, value: Double) = addData(key, value)

        fun addDouble(key: String, value: Double) = addData(key, value)

        fun putBoolean(key: String, value: Boolean) = addData(key, value)

        fun addBoolean(key: String, value: Boolean) = addData(key, value)

        fun putBundle(key: String, value: Bundle) = addData(key, value)

        fun putList(key: String, value: List<*>) = addData(key, value)

        fun putMap(key: String, value: Map<String, *>) = addData(key, value)

        /**
         * Puts every entry of [values] as its own key.
         */
        fun putValues(values: Map<String, *>) = apply { data.putAll(values) }

        /**
         * The event gets a copy of the data, so later puts on this editor don't change it.
         */
        fun build(): AnalyticsEventBuilder = AnalyticsEventBuilder(name, LinkedHashMap(data), timestamp)
    }

    companion object {

        @JvmStatic
        fun create(name: String): AnalyticsEventBuilderEditor =
            AnalyticsEventBuilderEditor(name, System.currentTimeMillis())

        /**
         * The event time is read from [timestampProvider] instead of the system clock.
         */
        @JvmStatic
        fun create(name: String, timestampProvider: TimestampProvider): AnalyticsEventBuilderEditor =
            AnalyticsEventBuilderEditor(name, timestampProvider.now())

        @JvmStatic
        fun createWithTimestamp(name: String, timestampProvider: TimestampProvider): AnalyticsEventBuilderEditor =
            create(name, timestampProvider)

        @JvmStatic
        fun event(name: String): AnalyticsEventBuilderEditor = create(name)

        @JvmStatic
        fun newEvent(name: String): AnalyticsEventBuilderEditor = create(name)

        @JvmStatic
        fun newBuilder(name: String): AnalyticsEventBuilderEditor = create(name)

        @JvmStatic
        fun builder(name: String): AnalyticsEventBuilderEditor = create(name)

        @JvmStatic
        fun of(name: String): AnalyticsEventBuilderEditor = create(name)
    }
}
