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

    /** How many of a card's last digits name it in a transfer to a card. */
    private static final int CARD_DIGITS = 4;

    private final Bank bank;
    private final ObjectMapper mapper;
    /** Card-funded payment fee quotes by guid, each good for one payment of its amount by its user. */
    private final java.util.Map<String, BeyondQuote> quotes = new java.util.HashMap<>();

    private record BeyondQuote(String username, BigDecimal amount, BigDecimal fee, String feeAccount, String feeSuffix) { }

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
        ObjectNode cardOptions = out.putObject("creditCardOptions").put("enabled", !cards(user, "").isEmpty());
        if (cardOptions.path("enabled").asBoolean()) cardOptions.put("lastDigitsRequired", CARD_DIGITS);
        out.putObject("otherAccountOptions").put("enabled", true).put("lastNameRequired", bank.feature("transfers").path("otherLastNameEnabled").asBoolean(false));
        out.put("allowCustomDescriptions", true);
        ObjectNode names = out.putObject("availableAccountNames");
        for (JsonNode a : user.path("accounts")) names.put(a.path("accountNumber").asText(), a.path("name").asText());
        out.put("hasUnverifiedExternalAccounts", unverified);
        out.put("allowSameDayACHO", false);
        out.put("allowBeyondTransferToShares", bank.beyond.path("allowToShares").asBoolean(false));
        out.put("allowBeyondTransferToLoans", bank.beyond.path("allowToLoans").asBoolean(false));
        if (bank.beyond.has("maxAmount")) out.put("maxBeyondTransferAmount", Bank.money(bank.beyond.path("maxAmount")));
        if (bank.beyond.has("apiKey")) out.put("beyondAPIKey", bank.beyond.path("apiKey").asText());
        out.put("beyondDevMode", bank.beyond.path("devMode").asBoolean(false));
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

    // ---- transfers to a card, card-funded payments ---------------------------------------------------

    /** The user's credit-card loans ({membership, loan}) whose card number ends with digits. */
    private List<JsonNode[]> cards(ObjectNode user, String digits) {
        List<JsonNode[]> out = new java.util.ArrayList<>();
        for (JsonNode a : user.path("accounts")) {
            for (JsonNode loan : a.path("loans")) {
                if (loan.path("creditCard").asBoolean(false) && loan.path("cardNumber").asText().endsWith(digits)) out.add(new JsonNode[] {a, loan});
            }
        }
        return out;
    }

    /** POST transfers/credit-card {amount, fromAccount, toAccount{creditCardDigits}, fromAccountDescription?}: pays the card now. */
    ObjectNode creditCard(Bank.Session s, JsonNode body) {
        BigDecimal amount = amount(body.path("amount"));
        String digits = body.path("toAccount").path("creditCardDigits").asText("");
        if (!digits.matches("\\d{" + CARD_DIGITS + "}")) throw bad("Enter the last " + CARD_DIGITS + " digits of the card");
        JsonNode fromAccount = ownAccount(s, body.path("fromAccount"));
        String fromSuffix = body.path("fromAccount").path("suffix").asText();
        Ledger fromLedger = bank.ledgerOf(fromAccount.path("accountNumber").asText());
        ObjectNode fromSub = fromLedger.sub(fromSuffix);
        if (!fromSub.path("transferableFrom").asBoolean(false)) throw bad("Transfers from " + fromSuffix + " are not allowed");
        List<JsonNode[]> found = cards(bank.user(s), digits);
        if (found.isEmpty()) throw new ApiException(404, ApiException.NOT_FOUND, "No card ending in " + digits);
        if (found.size() > 1) throw bad("More than one card ends in " + digits);
        String cardNumber = found.get(0)[0].path("accountNumber").asText();
        String cardSuffix = found.get(0)[1].path("suffix").asText();
        Ledger cardLedger = bank.ledgerOf(cardNumber);
        ObjectNode card = cardLedger.sub(cardSuffix);
        if (amount.compareTo(bank.available(fromAccount, fromSuffix)) > 0) throw bad("The amount is more than is available");
        if (amount.compareTo(payoff(card)) > 0) throw bad("The amount is more than the card's balance");
        BigDecimal begin = Bank.money(fromSub.path("balance"));
        fromLedger.post(fromSuffix, bank.today(), amount.negate(), body.path("fromAccountDescription").asText("Payment to card ending " + digits), "DEBIT");
        cardLedger.post(cardSuffix, bank.today(), amount, "Payment from " + fromSuffix, "CREDIT");
        if (card.has("paymentAmount") && amount.compareTo(Bank.money(card.path("paymentAmount"))) >= 0) card.put("paymentSatisfied", true);
        ObjectNode out = mapper.createObjectNode();
        out.putObject("fromAccount").put("account", fromAccount.path("accountNumber").asText()).put("suffix", fromSuffix)
            .put("availableBalance", bank.available(fromAccount, fromSuffix)).put("beginningBalance", begin);
        out.putObject("toAccount").put("creditCardDigits", digits);
        out.put("amount", amount);
        return out;
    }

    /** The share a card-funded payment's fee is taken from: the current membership's first checking share that can pay, else its first share that can. */
    private JsonNode feeShare(JsonNode account) {
        JsonNode first = null;
        for (JsonNode sh : account.path("shares")) {
            if (!sh.path("transferableFrom").asBoolean(false)) continue;
            if (sh.path("shareGroup").asText().equals("CHECKING")) return sh;
            if (first == null) first = sh;
        }
        return first;
    }

    /** GET transfers/beyond/calculateFee?amount=: the fee for a card-funded payment of amount, quoted under a guid. */
    ObjectNode beyondFee(Bank.Session s, String amountText) {
        BigDecimal amount = amount(mapper.getNodeFactory().textNode(amountText == null ? "" : amountText));
        JsonNode b = bank.beyond;
        if (b.has("maxAmount") && amount.compareTo(Bank.money(b.path("maxAmount"))) > 0) throw bad("Card-funded payments are limited to " + Bank.money(b.path("maxAmount")));
        BigDecimal fee = amount.multiply(new BigDecimal(b.path("feePercent").asText("0"))).movePointLeft(2).setScale(2, RoundingMode.HALF_UP)
            .max(Bank.money(b.path("minFee")));
        boolean toCard = b.path("chargeFeeToCard").asBoolean(false);
        JsonNode account = bank.currentAccount(s);
        JsonNode share = toCard ? null : feeShare(account);
        if (!toCard && share == null) throw bad("There is no account to take the fee from");
        String guid = UUID.randomUUID().toString();
        String number = account.path("accountNumber").asText();
        quotes.put(guid, new BeyondQuote(s.username, amount, fee, number, share == null ? null : share.path("suffix").asText()));
        ObjectNode out = mapper.createObjectNode().put("guid", guid);
        ObjectNode info = out.putObject("feeInfo").put("amount", fee).put("chargeFeeToCard", toCard);
        if (share != null) {
            info.putObject("feeAccountSuffix").put("account", number).put("suffix", share.path("suffix").asText())
                .put("suffixDescription", share.path("description").asText());
        }
        return out;
    }

    /** POST transfers/beyond {feeGuid, amount, authToken, toAccount}: the card pays amount into a share or loan; the quoted fee is taken. */
    void beyond(Bank.Session s, JsonNode body) {
        BeyondQuote q = quotes.get(body.path("feeGuid").asText());
        if (q == null || !q.username().equals(s.username)) throw bad("The fee quote has expired; start the payment again");
        BigDecimal amount = amount(body.path("amount"));
        if (amount.compareTo(q.amount()) != 0) throw bad("The amount is not the one the fee was quoted for");
        if (body.path("authToken").asText("").isBlank()) throw bad("The card was not authorized");
        JsonNode toAccount = ownAccount(s, body.path("toAccount"));
        String toSuffix = body.path("toAccount").path("suffix").asText();
        Ledger toLedger = bank.ledgerOf(toAccount.path("accountNumber").asText());
        ObjectNode toSub = toLedger.sub(toSuffix);
        String group = toLedger.group(toSuffix);
        boolean allowed = switch (group) {
            case "shares" -> bank.beyond.path("allowToShares").asBoolean(false);
            case "loans" -> bank.beyond.path("allowToLoans").asBoolean(false);
            default -> false;
        };
        if (!allowed || !toSub.path("transferableTo").asBoolean(false)) throw bad("Card-funded payments to " + toSuffix + " are not allowed");
        if (group.equals("loans") && amount.compareTo(payoff(toSub)) > 0) throw bad("The amount is more than the payoff");
        JsonNode feeAccount = q.feeSuffix() == null ? null : bank.membership(q.feeAccount());
        if (feeAccount != null && q.fee().compareTo(bank.available(feeAccount, q.feeSuffix())) > 0) throw bad("The fee is more than is available in " + q.feeSuffix());
        quotes.remove(body.path("feeGuid").asText());
        toLedger.post(toSuffix, bank.today(), amount, "Card-funded payment", "CREDIT");
        if (group.equals("loans") && toSub.has("paymentAmount") && amount.compareTo(Bank.money(toSub.path("paymentAmount"))) >= 0) toSub.put("paymentSatisfied", true);
        if (feeAccount != null) bank.ledgerOf(q.feeAccount()).post(q.feeSuffix(), bank.today(), q.fee().negate(), "Card-funded payment fee", "FEE");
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

    /** POST foreign-accounts: added as PENDING with two micro-deposit amounts to confirm, mailed to the account number. */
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
        // The two deposits show on the other bank's statement: the mailbox under the account number is what the member reads there.
        bank.security.mail(account, "Deposits to " + account + ": " + e.path("microDeposit1").asText() + " and " + e.path("microDeposit2").asText());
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
