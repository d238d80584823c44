/*
 * Tests of the token calls that run through the API against the stub server without any screen:
 * transfer, pay log, wallet and mobile lookups and the activation SMS. Each call goes through
 * TestSupport.call; a success is cast to its reply type, and a failure is compared as a message
 * string.
 */
package com.braviza.finance.api;

import static com.braviza.finance.TestSupport.call;
import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.MobileFromWalletResp;
import com.braviza.finance.data.response.sak.PayLogResp;
import com.braviza.finance.data.response.sak.WalletFromMobileResp;
import com.braviza.finance.data.response.sak.WalletResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The token calls no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class SakApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String friendWallet;

    @Before
    public void setUp() {
        server();
        loggedIn("13900000002", "pass1234");
        // The friend's wallet is read while the friend is logged in, and the later login makes the
        // first user the caller in every test.
        friendWallet = wallet();
        loggedIn("13800000001", "pass1234");
    }

    /** Makes the call and waits for its answer: the reply, or the failure's message. */
    private String wallet() {
        return ((WalletResp) call(cb -> SakApi.getWallet(context, cb))).getFirstWallet();
    }

    @Test
    public void transferMovesSakAfterThePayPassword() {
        // Funds the sender, so that after sending 30 the third field of its balance reads 70.0000
        // and the friend's reads 30.0000.
        StubServer.fund("13800000001", "0", "100");
        StubServer.setPayPassword("13800000001", "654321");
        String from = wallet();
        String to = friendWallet;
        // The wrong pay password fails with a message and moves nothing, as the balances below
        // reflect only the second transfer.
        assertEquals("Wrong pay password", call(cb -> SakApi.transfer(context, from, to, 30, "gift", "111111", cb)));
        assertEquals("ok", ((BaseResponse) call(cb -> SakApi.transfer(context, from, to, 30, "gift", "654321", cb))).state);
        assertEquals("0.00 0.00 70.0000 0.0000", StubServer.balance("13800000001"));
        assertEquals("0.00 0.00 30.0000 0.0000", StubServer.balance("13900000002"));
        // The sender's pay log then holds exactly the one transfer, to the friend's wallet, with
        // its amount and remark.
        PayLogResp log = (PayLogResp) call(cb -> SakApi.getPayLog(context, 0, 20, false, cb));
        assertEquals(1, log.data.list.size());
        assertEquals(to + " 30.0000 gift", log.data.list.get(0).to + " " + log.data.list.get(0).amount + " " + log.data.list.get(0).remark);
    }

    @Test
    public void lookupsAnswerBothWaysAndTheActivationSmsIsSent() {
        assertEquals("13900000002",
                ((MobileFromWalletResp) call(cb -> SakApi.getMobileFromWallet(context, friendWallet, cb))).data.mobile);
        assertEquals(friendWallet,
                ((WalletFromMobileResp) call(cb -> SakApi.getWalletFromMobile(context, "13900000002", cb))).data.wallet);
        // An unknown number comes back as a failure message.
        assertEquals("No user has this phone number", call(cb -> SakApi.getWalletFromMobile(context, "13700000000", cb)));
        // The reply is ignored; only the SMS the stub server recorded is checked.
        call(cb -> SakApi.sendSakActSms(context, "13800000001", cb));
        assertNotNull(StubServer.lastSms("13800000001"));
    }
}
