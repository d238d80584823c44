// Part of the server replacement for the app's backend, which can't be had: its in-memory state.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, sessions, codes, orders, trades and content, all in memory; guarded by locking StubServer.class.
 * Settings, the opening price, the closing prices before today and the expert message come from
 * data/settings.json, card BINs from data/cardbin.txt, provinces and cities from data/regions.txt.
 */
final class State {
    static final long CODE_MS = 5 * 60 * 1000;
    static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        long id;
        long created;
        String mobile;
        String password;
        String token = "";
        String httpKey = "";
        String header = "";
        String inviteCode;
        String invitedBy;
        String wallet;
        String idName;
        String idNo;
        String payPwd;
        Card card;
        BigDecimal cny = BigDecimal.ZERO;
        BigDecimal cnyLock = BigDecimal.ZERO;
        BigDecimal sak = BigDecimal.ZERO;
        BigDecimal sakLock = BigDecimal.ZERO;
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final TradeService.Loan loan = new TradeService.Loan();
        final List<Map<String, Object>> payLog = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> transfers = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> invites = new ArrayList<Map<String, Object>>();
    }

    static final class Card {
        String accNo;
        String bankCode;
        String bankName;
        String logo;
        String typeName;
        String phone;
        String province;
        String city;
        int authType;
    }

    /** A sent SMS code and what it is for (a user, a pending card, a fast-pay amount). */
    static final class Code {
        String code;
        long expires;
        Object extra;
    }

    static JsonObject settings;
    static final Map<String, User> users = new LinkedHashMap<String, User>();
    static final Map<String, User> sessions = new HashMap<String, User>();
    static final Map<String, String> lastSms = new HashMap<String, String>();
    static final Map<String, String> captchas = new HashMap<String, String>();
    static final Map<String, Code> codes = new HashMap<String, Code>();
    static final Map<String, byte[]> headers = new HashMap<String, byte[]>();
    static final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    static final Map<Long, Long> removed = new HashMap<Long, Long>();
    static final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
    static Object expert;
    static boolean tradingOpen;
    static long lastId;
    static long lastTick;

    private State() {
    }

    static void reset() {
        settings = JsonParser.parseString(read("data/settings.json")).getAsJsonObject();
        users.clear();
        sessions.clear();
        lastSms.clear();
        captchas.clear();
        codes.clear();
        headers.clear();
        messages.clear();
        removed.clear();
        banners.clear();
        expert = settings.get("expert");
        tradingOpen = true;
        lastId = 0;
        TradeService.reset(new BigDecimal(settings.get("opening_price").getAsString()));
    }

    static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(StubServer.DIR, file)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("stub server data missing: " + file, e);
        }
    }

    static String setting(String name) {
        return settings.getAsJsonObject("general").get(name).getAsString();
    }

    static long nextId() {
        return ++lastId;
    }

    /** A strictly rising clock in milliseconds, so that "newer than ts" never loses an item. */
    static long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    static String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    static User user(String mobile) {
        User u = users.get(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        return u;
    }

    static User createUser(String mobile, String password) {
        User u = new User();
        u.id = 100000 + users.size() + 1;
        u.mobile = mobile;
        u.password = password;
        u.created = seconds();
        u.inviteCode = Long.toString(u.id * 7919L, 36).toUpperCase();
        u.wallet = "SAK" + Long.toHexString(u.id * 2654435761L) + random("0123456789abcdef", 24);
        users.put(mobile, u);
        return u;
    }

    /** Sends (prints) a fresh 6-digit code to the phone and keeps it under key. */
    static String sms(String mobile, String key, Object extra) {
        Code c = new Code();
        c.code = random("0123456789", 6);
        c.expires = System.currentTimeMillis() + CODE_MS;
        c.extra = extra;
        codes.put(key, c);
        lastSms.put(mobile, c.code);
        System.out.println("[stub server] SMS to " + mobile + ": your verification code is " + c.code);
        return c.code;
    }

    /** Checks and uses up the code kept under key; returns what it was sent for. */
    static Object useCode(String key, String code) throws StubServer.Fail {
        Code c = codes.get(key);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            throw StubServer.fail("The SMS code is wrong or has expired");
        }
        codes.remove(key);
        return c.extra;
    }

    static void checkCaptcha(String action, String text) throws StubServer.Fail {
        String c = captchas.get(action);
        if (c == null || !c.equalsIgnoreCase(text)) {
            throw StubServer.fail("The picture code is wrong");
        }
    }

    static void checkPayPassword(User u, String pwd) throws StubServer.Fail {
        if (u.payPwd == null) {
            throw StubServer.fail("Please complete real-name authentication first");
        }
        if (!u.payPwd.equals(pwd)) {
            throw StubServer.fail("Wrong pay password");
        }
    }

    /** The BIN table row whose prefix matches the card number, longest first; null if none. */
    static String[] bin(String cardNo) {
        String[] best = null;
        for (String line : read("data/cardbin.txt").split("\n")) {
            String[] f = line.trim().split("\\|");
            if (f.length == 6 && !line.startsWith("#") && cardNo.startsWith(f[0])
                    && (best == null || f[0].length() > best[0].length())) {
                best = f;
            }
        }
        return best;
    }

    static Card bindCard(User u, String cardNo, String phone, String province, String city) {
        String[] b = bin(cardNo);
        Card c = new Card();
        c.accNo = cardNo;
        c.bankCode = b[1];
        c.bankName = b[2];
        c.logo = ContentService.url("img/" + b[3]);
        c.typeName = b[4];
        c.authType = Integer.parseInt(b[5]);
        c.phone = phone;
        c.province = province;
        c.city = city;
        u.card = c;
        return c;
    }

    static void addMessage(long uid, String title, String description, String url) {
        long id = nextId();
        messages.add(StubServer.map("id", id, "uid", uid, "title", title, "description", description,
                "iconUrl", ContentService.url("img/message.png"), "detailUrl", url, "modified", tick()));
    }

    static void removeMessage(long id) {
        for (int i = 0; i < messages.size(); i++) {
            if (((Number) messages.get(i).get("id")).longValue() == id) {
                messages.remove(i);
                removed.put(id, tick());
                return;
            }
        }
    }

    static void addBanner(String title, String link, int sequence) {
        banners.add(StubServer.map("title", title, "banner_url", ContentService.url("img/banner" + (banners.size() % 2 + 1) + ".png"),
                "link_url", link, "sequence", sequence));
    }

    static BigDecimal money(String s, int scale) throws StubServer.Fail {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() <= 0 || v.scale() > scale) {
                throw new NumberFormatException();
            }
            return v;
        } catch (NumberFormatException e) {
            throw StubServer.fail("Invalid amount: " + s);
        }
    }

    static String cny(BigDecimal v) {
        return v.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static String sak(BigDecimal v) {
        return v.setScale(4, RoundingMode.DOWN).toPlainString();
    }
}
