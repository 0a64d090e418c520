// Stand-in for the chat assistant's backend (UserAssistantClient.assist: POST {assistant}/v1/chat/query
// with a UserAssistantRequest). It answers from the request and the stand-in's restaurants: the
// restaurants whose name, cuisines, description or dishes match the words of the prompt, as a
// RecommendationsSearchResponse with the matching dishes; a prompt that matches none, or a
// greeting that asks for nothing, gets a Message naming the cuisines it knows. No canned conversation: each answer is worked out from
// the prompt. The chats are kept in memory (chat id -> prompts).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class AssistantApi {

    /** Words too common to say what the customer wants. */
    private static final Set<String> COMMON = Set.of(
            "the", "and", "for", "with", "some", "any", "what", "where", "can", "you", "want",
            "would", "like", "near", "get", "have", "food", "eat", "tonight", "today", "please",
            "recommend", "something", "good", "best", "place", "places", "restaurant", "restaurants",
            "order", "give", "show", "find", "looking", "me", "i'm", "im", "fancy",
            "hello", "hey", "hiya", "hallo", "bonjour", "hola", "ciao", "kia", "ora");

    /** At most this many restaurants are recommended, and this many dishes of each. */
    private static final int MAX_RESTAURANTS = 3;
    private static final int MAX_DISHES = 3;

    private final Store store;

    /** The prompts of each chat, by chat id. */
    final Map<String, List<String>> chats = new ConcurrentHashMap<>();

    AssistantApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("POST", "/v1/chat/query", this::query);
    }

    /**
     * POST /v1/chat/query {prompt, chatId, tenant, ...}: up to three restaurants matching the
     * prompt's words, best match first (then by rating), each with its matching available dishes
     * (else its first available ones): {type: "RecommendationsSearchResponse", message,
     * recommendations {recommendations [{name, uniqueName, id, logoUrl, starRating, ratingCount,
     * cuisines [{name, uniqueName}], recommendedItems [{id, name, price, imageUrl, isAvailable}]}]}};
     * no match: {type: "Message", message} naming the cuisines on offer. 400 without a prompt or
     * chat id.
     */
    private Reply query(Req req) {
        JsonObject request = req.json().getAsJsonObject();
        String prompt = text(request, "prompt");
        String chatId = text(request, "chatId");
        if (prompt == null || chatId == null) {
            return Reply.error(400, "BadRequest", "A query needs a prompt and a chat id");
        }
        chats.computeIfAbsent(chatId, id -> new CopyOnWriteArrayList<>()).add(prompt);
        Set<String> words = words(prompt);

        JsonObject answer = new JsonObject();
        if (words.isEmpty()) {
            answer.addProperty("type", "Message");
            answer.addProperty("message", "What would you like to eat? Try a dish or a cuisine: "
                    + String.join(", ", cuisines()) + ".");
            return Reply.json(answer);
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : store.restaurants) {
            int score = score(r, words);
            if (score > 0) {
                JsonObject match = recommendation(r, words);
                match.addProperty("_score", score);
                matches.add(match);
            }
        }
        matches.sort(Comparator.<JsonObject>comparingInt(m -> -m.get("_score").getAsInt())
                .thenComparing(m -> -m.get("starRating").getAsDouble()));

        if (matches.isEmpty()) {
            answer.addProperty("type", "Message");
            answer.addProperty("message", "I couldn't find anything for \"" + prompt.trim()
                    + "\". Try a cuisine: " + String.join(", ", cuisines()) + ".");
            return Reply.json(answer);
        }
        JsonArray recommendations = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject match : matches.subList(0, Math.min(MAX_RESTAURANTS, matches.size()))) {
            match.remove("_score");
            names.add(match.get("name").getAsString());
            recommendations.add(match);
        }
        answer.addProperty("type", "RecommendationsSearchResponse");
        answer.addProperty("message", "For \"" + prompt.trim() + "\" you could try " + String.join(", ", names) + ".");
        JsonObject wrapper = new JsonObject();
        wrapper.add("recommendations", recommendations);
        answer.add("recommendations", wrapper);
        return Reply.json(answer);
    }

    /** A restaurant's match: 3 for each word in its name or cuisines, 1 for each in its description or dishes. */
    private int score(JsonObject r, Set<String> words) {
        int score = 0;
        String name = r.get("name").getAsString().toLowerCase(Locale.ROOT);
        String description = r.has("description") ? r.get("description").getAsString().toLowerCase(Locale.ROOT) : "";
        List<String> cuisines = new ArrayList<>();
        for (JsonElement c : r.getAsJsonArray("cuisines")) cuisines.add(c.getAsString().toLowerCase(Locale.ROOT));
        for (String word : words) {
            if (name.contains(word) || cuisines.stream().anyMatch(c -> c.contains(word) || word.contains(c))) score += 3;
            else if (description.contains(word)) score += 1;
            else if (store.items(r).stream().anyMatch(i -> matches(i, word))) score += 1;
        }
        return score;
    }

    private static boolean matches(JsonObject item, String word) {
        String name = item.get("name").getAsString().toLowerCase(Locale.ROOT);
        String description = item.has("description") ? item.get("description").getAsString().toLowerCase(Locale.ROOT) : "";
        return name.contains(word) || description.contains(word);
    }

    private JsonObject recommendation(JsonObject r, Set<String> words) {
        JsonObject out = new JsonObject();
        out.addProperty("name", r.get("name").getAsString());
        out.addProperty("uniqueName", r.get("seoName").getAsString());
        out.addProperty("id", r.get("id").getAsString());
        out.addProperty("logoUrl", r.has("logoUrl") ? r.get("logoUrl").getAsString() : "");
        JsonObject rating = r.getAsJsonObject("rating");
        out.addProperty("starRating", rating == null ? 0.0 : rating.get("average").getAsDouble());
        out.addProperty("ratingCount", rating == null ? 0 : rating.get("count").getAsInt());
        JsonArray cuisines = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject cuisine = new JsonObject();
            cuisine.addProperty("name", capitalised(c.getAsString()));
            cuisine.addProperty("uniqueName", c.getAsString());
            cuisines.add(cuisine);
        }
        out.add("cuisines", cuisines);
        List<JsonObject> available = new ArrayList<>();
        for (JsonObject item : store.items(r)) {
            if (!item.has("available") || item.get("available").getAsBoolean()) available.add(item);
        }
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonObject item : available) if (words.stream().anyMatch(w -> matches(item, w))) dishes.add(item);
        if (dishes.isEmpty()) dishes = available;
        JsonArray items = new JsonArray();
        for (JsonObject item : dishes.subList(0, Math.min(MAX_DISHES, dishes.size()))) {
            JsonObject dish = new JsonObject();
            dish.addProperty("id", item.get("id").getAsString());
            dish.addProperty("name", item.get("name").getAsString());
            dish.addProperty("price", Store.money(item.get("price").getAsLong()));
            dish.addProperty("isAvailable", true);
            items.add(dish);
        }
        out.add("recommendedItems", items);
        return out;
    }

    /** The cuisines of the stand-in's restaurants, in order. */
    private Set<String> cuisines() {
        Set<String> cuisines = new TreeSet<>();
        for (JsonObject r : store.restaurants) {
            for (JsonElement c : r.getAsJsonArray("cuisines")) cuisines.add(c.getAsString());
        }
        return cuisines;
    }

    /** The prompt's words that can say what the customer wants (three letters or more, not common ones). */
    private static Set<String> words(String prompt) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : prompt.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) {
            String w = word.endsWith("s") && word.length() > 4 ? word.substring(0, word.length() - 1) : word;
            if (w.length() >= 3 && !COMMON.contains(w) && !COMMON.contains(word)) words.add(w);
        }
        return words;
    }

    private static String capitalised(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) return null;
        String text = value.getAsString().trim();
        return text.isEmpty() ? null : text;
    }
}
