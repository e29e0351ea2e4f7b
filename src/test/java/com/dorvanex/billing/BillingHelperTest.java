/*
 * Robolectric tests that feed purchase updates straight into the BillingHelper singleton. They
 * check which products it records as owned and the messages it and its listener log. In this
 * environment the billing setup and the purchase launch both fail, so owned products come only
 * from the tests' own onPurchasesUpdated calls.
 */
package com.dorvanex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private BillingHelper billing;

    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The same singleton that AppActivity's onCreate called init on.
        billing = BillingHelper.getInstance();
    }

    /** A purchase as the billing service hands it in; JSON state 0 is purchased, 4 pending. */
    private static List<Purchase> purchase(String productId, int state, boolean acknowledged) throws JSONException {
        // The token is built from the product id, for example token-remove_ads, and the empty
        // second argument is the signature.
        return Collections.singletonList(new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":" + acknowledged + "}", ""));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static boolean logged(String tag, String message) {
        // Matches by prefix, so messages with more text after the given start still count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void connectBuyRecordAndDisconnect() throws Exception {
        // Waits until the connection attempt made at startup has ended in failure before anything
        // is bought.
        GameThread.idleUntil(() -> logged("BillingHelper", "Billing setup failed"));
        assertFalse(BillingHelper.isItemPurchased("remove_ads"));
        assertTrue(billing.getOwnedItems().isEmpty());

        BillingHelper.purchaseItem("remove_ads");
        GameThread.idleUntil(() -> logged("BillingListener", "Spuštění nákupního procesu selhalo."));
        assertFalse(BillingHelper.isItemPurchased("remove_ads"));

        // Response code 0 is OK, and a purchased (state 0), acknowledged purchase is recorded as
        // owned.
        billing.onPurchasesUpdated(result(0), purchase("remove_ads", 0, true));
        assertTrue(BillingHelper.isItemPurchased("remove_ads"));
        Set<String> owned = billing.getOwnedItems();
        assertTrue(owned.contains("remove_ads"));
        // Clearing the returned set leaves remove_ads owned, so getOwnedItems hands out a set
        // apart from the helper's own record.
        owned.clear();
        assertTrue(BillingHelper.isItemPurchased("remove_ads"));

        // Closes the billing connection the helper opened at startup.
        billing.endConnection();
    }

    @Test
    public void onlyAcknowledgedPurchasesOfSuccessfulResultsAreOwned() throws Exception {
        // A pending purchase (state 4) and an unacknowledged one both stay unowned; the second
        // makes the helper try to acknowledge it, which fails here.
        billing.onPurchasesUpdated(result(0), purchase("pending_item", 4, true));
        billing.onPurchasesUpdated(result(0), purchase("unacknowledged_item", 0, false));
        GameThread.idleUntil(() -> logged("BillingHelper", "Failed to acknowledge purchase"));
        assertFalse(BillingHelper.isItemPurchased("pending_item"));
        assertFalse(BillingHelper.isItemPurchased("unacknowledged_item"));
        // The listener still logs a success for these updates, although neither product became
        // owned.
        assertTrue(logged("BillingListener", "Nákup úspěšný, počet: 1"));

        ShadowLog.clear();
        // Response code 1 is a user cancellation, and a code 0 with a null list also counts as
        // failure; each logs one failure message, two in all.
        billing.onPurchasesUpdated(result(1), purchase("cancelled_item", 0, true));
        billing.onPurchasesUpdated(result(0), null);
        assertFalse(BillingHelper.isItemPurchased("cancelled_item"));
        assertEquals(2, ShadowLog.getLogsForTag("BillingListener").stream().filter(log -> log.msg.equals("Nákup selhal.")).count());
    }
}
