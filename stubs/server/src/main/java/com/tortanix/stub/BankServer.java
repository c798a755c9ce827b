// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server speaking the app's API: {@code /mobile/v{N}/{configPath}/{segments}} (configPath =
 * the cuid, optionally with "-subconfig" / "--demo"), plus unversioned {@code /{configPath}/...} web pages.
 * State lives in {@link Bank}, loaded from the classpath resource {@code /bank-seed.json} (and a second seed laid over it).
 */
public final class BankServer {
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Bank bank;
    private final Transfers transfers;
    private final WebApp webApp;

    private BankServer(int port, String seed) throws IOException {
        JsonNode data = resource("bank-seed.json");
        if (seed != null) merge((ObjectNode) data, resource("bank-seed-" + seed + ".json"));
        // The translations: en-US is the app's bundled map (src/main/assets), es is the bank's own.
        ObjectNode i18n = ((ObjectNode) data).putObject("i18n");
        i18n.set("en-US", resource("i18n_en_US.json"));
        i18n.set("es", resource("i18n_es.json"));
        bank = new Bank(mapper, data, Clock.systemDefaultZone());
        transfers = new Transfers(bank);
        webApp = new WebApp(bank);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-bank-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:{port}; port 0 picks a free port. */
    public static BankServer start(int port) {
        return start(port, null);
    }

    /**
     * Starts a server whose bank is bank-seed.json with the classpath resource bank-seed-{seed}.json laid over it
     * (null: none), e.g. "second": a bank with the monthly history, in its end-of-day status, asking for a newer app.
     */
    public static BankServer start(int port, String seed) {
        try {
            return new BankServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonNode resource(String name) throws IOException {
        try (InputStream in = BankServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException(name + " not on the classpath");
            return mapper.readTree(in);
        }
    }

    /** Lays a second seed over the first: objects merge member by member, any other value replaces the first's. */
    private static void merge(ObjectNode base, JsonNode over) {
        over.fields().forEachRemaining(e -> {
            if (base.get(e.getKey()) instanceof ObjectNode inner && e.getValue().isObject()) merge(inner, e.getValue());
            else base.set(e.getKey(), e.getValue());
        });
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's Config_tortanix_host should point at, e.g. http://127.0.0.1:8480 */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** {@code --port N} (default 8480, the app's Config_tortanix_host port), {@code --seed NAME} (see {@link #start(int, String)}). */
    public static void main(String[] args) throws InterruptedException {
        int port = 8480;
        String seed = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if (args[i].startsWith("--port=")) port = Integer.parseInt(args[i].substring(7));
            else if (args[i].equals("--seed") && i + 1 < args.length) seed = args[++i];
            else if (args[i].startsWith("--seed=")) seed = args[i].substring(7);
        }
        BankServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in bank server listening on " + server.host() + " (cuid " + server.bank.cuid() + ")");
        System.out.flush();
        Thread.currentThread().join(); // the server threads are daemons: keep the process alive until it is killed
    }

    // ---- dispatch --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            try {
                List<String> parts = new ArrayList<>();
                // A server-relative URL that the app sends as one segment (a record's checkImageURL) comes %2F-encoded.
                for (String p : ex.getRequestURI().getRawPath().split("/")) {
                    for (String q : URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8).split("/")) if (!q.isEmpty()) parts.add(q);
                }
                if (parts.size() >= 3 && parts.get(0).equals("mobile") && parts.get(1).matches("v\\d+")) {
                    checkConfig(parts.get(2), ex.getRequestHeaders().getFirst("X-Configuration-ID"));
                    api(ex, parts.subList(3, parts.size()));
                } else if (!parts.isEmpty()) {
                    checkConfig(parts.get(0), null);
                    web(ex, parts.get(0), parts.subList(1, parts.size()));
                } else {
                    throw new ApiException(404, ApiException.NOT_FOUND, "No such path");
                }
            } catch (ApiException e) {
                send(ex, e.status, mapper.createObjectNode().put("errorCode", e.code).put("errorMessage", e.getMessage()));
            } catch (RuntimeException e) {
                send(ex, 500, mapper.createObjectNode().put("errorCode", ApiException.INTERNAL_ERROR).put("errorMessage", String.valueOf(e)));
            }
        } finally {
            ex.close();
        }
    }

    /** configPath is cuid, cuid-subconfig, with optional --demo / --embedded-mode; the header, if sent, must name the cuid. */
    private void checkConfig(String configPath, String headerCuid) {
        String cuid = configPath.split("--", 2)[0].split("-", 2)[0];
        if (!cuid.equals(bank.cuid()) || (headerCuid != null && !headerCuid.equals(bank.cuid()))) {
            throw new ApiException(404, ApiException.UNKNOWN_CONFIGURATION, "Unknown configuration " + configPath);
        }
    }

    private void api(HttpExchange ex, List<String> seg) throws IOException {
        synchronized (bank) {
            if (transfersApi(ex, seg) || messagingApi(ex, seg) || paymentsApi(ex, seg) || profileApi(ex, seg) || securityApi(ex, seg) || accessApi(ex, seg)) return;
        }
        String method = ex.getRequestMethod();
        String path = String.join("/", seg);
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");

        switch (method + " " + path) {
            case "GET tortanix-config" -> { sendTagged(ex, bank.publicConfig()); return; }
            case "GET login/system-status" -> { send(ex, 200, bank.systemStatus()); return; }
            case "GET login/downtime-message" -> { send(ex, 200, bank.downtimeMessages()); return; }
            case "POST login" -> {
                Bank.LoginResult r = bank.login(body(ex), ex.getRequestHeaders().getFirst("X-Device-ID"));
                ex.getResponseHeaders().add("X-Session-ID", r.session().id);
                ex.getResponseHeaders().add("X-Redirect-Auth-Key", r.session().redirectKey);
                send(ex, 200, r.body());
                return;
            }
            case "POST logout" -> { bank.logout(sessionId); send(ex, 200, mapper.createObjectNode()); return; }
            case "GET login/post-steps" -> { send(ex, 200, bank.postSteps(bank.session(sessionId, true))); return; }
            case "GET user-info" -> { send(ex, 200, bank.userInfo(bank.session(sessionId, true))); return; }
            case "GET summary" -> { send(ex, 200, bank.summary(bank.session(sessionId, true))); return; }
            case "GET message-center" -> { send(ex, 200, bank.messageCenter(bank.session(sessionId, true))); return; }
            case "POST history/filter" -> { send(ex, 200, bank.historyFilter(bank.session(sessionId, true), body(ex))); return; }
            case "POST history/paginate" -> { send(ex, 200, bank.historyPage(bank.session(sessionId, true), body(ex))); return; }
            case "POST history/deposit-detail" -> { send(ex, 200, bank.depositDetail(bank.session(sessionId, true), body(ex))); return; }
            case "GET holds-pledges-ach" -> { send(ex, 200, bank.holdsPledgesAch(bank.session(sessionId, true))); return; }
            case "POST holds-pledges-ach/achEarlyPay/transaction" -> {
                bank.achEarlyPost(bank.session(sessionId, true), body(ex));
                send(ex, 200, mapper.createObjectNode());
                return;
            }
            case "GET settings/achEarlyPay/inquiry" -> { send(ex, 200, bank.achEarlyPay(bank.session(sessionId, true), null)); return; }
            case "POST settings/achEarlyPay/enrollment-status" -> { send(ex, 200, bank.achEarlyPay(bank.session(sessionId, true), body(ex))); return; }
            case "GET outstanding-nsf" -> { send(ex, 200, bank.outstandingNsf(bank.session(sessionId, true))); return; }
            case "GET ytd" -> { send(ex, 200, bank.ytd(bank.session(sessionId, true))); return; }
            case "POST account" -> { send(ex, 200, bank.switchAccount(bank.session(sessionId, true), body(ex))); return; }
            default -> { }
        }
        if (method.equals("GET") && seg.size() == 2 && seg.get(0).equals("mobile-i18n")) {
            JsonNode map = bank.i18n(seg.get(1));
            if (map == null) throw new ApiException(404, ApiException.NOT_FOUND, "No translations for " + seg.get(1));
            sendTagged(ex, map);
        } else if (method.equals("PUT") && seg.size() == 3 && seg.get(0).equals("message-center") && seg.get(1).equals("dismiss")) {
            bank.dismiss(bank.session(sessionId, true), seg.get(2));
            send(ex, 200, mapper.createObjectNode());
        } else if (method.equals("GET") && seg.size() == 2 && seg.get(0).equals("history")) {
            send(ex, 200, bank.history(bank.session(sessionId, true), seg.get(1), null));
        } else if (method.equals("GET") && seg.size() == 5 && seg.get(0).equals("history") && seg.get(2).equals("date-filter")) {
            YearMonth month;
            try {
                month = YearMonth.of(Integer.parseInt(seg.get(3)), Integer.parseInt(seg.get(4)));
            } catch (RuntimeException e) {
                throw new ApiException(400, ApiException.BAD_REQUEST, "Bad month " + seg.get(3) + "/" + seg.get(4));
            }
            send(ex, 200, bank.history(bank.session(sessionId, true), seg.get(1), month));
        } else if (method.equals("GET") && seg.size() == 10 && String.join("/", seg.subList(0, 4)).equals("history/deposit-detail/check/image")) {
            sendBytes(ex, "image/png", bank.depositCheckImage(bank.session(sessionId, true), seg.subList(4, 10)));
        } else if (method.equals("GET") && seg.size() == 5 && String.join("/", seg.subList(0, 3)).equals("history/check/image")) {
            sendBytes(ex, "image/png", bank.paidCheckImage(bank.session(sessionId, true), seg.get(3), seg.get(4)));
        } else if (method.equals("GET") && seg.size() == 3 && seg.get(0).equals("history") && seg.get(2).equals("pending-transactions")) {
            send(ex, 200, bank.pendingTransactions(bank.session(sessionId, true), seg.get(1)));
        } else if (method.equals("GET") && seg.size() == 3 && seg.get(0).equals("mfa") && seg.get(1).equals("should-prompt")) {
            send(ex, 200, bank.shouldPrompt(bank.session(sessionId, true), seg.get(2)));
        } else {
            throw new ApiException(404, ApiException.NOT_FOUND, "No endpoint " + method + " " + path);
        }
    }

    /** The money-movement endpoints; false when the path is not one of them. */
    private boolean transfersApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String path = String.join("/", seg);
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        JsonNode ok = mapper.createObjectNode();
        switch (method + " " + path) {
            case "GET transfers/inquiry" -> send(ex, 200, transfers.inquiry(bank.session(sessionId, true)));
            case "GET transfers/ineligible" -> send(ex, 200, transfers.ineligible(bank.session(sessionId, true)));
            case "POST transfers/local" -> send(ex, 200, transfers.local(bank.session(sessionId, true), body(ex)));
            case "POST transfers/credit-card" -> send(ex, 200, transfers.creditCard(bank.session(sessionId, true), body(ex)));
            case "GET transfers/beyond/calculateFee" -> send(ex, 200, transfers.beyondFee(bank.session(sessionId, true), query(ex, "amount")));
            case "POST transfers/beyond" -> { transfers.beyond(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST transfers/local-scheduled" -> { transfers.localScheduled(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET transfers/scheduled" -> send(ex, 200, transfers.scheduledList(bank.session(sessionId, true)));
            case "POST transfers/to-external" -> { transfers.external(bank.session(sessionId, true), body(ex), true); send(ex, 200, ok); }
            case "POST transfers/from-external" -> { transfers.external(bank.session(sessionId, true), body(ex), false); send(ex, 200, ok); }
            case "GET foreign-accounts" -> send(ex, 200, transfers.foreignAccounts(bank.session(sessionId, true)));
            case "POST foreign-accounts" -> { transfers.addForeignAccount(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST foreign-accounts/description" -> { transfers.describeForeignAccount(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET ach-transfers" -> send(ex, 200, transfers.achTransfers(bank.session(sessionId, true)));
            case "POST debit-only-foreign-accounts/validation" -> { transfers.validateDebitOnly(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            default -> {
                if (seg.size() == 3 && seg.get(0).equals("transfers") && seg.get(1).equals("scheduled") && method.equals("POST")) {
                    transfers.editScheduled(bank.session(sessionId, true), seg.get(2), body(ex));
                } else if (seg.size() == 3 && seg.get(0).equals("transfers") && seg.get(1).equals("scheduled") && method.equals("DELETE")) {
                    transfers.deleteScheduled(bank.session(sessionId, true), seg.get(2));
                } else if (seg.size() == 2 && seg.get(0).equals("foreign-accounts") && method.equals("DELETE")) {
                    transfers.deleteForeignAccount(bank.session(sessionId, true), seg.get(1));
                } else if (seg.size() == 3 && seg.get(0).equals("foreign-accounts") && seg.get(2).equals("verification") && method.equals("PUT")) {
                    transfers.verifyForeignAccount(bank.session(sessionId, true), seg.get(1), body(ex));
                } else if (seg.size() == 2 && seg.get(0).equals("ach-transfers") && method.equals("POST")) {
                    transfers.editAch(bank.session(sessionId, true), seg.get(1), body(ex));
                } else if (seg.size() == 2 && seg.get(0).equals("ach-transfers") && method.equals("DELETE")) {
                    transfers.deleteAch(bank.session(sessionId, true), seg.get(1));
                } else {
                    return false;
                }
                send(ex, 200, ok);
            }
        }
        return true;
    }

    /** Secure messaging, disclosures and documents; false when the path is not one of them. */
    private boolean messagingApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        Messaging messaging = bank.messaging;
        Documents documents = bank.documents;
        JsonNode ok = mapper.createObjectNode();
        String first = seg.isEmpty() ? "" : seg.get(0);
        int n = seg.size();
        if (first.equals("secure-threads")) {
            Bank.Session s = bank.session(sessionId, n > 1 || !method.equals("GET"));
            if (n == 1 && method.equals("GET")) send(ex, 200, messaging.list(s));
            else if (n == 2 && method.equals("POST") && seg.get(1).equals("new-thread")) send(ex, 200, messaging.newThread(s, body(ex)));
            else if (n == 2 && method.equals("GET")) send(ex, 200, messaging.open(s, seg.get(1)));
            else if (n == 2 && method.equals("DELETE")) { messaging.delete(s, seg.get(1)); send(ex, 200, ok); }
            else if (n == 3 && method.equals("POST") && seg.get(2).equals("reply")) { messaging.reply(s, seg.get(1), body(ex)); send(ex, 200, ok); }
            else if (n == 3 && method.equals("POST") && seg.get(2).equals("attachment")) { messaging.upload(s, seg.get(1), body(ex)); send(ex, 200, ok); }
            else if (n == 4 && method.equals("POST") && seg.get(2).equals("attachment") && seg.get(3).equals("delete")) { messaging.deleteAttachment(s, seg.get(1), body(ex)); send(ex, 200, ok); }
            else if (n == 4 && method.equals("GET") && seg.get(2).equals("attachment")) sendBytes(ex, "application/octet-stream", messaging.download(s, seg.get(1), seg.get(3)));
            else if (n == 3 && method.equals("GET")) send(ex, 200, messaging.since(s, seg.get(1), seg.get(2)));
            else return false;
            return true;
        }
        if (first.equals("disclosures")) {
            if (n == 1 && method.equals("GET")) send(ex, 200, documents.list());
            else if (n == 2 && method.equals("GET")) send(ex, 200, documents.disclosure(seg.get(1)));
            else if (n == 3 && method.equals("POST") && seg.get(1).equals("agree")) { documents.agree(bank.session(sessionId, true), seg.get(2)); send(ex, 200, ok); }
            else return false;
            return true;
        }
        if (first.equals("documents")) {
            Bank.Session s = bank.session(sessionId, true);
            if (n == 1 && method.equals("GET")) send(ex, 200, documents.documents(s));
            else if (n == 6 && method.equals("GET") && seg.get(1).equals("view")) sendBytes(ex, "application/pdf", documents.view(s, seg.get(2), seg.get(3), seg.get(4), seg.get(5)));
            else return false;
            return true;
        }
        return false;
    }

    /** Bill pay and remote deposit; false when the path is not one of them. */
    private boolean paymentsApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        JsonNode ok = mapper.createObjectNode();
        int n = seg.size();
        if (n >= 2 && seg.get(0).equals("billpay")) {
            BillPay b = bank.billPay;
            Bank.Session s = bank.session(sessionId, true);
            String op = method + " " + seg.get(1);
            switch (n == 2 ? op : op + "/") {
                case "GET login" -> send(ex, 200, b.login(s));
                case "GET accounts" -> send(ex, 200, b.accounts(s));
                case "GET payees" -> send(ex, 200, b.payees(s));
                case "GET payment-dates/" -> send(ex, 200, b.paymentDates(s, seg.get(2)));
                case "GET payment-history" -> send(ex, 200, b.history(s));
                case "GET scheduled-payments" -> send(ex, 200, b.scheduled(s));
                case "POST add-payee" -> send(ex, 200, b.addPayee(s, body(ex)));
                case "POST add-p2p-payee" -> send(ex, 200, b.addPersonPayee(s, body(ex)));
                case "POST edit-payee" -> { b.editPayee(s, body(ex)); send(ex, 200, ok); }
                case "DELETE delete-payee/" -> { b.deletePayee(s, seg.get(2)); send(ex, 200, ok); }
                case "POST schedule-payment" -> { b.schedule(s, body(ex)); send(ex, 200, ok); }
                case "POST edit-payment" -> { b.edit(s, body(ex)); send(ex, 200, ok); }
                case "DELETE stop-payment/" -> { b.stop(s, seg.get(2)); send(ex, 200, ok); }
                default -> { return false; }
            }
            return true;
        }
        if (n >= 2 && seg.get(0).equals("remote-deposit")) {
            Deposits d = bank.deposits;
            Bank.Session s = bank.session(sessionId, true);
            switch (method + " " + String.join("/", seg.subList(1, Math.min(n, 2))) + (n == 3 ? "/" : "")) {
                case "GET inquiry" -> send(ex, 200, d.inquiry(s));
                case "GET history" -> send(ex, 200, d.history(s));
                case "GET image/" -> sendBytes(ex, "image/jpeg", d.image(s, seg.get(2)));
                case "GET instructions" -> sendBytes(ex, "application/pdf", Documents.pdf(List.of("Mobile deposit", "1. Endorse the back of the check.",
                    "2. Photograph the front, then the back, on a dark surface.", "3. Key the amount and choose the account.", "4. Keep the check for 30 days.")));
                case "POST pre-process" -> send(ex, 200, d.preProcess(s, body(ex)));
                case "POST submit-processed-check" -> send(ex, 200, d.submit(s, body(ex)));
                default -> { return false; }
            }
            return true;
        }
        return false;
    }

    /** Password, username, memberships, sub-account settings, devices, e-mail, Reg E, cards; false when not one of them. */
    private boolean profileApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String path = String.join("/", seg);
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        Profile p = bank.profile;
        JsonNode ok = mapper.createObjectNode();
        switch (method + " " + path) {
            case "GET settings/password-requirements" -> send(ex, 200, p.passwordRules());
            case "GET settings/username-requirements" -> send(ex, 200, p.usernameRules());
            case "POST login/password" -> { p.loginPassword(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST login/username" -> { p.loginUsername(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST settings/password" -> { p.changePassword(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST settings/username" -> { p.changeUsername(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST account/default" -> { p.defaultAccount(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET account/suffix/get-colors" -> send(ex, 200, p.colors());
            case "GET account/suffix/customization" -> send(ex, 200, p.customization(bank.session(sessionId, true)));
            case "POST account/suffix/color" -> { p.color(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST account/suffix/favorite" -> { p.favorite(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET devices" -> send(ex, 200, p.devices(bank.session(sessionId, true)));
            case "POST devices/activate" -> { p.activate(bank.session(sessionId, true), body(ex), true); send(ex, 200, ok); }
            case "POST devices/deactivate" -> { p.activate(bank.session(sessionId, true), body(ex), false); send(ex, 200, ok); }
            case "POST devices/device-name" -> { p.renameDevice(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST devices/delete" -> { p.deleteDevices(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET emails" -> send(ex, 200, p.emails(bank.session(sessionId, true)));
            case "POST emails/request-verification" -> { p.requestVerification(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST emails/save" -> send(ex, 200, p.saveEmail(bank.session(sessionId, true), body(ex)));
            case "POST emails/review-date" -> { p.reviewed(bank.session(sessionId, true)); send(ex, 200, ok); }
            case "GET regulation-e" -> send(ex, 200, p.regE(bank.session(sessionId, true)));
            case "POST regulation-e" -> { p.setRegE(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET remote-card" -> send(ex, 200, p.cards(bank.session(sessionId, true)));
            case "POST remote-card" -> { p.setCard(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST account/delete-profile" -> { p.deleteProfile(bank.session(sessionId, true)); send(ex, 200, ok); }
            default -> {
                int n = seg.size();
                if (n == 4 && seg.get(0).equals("account") && seg.get(1).equals("suffix") && seg.get(3).equals("description") && method.equals("POST")) {
                    p.describe(bank.session(sessionId, true), seg.get(2), body(ex));
                } else if (n == 4 && seg.get(0).equals("account") && seg.get(1).equals("suffix") && seg.get(3).equals("description") && method.equals("DELETE")) {
                    p.describe(bank.session(sessionId, true), seg.get(2), null);
                } else if (n == 2 && seg.get(0).equals("emails") && method.equals("DELETE")) {
                    send(ex, 200, p.deleteEmail(bank.session(sessionId, true), seg.get(1)));
                    return true;
                } else {
                    return false;
                }
                send(ex, 200, ok);
            }
        }
        return true;
    }

    /** The last message the bank sent to an e-mail address or phone number: what the member would read. */
    public String mailbox(String address) {
        synchronized (bank) {
            return bank.security.lastMail(address);
        }
    }

    /** Step-up authentication and recovery; false when the path is not one of them. */
    private boolean securityApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String path = String.join("/", seg);
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        String settingKey = query(ex, "settingKey");
        Security sec = bank.security;
        JsonNode ok = mapper.createObjectNode();
        switch (method + " " + path) {
            case "GET mfa/authentication-info" -> send(ex, 200, sec.info(bank.session(sessionId, true)));
            case "POST mfa/authenticate" -> { sec.authenticate(bank.session(sessionId, true), settingKey, body(ex)); send(ex, 200, ok); }
            case "POST mfa/authenticate-totp" -> { sec.authenticateTotp(bank.session(sessionId, true), settingKey, body(ex)); send(ex, 200, ok); }
            case "POST mfa/request-hra-email-code" -> { sec.emailCode(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST mfa/two-factor/sms/code" -> { sec.smsCode(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST mfa/two-factor/verify" -> { sec.verifyCode(bank.session(sessionId, true), settingKey, body(ex)); send(ex, 200, ok); }
            case "POST mfa/totp/create" -> send(ex, 200, sec.createTotp(bank.session(sessionId, true)));
            case "POST mfa/totp/enable" -> { sec.enableTotp(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST mfa/totp/disable" -> { sec.disableTotp(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "GET mfa/totp/is-enabled" -> send(ex, 200, sec.totpEnabled(bank.session(sessionId, true)));
            case "GET mfa/enrollment-inquiry" -> send(ex, 200, sec.enrollmentInquiry(bank.session(sessionId, true)));
            case "POST mfa/persist" -> { sec.persist(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST mfa/captcha-preview" -> { bank.session(sessionId, true); sendBytes(ex, "image/png", sec.captchaPreview(body(ex))); }
            case "POST forgotten-password/fetch-contact-list" -> {
                var r = sec.fetchContacts(body(ex));
                ex.getResponseHeaders().add("X-Session-ID", r.getKey());
                send(ex, 200, r.getValue());
            }
            case "POST forgotten-password/select-contact" -> send(ex, 200, sec.selectContact(sessionId, body(ex)));
            case "POST forgotten-password/verify-contact" -> { sec.verifyContact(sessionId, body(ex)); send(ex, 200, ok); }
            case "POST forgot-username/verify-contact" -> { sec.forgotUsername(body(ex)); send(ex, 200, ok); }
            default -> {
                if (method.equals("GET") && seg.size() == 2 && seg.get(0).equals("mfa") && !seg.get(1).equals("should-prompt")) {
                    bank.session(sessionId, true);
                    sendBytes(ex, "image/png", sec.image(seg.get(1)));
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /** Quick access, notifications, locator, web redirects, single sign-on; false when the path is not one of them. */
    private boolean accessApi(HttpExchange ex, List<String> seg) throws IOException {
        String method = ex.getRequestMethod();
        String path = String.join("/", seg);
        String sessionId = ex.getRequestHeaders().getFirst("X-Session-ID");
        Access a = bank.access;
        JsonNode ok = mapper.createObjectNode();
        switch (method + " " + path) {
            case "POST quick-access/token" -> send(ex, 200, a.token(bank.session(sessionId, true)));
            case "GET quick-access/summary" -> send(ex, 200, a.quick(ex.getRequestHeaders().getFirst("x-quick-token"), "summary", null));
            case "GET notifications" -> send(ex, 200, a.notifications(bank.session(sessionId, true), query(ex, "currentToken"), query(ex, "storedToken")));
            case "POST notifications" -> { a.saveNotifications(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST notifications/update-token" -> { a.updateToken(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST notifications/disable" -> { a.disable(bank.session(sessionId, true), body(ex)); send(ex, 200, ok); }
            case "POST locations" -> send(ex, 200, a.locations(body(ex)));
            case "GET session-redirect" -> send(ex, 200, a.redirect(sessionId == null ? null : bank.session(sessionId, true), query(ex, "auth"), query(ex, "redirectPath")));
            case "GET login/plaid-auth-code" -> send(ex, 200, a.plaidCode(bank.session(sessionId, true)));
            case "GET refresh-session" -> { bank.session(sessionId, true); send(ex, 200, ok); }
            default -> {
                if (method.equals("GET") && seg.size() == 3 && seg.get(0).equals("quick-access")
                    && (seg.get(1).equals("history") || seg.get(1).equals("summary-and-history"))) {
                    send(ex, 200, a.quick(ex.getRequestHeaders().getFirst("x-quick-token"), seg.get(1), seg.get(2)));
                } else if (method.equals("GET") && seg.size() == 2 && seg.get(0).equals("single-sign-on")) {
                    send(ex, 200, a.singleSignOn(bank.session(sessionId, true), seg.get(1), host()));
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /** A query parameter's decoded value, or null. */
    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The drawn image encoded as {@code format} ("png", "jpg"), for the image routes. */
    static byte[] encode(RenderedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Unversioned web pages ({host}/{configPath}/...): a session redirect's page ({@link WebApp}: sessionRedirect/{token}
     * after log-in, {token} before), its forms' posts (form/{key}), else a plain page naming the bank and the route.
     */
    private void web(HttpExchange ex, String configPath, List<String> route) throws IOException {
        String name = bank.publicConfig().path("base").path("cuinfo").path("name").asText(bank.cuid());
        String title = route.isEmpty() ? "home" : String.join("/", route);
        String html = null;
        synchronized (bank) {
            if (route.size() == 2 && route.get(0).equals("form") && ex.getRequestMethod().equals("POST")) {
                html = webApp.submit(route.get(1), form(ex));
            } else if ((route.size() == 2 && route.get(0).equals("sessionRedirect")) || route.size() == 1) {
                Access.Redirect r = bank.access.redeem(route.get(route.size() - 1));
                if (r == null && route.size() == 2) throw new ApiException(404, ApiException.NOT_FOUND, "This link has expired");
                if (r != null) html = webApp.page(r, "/" + configPath + "/form/");
            }
        }
        if (html == null) {
            html = "<!DOCTYPE html><html><head><title>" + escape(name) + "</title></head><body><h1>" + escape(name)
                + "</h1><p>" + escape(title) + "</p></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A posted HTML form's fields (application/x-www-form-urlencoded). */
    private static java.util.Map<String, String> form(HttpExchange ex) throws IOException {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    // ---- I/O -------------------------------------------------------------------------------------

    private JsonNode body(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        try {
            JsonNode n = bytes.length == 0 ? mapper.createObjectNode() : mapper.readTree(bytes);
            if (n == null || !n.isObject()) throw new ApiException(400, ApiException.INVALID_BODY, "Body must be a JSON object");
            return n;
        } catch (com.fasterxml.jackson.core.JacksonException e) {
            throw new ApiException(400, ApiException.INVALID_BODY, "Malformed JSON body");
        }
    }

    private void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", JSON);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Sends body with an ETag (hash of its bytes); 304 without a body when If-None-Match names that tag. */
    private void sendTagged(HttpExchange ex, JsonNode body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        String tag = "\"" + sha256(bytes).substring(0, 16) + "\"";
        ex.getResponseHeaders().set("ETag", tag);
        String sent = ex.getRequestHeaders().getFirst("If-None-Match");
        if (sent != null && unquote(sent).equals(unquote(tag))) {
            ex.sendResponseHeaders(304, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", JSON);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String unquote(String tag) {
        String t = tag.trim();
        if (t.startsWith("W/")) t = t.substring(2);
        return t.replace("\"", "");
    }

    private static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
