// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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
 * filtered history, paginated history, year-to-date totals, deposit details and check images. Running balances are worked back from each
 * sub-account's current balance, so a posting (a transfer, an early ACH) moves both the balance and the history.
 */
final class Ledger {
    /** One posted transaction. */
    record Txn(String suffix, long seq, LocalDate date, BigDecimal amount, String description, String description2,
               String type, String checkNumber, List<BigDecimal> checks) {
        String xnft() {
            return String.format(Locale.ROOT, "%010d", seq);
        }
    }

    private final ObjectMapper mapper;
    private final JsonNode account;
    private final List<Txn> txns = new ArrayList<>();
    private long nextSeq = 1;

    /** Reads each sub-account's seeded "transactions" ({daysAgo, amount, description, description2?, type, check?, checks?}). */
    Ledger(ObjectMapper mapper, JsonNode account, LocalDate today) {
        this.mapper = mapper;
        this.account = account;
        List<Txn> seeded = new ArrayList<>();
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : account.path(group)) {
                for (JsonNode t : sub.path("transactions")) {
                    List<BigDecimal> checks = new ArrayList<>();
                    for (JsonNode c : t.path("checks")) checks.add(new BigDecimal(c.asText()).setScale(2, RoundingMode.HALF_UP));
                    seeded.add(new Txn(sub.path("suffix").asText(), 0, today.minusDays(t.path("daysAgo").asLong(0)),
                        new BigDecimal(t.path("amount").asText()).setScale(2, RoundingMode.HALF_UP), t.path("description").asText(),
                        t.path("description2").asText(""), t.path("type").asText("OTHER"), t.hasNonNull("check") ? t.path("check").asText() : null, checks));
                }
            }
        }
        seeded.sort(Comparator.comparing(Txn::date));
        for (Txn t : seeded) txns.add(new Txn(t.suffix(), nextSeq++, t.date(), t.amount(), t.description(), t.description2(), t.type(), t.checkNumber(), t.checks()));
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

    /**
     * Posts a transaction and moves the sub-account's balance by amount, signed as the member sees it: a credit is
     * positive, a debit negative. A loan's balance is what is owed, so a credit (a payment) lowers it and a debit
     * (an advance from a line of credit) raises it.
     */
    void post(String suffix, LocalDate date, BigDecimal amount, String description, String type) {
        ObjectNode sub = sub(suffix);
        BigDecimal balance = new BigDecimal(sub.path("balance").asText("0"));
        BigDecimal change = group(suffix).equals("loans") ? amount.negate() : amount;
        sub.put("balance", balance.add(change).setScale(2, RoundingMode.HALF_UP).toPlainString());
        txns.add(new Txn(suffix, nextSeq++, date, amount.setScale(2, RoundingMode.HALF_UP), description, "", type, null, List.of()));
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
        if (t.checkNumber() != null) o.put("checkImageURL", "/history/check/image/" + t.suffix() + "/" + t.checkNumber()).put("checkImageType", "CHECK");
        return o;
    }

    /** The credit a deposit-detail request names: suffix, posting date and reference number (check number or xnft). */
    private Txn deposit(String suffix, LocalDate date, String reference) {
        for (Txn t : txns) {
            if (t.suffix().equals(suffix) && t.date().equals(date) && t.amount().signum() > 0
                && (reference.equals(t.checkNumber()) || reference.equals(t.xnft()))) return t;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No deposit " + reference + " on " + date + " to " + suffix);
    }

    private static LocalDate date(String year, String month, String day) {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        } catch (RuntimeException e) {
            throw new ApiException(400, ApiException.BAD_REQUEST, "Bad date " + year + "-" + month + "-" + day);
        }
    }

    /**
     * POST history/deposit-detail {suffix, year, month, day, referenceNumber}: the deposit's checks (each with the
     * path of its image below history/deposit-detail/check/image), what they came to and where they went, and the
     * rest of the deposit as cash.
     */
    ObjectNode depositDetail(JsonNode body) {
        String suffix = body.path("suffix").asText();
        String reference = body.path("referenceNumber").asText();
        LocalDate date = date(body.path("year").asText(), body.path("month").asText(), body.path("day").asText());
        Txn t = deposit(suffix, date, reference);
        BigDecimal checks = BigDecimal.ZERO.setScale(2);
        ObjectNode details = mapper.createObjectNode();
        ArrayNode info = details.putArray("checkInfo");
        for (int i = 0; i < t.checks().size(); i++) {
            checks = checks.add(t.checks().get(i));
            info.addObject().put("url", "/" + suffix + "/" + reference + "/" + date.getYear() + "/" + date.getMonthValue() + "/" + date.getDayOfMonth() + "/" + i)
                .put("amount", t.checks().get(i));
        }
        ArrayNode distribution = details.putArray("checkDistribution");
        if (checks.signum() > 0) {
            details.put("checkAmount", checks);
            distribution.addObject().put("account", account.path("accountNumber").asText()).put("suffix", suffix).put("amount", checks);
        }
        BigDecimal cash = t.amount().subtract(checks);
        if (cash.signum() > 0) details.put("cashAmount", cash);
        ObjectNode out = mapper.createObjectNode();
        out.set("details", details);
        return out;
    }

    /** GET history/deposit-detail/check/image/{suffix}/{ref}/{year}/{month}/{day}/{index}: one check of a deposit. */
    byte[] depositCheckImage(String suffix, String reference, String year, String month, String day, String index) {
        Txn t = deposit(suffix, date(year, month, day), reference);
        int i;
        try {
            i = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= t.checks().size()) throw new ApiException(404, ApiException.NOT_FOUND, "No check " + index + " in deposit " + reference);
        return checkImage(t.xnft() + "/" + i, t.checks().get(i));
    }

    /** GET history/check/image/{suffix}/{checkNumber} (a record's checkImageURL): a paid check. */
    byte[] paidCheckImage(String suffix, String checkNumber) {
        for (Txn t : txns) {
            if (t.suffix().equals(suffix) && checkNumber.equals(t.checkNumber())) return checkImage(checkNumber, t.amount().abs());
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No check " + checkNumber + " on " + suffix);
    }

    /**
     * A check drawn without text (no fonts needed): a pale slip tinted by the check's identity, with one bar per
     * digit of the amount in cents along its foot, so each check and amount draws differently.
     */
    private static byte[] checkImage(String identity, BigDecimal amount) {
        int w = 480, h = 216;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int tint = identity.hashCode();
        g.setColor(new Color(225 + (tint & 0x1f), 225 + ((tint >> 5) & 0x1f), 225 + ((tint >> 10) & 0x1f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x37474F));
        g.drawRect(4, 4, w - 9, h - 9);
        g.fillRect(300, 40, 150, 3);
        g.fillRect(30, 100, 420, 2);
        g.fillRect(260, 160, 190, 2);
        String digits = amount.movePointRight(2).abs().toBigInteger().toString();
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            g.fillRect(30 + i * 14, 190 - 3 * (d + 1), 8, 3 * (d + 1));
        }
        g.dispose();
        return BankServer.encode(img, "png");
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
