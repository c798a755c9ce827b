// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Remote deposit of the stand-in bank: limits with running totals, check images held between pre-processing and
 * submission, deposits credited to the sub-account with the part above the bank's next-day amount held, and the
 * deposit history with its images. The amount is never read from the image (no OCR): the member keys it. Limits
 * come from the config's "remoteDeposit" seed node. Callers hold the bank's lock.
 */
final class Deposits {
    private final Bank bank;
    private final ObjectMapper mapper;
    private final JsonNode limits;
    /** Pre-processed checks waiting to be submitted, by uuid. */
    private final Map<String, ObjectNode> pending = new HashMap<>();

    Deposits(Bank bank, JsonNode limits) {
        this.bank = bank;
        this.mapper = bank.mapper();
        this.limits = limits;
    }

    private ArrayNode deposits(Bank.Session s) {
        ObjectNode user = bank.user(s);
        ArrayNode deposits = user.has("deposits") ? (ArrayNode) user.path("deposits") : user.putArray("deposits");
        // Seeded deposits give their dates in days before today.
        for (JsonNode d : deposits) {
            if (!d.has("daysAgo")) continue;
            ObjectNode o = (ObjectNode) d;
            o.put("depositDate", bank.today().minusDays(o.remove("daysAgo").asLong()).toString());
            if (o.has("processedDaysAgo")) o.put("processDate", bank.today().minusDays(o.remove("processedDaysAgo").asLong()).toString());
        }
        return deposits;
    }

    private BigDecimal limit(String name) {
        return Bank.money(limits.path(name));
    }

    /** GET remote-deposit/inquiry. */
    ObjectNode inquiry(Bank.Session s) {
        LocalDate today = bank.today();
        BigDecimal daily = BigDecimal.ZERO.setScale(2), monthly = BigDecimal.ZERO.setScale(2), outstanding = BigDecimal.ZERO.setScale(2);
        int dailyCount = 0, monthlyCount = 0, outstandingCount = 0;
        for (JsonNode d : deposits(s)) {
            LocalDate date = LocalDate.parse(d.path("depositDate").asText());
            BigDecimal amount = Bank.money(d.path("amountEntered"));
            if (date.equals(today)) { daily = daily.add(amount); dailyCount++; }
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) { monthly = monthly.add(amount); monthlyCount++; }
            if (!d.hasNonNull("processDate")) { outstanding = outstanding.add(amount); outstandingCount++; }
        }
        ObjectNode out = mapper.createObjectNode();
        out.put("depositAllowed", bank.feature("deposit").path("remoteDepositEnabled").asBoolean(false) && bank.user(s).path("remoteDepositAllowed").asBoolean(true));
        out.putObject("accountTotals").put("dailyAmount", daily).put("monthlyAmount", monthly).put("outstandingAmount", outstanding)
            .put("dailyCount", dailyCount).put("monthlyCount", monthlyCount).put("outstandingCount", outstandingCount);
        ObjectNode max = out.putObject("accountMaximums");
        for (String f : new String[] {"maxDailyAmount", "maxMonthlyAmount", "maxOutstandingAmount", "maxCheckAmount"}) if (limits.has(f)) max.put(f, limit(f));
        for (String f : new String[] {"maxDailyCount", "maxMonthlyCount", "maxOutstandingCount"}) if (limits.has(f)) max.put(f, limits.path(f).asInt());
        out.put("depositAmountLimit", limit("maxCheckAmount"));
        out.put("checkCountLimit", limits.path("maxDailyCount").asInt());
        ArrayNode accounts = out.putArray("depositAccounts");
        for (JsonNode sh : bank.currentAccount(s).path("shares")) {
            if (sh.path("transferableTo").asBoolean(false)) accounts.addObject().put("suffix", sh.path("suffix").asText()).put("description", sh.path("description").asText());
        }
        return out;
    }

    private static byte[] image(JsonNode n, String side) {
        try {
            byte[] b = Base64.getDecoder().decode(n.asText(""));
            if (b.length == 0) throw new IllegalArgumentException();
            return b;
        } catch (IllegalArgumentException e) {
            throw new ApiException(400, ApiException.INVALID_BODY, "The " + side + " image is missing or not base64");
        }
    }

    /** POST remote-deposit/pre-process {frontImage, backImage}: holds the images under a new uuid. */
    ObjectNode preProcess(Bank.Session s, JsonNode body) {
        byte[] front = image(body.path("frontImage"), "front");
        byte[] back = image(body.path("backImage"), "back");
        String uuid = UUID.randomUUID().toString();
        ObjectNode item = mapper.createObjectNode().put("owner", s.username).put("frontImage", Base64.getEncoder().encodeToString(front))
            .put("backImage", Base64.getEncoder().encodeToString(back));
        pending.put(uuid, item);
        ObjectNode out = mapper.createObjectNode();
        out.putNull("amount");
        out.put("uuid", uuid).put("frontImage", item.path("frontImage").asText()).put("backImage", item.path("backImage").asText());
        return out;
    }

    /** POST remote-deposit/submit-processed-check {uuid, amount, suffix, description?}: checks the limits, credits, holds. */
    ObjectNode submit(Bank.Session s, JsonNode body) {
        ObjectNode item = pending.get(body.path("uuid").asText());
        if (item == null || !item.path("owner").asText().equals(s.username)) throw new ApiException(404, ApiException.NOT_FOUND, "No check " + body.path("uuid").asText());
        BigDecimal amount;
        try {
            amount = new BigDecimal(body.path("amount").asText()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ApiException(400, ApiException.BAD_REQUEST, "The amount is not a number");
        }
        if (amount.signum() <= 0) throw new ApiException(400, ApiException.BAD_REQUEST, "The amount must be more than zero");
        ObjectNode inquiry = inquiry(s);
        if (!inquiry.path("depositAllowed").asBoolean()) throw new ApiException(403, ApiException.BAD_REQUEST, "Remote deposit is not available");
        // The app sends the sub-account as a number ("0010" comes as "10"): the bank matches it by value.
        String sent = body.path("suffix").asText(), suffix = null;
        for (JsonNode a : inquiry.path("depositAccounts")) if (a.path("suffix").asText().replaceFirst("^0+(?=.)", "").equals(sent.replaceFirst("^0+(?=.)", ""))) suffix = a.path("suffix").asText();
        if (suffix == null) throw new ApiException(400, ApiException.BAD_REQUEST, "Deposits to " + sent + " are not allowed");
        JsonNode totals = inquiry.path("accountTotals");
        JsonNode max = inquiry.path("accountMaximums");
        over(amount, max.path("maxCheckAmount"), "The check is over the per-check limit");
        over(Bank.money(totals.path("dailyAmount")).add(amount), max.path("maxDailyAmount"), "The deposit is over today's limit");
        over(Bank.money(totals.path("monthlyAmount")).add(amount), max.path("maxMonthlyAmount"), "The deposit is over this month's limit");
        over(Bank.money(totals.path("outstandingAmount")).add(amount), max.path("maxOutstandingAmount"), "The deposit is over the outstanding limit");
        if (max.has("maxDailyCount") && totals.path("dailyCount").asInt() + 1 > max.path("maxDailyCount").asInt()) throw new ApiException(400, ApiException.BAD_REQUEST, "Too many checks today");
        if (max.has("maxMonthlyCount") && totals.path("monthlyCount").asInt() + 1 > max.path("maxMonthlyCount").asInt()) throw new ApiException(400, ApiException.BAD_REQUEST, "Too many checks this month");
        pending.remove(body.path("uuid").asText());

        BigDecimal available = limit("availableNextDay").min(amount);
        BigDecimal held = amount.subtract(available);
        bank.ledger(s).post(suffix, bank.today(), amount, body.path("description").asText("Mobile deposit"), "DEPOSIT");
        JsonNode account = bank.currentAccount(s);
        if (held.signum() > 0) {
            ArrayNode holds = account.has("holdItems") ? (ArrayNode) account.path("holdItems") : ((ObjectNode) account).putArray("holdItems");
            holds.addObject().put("suffix", suffix).put("amount", held.toPlainString()).put("reason", "Mobile deposit").put("location", "Mobile")
                .put("placedDaysAgo", 0).put("releaseInDays", limits.path("holdDays").asInt(2));
        }
        ArrayNode deposits = deposits(s);
        deposits.addObject().put("account", account.path("accountNumber").asText()).put("suffix", suffix)
            .put("suffixDescription", bank.ledger(s).sub(suffix).path("description").asText()).put("checkNumber", String.valueOf(1000 + deposits.size()))
            .put("depositID", UUID.randomUUID().toString()).put("depositDate", bank.today().toString()).putNull("processDate")
            .put("amountEntered", amount).put("hasImages", true).put("frontImage", item.path("frontImage").asText());
        return mapper.createObjectNode().put("amountEntered", amount.toPlainString()).put("amountHeld", held.toPlainString());
    }

    private static void over(BigDecimal value, JsonNode max, String message) {
        if (!max.isMissingNode() && !max.isNull() && value.compareTo(Bank.money(max)) > 0) throw new ApiException(400, ApiException.BAD_REQUEST, message);
    }

    /** GET remote-deposit/history: newest first, without the images. */
    ObjectNode history(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("depositHistory");
        ArrayNode all = deposits(s);
        for (int i = all.size() - 1; i >= 0; i--) {
            ObjectNode o = all.get(i).deepCopy();
            o.remove("frontImage");
            // Not yet keyed by the bank: pending, keyed amount 0.00.
            if (!o.hasNonNull("amountKeyed")) o.put("amountKeyed", o.hasNonNull("processDate") ? Bank.money(o.path("amountEntered")) : BigDecimal.ZERO.setScale(2));
            list.add(o);
        }
        return out;
    }

    /** GET remote-deposit/image/{depositID}: the front image; a seeded deposit without one gets a plain drawn check (no fonts needed). */
    byte[] image(Bank.Session s, String depositId) {
        for (JsonNode d : deposits(s)) {
            if (!d.path("depositID").asText().equals(depositId)) continue;
            if (d.hasNonNull("frontImage")) return Base64.getDecoder().decode(d.path("frontImage").asText());
            java.awt.image.BufferedImage check = new java.awt.image.BufferedImage(600, 270, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = check.createGraphics();
            g.setColor(new java.awt.Color(0xEEEEEE));
            g.fillRect(0, 0, 600, 270);
            g.setColor(java.awt.Color.DARK_GRAY);
            g.drawRect(10, 10, 579, 249);
            g.drawRect(440, 100, 130, 30);
            g.drawLine(330, 220, 570, 220);
            g.dispose();
            return BankServer.encode(check, "jpg");
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No deposit " + depositId);
    }
}
