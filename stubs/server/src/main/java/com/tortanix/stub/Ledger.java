// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The posted transactions of one membership's sub-accounts, and the answers built from them: monthly and
 * filtered history, paginated history, year-to-date totals. Running balances are worked back from each
 * sub-account's current balance, so a posting (a transfer, an early ACH) moves both the balance and the history.
 */
final class Ledger {
    /** One posted transaction. */
    record Txn(String suffix, long seq, LocalDate date, BigDecimal amount, String description, String description2,
               String type, String checkNumber) {
        String xnft() {
            return String.format(Locale.ROOT, "%010d", seq);
        }
    }

    private final ObjectMapper mapper;
    private final JsonNode account;
    private final List<Txn> txns = new ArrayList<>();
    private long nextSeq = 1;

    /** Reads each sub-account's seeded "transactions" ({daysAgo, amount, description, description2?, type, check?}). */
    Ledger(ObjectMapper mapper, JsonNode account, LocalDate today) {
        this.mapper = mapper;
        this.account = account;
        List<Txn> seeded = new ArrayList<>();
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : account.path(group)) {
                for (JsonNode t : sub.path("transactions")) {
                    seeded.add(new Txn(sub.path("suffix").asText(), 0, today.minusDays(t.path("daysAgo").asLong(0)),
                        new BigDecimal(t.path("amount").asText()).setScale(2, RoundingMode.HALF_UP), t.path("description").asText(),
                        t.path("description2").asText(""), t.path("type").asText("OTHER"), t.hasNonNull("check") ? t.path("check").asText() : null));
                }
            }
        }
        seeded.sort(Comparator.comparing(Txn::date));
        for (Txn t : seeded) txns.add(new Txn(t.suffix(), nextSeq++, t.date(), t.amount(), t.description(), t.description2(), t.type(), t.checkNumber()));
    }

    /** The sub-account node (share, loan or cert) for a suffix; 404 when the membership has none. */
    ObjectNode sub(String suffix) {
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : account.path(group)) if (sub.path("suffix").asText().equals(suffix)) return (ObjectNode) sub;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No sub-account " + suffix);
    }

    String group(String suffix) {
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : account.path(group)) if (sub.path("suffix").asText().equals(suffix)) return group;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No sub-account " + suffix);
    }

    /** Posts a transaction today and moves the sub-account's balance by amount (loans: a payment lowers the balance). */
    void post(String suffix, LocalDate date, BigDecimal amount, String description, String type) {
        ObjectNode sub = sub(suffix);
        BigDecimal balance = new BigDecimal(sub.path("balance").asText("0"));
        BigDecimal change = group(suffix).equals("loans") ? amount.negate() : amount;
        sub.put("balance", balance.add(change).setScale(2, RoundingMode.HALF_UP).toPlainString());
        txns.add(new Txn(suffix, nextSeq++, date, amount.setScale(2, RoundingMode.HALF_UP), description, "", type, null));
    }

    /** The suffix's transactions, newest first, each with the balance after it. */
    private List<ObjectNode> records(String suffix, Predicate<Txn> keep) {
        ObjectNode sub = sub(suffix);
        boolean loan = group(suffix).equals("loans");
        BigDecimal balance = new BigDecimal(sub.path("balance").asText("0")).setScale(2, RoundingMode.HALF_UP);
        List<ObjectNode> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (!t.suffix().equals(suffix)) continue;
            if (keep.test(t)) out.add(record(t, balance));
            balance = balance.subtract(loan ? t.amount().negate() : t.amount());
        }
        return out;
    }

    private ObjectNode record(Txn t, BigDecimal balance) {
        ObjectNode o = mapper.createObjectNode();
        o.put("amount", t.amount());
        o.put("balance", balance);
        o.put("availableBalance", balance);
        o.put("isDeposit", t.amount().signum() > 0);
        o.put("dateISO", t.date().toString());
        o.put("date", t.date().toString());
        o.put("effectiveDate", t.date().toString());
        o.put("transactionDateISO", t.date().toString());
        o.put("transactionDate", t.date().toString());
        o.put("description", t.description());
        o.put("description2", t.description2());
        o.put("referenceNumber", t.checkNumber() != null ? t.checkNumber() : t.xnft());
        o.put("xnft", t.xnft());
        o.put("transactionType", t.type());
        return o;
    }

    /** GET history/{suffix}[/date-filter/{year}/{month}]: one calendar month. */
    ObjectNode month(String suffix, YearMonth month) {
        ObjectNode out = mapper.createObjectNode();
        out.put("yearMonthISO", month.toString());
        out.put("suffix", suffix);
        ArrayNode records = out.putArray("records");
        records.addAll(records(suffix, t -> YearMonth.from(t.date()).equals(month)));
        return out;
    }

    /** POST history/filter {suffix, filterInfo{...}}: date range by type, amount and check ranges, deposits/withdrawals. */
    ObjectNode filter(String suffix, JsonNode f, LocalDate today) {
        LocalDate from;
        LocalDate to = today;
        switch (f.path("dateFilterType").asText("ALL")) {
            case "LAST_30" -> from = today.minusDays(30);
            case "CURRENT_MONTH" -> from = today.withDayOfMonth(1);
            case "CURRENT_AND_PREVIOUS" -> from = today.withDayOfMonth(1).minusMonths(1);
            case "RANGE" -> {
                from = f.hasNonNull("startDateISO") ? LocalDate.parse(f.path("startDateISO").asText()) : LocalDate.MIN;
                to = f.hasNonNull("endDateISO") ? LocalDate.parse(f.path("endDateISO").asText()) : today;
            }
            default -> from = LocalDate.MIN;
        }
        LocalDate start = from;
        LocalDate end = to;
        Predicate<Txn> keep = t -> !t.date().isBefore(start) && !t.date().isAfter(end);
        keep = keep.and(amountsAndKinds(f.path("amountLow"), f.path("amountHigh"), f.path("depositsEnabled").asBoolean(true),
            f.path("withdrawalsEnabled").asBoolean(true)));
        keep = keep.and(checks(f.path("checkLow"), f.path("checkHigh")));
        ObjectNode out = mapper.createObjectNode();
        out.putNull("yearMonthISO");
        out.put("suffix", suffix);
        out.putArray("records").addAll(records(suffix, keep));
        return out;
    }

    /** POST v6 history/paginate: newest first, below highXnft / above lowXnft, at most limit records. */
    ObjectNode page(JsonNode body) {
        String suffix = body.path("suffix").asText();
        JsonNode f = body.path("filterInfo");
        Predicate<Txn> keep = amountsAndKinds(f.path("amountLow"), f.path("amountHigh"), f.path("depositsEnabled").asBoolean(true),
            f.path("withdrawalsEnabled").asBoolean(true)).and(checks(f.path("checkLow"), f.path("checkHigh")));
        if (f.hasNonNull("startDate")) {
            LocalDate start = LocalDate.parse(f.path("startDate").asText());
            keep = keep.and(t -> !t.date().isBefore(start));
        }
        if (f.hasNonNull("endDate")) {
            LocalDate end = LocalDate.parse(f.path("endDate").asText());
            keep = keep.and(t -> !t.date().isAfter(end));
        }
        if (f.hasNonNull("keyword") && !f.path("keyword").asText().isBlank()) {
            String word = f.path("keyword").asText().toLowerCase(Locale.ROOT);
            keep = keep.and(t -> (t.description() + " " + t.description2()).toLowerCase(Locale.ROOT).contains(word));
        }
        if (body.hasNonNull("highXnft")) {
            String high = body.path("highXnft").asText();
            keep = keep.and(t -> t.xnft().compareTo(high) < 0);
        }
        if (body.hasNonNull("lowXnft")) {
            String low = body.path("lowXnft").asText();
            keep = keep.and(t -> t.xnft().compareTo(low) > 0);
        }
        List<ObjectNode> all = records(suffix, keep);
        int limit = body.path("limit").asInt(25);
        ObjectNode out = mapper.createObjectNode();
        out.put("suffix", suffix);
        ArrayNode records = out.putArray("records");
        for (ObjectNode r : all.subList(0, Math.min(limit, all.size()))) {
            r.remove(List.of("dateISO", "transactionDateISO", "effectiveDate"));
            records.add(r);
        }
        return out;
    }

    private static Predicate<Txn> amountsAndKinds(JsonNode low, JsonNode high, boolean deposits, boolean withdrawals) {
        return t -> {
            BigDecimal size = t.amount().abs();
            if (low.isValueNode() && !low.isNull() && size.compareTo(new BigDecimal(low.asText())) < 0) return false;
            if (high.isValueNode() && !high.isNull() && size.compareTo(new BigDecimal(high.asText())) > 0) return false;
            return t.amount().signum() > 0 ? deposits : withdrawals;
        };
    }

    private static Predicate<Txn> checks(JsonNode low, JsonNode high) {
        boolean any = (low.isValueNode() && !low.isNull() && !low.asText().isBlank()) || (high.isValueNode() && !high.isNull() && !high.asText().isBlank());
        if (!any) return t -> true;
        return t -> {
            if (t.checkNumber() == null) return false;
            long n = Long.parseLong(t.checkNumber());
            if (low.isValueNode() && !low.isNull() && !low.asText().isBlank() && n < Long.parseLong(low.asText())) return false;
            return !(high.isValueNode() && !high.isNull() && !high.asText().isBlank() && n > Long.parseLong(high.asText()));
        };
    }

    /** GET ytd: per sub-account, interest/dividends, withholding (the sub-account's withholdingRate) and fees, this year and last. */
    ArrayNode ytd(LocalDate today) {
        ArrayNode out = mapper.createArrayNode();
        for (String group : List.of("shares", "loans", "certs")) {
            String type = switch (group) { case "shares" -> "SHARE"; case "loans" -> "LOAN"; default -> "CERTIFICATE"; };
            for (JsonNode sub : account.path(group)) {
                String suffix = sub.path("suffix").asText();
                BigDecimal rate = new BigDecimal(sub.path("withholdingRate").asText("0"));
                ObjectNode o = out.addObject();
                o.put("suffix", suffix);
                o.put("description", sub.path("description").asText());
                o.put("suffixType", type);
                for (int back = 0; back <= 1; back++) {
                    int year = today.getYear() - back;
                    BigDecimal interest = total(suffix, year, t -> t.type().equals("INTEREST") || t.type().equals("DIVIDEND"));
                    BigDecimal fees = total(suffix, year, t -> t.type().equals("FEE")).abs();
                    String when = back == 0 ? "ThisYear" : "LastYear";
                    o.put("interest" + when, interest);
                    o.put("withholding" + when, interest.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
                    o.put("penalties" + when, fees);
                }
            }
        }
        return out;
    }

    private BigDecimal total(String suffix, int year, Predicate<Txn> kind) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Txn t : txns) if (t.suffix().equals(suffix) && t.date().getYear() == year && kind.test(t)) sum = sum.add(t.amount());
        return sum;
    }
}
