// Part of the server replacement for the app's backend, which can't be had: /account.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

/**
 * Registration and password reset by SMS code (after the picture code), log-in with a fresh token
 * and http key that replace the user's earlier session, avatars and invitations.
 */
final class AccountService {
    private AccountService() {
    }

    static void register() {
        StubServer.route("/account/phone/reg/sms.do", false, r -> sendCode(r, "reg"));
        StubServer.route("/account/phone/reset/sms.do", false, r -> sendCode(r, "reset"));
        StubServer.route("/account/phone/reg/submit.do", false, AccountService::registerSubmit);
        StubServer.route("/account/phone/reset/submit.do", false, AccountService::resetSubmit);
        StubServer.route("/account/phone/login.do", false, AccountService::login);
        StubServer.route("/account/setHeader.do", true, AccountService::setHeader);
        StubServer.route("/account/setInvitationCode.do", true, AccountService::setInvitationCode);
        StubServer.route("/account/getInvitationHistory.do", true,
                r -> StubServer.map("list", r.user.invites));
        StubServer.route("/account/getInvitationScript.do", true, AccountService::invitationScript);
    }

    static String mobile(Req r) throws Fail {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) {
            throw StubServer.fail("Please enter a valid 11-digit phone number");
        }
        return m;
    }

    /** reg: the number must be free; reset: it must be registered. */
    static Object sendCode(Req r, String purpose) throws Fail {
        String m = mobile(r);
        State.checkCaptcha(purpose, r.s("verifyCode"));
        if (purpose.equals("reg") == State.users.containsKey(m)) {
            throw StubServer.fail(purpose.equals("reg") ? "This phone number is already registered" : "This phone number is not registered");
        }
        State.sms(m, purpose + ":" + m, null);
        return new StubServer.Ok("The code has been sent to " + m, null);
    }

    static String password(Req r) throws Fail {
        String p = r.s("password");
        if (p.length() < 6 || p.length() > 20) {
            throw StubServer.fail("The password must have 6 to 20 characters");
        }
        return p;
    }

    static Object registerSubmit(Req r) throws Fail {
        String m = mobile(r);
        String p = password(r);
        if (State.users.containsKey(m)) {
            throw StubServer.fail("This phone number is already registered");
        }
        State.useCode("reg:" + m, r.s("code"));
        State.createUser(m, p);
        return new StubServer.Ok("Registered", null);
    }

    static Object resetSubmit(Req r) throws Fail {
        String m = mobile(r);
        String p = password(r);
        State.useCode("reset:" + m, r.s("code"));
        State.user(m).password = p;
        return new StubServer.Ok("The password has been changed", null);
    }

    static Object login(Req r) throws Fail {
        State.User u = State.users.get(r.s("mobile"));
        if (u == null || !u.password.equals(r.s("password"))) {
            throw StubServer.fail("Wrong phone number or password");
        }
        State.sessions.remove(u.httpKey);
        u.token = State.random("0123456789abcdef", 32);
        u.httpKey = State.random("0123456789abcdef", 32);
        State.sessions.put(u.httpKey, u);
        return new StubServer.Ok("Logged in", account(u));
    }

    /** The account as AccountResp.Account reads it. */
    static Map<String, Object> account(State.User u) {
        return StubServer.map("userID", u.id, "token", u.token, "x-sakfinance-http-key", u.httpKey,
                "nameAuth", nameAuth(u), "bank", bank(u.card), "created", u.created,
                "invitation_code", u.inviteCode, "is_invited", u.invitedBy != null,
                "header", u.header, "mobile", u.mobile);
    }

    static Map<String, Object> nameAuth(State.User u) {
        return u.idNo == null ? null : StubServer.map("cardName", u.idName, "cardNo", u.idNo, "nameAuth", "Verified");
    }

    static Map<String, Object> bank(State.Card c) {
        return c == null ? null : StubServer.map("accNo", c.accNo, "bankLogo", c.logo, "bankName", c.bankName, "bankCardType", c.typeName);
    }

    static Object setHeader(Req r) throws Fail {
        if (r.files.isEmpty()) {
            throw StubServer.fail("No picture was uploaded");
        }
        byte[] b = r.files.values().iterator().next();
        String name = r.user.id + "-" + State.nextId() + (ContentService.imageType(b).equals("image/png") ? ".png" : ".jpg");
        State.headers.put(name, b);
        r.user.header = "https://lc.service.example/account/header/" + name;
        return new StubServer.Ok("The avatar has been changed", StubServer.map("header", r.user.header));
    }

    /** Once per user, not one's own: both the user and the inviter get the settings' bonus in SAK. */
    static Object setInvitationCode(Req r) throws Fail {
        String code = r.s("invitationCode");
        if (r.user.invitedBy != null) {
            throw StubServer.fail("You have already entered an invitation code");
        }
        if (code.equalsIgnoreCase(r.user.inviteCode)) {
            throw StubServer.fail("You cannot enter your own invitation code");
        }
        State.User inviter = null;
        for (State.User u : State.users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                inviter = u;
            }
        }
        if (inviter == null) {
            throw StubServer.fail("No such invitation code");
        }
        java.math.BigDecimal bonus = new java.math.BigDecimal(State.setting("invitation_bonous"));
        r.user.invitedBy = inviter.mobile;
        r.user.sak = r.user.sak.add(bonus);
        inviter.sak = inviter.sak.add(bonus);
        String m = r.user.mobile;
        inviter.invites.add(0, StubServer.map("mobile", m.substring(0, 3) + "****" + m.substring(7),
                "number", State.sak(bonus), "created", State.seconds()));
        return new StubServer.Ok("Invitation code accepted: you and your friend each received " + State.sak(bonus) + " SAK", null);
    }

    static Object invitationScript(Req r) {
        List<Map<String, Object>> tips = new ArrayList<Map<String, Object>>();
        tips.add(StubServer.map("content", "Share your invitation code with a friend.", "sequence", 1));
        tips.add(StubServer.map("content", "Your friend enters it under Invite friends.", "sequence", 2));
        tips.add(StubServer.map("content", "You both receive " + State.setting("invitation_bonous") + " SAK.", "sequence", 3));
        return StubServer.map("type", "link", "title", "Join me on Braviza Finance",
                "desc", "Sign up with my invitation code " + r.user.inviteCode + " and we both get SAK.",
                "icon", ContentService.url("img/invite.png"),
                "share_url", ContentService.url("page/invite-" + r.user.inviteCode + ".html"),
                "invitation_tip_share", "Your invitation code: " + r.user.inviteCode,
                "invitation_tip_content", tips);
    }
}
