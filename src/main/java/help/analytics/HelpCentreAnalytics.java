/*
 * Turns help-centre actions into analytics events and sends them through EventLogger, keeping one
 * EventBuilder whose context values ride along on every event. Screen views store their screen in
 * that context before logging, so later click events carry it too; clearEvents empties it and
 * restoreEventValues swaps in a caller-provided map. Labels and actions built from titles pass
 * through slugify, and logExperiment also writes a LogEvent to KirkLogger.
 */
package help.analytics;

import app.crashreport.DebugLog;
import app.display.ButtonEvent;
import app.display.Event;
import app.display.Experiment;
import android.text.TextUtils;
import analytics.EventLogger;
import analytics.Routes;
import events.AnalyticsEventBuilder;
import model.Article;
import kirk.logging.KirkLogger;
import kirk.events.LogEvent;
import kirk.events.LogLevel;
import sections.HelpSection;
import articles.Section;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class HelpCentreAnalytics {
    private final EventLogger tracker;
    private final KirkLogger logger;
    /**
     * Not final: restoreEventValues replaces it, and from then on every event reads that new
     * context.
     */
    private EventBuilder eventBuilder;

    public HelpCentreAnalytics(EventLogger tracker, KirkLogger logger) {
        this.tracker = tracker;
        this.eventBuilder = new EventBuilder();
        this.logger = logger;
    }

    /**
     * Passes a null screen, so the event only has a screen when the context map holds one.
     */
    private void trackEvent(String category, String action, String label) {
        logEvent(null, category, action, label);
    }

    /**
     * Storing the screen before building means buildScreenEvent's copy of the context already has
     * it, and it stays for every later event until clearEvents.
     */
    private void trackScreen(String screen) {
        DebugLog.logInfo("HelpCentreAnalytics", String.format(Locale.ROOT, "Track Screen [ %s ]", screen));
        eventBuilder.putValues(Collections.singletonMap("screen", screen));
        tracker.log(eventBuilder.buildScreenEvent(screen));
    }

    /**
     * Example: str 12 and title Payment Issues give 12_payment-issues.
     */
    String formatAction(String str, String sectionTitle) {
        return String.format(Locale.ROOT, "%s_%s", str, slugify(sectionTitle));
    }

    /**
     * Example: id 7 and title Where's my order? give /help/article/7/where-s-my-order-, since the
     * apostrophe, the spaces and the question mark each become a dash.
     */
    public String articleUrl(Article article) {
        return String.format(Locale.ROOT, "/help/article/%s/%s", article.getId(), slugify(article.getTitle()));
    }

    /**
     * The screen name an article is tracked under: its article url.
     */
    public String getArticleScreenName(Article article) {
        return articleUrl(article);
    }

    public void trackEventModel(ButtonEvent event) {
        logEventWithValue(event.getCategory(), event.getAction(), event.getLabel(), event.getValue());
    }

    public void trackHelpCentreViewed(String trackingContext) {
        trackEvent("engagement", "view_help_centre", trackingContext);
    }

    public void trackSectionClicked(HelpSection section) {
        trackArticleSectionClick(section.getId(), section.getTitle());
    }

    public void trackActionClicked(ButtonEvent event) {
        trackEventModel(event);
    }

    public void trackArticleSectionClick(String str, String sectionTitle) {
        trackEvent("engagement", "click_article_section", formatAction(str, sectionTitle));
    }

    /** An article of a section's list is opened: its article url is the label. */
    public void trackArticleClick(Article article) {
        trackEvent("engagement", "click_article", articleUrl(article));
    }

    /**
     * Example: section 42 is tracked as the screen "/help/section/42".
     */
    public void trackSectionView(Section section) {
        trackScreen(String.format(Locale.ROOT, "/help/section/%d", section.getId()));
    }

    /**
     * The screen goes into the event as given; the label is sent empty because null is passed.
     */
    public void trackLiveChatClick(String screenName) {
        logEvent(screenName, "engagement", "click_open_livechat", null);
    }

    /**
     * A click in the consumer-help flow: the url of the step it was on is the label's screen.
     */
    public void trackClick(String url, String label) {
        logEvent(url, "engagement", label, null);
    }

    /**
     * The order details' personalised help was opened or closed; the label tells an order on its
     * way ("inflight") from another, and a confirmed order from one that is not.
     */
    public void trackPersonalisedHelpToggled(boolean inFlight, boolean confirmed) {
        trackEvent("engagement", "toggle_personalised_help", orderLabel(inFlight, confirmed));
    }

    /** The order details opened the help centre about the order. */
    public void trackHelpCentreOpened(boolean inFlight, boolean confirmed) {
        trackEvent("engagement", "open_help_centre", orderLabel(inFlight, confirmed));
    }

    /**
     * Example: inFlight true and confirmed false give inflight|not_confirmed.
     */
    private String orderLabel(boolean inFlight, boolean confirmed) {
        return (inFlight ? "inflight" : "not_inflight") + "|" + (confirmed ? "confirmed" : "not_confirmed");
    }

    /** The consumer-help flow sheet is shown. */
    public void trackScreen() {
        trackScreen("help_flow");
    }

    public void trackHelpSearchStart() {
        trackEvent("engagement", "form_help_search", "start");
    }

    public void clearEvents() {
        this.eventBuilder.clearValues();
    }

    /**
     * Lowercases, then replaces each run of characters other than letters, digits and slash with
     * one dash; slashes survive, and a null value throws NullPointerException.
     */
    String slugify(String value) {
        return value.toLowerCase(Locale.ROOT).replaceAll("[^a-zA-Z0-9/]+", "-");
    }

    /**
     * The three log methods differ only in the builder call: value events carry no explicit
     * screen, labeled events always send eventValue 0, and payload events set both screen and
     * value.
     */
    public void logEventWithValue(String category, String action, String label, Object value) {
        DebugLog.logInfo("HelpCentreAnalytics", String.format(Locale.ROOT, "Log Event (new) [ Category : %s - Action : %s - Label : %s]", category, action, label));
        this.tracker.log(this.eventBuilder.buildValueEvent(category, action, label, value));
    }

    public void logEvent(String screen , String category, String action, String label) {
        DebugLog.logInfo("HelpCentreAnalytics", String.format(Locale.ROOT, "Log Event (new) [ Category : %s - Action : %s - Label : %s]", category, action, label));
        this.tracker.log(this.eventBuilder.buildLabeledEvent(screen, category, action, label));
    }

    public void logEventWithPayload(String screen, String category, String action, String label, Object value) {
        DebugLog.logInfo("HelpCentreAnalytics", String.format(Locale.ROOT, "Log Event (new) [ Category : %s - Action : %s - Label : %s]", category, action, label));
        this.tracker.log(this.eventBuilder.buildFullEvent(screen, category, action, label, value));
    }

    /**
     * Sends the experiment twice: as an ExperimentV2 analytics event with six string fields, and
     * as an info-level LogEvent to KirkLogger with three of them plus module fields.
     */
    @Deprecated
    public void logExperiment(Experiment experiment) {
        tracker.log(AnalyticsEventBuilder.builder("ExperimentV2")
                .putString("experiment_id", experiment.getExperimentIdString())
                .putString("experiment_name", experiment.getExperimentNameString())
                .putString("experiment_variant_name", experiment.getVariantNameString())
                .putString("experiment_parent", experiment.getParentIdString())
                .putString("experiment_platform", experiment.getPlatformString())
                .putString("experiment_version", experiment.getVersionString())
                .build()
        );

        LogEvent event = new LogEvent();
        event.getFields().put("Module", "Experiment");
        event.getFields().put("ModuleFeature", experiment.getPlatformString());
        event.getFields().put("je_logtype", LogLevel.INFO.getLogType());
        event.getFields().put("experiment_id", experiment.getExperimentIdString());
        event.getFields().put("experiment_name", experiment.getExperimentNameString());
        event.getFields().put("experiment_variant_name", experiment.getVariantNameString());
        logger.log(event);
    }

    /**
     * The map is kept, not copied, so later putValues calls write into it.
     */
    public void restoreEventValues(Map<String, Object> map) {
        this.eventBuilder = new EventBuilder(map);
    }

    /**
     * Sends only when the user is not a cached authenticated one, or when context values already
     * exist. isOrderConfirmation selects the order confirmation route over order details.
     */
    public void trackPersonalisedView(boolean isAuthenticatedUserCached, boolean isOrderConfirmation) {
        if (!isAuthenticatedUserCached || eventBuilder.hasValues()) {
            String route;
            if (isOrderConfirmation) {
                route = Routes.getOrderConfirmation();
            } else {
                route = Routes.getOrderDetails();
            }
            // The route becomes the context screen, so the check above passes on later calls and
            // later events carry this route.
            eventBuilder.putValues(Collections.singletonMap("screen", route));

            // Built directly rather than through a build method: no eventCategory, eventLabel or
            // eventValue field is added and buildEvent's log line is skipped.
            AnalyticsEventBuilder.AnalyticsEventBuilderEditor newBuilder = eventBuilder.newBuilder("HelpEvent");
            newBuilder.putString("screen", route).putString("eventAction", "view_personalised_help");

            tracker.log(newBuilder.build());
        }
    }

    public void trackHelpScreenView(boolean isAuthenticatedUserCached) {
        // Same gate as the personalised view: a cached authenticated user with an empty context
        // sends nothing.
        if (!isAuthenticatedUserCached || eventBuilder.hasValues()) {
            trackScreen("/help");
        }
    }

    public void trackDeepLink(Event event) {
        // The data layer is merged into the context even when it yields no screen, and a
        // screenName key in it is renamed to screen, which needs a mutable map.
        if (event != null && event.getDataLayer() != null) {
            eventBuilder.putValues(event.getDataLayer());
            String screen = eventBuilder.getScreen();
            // TextUtils.isEmpty treats null and empty alike, so no screen event is sent without a
            // screen.
            if (!TextUtils.isEmpty(screen)) {
                tracker.log(eventBuilder.buildScreenEvent(screen));
            }
        }
    }
}
