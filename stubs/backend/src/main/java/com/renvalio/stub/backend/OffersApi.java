// Stand-in for the app's own backend: the loyalty points pages the points web views open
// (urls/PointsUrls: <website>/points and <website>/points/terms), and the batch endpoint that
// KirkJobService ships the app's stored logs to (ServiceUrls.kibanaLogUrl: /logs/batch).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

final class OffersApi {

    private final Store store;

    /** The log entries received, in order of arrival. */
    private final JsonArray logs = new JsonArray();

    OffersApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        for (String page : pages().keySet()) {
            s.route("GET", "/" + page, req -> page(page));
        }
        s.route("POST", "/logs/batch", this::logBatch);
    }

    private JsonObject pages() {
        return store.data.getAsJsonObject("offers").getAsJsonObject("pointsPages");
    }

    /** GET /points, /points/terms: the page of data.json's offers.pointsPages as HTML. */
    private Reply page(String name) {
        JsonObject page = pages().getAsJsonObject(name);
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

    /** POST /logs/batch: a JSON array of log entries; anything else is a bad request. */
    private Reply logBatch(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw new BackendStub.BadRequest("a JSON array of log entries is expected");
        synchronized (logs) {
            logs.addAll(body.getAsJsonArray());
        }
        return Reply.empty(204);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
