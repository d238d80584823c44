// Part of the server replacement for the app's backend, which can't be had: /token.
package server;

import java.math.BigDecimal;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

/**
 * Settings, the SAK ticker and express rate, and the SAK wallets: one address per user, lookups
 * both ways, and transfers between wallets after the pay password.
 */
final class TokenService {
    private TokenService() {
    }

    static void register() {
        StubServer.route("/token/generalSetting.do", false, r -> State.settings.get("general"));
        StubServer.route("/token/ticker.do", false,
                r -> StubServer.map("ticker", TradeService.last.floatValue(), "ts", TradeService.lastTs));
        StubServer.route("/token/rate.do", false, r -> StubServer.map("rate", TradeService.last.floatValue()));
        StubServer.route("/token/wallet.do", true, r -> StubServer.map("wallets", new String[] {r.user.wallet}));
        StubServer.route("/token/walletFromMobile.do", true,
                r -> StubServer.map("wallet", byMobile(r.s("mobile")).wallet));
        StubServer.route("/token/walletToMobile.do", true, r -> StubServer.map("mobile", byWallet(r.s("wallet")).mobile));
        StubServer.route("/token/act/sms.do", true, r -> {
            State.sms(r.user.mobile, "act:" + r.user.mobile, null);
            return new StubServer.Ok("The code has been sent", null);
        });
        StubServer.route("/token/transfer.do", true, TokenService::transfer);
        StubServer.route("/token/paylog.do", true, TokenService::payLog);
    }

    static State.User byMobile(String mobile) throws Fail {
        State.User u = State.users.get(mobile);
        if (u == null) {
            throw StubServer.fail("No user has this phone number");
        }
        return u;
    }

    static State.User byWallet(String wallet) throws Fail {
        for (State.User u : State.users.values()) {
            if (u.wallet.equals(wallet)) {
                return u;
            }
        }
        throw StubServer.fail("No such wallet");
    }

    /** Moves whole SAK from the user's own wallet to another user's. */
    static Object transfer(Req r) throws Fail {
        State.User u = r.user;
        if (!u.wallet.equals(r.s("fromWallet"))) {
            throw StubServer.fail("This is not your wallet");
        }
        State.User to = byWallet(r.s("toWallet"));
        if (to == u) {
            throw StubServer.fail("You cannot transfer to your own wallet");
        }
        BigDecimal amount = State.money(r.s("amount"), 0);
        State.checkPayPassword(u, r.s("payPwd"));
        if (amount.compareTo(u.sak) > 0) {
            throw StubServer.fail("Not enough SAK");
        }
        u.sak = u.sak.subtract(amount);
        to.sak = to.sak.add(amount);
        Map<String, Object> log = StubServer.map("from", u.wallet, "to", to.wallet, "amount", State.sak(amount),
                "remark", r.s("customRemark"), "created", State.seconds());
        u.transfers.add(0, log);
        to.transfers.add(0, log);
        return new StubServer.Ok("Transferred " + State.sak(amount) + " SAK", null);
    }

    /** The user's transfers, newest first, from offset "from", "fetch" of them. */
    static Object payLog(Req r) {
        int from = Math.max(0, TradeService.num(r.s("from"), 0));
        int to = Math.min(r.user.transfers.size(), from + Math.max(0, TradeService.num(r.s("fetch"), 20)));
        return StubServer.map("list", from < to ? r.user.transfers.subList(from, to) : new Object[0]);
    }
}
