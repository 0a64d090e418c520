/*
 * Assembles help-centre analytics events on top of a map of context values that persists between
 * events. putValues merges values into that map, newBuilder starts an event and copies every
 * context value into it, and the build methods add the category, action, label and value fields
 * before building and logging. Because context values stay until clearValues, a screen set once is
 * copied into every later event.
 */
package help.analytics;

import app.crashreport.DebugLog;
import events.AnalyticsEventBuilder;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    /**
     * Context values shared by every event built here; the map-taking constructor stores the
     * caller's map itself, so changes show on both sides.
     */
    private Map<String, Object> values;

    /**
     * An Integer 0, used as eventValue whenever none is given.
     */
    static final Object emptyValue = 0;

    EventBuilder() {
        this.values = new HashMap<>();
    }

    /**
     * Numbers are narrowed with intValue, so 2.9 becomes 2 and a long beyond int range wraps;
     * values of any other type, including null, are dropped without error, and a Map is cast
     * unchecked to String values.
     */
    private void addValue(AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder, String key, Object value) {
        if (value instanceof String) {
            newBuilder.putString(key, (String) value);
        } else if (value instanceof Number) {
            newBuilder.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            newBuilder.putBoolean(key, (Boolean) value);
        } else if (value instanceof Map) {
            newBuilder.putMap(key, (Map<String, String>) value);
        }
    }

    private AnalyticsEventBuilder buildEvent(AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder) {
        AnalyticsEventBuilder analyticsEventBuilder = newBuilder.build();
        DebugLog.logInfo("HelpCentreAnalytics", "Event values...");

        return analyticsEventBuilder;
    }

    /**
     * Moves a value under screenName to screen inside the caller's map, so a map holding
     * screenName must allow put and remove; an immutable one would throw
     * UnsupportedOperationException.
     */
    private void renameLegacyScreenKey(Map<String, Object> newValues) {
        if (newValues.containsKey("screenName")) {
            newValues.put("screen", newValues.get("screenName"));
            newValues.remove("screenName");
        }
    }

    public String getScreen() {
        Object screen = values.get("screen");
        return screen == null? null : String.valueOf(screen);
    }

    public boolean hasValues() {
        return !this.values.isEmpty();
    }

    /**
     * A null action falls back to the event name HelpEvent; the context values go in before the
     * caller adds its own fields.
     */
    protected AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder(String action) {
        AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = AnalyticsEventBuilder.builder((action == null ? "HelpEvent" : action));
        DebugLog.logInfo("HelpCentreAnalytics", "Setting default values ...");

        for (Map.Entry<String, Object> entry : values.entrySet()) {
            addValue(newBuilder, entry.getKey(), entry.getValue());
        }

        return newBuilder;
    }

    public void clearValues() {
        this.values.clear();
    }

    public void putValues(Map<String, Object> values) {
        renameLegacyScreenKey(values);
        this.values.putAll(values);
    }

    public AnalyticsEventBuilder buildLabeledEvent(String screenName, String eventCategory, String eventAction, String eventLabel) {
        AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = newBuilder(null);
        if (screenName != null) {
            newBuilder.putString("screen", screenName);
        }
        newBuilder.putString("eventCategory", eventCategory)
                .putString("eventAction", eventAction);

        // A null label is sent as an empty string rather than omitted.
        String eventLabelValue = "";
        if (eventLabel != null) {
            eventLabelValue = eventLabel;
        }
        newBuilder.putString("eventLabel", eventLabelValue);

        // This event form never carries a caller value: eventValue is always 0.
        addValue(newBuilder, "eventValue", EventBuilder.emptyValue);

        return buildEvent(newBuilder);
    }

    /**
     * No screen is set here, so the event has one only if the context map holds a screen.
     */
    public AnalyticsEventBuilder buildValueEvent(String eventCategory, String eventAction, String eventLabel, Object eventValue) {
        AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = newBuilder(null);
        newBuilder.putString("eventCategory", eventCategory)
                .putString("eventAction", eventAction);

        String eventLabelValue = "";
        if (eventLabel != null) {
            eventLabelValue = eventLabel;
        }
        newBuilder.putString("eventLabel", eventLabelValue);

        Object eventValueFinal = EventBuilder.emptyValue;
        if (eventValue != null) {
            eventValueFinal = eventValue;
        }

        addValue(newBuilder, "eventValue", eventValueFinal);

        return buildEvent(newBuilder);
    }

    public AnalyticsEventBuilder buildFullEvent(String screenName, String eventCategory, String eventAction, String eventLabel, Object eventValue) {
        AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = newBuilder(null);
        newBuilder.putString("screen", screenName).putString("eventCategory", eventCategory)
                .putString("eventAction", eventAction);

        String eventLabelValue = "";
        if (eventLabel != null) {
            eventLabelValue = eventLabel;
        }
        newBuilder.putString("eventLabel", eventLabelValue);

        Object eventValueFinal = EventBuilder.emptyValue;
        if (eventValue != null) {
            eventValueFinal = eventValue;
        }

        addValue(newBuilder, "eventValue", eventValueFinal);

        return buildEvent(newBuilder);
    }

    /**
     * Uses the event name HelpScreenEvent and adds the given screen on top of the copied context
     * values.
     */
    public AnalyticsEventBuilder buildScreenEvent(String screen) {
        AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = newBuilder("HelpScreenEvent");
        newBuilder.putString("screen", screen);
        return buildEvent(newBuilder);
    }

    EventBuilder(Map<String, Object> map) {
        this.values = map;
    }
}
