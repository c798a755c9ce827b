// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.UUID;

/**
 * Secure messaging of the stand-in bank: the user's threads ("threads" in the seed, each with messages and
 * attachments), new threads, replies, attachment upload / download / delete and thread deletion. Opening a thread
 * marks its messages read. Callers hold the bank's lock.
 */
final class Messaging {
    /** Attachments larger than this are refused. */
    private static final int MAX_ATTACHMENT_BYTES = 5 * 1024 * 1024;

    private final Bank bank;
    private final ObjectMapper mapper;
    private long nextMessage = 1000;

    Messaging(Bank bank) {
        this.bank = bank;
        this.mapper = bank.mapper();
    }

    private ArrayNode threads(Bank.Session s) {
        ObjectNode user = bank.user(s);
        if (!user.has("threads")) user.putArray("threads");
        ArrayNode threads = (ArrayNode) user.path("threads");
        for (JsonNode t : threads) {
            for (JsonNode m : t.path("messages")) {
                if (m.has("daysAgo")) ((ObjectNode) m).put("date", now().minusDays(m.path("daysAgo").asLong()).toString()).remove("daysAgo");
                if (!m.has("id")) ((ObjectNode) m).put("id", String.valueOf(nextMessage++));
            }
        }
        return threads;
    }

    private LocalDateTime now() {
        return LocalDateTime.of(bank.today(), LocalDateTime.now().toLocalTime()).truncatedTo(ChronoUnit.SECONDS);
    }

    private ObjectNode thread(Bank.Session s, String id) {
        for (JsonNode t : threads(s)) if (t.path("id").asText().equals(id)) return (ObjectNode) t;
        throw new ApiException(404, ApiException.NOT_FOUND, "No thread " + id);
    }

    /** Unread messages sent to the user, over all threads. */
    int unread(Bank.Session s) {
        int n = 0;
        for (JsonNode t : threads(s)) for (JsonNode m : t.path("messages")) if (m.path("toYou").asBoolean(false) && m.path("isUnread").asBoolean(false)) n++;
        return n;
    }

    private ObjectNode summary(JsonNode t) {
        boolean unread = false;
        String last = "";
        for (JsonNode m : t.path("messages")) {
            unread |= m.path("toYou").asBoolean(false) && m.path("isUnread").asBoolean(false);
            if (m.path("date").asText().compareTo(last) > 0) last = m.path("date").asText();
        }
        return mapper.createObjectNode().put("id", t.path("id").asText()).put("threadDate", last.isEmpty() ? bank.today().toString() : last.substring(0, 10))
            .put("isUnread", unread).put("subject", t.path("subject").asText()).put("messageCount", t.path("messages").size());
    }

    /** GET secure-threads: newest first. */
    ObjectNode list(Bank.Session s) {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode t : threads(s)) out.add(summary(t));
        java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
        out.forEach(sorted::add);
        sorted.sort((a, b) -> b.path("threadDate").asText().compareTo(a.path("threadDate").asText()));
        ObjectNode o = mapper.createObjectNode();
        o.putArray("messageThreads").addAll(sorted);
        return o;
    }

    private ObjectNode message(Bank.Session s, String text, String subject) {
        if (text == null || text.isBlank()) throw new ApiException(400, ApiException.BAD_REQUEST, "The message is empty");
        ObjectNode user = bank.user(s);
        ObjectNode m = mapper.createObjectNode().put("id", String.valueOf(nextMessage++)).put("isUnread", false).put("isUrgent", false)
            .put("message", text).put("from", user.path("firstName").asText() + " " + user.path("lastName").asText())
            .put("date", now().toString()).put("toYou", false);
        if (subject != null) m.put("subject", subject);
        return m;
    }

    /** POST secure-threads/new-thread {message, subject, attachments?}. */
    ObjectNode newThread(Bank.Session s, JsonNode body) {
        String subject = body.path("subject").asText("").trim();
        if (subject.isEmpty()) throw new ApiException(400, ApiException.BAD_REQUEST, "The subject is empty");
        ObjectNode t = threads(s).addObject().put("id", UUID.randomUUID().toString()).put("subject", subject);
        t.putArray("messages").add(message(s, body.path("message").asText(null), subject));
        t.putArray("attachments");
        for (JsonNode a : body.path("attachments")) attach(t, a);
        ObjectNode out = mapper.createObjectNode();
        out.set("thread", summary(t));
        return out;
    }

    /** GET secure-threads/{id}: the thread's messages and attachments; its messages are now read. */
    ObjectNode open(Bank.Session s, String id) {
        ObjectNode t = thread(s, id);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode messages = out.putArray("messages");
        for (JsonNode m : t.path("messages")) {
            messages.add(m.deepCopy());
            ((ObjectNode) m).put("isUnread", false);
        }
        ArrayNode attachments = out.putArray("attachments");
        for (JsonNode a : t.path("attachments")) attachments.addObject().put("id", a.path("id").asText()).put("filename", a.path("filename").asText()).put("timestamp", a.path("timestamp").asText());
        out.put("threadID", id);
        return out;
    }

    /** GET secure-threads/{id}/{mostRecentMessageId}: the messages after that one; all of them, with refresh, when it is unknown. */
    ObjectNode since(Bank.Session s, String id, String lastId) {
        ObjectNode t = thread(s, id);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode messages = out.putArray("messages");
        boolean known = false;
        for (JsonNode m : t.path("messages")) known |= m.path("id").asText().equals(lastId);
        boolean seen = !known;
        for (JsonNode m : t.path("messages")) {
            if (seen) {
                messages.add(m.deepCopy());
                ((ObjectNode) m).put("isUnread", false);
            }
            seen |= m.path("id").asText().equals(lastId);
        }
        out.put("refresh", !known);
        return out;
    }

    /** POST secure-threads/{id}/reply {replyMessage}. */
    void reply(Bank.Session s, String id, JsonNode body) {
        ((ArrayNode) thread(s, id).path("messages")).add(message(s, body.path("replyMessage").asText(null), null));
    }

    private void attach(ObjectNode t, JsonNode a) {
        String name = a.path("filename").asText("").trim();
        if (name.isEmpty()) throw new ApiException(400, ApiException.BAD_REQUEST, "The file has no name");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(a.path("body").asText(""));
        } catch (IllegalArgumentException e) {
            throw new ApiException(400, ApiException.INVALID_BODY, "The file is not base64");
        }
        if (bytes.length == 0 || bytes.length > MAX_ATTACHMENT_BYTES) throw new ApiException(400, ApiException.BAD_REQUEST, "The file is empty or too large");
        if (!t.has("attachments")) t.putArray("attachments");
        for (JsonNode old : t.path("attachments")) {
            if (old.path("filename").asText().equals(name)) throw new ApiException(400, ApiException.BAD_REQUEST, "A file named " + name + " is already attached");
        }
        ((ArrayNode) t.path("attachments")).addObject().put("id", a.path("id").asText(UUID.randomUUID().toString())).put("filename", name)
            .put("timestamp", now().toString()).put("body", Base64.getEncoder().encodeToString(bytes));
    }

    /** POST secure-threads/{id}/attachment {filename, body, id}. */
    void upload(Bank.Session s, String id, JsonNode body) {
        attach(thread(s, id), body);
    }

    /** POST secure-threads/{id}/attachment/delete {filename}. */
    void deleteAttachment(Bank.Session s, String id, JsonNode body) {
        ArrayNode list = (ArrayNode) thread(s, id).path("attachments");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).path("filename").asText().equals(body.path("filename").asText())) {
                list.remove(i);
                return;
            }
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No attachment " + body.path("filename").asText());
    }

    /** GET secure-threads/{id}/attachment/{attachmentId}: the file's bytes. */
    byte[] download(Bank.Session s, String id, String attachmentId) {
        for (JsonNode a : thread(s, id).path("attachments")) {
            if (a.path("id").asText().equals(attachmentId)) return Base64.getDecoder().decode(a.path("body").asText());
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No attachment " + attachmentId);
    }

    /** DELETE secure-threads/{id}. */
    void delete(Bank.Session s, String id) {
        ArrayNode list = threads(s);
        ObjectNode t = thread(s, id);
        for (int i = 0; i < list.size(); i++) if (list.get(i) == t) list.remove(i);
    }
}
