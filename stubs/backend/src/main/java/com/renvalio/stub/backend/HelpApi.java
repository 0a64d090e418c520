// Stand-in for the app's own REST backend: the help centre's article list, the
// "{tenant}/{locale}-helparticles.json" file that FaqArticleApi reads through ArticleProxyApi,
// the country's consumer-help customisation (ConsumerHelpApi.customisation), an article's
// actions (LegacyConsumerHelpApi.getArticleActions) and the contact form's support requests
// (LegacyConsumerHelpApi.postSupportRequest), which are kept in memory. The articles of each
// locale are the data's helpArticles; the customisation is its helpCustomisation.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

final class HelpApi {

    static final String SUFFIX = "-helparticles.json";

    private final Store store;

    /** The support requests received, each with the ticket id it was answered with. */
    final List<JsonObject> supportRequests = new CopyOnWriteArrayList<>();

    HelpApi(Store store) { this.store = store; }

    /**
     * The customisation first; the article file last: its pattern matches any two-segment path,
     * and earlier routes win.
     */
    void register(BackendStub s) {
        s.route("GET", "/customisation/{countryCode}", this::customisation);
        s.route("GET", "/articles/{countryCode}/{articleId}", this::articleActions);
        s.route("POST", "/support-requests/{tenant}", this::supportRequest);
        s.route("GET", "/{tenant}/{file}", this::proxyArticles);
    }

    /**
     * GET /customisation/{countryCode}: ApiCustomisation {helpSessionId, personalisation
     * {orderActions, modals}, topLevelActions [{type, id, title, buttonType, buttonEvent, action, value}]}
     * of the data's helpCustomisation; 404 for another country. With an orderId that names an
     * order of the signed-in customer (the Authorization bearer token), the personalisation's orderActions are the data's helpOrderActions (the help about
     * that order; "{orderId}" in an action names it; the data's modals stay) and the data layer names the order; requestContext and trigger don't change it.
     */
    private Reply customisation(Req req) {
        String countryCode = req.p("countryCode");
        if (countryCode == null || !countryCode.equalsIgnoreCase(store.data.get("countryCode").getAsString())) {
            return Reply.error(404, "NotFound", "No help customisation for country " + countryCode);
        }
        JsonObject customisation = store.data.getAsJsonObject("helpCustomisation");
        if (customisation == null) return Reply.error(404, "NotFound", "No help customisation");
        JsonObject out = customisation.deepCopy();
        String orderId = req.q("orderId");
        if (orderId != null && ownOrder(req, orderId) && store.data.has("helpOrderActions")) {
            JsonObject personalisation = out.getAsJsonObject("personalisation");
            // An action's "{orderId}" (a flow's url) names the order.
            JsonArray orderActions = new JsonArray();
            for (JsonElement action : store.data.getAsJsonArray("helpOrderActions")) {
                JsonObject a = action.getAsJsonObject().deepCopy();
                if (a.has("action")) a.addProperty("action", a.get("action").getAsString().replace("{orderId}", orderId));
                orderActions.add(a);
            }
            personalisation.add("orderActions", orderActions);
            out.add("personalisation", personalisation);
            JsonObject dataLayer = new JsonObject();
            dataLayer.addProperty("orderId", orderId);
            out.add("dataLayer", dataLayer);
        }
        return Reply.json(out);
    }

    private boolean ownOrder(Req req, String orderId) {
        String userId = store.user(req).map(u -> u.get("id").getAsString()).orElse(null);
        for (JsonObject order : store.orders) {
            if (orderId.equals(order.get("id").getAsString())) return order.get("userId").getAsString().equals(userId);
        }
        return false;
    }

    /**
     * GET /articles/{countryCode}/{articleId}: the actions offered under a help article, as a
     * customisation {helpSessionId, config, personalisation, dataLayer, topLevelActions} (the
     * country's top-level actions); 404 for another country or an article no locale lists
     * under that id or an alternate id.
     */
    private Reply articleActions(Req req) {
        String countryCode = req.p("countryCode");
        if (countryCode == null || !countryCode.equalsIgnoreCase(store.data.get("countryCode").getAsString())) {
            return Reply.error(404, "NotFound", "No help customisation for country " + countryCode);
        }
        if (!articleExists(req.p("articleId"))) {
            return Reply.error(404, "NotFound", "No help article " + req.p("articleId"));
        }
        JsonObject customisation = store.data.getAsJsonObject("helpCustomisation");
        if (customisation == null) return Reply.error(404, "NotFound", "No help customisation");
        JsonObject out = customisation.deepCopy();
        JsonObject config = new JsonObject();
        config.addProperty("personalisedHelpEnabled", true);
        config.addProperty("liveChatAuthenticationEnabled", false);
        out.add("config", config);
        JsonObject dataLayer = new JsonObject();
        dataLayer.addProperty("articleId", req.p("articleId"));
        out.add("dataLayer", dataLayer);
        return Reply.json(out);
    }

    private boolean articleExists(String articleId) {
        JsonObject byLocale = store.data.getAsJsonObject("helpArticles");
        if (articleId == null || byLocale == null) return false;
        for (String locale : byLocale.keySet()) {
            for (JsonElement article : byLocale.getAsJsonArray(locale)) {
                JsonObject a = article.getAsJsonObject();
                if (articleId.equals(a.get("id").getAsString())) return true;
                if (a.has("alternateIds")) {
                    for (JsonElement alternate : a.getAsJsonArray("alternateIds")) {
                        if (articleId.equals(alternate.getAsJsonObject().get("value").getAsString())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * POST /support-requests/{tenant}: keeps the request {requesterName, requesterEmail,
     * requesterPhone, reason, body, ..., origin} with a new ticket id and answers
     * {ticketId, LocalisedTitle, LocalisedBody}, the body naming the address the reply goes to.
     * A request without a message or without an email address or phone to reply to is refused
     * with 400 and a {LocalisedTitle, LocalisedBody} saying why; another tenant gets 404.
     */
    private Reply supportRequest(Req req) {
        String tenant = req.p("tenant");
        if (tenant == null || !tenant.equalsIgnoreCase(store.tenant)) {
            return Reply.error(404, "NotFound", "No support requests for tenant " + tenant);
        }
        JsonObject request = req.json().getAsJsonObject();
        String message = text(request, "body");
        String email = text(request, "emailOverride") != null ? text(request, "emailOverride") : text(request, "requesterEmail");
        String phone = text(request, "phoneOverride") != null ? text(request, "phoneOverride") : text(request, "requesterPhone");
        if (message == null || (email == null && phone == null)) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("LocalisedTitle", "Message not sent");
            refusal.addProperty("LocalisedBody", message == null
                    ? "Please tell us how we can help."
                    : "Please give us an email address or phone number to reply to.");
            return Reply.json(400, refusal);
        }
        String ticketId = "HC-" + (1000 + supportRequests.size() + 1);
        JsonObject stored = request.deepCopy();
        stored.addProperty("ticketId", ticketId);
        stored.addProperty("tenant", tenant);
        supportRequests.add(stored);
        JsonObject answer = new JsonObject();
        answer.addProperty("ticketId", ticketId);
        answer.addProperty("LocalisedTitle", "Thanks for getting in touch");
        answer.addProperty("LocalisedBody", "We have your message (reference " + ticketId + ") and will reply to "
                + (email != null ? email : phone) + ".");
        return Reply.json(answer);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) return null;
        String text = value.getAsString().trim();
        return text.isEmpty() ? null : text;
    }

    /** GET /{tenant}/{locale}-helparticles.json. */
    private Reply proxyArticles(Req req) {
        return articleList(req.p("tenant"), req.p("file"));
    }

    /**
     * {articles: [{id, title, sectionId, alternateIds [{value}], alternateSectionIds [{value}],
     * categoryId, categoryName, categorySortOrder}]} for the locale named by the file; 404 for
     * another tenant, another file or a locale without articles.
     */
    private Reply articleList(String tenant, String file) {
        if (file == null || !file.toLowerCase(Locale.ROOT).endsWith(SUFFIX)) {
            return Reply.error(404, "NotFound", "No endpoint GET /" + file);
        }
        if (tenant == null || !tenant.equalsIgnoreCase(store.tenant)) {
            return Reply.error(404, "NotFound", "No help articles for tenant " + tenant);
        }
        String locale = file.substring(0, file.length() - SUFFIX.length()).toLowerCase(Locale.ROOT);
        JsonObject byLocale = store.data.getAsJsonObject("helpArticles");
        JsonElement articles = byLocale == null ? null : byLocale.get(locale);
        if (articles == null) return Reply.error(404, "NotFound", "No help articles for locale " + locale);
        JsonObject out = new JsonObject();
        out.add("articles", articles.getAsJsonArray().deepCopy());
        return Reply.json(out);
    }
}
