// Stand-in for the app's own REST backend: the help centre's article list, the
// "{tenant}/{locale}-helparticles.json" file that FaqArticleApi reads through ArticleProxyApi,
// and the country's consumer-help customisation (ConsumerHelpApi.customisation). The articles of
// each locale are the data's helpArticles; the customisation is its helpCustomisation.
package com.renvalio.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.Locale;

final class HelpApi {

    static final String SUFFIX = "-helparticles.json";

    private final Store store;

    HelpApi(Store store) { this.store = store; }

    /**
     * The customisation first; the article file last: its pattern matches any two-segment path,
     * and earlier routes win.
     */
    void register(BackendStub s) {
        s.route("GET", "/customisation/{countryCode}", this::customisation);
        s.route("GET", "/{tenant}/{file}", this::proxyArticles);
    }

    /**
     * GET /customisation/{countryCode}: ApiCustomisation {helpSessionId, personalisation
     * {orderActions}, topLevelActions [{type, id, title, buttonType, buttonEvent, action?}]} of
     * the data's helpCustomisation; 404 for another country. The query (orderId, requestContext,
     * trigger) does not change it.
     */
    private Reply customisation(Req req) {
        String countryCode = req.p("countryCode");
        if (countryCode == null || !countryCode.equalsIgnoreCase(store.data.get("countryCode").getAsString())) {
            return Reply.error(404, "NotFound", "No help customisation for country " + countryCode);
        }
        JsonObject customisation = store.data.getAsJsonObject("helpCustomisation");
        if (customisation == null) return Reply.error(404, "NotFound", "No help customisation");
        return Reply.json(customisation.deepCopy());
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
