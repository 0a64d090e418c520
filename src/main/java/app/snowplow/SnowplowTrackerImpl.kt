/*
 * Implements SnowplowTracker over a lazily created tracker, and gates tracking calls on the
 * isEnabled flag. trackEvent runs a Result pipeline: it maps the builder with toSnowplowEvent,
 * adds the global contexts and a core-team producer context, and rejects events whose contexts
 * repeat a schema before sending. An exception in any stage becomes a logged failure, and nothing
 * is sent. The user ID calls skip both flags.
 */
package app.snowplow

import analytics.providers.ContextProvider
import app.crashreport.logLazy
import app.crashreport.logLazyException
import events.AnalyticsEventBuilder
import app.snowplowcontext.Producer
import app.snowplowcontext.ProducerContext
import app.snowplowcontext.toSnowplowEntity
import java.util.UUID

class SnowplowTrackerImpl(
  private val snowplowFactory: SnowplowFactory,
  private val isEnabled: () -> Boolean,
  private val isMigrationSnowPlowTrackingEnabled: () -> Boolean,
  private val globalContextsProvider: ContextProvider,
) : SnowplowTracker,
  () -> String {
  /**
   * getId and invoke return the same identifier.
   */
  override fun getId(): String = "SnowplowTracker"

  override fun invoke(): String = "SnowplowTracker"

  /**
   * Created on first use. If the factory returns null, every call below does nothing through the
   * safe calls.
   */
  private val tracker by lazy { snowplowFactory.createTracker() }

  override fun setUserId(userId: String?) {
    tracker?.c()?.a(userId)
    logLazy {
      "User ID set to $userId"
    }
  }

  override fun trackScreenView(
    screenName: String?,
    screenId: String?,
  ) {
    if (isEnabled().not()) return
    if (screenName == null) return
    if (screenId == null) return
    val screenView =
      fn0.j_2(
        screenName,
        UUID.fromString(screenId),
      )
    tracker?.e(screenView)
  }

  override fun clearUserId() {
    tracker?.c()?.a(null)
    logLazy { "User ID cleared" }
  }

  override fun trackSelfDescribing(
    json: in0.b_2,
    contexts: List<in0.b_2>,
  ) {
    if (isEnabled().not()) return
    val selfDescribing = fn0.l_2(json)
    val event = selfDescribing.f(contexts)
    tracker?.e(event)
  }

  override fun trackEvent(trackingEvent: AnalyticsEventBuilder) {
    if (isEnabled().not()) {
      logLazy {
        "Snowplow tracking is disabled"
      }
      return
    }

    // This second flag gates only trackEvent; screen views and self-describing events check
    // isEnabled alone.
    if (isMigrationSnowPlowTrackingEnabled().not()) {
      logLazy {
        "Migration Snowplow tracking is disabled: won't track screen or structured events"
      }
      return
    }

    val event = runCatching { trackingEvent.toSnowplowEvent() }
      .onFailure {
        logLazyException(
          throwable = it,
        ) {
          "Mapping ${trackingEvent.eventName()}: ${trackingEvent.data}"
        }
      }
      .mapCatching { snowplowEvent ->
        if (snowplowEvent == null) {
          logLazyException {
            "can't map ${trackingEvent.eventName()} to a snowplow event"
          }

          // Throwing here turns the Result into a failure, so the later stages are skipped.
          error("can't map ${trackingEvent.eventName()} to a snowplow event")
        } else {
          logLazy {
            "successfully mapped event type ${trackingEvent.eventName()}"
          }
        }
        snowplowEvent
      }
      .mapCatching { snowplowEvent ->
        val globalContexts = globalContextsProvider.getContexts()
        logLazy { "Adding global contexts:" }
        // Global contexts are appended to the event's own context list, ahead of the producer
        // context.
        snowplowEvent.c().addAll(
          globalContexts.map(::toSnowplowEntity),
        )

        logLazy {
          buildString {
            snowplowEvent.c().forEach {
              appendLine("\t$it")
            }
          }
        }

        val coreTeamContext = toSnowplowEntity(ProducerContext(Producer.CoreTeam))
        logLazy { "Adding core-team producer context: $coreTeamContext" }
        snowplowEvent.c().add(coreTeamContext)

        snowplowEvent
      }
      .mapCatching {
        // The cast throws if an entity lacks a String schema, and mapCatching turns that into a
        // failure too.
        val schemaList = it.c().map { event -> event.a()["schema"] as String }
        val duplicateSchemas = HashSet<String>()
        val seenSchemas = HashSet<String>()
        // For schemas [A, B, A], the third add returns false, so duplicateSchemas becomes {A}.
        schemaList.forEach { schema ->
          if (!seenSchemas.add(schema)) {
            duplicateSchemas.add(schema)
          }
        }
        if (duplicateSchemas.isNotEmpty()) {
          logLazyException {
            "There are duplicate entities in the event: $duplicateSchemas"
          }
          error("There are duplicate entities in the event: $duplicateSchemas")
        } else {
          it
        }
      }

    // Only a successful Result reaches the tracker; failures are logged with the event name.
    event
      .onSuccess {
        tracker?.e(it)
      }.onFailure {
        logLazyException(it) {
          "Failed to track event: ${trackingEvent.eventName()}"
        }
      }
  }
}
