// Part of the server replacement for the app's backend, which can't be had: /tx.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

/**
 * The SAK market and loans.
 *
 * Orders: side 1 buys, 2 sells (limit orders, only in trading hours); a buy locks price x count x
 * (1 + buy fee) CNY, a sell locks count SAK. A new order fills at once against the other side's
 * open orders of other users that meet its price (best price first, then oldest), each fill at the
 * new order's price; every fill is a trade that becomes the market price and today's point of the
 * price history, one point a day, the days before today from the settings' closing prices. The
 * seller gets price x count x (1 - sell fee). An express order (type 3) buys "amount" CNY of SAK
 * at once at the market price, paying amount x (1 + buy fee), at any hour.
 *
 * Loans: a request (status new) is reviewed by the operator rule at the second loanInfo after it
 * (the first still reports new): approved when all three photo names are files the user uploaded,
 * else rejected with the reason. An approved loan holds the settings' loan amount in CNY; "buy" (type
 * 1) turns it into SAK at the market price, "sell" (type 2) back; repayment (only while it holds no
 * SAK) books its gain or loss to the user's free CNY and ends the loan. No interest is charged.
 */
final class TradeService {
    static final int PAGE = 10;

    static final class Order {
        String id;
        State.User user;
        int type;
        BigDecimal price;
        BigDecimal count;
        BigDecimal left;
        BigDecimal locked;
        BigDecimal cny;
        long created;
        boolean cancelled;
    }

    static final class Loan {
        String status = "none";
        String reason = "";
        String cover = "";
        String back = "";
        String photo = "";
        boolean seen;
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal cny = BigDecimal.ZERO;
        BigDecimal sak = BigDecimal.ZERO;
    }

    static final List<Order> orders = new ArrayList<Order>();
    static final List<Map<String, Object>> kline = new ArrayList<Map<String, Object>>();
    static BigDecimal last;
    static long lastTs;

    private TradeService() {
    }

    static void reset(BigDecimal opening) {
        orders.clear();
        kline.clear();
        com.google.gson.JsonArray closes = State.settings.getAsJsonArray("closing_prices");
        for (int i = 0; i < closes.size(); i++) {
            kline.add(day(closes.size() - i, closes.get(i).getAsFloat()));
        }
        trade(opening);
    }

    /** The price history's item of the day that many days before today: its midnight and its last price. */
    static Map<String, Object> day(int daysAgo, float rate) {
        return StubServer.map("ts", LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli(), "rate", rate);
    }

    static void register() {
        StubServer.route("/tx/message.do", false, r -> State.expert);
        StubServer.route("/tx/kline.do", false, r -> StubServer.map("list", kline));
        StubServer.route("/tx/isTradingHours.do", false, TradeService::tradingHours);
        StubServer.route("/tx/balance.do", true, TradeService::balance);
        StubServer.route("/tx/orderList.do", true, TradeService::orderList);
        StubServer.route("/tx/placeOrder.do", true, TradeService::placeOrder);
        StubServer.route("/tx/cancelOrder.do", true, TradeService::cancelOrder);
        StubServer.route("/tx/uploadFile.do", true, TradeService::uploadFile);
        StubServer.route("/tx/downloadFile.do", true, r -> {
            byte[] b = r.user.files.get(r.s("fileName"));
            if (b == null) {
                throw StubServer.fail("No such file");
            }
            return new StubServer.Bin(ContentService.imageType(b), b);
        });
        StubServer.route("/tx/loanRequest.do", true, TradeService::loanRequest);
        StubServer.route("/tx/loanInfo.do", true, TradeService::loanInfo);
        StubServer.route("/tx/loanInvestInfo.do", true, TradeService::loanInvestInfo);
        StubServer.route("/tx/loanInvestRequest.do", true, TradeService::loanInvest);
        StubServer.route("/tx/loanRepayment.do", true, TradeService::loanRepayment);
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static BigDecimal fee(String name) {
        return State.settings.getAsJsonObject("general").get(name).getAsBigDecimal();
    }

    static void trade(BigDecimal price) {
        last = price;
        lastTs = State.tick();
        Map<String, Object> today = day(0, price.floatValue());
        if (!kline.isEmpty() && kline.get(kline.size() - 1).get("ts").equals(today.get("ts"))) {
            kline.remove(kline.size() - 1);
        }
        kline.add(today);
    }

    static Object tradingHours(Req r) {
        BigDecimal ask = null;
        BigDecimal bid = null;
        for (Order o : orders) {
            if (open(o) && o.type == 2 && (ask == null || o.price.compareTo(ask) < 0)) {
                ask = o.price;
            } else if (open(o) && o.type == 1 && (bid == null || o.price.compareTo(bid) > 0)) {
                bid = o.price;
            }
        }
        com.google.gson.JsonObject hours = State.settings.getAsJsonObject("trading_hours");
        return StubServer.map("is_trading_hour", State.tradingOpen,
                "title", State.tradingOpen ? "The market is open" : hours.get("title").getAsString(),
                "desc", hours.get("desc").getAsString(),
                "buy_price", fen(ask == null ? last : ask), "sell_price", fen(bid == null ? last : bid));
    }

    static int fen(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    static Object balance(Req r) {
        State.User u = r.user;
        Loan l = u.loan;
        boolean on = l.status.equals("approved");
        BigDecimal value = l.cny.add(l.sak.multiply(last));
        return StubServer.map("cny_balance", State.cny(u.cny), "cny_lock", State.cny(u.cnyLock),
                "sak_balance", State.sak(u.sak), "sak_lock", State.sak(u.sakLock),
                "loan_cny", State.cny(on ? l.cny : BigDecimal.ZERO), "loan_sak", State.sak(on ? l.sak : BigDecimal.ZERO),
                "invest_rate", on ? State.cny(value.subtract(l.principal).movePointRight(2).divide(l.principal, 2, RoundingMode.DOWN)) + "%" : "0.00%",
                "invest_amount", State.cny(on ? value : BigDecimal.ZERO),
                "annual_rate", State.settings.getAsJsonObject("loan").get("annual_rate").getAsString());
    }

    static boolean open(Order o) {
        return !o.cancelled && o.type != 3 && o.left.signum() > 0;
    }

    /** The user's orders of one type (1, 2, 3), newest first, pages of PAGE from page 1. */
    static Object orderList(Req r) {
        int type = num(r.s("opt_type"), 1);
        int page = Math.max(1, num(r.s("page"), 1));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int skip = (page - 1) * PAGE;
        for (int i = orders.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Order o = orders.get(i);
            if (o.user == r.user && o.type == type && skip-- <= 0) {
                String status = o.cancelled ? "Cancelled" : o.left.signum() == 0 ? "Filled"
                        : o.left.compareTo(o.count) < 0 ? "Partly filled" : "Open";
                list.add(StubServer.map("opt_type", o.type, "order_id", o.id, "is_cancelled", o.cancelled,
                        "can_cancel", open(o), "status", status, "sak_lock", State.sak(o.type == 2 ? o.locked : o.left),
                        "cny_lock", State.cny(o.type == 1 ? o.locked : o.cny), "price", State.cny(o.price),
                        "sak_number", State.sak(o.count), "cny_jine", State.cny(o.cny), "created", o.created / 1000));
            }
        }
        return StubServer.map("list", list);
    }

    static Object placeOrder(Req r) throws Fail {
        State.User u = r.user;
        State.checkPayPassword(u, r.s("payPwd"));
        Order o = new Order();
        o.id = "O" + State.nextId();
        o.user = u;
        o.created = State.tick();
        BigDecimal buyFee = BigDecimal.ONE.add(fee("transaction_buy_fee"));
        if (!r.s("amount").isEmpty()) {
            o.type = 3;
            o.cny = State.money(r.s("amount"), 2);
            o.price = last;
            BigDecimal cost = o.cny.multiply(buyFee);
            if (cost.compareTo(u.cny) > 0) {
                throw StubServer.fail("Not enough CNY");
            }
            o.count = o.cny.divide(last, 4, RoundingMode.DOWN);
            o.left = BigDecimal.ZERO;
            o.locked = BigDecimal.ZERO;
            u.cny = u.cny.subtract(cost);
            u.sak = u.sak.add(o.count);
            orders.add(o);
            return new StubServer.Ok("Bought " + State.sak(o.count) + " SAK", null);
        }
        o.type = num(r.s("side"), 0);
        if (o.type != 1 && o.type != 2) {
            throw StubServer.fail("Unknown order side");
        }
        if (!State.tradingOpen) {
            throw StubServer.fail("The market is closed");
        }
        o.price = State.money(r.s("price"), 2);
        o.count = State.money(r.s("quantity"), 4);
        o.left = o.count;
        o.cny = o.price.multiply(o.count);
        if (o.type == 1) {
            o.locked = o.cny.multiply(buyFee);
            if (o.locked.compareTo(u.cny) > 0) {
                throw StubServer.fail("Not enough CNY");
            }
            u.cny = u.cny.subtract(o.locked);
            u.cnyLock = u.cnyLock.add(o.locked);
        } else {
            o.locked = o.count;
            if (o.count.compareTo(u.sak) > 0) {
                throw StubServer.fail("Not enough SAK");
            }
            u.sak = u.sak.subtract(o.count);
            u.sakLock = u.sakLock.add(o.count);
        }
        orders.add(o);
        match(o);
        return new StubServer.Ok(o.left.signum() == 0 ? "Order filled" : "Order placed", null);
    }

    static void match(Order o) {
        List<Order> book = new ArrayList<Order>();
        for (Order b : orders) {
            if (open(b) && b.type == 3 - o.type && b.user != o.user
                    && (o.type == 1 ? b.price.compareTo(o.price) <= 0 : b.price.compareTo(o.price) >= 0)) {
                book.add(b);
            }
        }
        Comparator<Order> byPrice = Comparator.comparing(b -> b.price);
        book.sort((o.type == 1 ? byPrice : byPrice.reversed()).thenComparingLong(b -> b.created));
        for (Order b : book) {
            if (o.left.signum() == 0) {
                break;
            }
            BigDecimal q = o.left.min(b.left);
            fill(o.type == 1 ? o : b, o.type == 1 ? b : o, q, o.price);
            trade(o.price);
        }
    }

    /** Moves q SAK from the seller to the buyer at price, out of both orders' locks. */
    static void fill(Order buy, Order sell, BigDecimal q, BigDecimal price) {
        BigDecimal buyFee = BigDecimal.ONE.add(fee("transaction_buy_fee"));
        BigDecimal share = buy.price.multiply(q).multiply(buyFee);
        BigDecimal cost = price.multiply(q).multiply(buyFee);
        State.User b = buy.user;
        b.cnyLock = b.cnyLock.subtract(share);
        b.cny = b.cny.add(share.subtract(cost));
        b.sak = b.sak.add(q);
        buy.locked = buy.locked.subtract(share);
        buy.left = buy.left.subtract(q);
        State.User s = sell.user;
        s.sakLock = s.sakLock.subtract(q);
        s.cny = s.cny.add(price.multiply(q).multiply(BigDecimal.ONE.subtract(fee("transaction_sell_fee"))));
        sell.locked = sell.locked.subtract(q);
        sell.left = sell.left.subtract(q);
    }

    static Object cancelOrder(Req r) throws Fail {
        for (Order o : orders) {
            if (o.id.equals(r.s("order_id")) && o.user == r.user && open(o)) {
                if (o.type == 1) {
                    r.user.cnyLock = r.user.cnyLock.subtract(o.locked);
                    r.user.cny = r.user.cny.add(o.locked);
                } else {
                    r.user.sakLock = r.user.sakLock.subtract(o.locked);
                    r.user.sak = r.user.sak.add(o.locked);
                }
                o.locked = BigDecimal.ZERO;
                o.cancelled = true;
                return new StubServer.Ok("Order cancelled", null);
            }
        }
        throw StubServer.fail("This order cannot be cancelled");
    }

    static Object uploadFile(Req r) throws Fail {
        if (r.files.isEmpty()) {
            throw StubServer.fail("No file was uploaded");
        }
        byte[] b = r.files.values().iterator().next();
        String name = "f" + r.user.id + "-" + State.nextId() + (ContentService.imageType(b).equals("image/png") ? ".png" : ".jpg");
        r.user.files.put(name, b);
        return new StubServer.Ok("Uploaded", StubServer.map("fileName", name));
    }

    static Object loanRequest(Req r) throws Fail {
        Loan l = r.user.loan;
        if (r.user.idNo == null) {
            throw StubServer.fail("Please complete real-name authentication first");
        }
        if (!l.status.equals("none") && !l.status.equals("reject")) {
            throw StubServer.fail("You already have a loan request");
        }
        l.cover = r.s("idCardCover");
        l.back = r.s("idCardBack");
        l.photo = r.s("generalPhoto");
        l.status = "new";
        l.seen = false;
        return new StubServer.Ok("Your loan request has been sent", null);
    }

    static Object loanInfo(Req r) {
        State.User u = r.user;
        Loan l = u.loan;
        if (l.status.equals("new") && l.seen) {
            boolean all = u.files.containsKey(l.cover) && u.files.containsKey(l.back) && u.files.containsKey(l.photo);
            setLoanStatus(u, all ? "approved" : "reject", all ? "" : "The three photos are required: ID card front, back and a photo holding it");
        }
        l.seen = true;
        float amount = State.settings.getAsJsonObject("loan").get("amount").getAsFloat();
        String msg = l.status.equals("none") ? "You can borrow up to " + State.cny(BigDecimal.valueOf(amount)) + " CNY"
                : l.status.equals("new") ? "Your loan request is being reviewed"
                : l.status.equals("approved") ? "Your loan has been approved" : l.reason;
        return new StubServer.Ok(msg, StubServer.map("status", l.status, "idCardCover", l.cover,
                "idCardBack", l.back, "generalPhoto", l.photo, "amount", amount));
    }

    static void setLoanStatus(State.User u, String status, String reason) {
        Loan l = u.loan;
        l.status = status;
        l.reason = reason == null ? "" : reason;
        l.seen = false;
        if (status.equals("approved")) {
            l.principal = State.settings.getAsJsonObject("loan").get("amount").getAsBigDecimal();
            l.cny = l.principal;
            l.sak = BigDecimal.ZERO;
        }
    }

    static Loan approved(Req r) throws Fail {
        if (!r.user.loan.status.equals("approved")) {
            throw StubServer.fail("You have no loan");
        }
        return r.user.loan;
    }

    static Object loanInvestInfo(Req r) throws Fail {
        Loan l = approved(r);
        BigDecimal profit = l.cny.add(l.sak.multiply(last)).subtract(l.principal);
        List<String> actions = new ArrayList<String>();
        actions.add(l.sak.signum() > 0 ? "sell" : "buy");
        if (l.sak.signum() == 0) {
            actions.add("repay");
        }
        return StubServer.map("loan_cny", State.cny(l.cny), "loan_sak", State.sak(l.sak),
                "loan_profit", State.cny(profit), "action", actions);
    }

    static Object loanInvest(Req r) throws Fail {
        Loan l = approved(r);
        int type = num(r.s("type"), 0);
        if (type == 1 && l.cny.signum() > 0) {
            l.sak = l.sak.add(l.cny.divide(last, 4, RoundingMode.DOWN));
            l.cny = BigDecimal.ZERO;
            return new StubServer.Ok("The loan now holds " + State.sak(l.sak) + " SAK", null);
        }
        if (type == 2 && l.sak.signum() > 0) {
            l.cny = l.cny.add(l.sak.multiply(last));
            l.sak = BigDecimal.ZERO;
            return new StubServer.Ok("The loan now holds " + State.cny(l.cny) + " CNY", null);
        }
        throw StubServer.fail(type == 1 ? "The loan holds no CNY to buy with" : "The loan holds no SAK to sell");
    }

    static Object loanRepayment(Req r) throws Fail {
        Loan l = approved(r);
        if (l.sak.signum() > 0) {
            throw StubServer.fail("Sell the loan's SAK before repaying");
        }
        BigDecimal gain = l.cny.subtract(l.principal);
        if (gain.negate().compareTo(r.user.cny) > 0) {
            throw StubServer.fail("Not enough CNY to cover the loss of " + State.cny(gain.negate()) + " CNY");
        }
        r.user.cny = r.user.cny.add(gain);
        l.status = "none";
        l.principal = BigDecimal.ZERO;
        l.cny = BigDecimal.ZERO;
        return new StubServer.Ok("The loan has been repaid", null);
    }
}
