// Stand-in for the app's own backend: the legal and signup pages the app's web views open in the
// LOCAL environment (app/legal/LegalUrlProvider: http://localhost:9999/termsandconditions, ...).
package com.renvalio.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

final class LegalApi {

    private final Store store;

    LegalApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        for (String page : store.data.getAsJsonObject("legalPages").keySet()) {
            s.route("GET", "/" + page, req -> page(page));
        }
    }

    /** GET /{page}: the page of data.json's legalPages as HTML, its title and its paragraphs. */
    private Reply page(String name) {
        JsonObject page = store.data.getAsJsonObject("legalPages").getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(page.get("title").getAsString()))
                .append("</title></head><body><h1>")
                .append(escape(page.get("title").getAsString()))
                .append("</h1>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
        }
        html.append("</body></html>");
        return new Reply(200, html.toString(), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
