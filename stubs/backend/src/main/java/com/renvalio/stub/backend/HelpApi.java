// Stand-in for the app's own REST backend: the help centre's article list, the
// "{tenant}/{locale}-helparticles.json" file that FaqArticleApi reads through ArticleProxyApi.
// The articles of each locale are the data's helpArticles.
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

    /** Registered last: the pattern matches any two-segment path, and earlier routes win. */
    void register(BackendStub s) {
        s.route("GET", "/{tenant}/{file}", this::proxyArticles);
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
