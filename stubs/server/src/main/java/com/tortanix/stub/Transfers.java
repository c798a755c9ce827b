// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Money movement of the stand-in bank: the transfer inquiry, immediate transfers between sub-accounts (also to another
 * member's account), scheduled transfers, external (ACH) accounts with micro-deposit verification and ACH transfers.
 * Its state (scheduled transfers, external accounts, ACH transfers) lives in the user's seed node; callers hold the
 * bank's lock.
 */
final class Transfers {
    private static final Set<String> FREQUENCIES = Set.of("ONE_TIME", "WEEKLY", "BI_WEEKLY", "BI_WEEKLY_SKIP_FIRST",
        "BI_WEEKLY_SKIP_LAST", "SEMI_MONTHLY", "MONTHLY", "QUARTERLY", "SEMI_ANNUALLY", "LAST_DAY_MONTH", "LAST_DAY_QUARTER",
        "LAST_DAY_JUNE_DECEMBER", "LAST_DAY_OF_YEAR", "YEARLY");

    private final Bank bank;
    private final ObjectMapper mapper;

    Transfers(Bank bank) {
        this.bank = bank;
        this.mapper = bank.mapper();
    }

    private static ApiException bad(String message) {
        return new ApiException(400, ApiException.BAD_REQUEST, message);
    }

    private static BigDecimal amount(JsonNode n) {
        if (!n.isValueNode() || n.isNull()) throw bad("amount is required");
        BigDecimal a;
        try {
            a = new BigDecimal(n.asText()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw bad("amount is not a number");
        }
        if (a.signum() <= 0) throw bad("The amount must be more than zero");
        return a;
    }

    private static LocalDate date(JsonNode n, LocalDate today) {
        LocalDate d;
        try {
            d = LocalDate.parse(n.asText());
        } catch (RuntimeException e) {
            throw bad("A date is required");
        }
        if (d.isBefore(today)) throw bad("The date is in the past");
        return d;
    }

    private static String frequency(JsonNode n) {
        if (!FREQUENCIES.contains(n.asText())) throw bad("Unknown frequency " + n.asText());
        return n.asText();
    }

    private ArrayNode array(ObjectNode user, String name) {
        return user.has(name) ? (ArrayNode) user.path(name) : user.putArray(name);
    }

    private List<String> groups() {
        return List.of("shares", "loans", "certs");
    }

    private static String suffixType(String group) {
        return switch (group) { case "shares" -> "SHARE"; case "loans" -> "LOAN"; default -> "CERTIFICATE"; };
    }

    private static BigDecimal payoff(JsonNode loan) {
        return Bank.money(loan.path("balance")).add(Bank.money(loan.path("accruedInterest")));
    }

    /** GET transfers/inquiry. */
    ObjectNode inquiry(Bank.Session s) {
        JsonNode account = bank.currentAccount(s);
        ObjectNode user = bank.user(s);
        String number = account.path("accountNumber").asText();
        LocalDate today = bank.today();
        ObjectNode out = mapper.createObjectNode();
        ArrayNode from = out.putArray("localTransferFromAccounts");
        ArrayNode to = out.putArray("localTransferToAccounts");
        for (String group : groups()) {
            for (JsonNode sub : account.path(group)) {
                String suffix = sub.path("suffix").asText();
                if (sub.path("transferableFrom").asBoolean(false)) {
                    ObjectNode o = from.addObject().put("accountType", "LOCAL").put("account", number).put("suffix", suffix)
                        .put("suffixDescription", sub.path("description").asText()).put("amountAvailable", bank.available(account, suffix))
                        .put("suffixType", suffixType(group));
                    if (sub.has("regDRemaining")) {
                        o.put("regDRemaining", sub.path("regDRemaining").asInt()).put("isRegDFeePossible", sub.path("regDRemaining").asInt() <= 0);
                    }
                }
                if (sub.path("transferableTo").asBoolean(false)) {
                    ObjectNode o = to.addObject().put("accountType", "LOCAL").put("account", number).put("suffix", suffix)
                        .put("suffixDescription", sub.path("description").asText()).put("suffixType", suffixType(group));
                    if (group.equals("loans")) {
                        ArrayNode options = o.putArray("paymentOptions");
                        if (sub.has("paymentAmount")) options.addObject().put("type", "SCHEDULED_AMOUNT").put("amount", Bank.money(sub.path("paymentAmount")));
                        if (Bank.money(sub.path("amountDelinquent")).signum() > 0) options.addObject().put("type", "PAST_DUE").put("amount", Bank.money(sub.path("amountDelinquent")));
                        options.addObject().put("type", "STATEMENT_BALANCE").put("amount", Bank.money(sub.path("lastStatementBalance")));
                        options.addObject().put("type", "PAYOFF").put("amount", payoff(sub));
                        o.put("isMortgage", sub.path("loanGroup").asText().equals("MORTGAGE"));
                        o.put("maximumTransferTo", payoff(sub));
                        o.put("loanBalance", Bank.money(sub.path("balance")));
                        if (sub.has("dueInDays")) o.put("dueDate", today.plusDays(sub.path("dueInDays").asLong()).toString());
                    }
                }
            }
        }
        ArrayNode extFrom = out.putArray("externalTransferFromAccounts");
        ArrayNode extTo = out.putArray("externalTransferToAccounts");
        boolean unverified = false;
        for (JsonNode e : array(user, "foreignAccounts")) {
            if (!e.path("status").asText().equals("VERIFIED")) {
                unverified = true;
                continue;
            }
            ObjectNode o = mapper.createObjectNode().put("accountType", "EXTERNAL").put("description", e.path("description").asText())
                .put("foreignID", e.path("id").asText()).put("isDebitOnly", e.path("isDebitOnly").asBoolean(false));
            extFrom.add(o);
            if (!e.path("isDebitOnly").asBoolean(false)) extTo.add(o.deepCopy());
        }
        boolean external = bank.feature("transfers").path("externalTransfers").asBoolean(false);
        out.put("externalAccountsAllowedOnAccount", external);
        out.put("accountPastExternalProbationaryPeriod", external);
        out.putObject("creditCardOptions").put("enabled", false);
        out.putObject("otherAccountOptions").put("enabled", true).put("lastNameRequired", bank.feature("transfers").path("otherLastNameEnabled").asBoolean(false));
        out.put("allowCustomDescriptions", true);
        ObjectNode names = out.putObject("availableAccountNames");
        for (JsonNode a : user.path("accounts")) names.put(a.path("accountNumber").asText(), a.path("name").asText());
        out.put("hasUnverifiedExternalAccounts", unverified);
        out.put("allowSameDayACHO", false);
        out.put("allowBeyondTransferToShares", false);
        out.put("allowBeyondTransferToLoans", false);
        out.put("beyondDevMode", false);
        return out;
    }

    /** GET transfers/ineligible: the current membership's suffixes that can't send or receive, with the reason. */
    ObjectNode ineligible(Bank.Session s) {
        JsonNode account = bank.currentAccount(s);
        String number = account.path("accountNumber").asText();
        ObjectNode out = mapper.createObjectNode();
        ArrayNode to = out.putArray("toSuffixes");
        ArrayNode from = out.putArray("fromSuffixes");
        for (String group : groups()) {
            for (JsonNode sub : account.path(group)) {
                String suffix = sub.path("suffix").asText();
                if (!sub.path("transferableTo").asBoolean(false)) to.addObject().put("accountNumber", number).put("suffix", suffix).put("reason", "Deposits are not allowed");
                if (!sub.path("transferableFrom").asBoolean(false)) from.addObject().put("accountNumber", number).put("suffix", suffix).put("reason", "Withdrawals are not allowed");
            }
        }
        return out;
    }

    /** The sending side must be one of the user's own memberships and a suffix that allows withdrawals. */
    private JsonNode ownAccount(Bank.Session s, JsonNode side) {
        String number = side.path("account").asText();
        for (JsonNode a : bank.user(s).path("accounts")) if (a.path("accountNumber").asText().equals(number)) return a;
        throw new ApiException(404, ApiException.NOT_FOUND, "No account " + number);
    }

    /** The receiving side: one of the user's memberships, or another member's when the last name matches. */
    private JsonNode targetAccount(Bank.Session s, JsonNode side) {
        String number = side.path("account").asText();
        for (JsonNode a : bank.user(s).path("accounts")) if (a.path("accountNumber").asText().equals(number)) return a;
        ObjectNode owner = bank.ownerOf(number);
        if (owner == null) throw new ApiException(404, ApiException.NOT_FOUND, "No account " + number);
        boolean nameRequired = bank.feature("transfers").path("otherLastNameEnabled").asBoolean(false);
        if (nameRequired && !owner.path("lastName").asText().equalsIgnoreCase(side.path("otherLastName").asText("").trim())) {
            throw bad("The last name does not match that account");
        }
        for (JsonNode a : owner.path("accounts")) if (a.path("accountNumber").asText().equals(number)) return a;
        throw new IllegalStateException();
    }

    /** POST transfers/local: moves the amount now, posting to both histories. */
    ObjectNode local(Bank.Session s, JsonNode body) {
        BigDecimal amount = amount(body.path("amount"));
        BigDecimal extra = body.hasNonNull("additionalPrincipalAmount") ? new BigDecimal(body.path("additionalPrincipalAmount").asText()).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO.setScale(2);
        BigDecimal total = amount.add(extra);
        JsonNode fromAccount = ownAccount(s, body.path("fromAccount"));
        JsonNode toAccount = targetAccount(s, body.path("toAccount"));
        String fromSuffix = body.path("fromAccount").path("suffix").asText();
        String toSuffix = body.path("toAccount").path("suffix").asText();
        Ledger fromLedger = bank.ledgerOf(fromAccount.path("accountNumber").asText());
        Ledger toLedger = bank.ledgerOf(toAccount.path("accountNumber").asText());
        ObjectNode fromSub = fromLedger.sub(fromSuffix);
        ObjectNode toSub = toLedger.sub(toSuffix);
        if (fromAccount == toAccount && fromSuffix.equals(toSuffix)) throw bad("Choose two different accounts");
        if (!fromSub.path("transferableFrom").asBoolean(false)) throw bad("Transfers from " + fromSuffix + " are not allowed");
        if (!toSub.path("transferableTo").asBoolean(false)) throw bad("Transfers to " + toSuffix + " are not allowed");
        BigDecimal beginFrom = Bank.money(fromSub.path("balance"));
        BigDecimal beginTo = Bank.money(toSub.path("balance"));
        if (total.compareTo(bank.available(fromAccount, fromSuffix)) > 0) throw bad("The amount is more than is available");
        boolean toLoan = toLedger.group(toSuffix).equals("loans");
        if (toLoan && total.compareTo(payoff(toSub)) > 0) throw bad("The amount is more than the payoff");
        if (fromSub.has("regDRemaining")) fromSub.put("regDRemaining", Math.max(0, fromSub.path("regDRemaining").asInt() - 1));
        String fromLabel = body.path("fromAccountDescription").asText("Transfer to " + toSuffix);
        String toLabel = body.path("toAccountDescription").asText("Transfer from " + fromSuffix);
        fromLedger.post(fromSuffix, bank.today(), total.negate(), fromLabel, "DEBIT");
        toLedger.post(toSuffix, bank.today(), total, toLabel, "CREDIT");
        if (toLoan && toSub.has("paymentAmount") && total.compareTo(Bank.money(toSub.path("paymentAmount"))) >= 0) toSub.put("paymentSatisfied", true);

        ObjectNode out = mapper.createObjectNode();
        out.putObject("fromAccount").put("account", fromAccount.path("accountNumber").asText()).put("suffix", fromSuffix)
            .put("availableBalance", bank.available(fromAccount, fromSuffix)).put("beginningBalance", beginFrom);
        ObjectNode to = out.putObject("toAccount").put("account", toAccount.path("accountNumber").asText()).put("suffix", toSuffix);
        if (bank.ownerOf(toAccount.path("accountNumber").asText()) == bank.user(s)) {
            to.put("availableBalance", bank.available(toAccount, toSuffix)).put("beginningBalance", beginTo);
        }
        out.put("amount", total);
        return out;
    }

    /** POST transfers/local-scheduled: a future or repeating transfer, listed under transfers/scheduled. */
    void localScheduled(Bank.Session s, JsonNode body) {
        BigDecimal amount = amount(body.path("amount"));
        JsonNode fromAccount = ownAccount(s, body.path("fromAccount"));
        JsonNode toAccount = targetAccount(s, body.path("toAccount"));
        bank.ledgerOf(fromAccount.path("accountNumber").asText()).sub(body.path("fromAccount").path("suffix").asText());
        bank.ledgerOf(toAccount.path("accountNumber").asText()).sub(body.path("toAccount").path("suffix").asText());
        ObjectNode t = array(bank.user(s), "scheduledTransfers").addObject();
        t.put("id", UUID.randomUUID().toString());
        t.put("fromAccount", fromAccount.path("accountNumber").asText()).put("fromSuffix", body.path("fromAccount").path("suffix").asText());
        t.put("toAccount", toAccount.path("accountNumber").asText()).put("toSuffix", body.path("toAccount").path("suffix").asText());
        t.put("fromDescription", body.path("fromAccountDescription").asText("")).put("toDescription", body.path("toAccountDescription").asText(""));
        t.put("amount", amount).put("nextPostDateISO", date(body.path("transferDate"), bank.today()).toString());
        t.put("frequency", frequency(body.path("frequency"))).put("isMaintainable", true);
        if (body.hasNonNull("loanPaymentOption")) t.put("loanPaymentOption", body.path("loanPaymentOption").asText());
    }

    /** GET transfers/scheduled. */
    ObjectNode scheduledList(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        out.set("transfers", array(bank.user(s), "scheduledTransfers").deepCopy());
        return out;
    }

    private ObjectNode find(ArrayNode list, String id) {
        for (JsonNode t : list) if (t.path("id").asText().equals(id)) return (ObjectNode) t;
        throw new ApiException(404, ApiException.NOT_FOUND, "No transfer " + id);
    }

    /** POST transfers/scheduled/{id} {frequency, amount, nextPostDateISO, fromDescription, toDescription}. */
    void editScheduled(Bank.Session s, String id, JsonNode body) {
        ObjectNode t = find(array(bank.user(s), "scheduledTransfers"), id);
        if (!t.path("isMaintainable").asBoolean(false)) throw bad("This transfer can't be changed");
        t.put("amount", amount(body.path("amount")));
        t.put("frequency", frequency(body.path("frequency")));
        t.put("nextPostDateISO", date(body.path("nextPostDateISO"), bank.today()).toString());
        t.put("fromDescription", body.path("fromDescription").asText("")).put("toDescription", body.path("toDescription").asText(""));
    }

    /** DELETE transfers/scheduled/{id}. */
    void deleteScheduled(Bank.Session s, String id) {
        ArrayNode list = array(bank.user(s), "scheduledTransfers");
        list.remove(indexOf(list, find(list, id)));
    }

    private static int indexOf(ArrayNode list, JsonNode item) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == item) return i;
        return -1;
    }

    // ---- external accounts and ACH transfers ----------------------------------------------------------

    /** GET foreign-accounts. */
    ObjectNode foreignAccounts(Bank.Session s) {
        boolean external = bank.feature("transfers").path("externalTransfers").asBoolean(false);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode accounts = out.putArray("accounts");
        for (JsonNode e : array(bank.user(s), "foreignAccounts")) {
            ObjectNode o = accounts.addObject();
            for (String f : List.of("id", "status", "description", "account", "routingTransit", "accountType", "isDebitOnly")) o.set(f, e.get(f));
        }
        out.put("allowDebitOnlyAccounts", true).put("accountCanManageExternalTransfers", external)
            .put("accountIsPastProbationaryPeriod", external).put("allowExternalLoanCredits", false).put("allowSameDayACHO", false);
        return out;
    }

    /** POST foreign-accounts: added as PENDING with two micro-deposit amounts to confirm. */
    void addForeignAccount(Bank.Session s, JsonNode body) {
        String routing = body.path("routingTransit").asText();
        if (!validRouting(routing)) throw bad("The routing number is not valid");
        String account = body.path("account").asText();
        if (!account.matches("\\d{4,17}")) throw bad("The account number is not valid");
        String type = body.path("accountType").asText();
        if (!Set.of("CHECKING", "SAVINGS", "LOAN").contains(type)) throw bad("Unknown account type " + type);
        if (!body.path("disclosureShownToUser").asBoolean(false)) throw bad("The disclosure must be accepted");
        ObjectNode e = array(bank.user(s), "foreignAccounts").addObject();
        String id = UUID.randomUUID().toString();
        int seed = Math.abs(id.hashCode());
        e.put("id", id).put("status", "PENDING").put("description", body.path("description").asText(type.toLowerCase(Locale.ROOT)))
            .put("account", account).put("routingTransit", routing).put("accountType", type)
            .put("isDebitOnly", body.path("isDebitOnly").asBoolean(false))
            .put("microDeposit1", BigDecimal.valueOf(1 + seed % 99, 2)).put("microDeposit2", BigDecimal.valueOf(1 + (seed / 99) % 99, 2));
    }

    /** ABA check digit: 3·(d1+d4+d7) + 7·(d2+d5+d8) + (d3+d6+d9) ≡ 0 (mod 10). */
    static boolean validRouting(String r) {
        if (!r.matches("\\d{9}")) return false;
        int[] d = r.chars().map(c -> c - '0').toArray();
        return (3 * (d[0] + d[3] + d[6]) + 7 * (d[1] + d[4] + d[7]) + d[2] + d[5] + d[8]) % 10 == 0;
    }

    /** PUT foreign-accounts/{id}/verification {amount1, amount2}: VERIFIED when both micro-deposits match, in either order. */
    void verifyForeignAccount(Bank.Session s, String id, JsonNode body) {
        ObjectNode e = find(array(bank.user(s), "foreignAccounts"), id);
        BigDecimal a = amount(body.path("amount1"));
        BigDecimal b = amount(body.path("amount2"));
        BigDecimal m1 = Bank.money(e.path("microDeposit1"));
        BigDecimal m2 = Bank.money(e.path("microDeposit2"));
        boolean match = (a.equals(m1) && b.equals(m2)) || (a.equals(m2) && b.equals(m1));
        if (!match) throw bad("The amounts do not match");
        e.put("status", "VERIFIED");
    }

    /** POST debit-only-foreign-accounts/validation {id}: a debit-only account asks to receive too; micro-deposits are sent to verify it. */
    void validateDebitOnly(Bank.Session s, JsonNode body) {
        ObjectNode e = find(array(bank.user(s), "foreignAccounts"), body.path("id").asText());
        if (!e.path("isDebitOnly").asBoolean(false)) throw bad("The account is not debit-only");
        int seed = Math.abs(e.path("id").asText().hashCode() * 31 + 7);
        e.put("isDebitOnly", false).put("status", "PENDING")
            .put("microDeposit1", BigDecimal.valueOf(1 + seed % 99, 2)).put("microDeposit2", BigDecimal.valueOf(1 + (seed / 99) % 99, 2));
    }

    /** POST foreign-accounts/description {id, newDescription}. */
    void describeForeignAccount(Bank.Session s, JsonNode body) {
        find(array(bank.user(s), "foreignAccounts"), body.path("id").asText()).put("description", body.path("newDescription").asText());
    }

    /** DELETE foreign-accounts/{id}: also drops the ACH transfers that use it. */
    void deleteForeignAccount(Bank.Session s, String id) {
        ArrayNode list = array(bank.user(s), "foreignAccounts");
        list.remove(indexOf(list, find(list, id)));
        ArrayNode ach = array(bank.user(s), "achTransfers");
        for (int i = ach.size() - 1; i >= 0; i--) if (ach.get(i).path("foreignID").asText().equals(id)) ach.remove(i);
    }

    /** POST transfers/to-external and transfers/from-external: an ACH transfer with a verified external account. */
    void external(Bank.Session s, JsonNode body, boolean toExternal) {
        BigDecimal amount = amount(body.path("amount"));
        JsonNode localSide = toExternal ? body.path("fromAccount") : body.path("toAccount");
        JsonNode foreignSide = toExternal ? body.path("toAccount") : body.path("fromAccount");
        JsonNode account = ownAccount(s, localSide);
        String suffix = localSide.path("suffix").asText();
        bank.ledgerOf(account.path("accountNumber").asText()).sub(suffix);
        ObjectNode e = find(array(bank.user(s), "foreignAccounts"), foreignSide.path("foreignID").asText());
        if (!e.path("status").asText().equals("VERIFIED")) throw bad("The external account is not verified");
        if (toExternal && e.path("isDebitOnly").asBoolean(false)) throw bad("That external account can only be debited");
        LocalDate when = date(body.path("transferDate"), bank.today());
        String frequency = frequency(body.path("frequency"));
        if (toExternal && when.equals(bank.today()) && amount.compareTo(bank.available(account, suffix)) > 0) throw bad("The amount is more than is available");
        String local = account.path("accountNumber").asText() + "-" + suffix;
        ObjectNode t = array(bank.user(s), "achTransfers").addObject();
        t.put("id", UUID.randomUUID().toString()).put("transferType", toExternal ? "DEBIT" : "CREDIT").put("amount", amount)
            .put("description", body.path("description").asText(e.path("description").asText())).put("frequency", frequency)
            .put("transferDateISO", when.toString()).put("processingDate", when.toString()).put("effectiveDate", when.plusDays(1).toString())
            .put("from", toExternal ? local : e.path("description").asText()).put("to", toExternal ? e.path("description").asText() : local)
            .put("foreignID", e.path("id").asText());
    }

    /** GET ach-transfers. */
    ObjectNode achTransfers(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("transfers");
        for (JsonNode t : array(bank.user(s), "achTransfers")) {
            ObjectNode o = t.deepCopy();
            o.remove("foreignID");
            list.add(o);
        }
        return out;
    }

    /** POST ach-transfers/{id} {frequency, transferDateISO, amount, description?}. */
    void editAch(Bank.Session s, String id, JsonNode body) {
        ObjectNode t = find(array(bank.user(s), "achTransfers"), id);
        LocalDate when = date(body.path("transferDateISO"), bank.today());
        t.put("amount", amount(body.path("amount"))).put("frequency", frequency(body.path("frequency")))
            .put("transferDateISO", when.toString()).put("processingDate", when.toString()).put("effectiveDate", when.plusDays(1).toString());
        if (body.hasNonNull("description")) t.put("description", body.path("description").asText());
    }

    /** DELETE ach-transfers/{id}. */
    void deleteAch(Bank.Session s, String id) {
        ArrayNode list = array(bank.user(s), "achTransfers");
        list.remove(indexOf(list, find(list, id)));
    }
}
