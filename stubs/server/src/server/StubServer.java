// Part of the server replacement for the app's backend, which can't be had: the HTTPS server itself.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on 127.0.0.1:443 for the three hosts lc.service.example (/account, /token,
 * /content), lc.tradeservice.example (/tx) and lc.payserver.example (/cardpay). Replies are
 * {"state","msg","data"}; endpoints that need a user answer "wrongpass" unless the headers
 * x-sakfinance-http-key, x-ts-header and x-req-sig (Base64 HMAC-SHA1 of "https://" + host + path
 * + "+" + x-ts-header, keyed by the session token) match the user's current session.
 *
 * Test-side API (static; called through another class loader's copy of this class, as Robolectric
 * sandboxes have, each hands on to the copy that runs the server):
 *   start()                                   start once per JVM (idempotent)
 *   reset()                                   clear users, orders, trades, loans, codes, content
 *   lastSms(String mobile)                    last SMS code sent to that phone, or null
 *   captcha(String action)                    text of the last captcha drawn for reg/reset/auth
 *   createUser(String mobile, String password)
 *   fund(String mobile, String cnyYuan, String sak)       adds to the free balances
 *   setPayPassword(String mobile, String payPwd)
 *   nameAuth(String mobile, String name, String idNo)     real-name auth without a captcha
 *   bindCard(String mobile, String cardNo, String phone)  card from the BIN table
 *   setTradingHours(boolean open)
 *   setExpertMessage(String tag, String title, String content, String url)
 *   addMessage(long uid, String title, String description, String url)  uid 0: for everyone
 *   removeMessage(long id)
 *   addBanner(String title, String link, int sequence)
 *   setLoanStatus(String mobile, String status, String reason)  none/new/approved/reject
 *   balance(String mobile)                    "cny cnyLock sak sakLock"
 * Files are read relative to the working directory (the project root), under stubs/server.
 */
public final class StubServer {
    static final String DIR = System.getProperty("stubserver.dir", "stubs/server");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String STARTED = "stubserver.started";
    private static final ObjectName MBEAN = name("server:type=StubServer");
    private static final Map<String, Route> ROUTES = new HashMap<String, Route>();
    private static boolean started;
    private static boolean owner;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final boolean user;
        final Handler handler;

        Route(boolean user, Handler handler) {
            this.user = user;
            this.handler = handler;
        }
    }

    /** A refused request: state is the error word the app sees. */
    static final class Fail extends Exception {
        final String state;

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    /** A success with its own msg. */
    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** Binary reply. */
    static final class Bin {
        final String type;
        final byte[] bytes;

        Bin(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One parsed request: query, form or multipart fields, uploaded files, and the session user. */
    static final class Req {
        String host;
        String path;
        HttpExchange ex;
        final Map<String, String> p = new HashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        State.User user;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    private StubServer() {
    }

    private static ObjectName name(String n) {
        try {
            return new ObjectName(n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void route(String path, boolean needsUser, Handler h) {
        ROUTES.put(path, new Route(needsUser, h));
    }

    static Fail fail(String msg) {
        return new Fail("error", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        if (System.getProperty(STARTED) == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                State.reset();
                AccountService.register();
                TokenService.register();
                ContentService.register();
                TradeService.register();
                CardPayService.register();
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", StubServer::serve);
                server.start();
                ManagementFactory.getPlatformMBeanServer().registerMBean(new Remote(), MBEAN);
                owner = true;
                System.setProperty(STARTED, "true");
            } catch (BindException e) {
                // Bound by a copy of this class in another class loader that did not mark it.
                System.out.println("stub server: port 443 already in use, using the running one");
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) {
        Object out;
        try {
            Req r = parse(ex);
            out = dispatch(r);
        } catch (Fail f) {
            out = reply(f.state, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = reply("error", "Server error", null);
        }
        try {
            byte[] body;
            if (out instanceof Bin) {
                ex.getResponseHeaders().set("Content-Type", ((Bin) out).type);
                body = ((Bin) out).bytes;
            } else if (out instanceof String) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Object dispatch(Req r) throws Exception {
        Object file = ContentService.file(r.path);
        if (file != null) {
            return file;
        }
        Route route = ROUTES.get(r.path);
        if (route == null) {
            throw new Fail("error", "No such service: " + r.path);
        }
        synchronized (StubServer.class) {
            r.user = sessionUser(r);
            if (route.user && r.user == null) {
                throw new Fail("wrongpass", r.header("x-sakfinance-http-key") == null
                        ? "Please log in" : "Your account was signed in elsewhere");
            }
            Object data = route.handler.handle(r);
            if (data instanceof Bin) {
                return data;
            }
            return data instanceof Ok ? reply("ok", ((Ok) data).msg, ((Ok) data).data) : reply("ok", "", data);
        }
    }

    /**
     * The host that serves the path. The Host header is not read: AsyncHttpClient shares one
     * context between its requests, so concurrent requests to two hosts may carry each other's.
     */
    private static String hostFor(String path) {
        if (path.startsWith("/tx/")) {
            return "lc.tradeservice.example";
        }
        return path.startsWith("/cardpay/") ? "lc.payserver.example" : "lc.service.example";
    }

    private static Map<String, Object> reply(String state, String msg, Object data) {
        return map("state", state, "msg", msg, "data", data);
    }

    /** The logged-in user whose current session the signature headers match, or null. */
    private static State.User sessionUser(Req r) throws Exception {
        String key = r.header("x-sakfinance-http-key");
        String ts = r.header("x-ts-header");
        String sig = r.header("x-req-sig");
        State.User u = key == null ? null : State.sessions.get(key);
        if (u == null || ts == null || sig == null) {
            return null;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(u.token.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] raw = mac.doFinal(("https://" + r.host + r.path + "+" + ts).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(raw).equals(sig.trim()) ? u : null;
    }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.ex = ex;
        r.path = ex.getRequestURI().getPath();
        r.host = hostFor(r.path);
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
                buf.write(chunk, 0, n);
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(buf.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            form(buf.toString("UTF-8"), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> out) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                out.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body; bytes are carried through ISO-8859-1 so files stay intact. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- test-side API ----

    /**
     * Test calls made through a copy of this class in another class loader (Robolectric gives each
     * sandbox its own) go to the copy that runs the server, through a platform MBean.
     */
    static final class Remote implements DynamicMBean {
        public Object invoke(String name, Object[] args, String[] signature) throws MBeanException {
            try {
                for (Method m : StubServer.class.getMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                        return m.invoke(null, args);
                    }
                }
                throw new NoSuchMethodException(name);
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        }

        public Object getAttribute(String attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute);
        }

        public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute.getName());
        }

        public AttributeList getAttributes(String[] attributes) {
            return new AttributeList();
        }

        public AttributeList setAttributes(AttributeList attributes) {
            return new AttributeList();
        }

        public MBeanInfo getMBeanInfo() {
            return new MBeanInfo(Remote.class.getName(), "stub server test calls", null, null, null, null);
        }
    }

    /** True when the server runs in another class loader's copy of this class. */
    private static boolean elsewhere() {
        return !owner && ManagementFactory.getPlatformMBeanServer().isRegistered(MBEAN);
    }

    private static Object remote(String name, Object... args) {
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(MBEAN, name, args, new String[args.length]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        if (elsewhere()) {
            remote("reset");
        } else {
            State.reset();
        }
    }

    public static synchronized String lastSms(String mobile) {
        return elsewhere() ? (String) remote("lastSms", mobile) : State.lastSms.get(mobile);
    }

    public static synchronized String captcha(String action) {
        return elsewhere() ? (String) remote("captcha", action) : State.captchas.get(action);
    }

    public static synchronized void createUser(String mobile, String password) {
        if (elsewhere()) {
            remote("createUser", mobile, password);
        } else {
            State.createUser(mobile, password);
        }
    }

    public static synchronized void fund(String mobile, String cnyYuan, String sak) {
        if (elsewhere()) {
            remote("fund", mobile, cnyYuan, sak);
        } else {
            State.User u = State.user(mobile);
            u.cny = u.cny.add(new BigDecimal(cnyYuan));
            u.sak = u.sak.add(new BigDecimal(sak));
        }
    }

    public static synchronized void setPayPassword(String mobile, String payPwd) {
        if (elsewhere()) {
            remote("setPayPassword", mobile, payPwd);
        } else {
            State.user(mobile).payPwd = payPwd;
        }
    }

    public static synchronized void nameAuth(String mobile, String name, String idNo) {
        if (elsewhere()) {
            remote("nameAuth", mobile, name, idNo);
        } else {
            State.user(mobile).idName = name;
            State.user(mobile).idNo = idNo;
        }
    }

    public static synchronized void bindCard(String mobile, String cardNo, String phone) {
        if (elsewhere()) {
            remote("bindCard", mobile, cardNo, phone);
        } else {
            State.bindCard(State.user(mobile), cardNo, phone, "", "");
        }
    }

    public static synchronized void setTradingHours(boolean open) {
        if (elsewhere()) {
            remote("setTradingHours", open);
        } else {
            State.tradingOpen = open;
        }
    }

    public static synchronized void setExpertMessage(String tag, String title, String content, String url) {
        if (elsewhere()) {
            remote("setExpertMessage", tag, title, content, url);
        } else {
            State.expert = map("tag", tag, "title", title, "content", content, "detail_url", url);
        }
    }

    public static synchronized void addMessage(long uid, String title, String description, String url) {
        if (elsewhere()) {
            remote("addMessage", uid, title, description, url);
        } else {
            State.addMessage(uid, title, description, url);
        }
    }

    public static synchronized void removeMessage(long id) {
        if (elsewhere()) {
            remote("removeMessage", id);
        } else {
            State.removeMessage(id);
        }
    }

    public static synchronized void addBanner(String title, String link, int sequence) {
        if (elsewhere()) {
            remote("addBanner", title, link, sequence);
        } else {
            State.addBanner(title, link, sequence);
        }
    }

    public static synchronized void setLoanStatus(String mobile, String status, String reason) {
        if (elsewhere()) {
            remote("setLoanStatus", mobile, status, reason);
        } else {
            TradeService.setLoanStatus(State.user(mobile), status, reason);
        }
    }

    public static synchronized String balance(String mobile) {
        if (elsewhere()) {
            return (String) remote("balance", mobile);
        }
        State.User u = State.user(mobile);
        return State.cny(u.cny) + " " + State.cny(u.cnyLock) + " " + State.sak(u.sak) + " " + State.sak(u.sakLock);
    }
}
