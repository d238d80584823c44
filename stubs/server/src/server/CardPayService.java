// Part of the server replacement for the app's backend, which can't be had: /cardpay.
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import server.StubServer.Fail;
import server.StubServer.Req;

/**
 * Picture codes, real-name authentication (which sets the pay password), card lookup and binding
 * (auth type 1 at once, type 2 after an SMS code to the card's phone), fast-pay recharges (a serial
 * number per amount in fen, an SMS code per serial, plus the settings' bonus percent), withdrawals
 * (amount in fen, the settings' fee taken out of the payout), pay-password changes and the card-pay
 * log (page curPage of 10; pageAmount is the kind: 0 all, 1 recharges, 2 withdrawals).
 */
final class CardPayService {
    private CardPayService() {
    }

    static void register() {
        StubServer.route("/cardpay/getVerifyCodeAction.do", false, CardPayService::captcha);
        StubServer.route("/cardpay/createUserAccount.do", true, CardPayService::createUserAccount);
        StubServer.route("/cardpay/queryCardBin.do", false, CardPayService::queryCardBin);
        StubServer.route("/cardpay/provinceList.do", false, r -> regions(null));
        StubServer.route("/cardpay/citylistInProvince.do", false, r -> regions(r.s("provinceId")));
        StubServer.route("/cardpay/bindCard.do", true, CardPayService::bindCard);
        StubServer.route("/cardpay/bindCardRequest.do", true, CardPayService::bindCardRequest);
        StubServer.route("/cardpay/bindCardConfirm.do", true, CardPayService::bindCardConfirm);
        StubServer.route("/cardpay/unbindCard.do", true, CardPayService::unbindCard);
        StubServer.route("/cardpay/fastPayToken.do", true, CardPayService::fastPayToken);
        StubServer.route("/cardpay/fastPayReSend.do", true, CardPayService::fastPayResend);
        StubServer.route("/cardpay/fastPay.do", true, CardPayService::fastPay);
        StubServer.route("/cardpay/withdraw.do", true, CardPayService::withdraw);
        StubServer.route("/cardpay/modifyPaypwd.do", true, CardPayService::modifyPayPassword);
        StubServer.route("/cardpay/sendMsg.do", true, r -> {
            State.sms(r.user.mobile, "paypwd:" + r.user.mobile, null);
            return new StubServer.Ok("The code has been sent", null);
        });
        StubServer.route("/cardpay/resetPaypwd.do", true, CardPayService::resetPayPassword);
        StubServer.route("/cardpay/paylog.do", true, CardPayService::payLog);
    }

    /** A PNG of a fresh 4-character code for the purpose in "action" (reg, reset, auth). */
    static Object captcha(Req r) throws Exception {
        String action = r.s("action");
        if (!action.matches("reg|reset|auth")) {
            throw StubServer.fail("Unknown picture code purpose");
        }
        String text = State.random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
        State.captchas.put(action, text);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(State.RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(State.RANDOM.nextInt(100), State.RANDOM.nextInt(40), State.RANDOM.nextInt(100), State.RANDOM.nextInt(40));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            for (int i = 0; i < 4; i++) {
                g.setColor(new Color(State.RANDOM.nextInt(0x808080)));
                g.drawString(text.substring(i, i + 1), 8 + i * 22, 29 + State.RANDOM.nextInt(6) - 3);
            }
        } catch (Throwable noFonts) {
            // A machine without fonts still gets a valid picture; the code is kept all the same.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Bin("image/png", out.toByteArray());
    }

    static Object createUserAccount(Req r) throws Fail {
        State.User u = r.user;
        State.checkCaptcha("auth", r.s("verifyCode"));
        if (u.idNo != null) {
            throw StubServer.fail("Real-name authentication is already done");
        }
        if (r.s("cardName").isEmpty()) {
            throw StubServer.fail("Please enter your real name");
        }
        if (!r.s("cardNo").matches("\\d{17}[\\dXx]")) {
            throw StubServer.fail("The ID number must have 18 characters: 17 digits and a digit or X");
        }
        payPassword(r.s("payPwd"));
        u.idName = r.s("cardName");
        u.idNo = r.s("cardNo").toUpperCase();
        u.payPwd = r.s("payPwd");
        return new StubServer.Ok("Real-name authentication is done", AccountService.nameAuth(u));
    }

    static void payPassword(String pwd) throws Fail {
        if (!pwd.matches("\\d{6}")) {
            throw StubServer.fail("The pay password must be 6 digits");
        }
    }

    static String[] bin(String accNo) throws Fail {
        String[] b = accNo.matches("\\d{12,19}") ? State.bin(accNo) : null;
        if (b == null) {
            throw StubServer.fail("This card is not supported");
        }
        return b;
    }

    static Object queryCardBin(Req r) throws Fail {
        String[] b = bin(r.s("accNo"));
        return StubServer.map("bankLogo", ContentService.url("img/" + b[3]), "bankName", b[2],
                "bankCardTypeName", b[4], "bankCode", b[1], "authType", Integer.parseInt(b[5]));
    }

    /** Provinces (code null), or the cities of one province. */
    static Object regions(String code) throws Fail {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String line : State.read("data/regions.txt").split("\n")) {
            String[] f = line.trim().split("\\|");
            if (f.length == 3 && !line.startsWith("#")) {
                if (code == null) {
                    list.add(StubServer.map("province", f[1], "code", f[0]));
                } else if (f[0].equals(code)) {
                    for (String city : f[2].split(",")) {
                        list.add(StubServer.map("city", city));
                    }
                    return StubServer.map("list", list);
                }
            }
        }
        if (code != null) {
            throw StubServer.fail("No such province");
        }
        return StubServer.map("list", list);
    }

    /** The checks before a card is bound; returns its BIN row. */
    static String[] checkBind(Req r, int authType) throws Fail {
        if (r.user.idNo == null) {
            throw StubServer.fail("Please complete real-name authentication first");
        }
        if (r.user.card != null) {
            throw StubServer.fail("A card is already bound; unbind it first");
        }
        String[] b = bin(r.s("accNo"));
        if (Integer.parseInt(b[5]) != authType) {
            throw StubServer.fail(authType == 1 ? "This card needs an SMS check" : "This card binds without an SMS check");
        }
        if (!r.s("mobile").matches("1\\d{10}")) {
            throw StubServer.fail("Please enter the card's 11-digit phone number");
        }
        return b;
    }

    static void checkRegion(Req r) throws Fail {
        if (r.s("province").isEmpty() || r.s("city").isEmpty()) {
            throw StubServer.fail("Please choose the card's province and city");
        }
    }

    static Object bindCard(Req r) throws Fail {
        checkBind(r, 1);
        checkRegion(r);
        State.Card c = State.bindCard(r.user, r.s("accNo"), r.s("mobile"), r.s("province"), r.s("city"));
        return new StubServer.Ok("The card is bound", AccountService.bank(c));
    }

    static Object bindCardRequest(Req r) throws Fail {
        checkBind(r, 2);
        String serial = "B" + State.nextId();
        State.sms(r.s("mobile"), "card:" + serial, new Object[] {r.user, r.s("accNo"), r.s("mobile")});
        return new StubServer.Ok("The code has been sent to the card's phone", StubServer.map("serialNo", serial));
    }

    static Object bindCardConfirm(Req r) throws Fail {
        checkRegion(r);
        String key = "card:" + r.s("serialNo");
        State.Code pending = State.codes.get(key);
        if (pending == null || ((Object[]) pending.extra)[0] != r.user) {
            throw StubServer.fail("No such card binding request");
        }
        Object[] card = (Object[]) State.useCode(key, r.s("code"));
        if (r.user.card != null) {
            throw StubServer.fail("A card is already bound; unbind it first");
        }
        State.Card c = State.bindCard(r.user, (String) card[1], (String) card[2], r.s("province"), r.s("city"));
        return new StubServer.Ok("The card is bound", AccountService.bank(c));
    }

    static Object unbindCard(Req r) throws Fail {
        if (r.user.card == null || !r.user.card.accNo.equals(r.s("accNo"))) {
            throw StubServer.fail("This card is not bound");
        }
        r.user.card = null;
        return new StubServer.Ok("The card is unbound", null);
    }

    static State.Card card(State.User u) throws Fail {
        if (u.card == null) {
            throw StubServer.fail("Please bind a bank card first");
        }
        return u.card;
    }

    /** Amount in fen, as yuan. */
    static BigDecimal fen(String s) throws Fail {
        return State.money(s, 0).movePointLeft(2);
    }

    static Object fastPayToken(Req r) throws Fail {
        State.Card c = card(r.user);
        BigDecimal yuan = fen(r.s("amount"));
        String serial = "P" + State.nextId();
        State.sms(c.phone, "pay:" + serial, new Object[] {r.user, yuan});
        return new StubServer.Ok("The code has been sent to the card's phone", StubServer.map("serialNo", serial));
    }

    static Object[] payment(Req r) throws Fail {
        State.Code c = State.codes.get("pay:" + r.s("serialNo"));
        if (c == null || ((Object[]) c.extra)[0] != r.user) {
            throw StubServer.fail("No such payment; please get a new code");
        }
        return (Object[]) c.extra;
    }

    static Object fastPayResend(Req r) throws Fail {
        Object[] pay = payment(r);
        State.sms(card(r.user).phone, "pay:" + r.s("serialNo"), pay);
        return new StubServer.Ok("The code has been sent again", null);
    }

    static Object fastPay(Req r) throws Fail {
        payment(r);
        State.Card c = card(r.user);
        BigDecimal yuan = (BigDecimal) ((Object[]) State.useCode("pay:" + r.s("serialNo"), r.s("code")))[1];
        BigDecimal bonus = yuan.multiply(new BigDecimal(State.setting("money_in_bonous"))).movePointLeft(2);
        r.user.cny = r.user.cny.add(yuan).add(bonus);
        log(r.user, "recharge", "+" + State.cny(yuan), "From " + c.bankName + " card ending " + last4(c)
                + (bonus.signum() > 0 ? ", bonus " + State.cny(bonus) + " CNY" : ""));
        return new StubServer.Ok("Recharged " + State.cny(yuan) + " CNY", null);
    }

    static Object withdraw(Req r) throws Fail {
        State.Card c = card(r.user);
        BigDecimal yuan = fen(r.s("amount"));
        State.checkPayPassword(r.user, r.s("payPwd"));
        BigDecimal fee = new BigDecimal(State.setting("money_out_fee"));
        if (yuan.compareTo(r.user.cny) > 0) {
            throw StubServer.fail("Not enough CNY");
        }
        if (yuan.compareTo(fee) <= 0) {
            throw StubServer.fail("The amount must be more than the fee of " + State.cny(fee) + " CNY");
        }
        r.user.cny = r.user.cny.subtract(yuan);
        log(r.user, "withdraw", "-" + State.cny(yuan), "To " + c.bankName + " card ending " + last4(c)
                + ", fee " + State.cny(fee) + " CNY");
        return new StubServer.Ok("Withdrawal of " + State.cny(yuan) + " CNY sent to your card", null);
    }

    static String last4(State.Card c) {
        return c.accNo.substring(c.accNo.length() - 4);
    }

    static void log(State.User u, String type, String number, String msg) {
        long now = State.seconds();
        u.payLog.add(0, StubServer.map("title", new SimpleDateFormat("yyyy-MM").format(new Date(now * 1000)),
                "type", type, "msg", msg, "number", number, "created", now));
    }

    static Object modifyPayPassword(Req r) throws Fail {
        State.checkPayPassword(r.user, r.s("oldPayPwd"));
        payPassword(r.s("newPayPwd"));
        r.user.payPwd = r.s("newPayPwd");
        return new StubServer.Ok("The pay password has been changed", null);
    }

    /** SMS code from sendMsg.do and the "auth" picture code; the two new passwords must match. */
    static Object resetPayPassword(Req r) throws Fail {
        if (r.user.idNo == null) {
            throw StubServer.fail("Please complete real-name authentication first");
        }
        State.checkCaptcha("auth", r.s("verifyCode"));
        payPassword(r.s("payPwd"));
        if (!r.s("payPwd").equals(r.s("payPwd2"))) {
            throw StubServer.fail("The two pay passwords differ");
        }
        State.useCode("paypwd:" + r.user.mobile, r.s("code"));
        r.user.payPwd = r.s("payPwd");
        return new StubServer.Ok("The pay password has been reset", null);
    }

    static Object payLog(Req r) {
        int page = Math.max(1, TradeService.num(r.s("curPage"), 1));
        int kind = TradeService.num(r.s("pageAmount"), 0);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int skip = (page - 1) * TradeService.PAGE;
        for (Map<String, Object> e : r.user.payLog) {
            if ((kind == 0 || e.get("type").equals(kind == 1 ? "recharge" : "withdraw"))
                    && skip-- <= 0 && list.size() < TradeService.PAGE) {
                list.add(e);
            }
        }
        return StubServer.map("list", list);
    }
}
