/*
 * Answers each BillingClient call on the purchase path at once, with response OK. startConnection
 * reports setup finished, and querySkuDetailsAsync returns one product built from the first
 * requested id. launchBillingFlow pushes a purchase straight into the manager's private
 * onPurchasesUpdated through reflection, and acknowledgePurchase records whether it got that
 * purchase's token. Every callback runs inside the call that triggers it, so the whole purchase is
 * finished when the click returns. Calls outside that path throw UnsupportedOperationException, so
 * a test fails if the manager takes another path.
 */
package com.obradex.allandroidupdates;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * Test-only store that sells the remove-ads product and reports it paid: the purchase flow
 * answers with a PURCHASED purchase, which it then acknowledges. It reports to the
 * BillingManager that it was put in.
 */
public class PaidStore extends BillingClient {

    /**
     * Typed Object so the store needs no compile-time access to the manager's class; the callback
     * is looked up on its runtime class.
     */
    private final Object billingManager;
    /**
     * Set by acknowledgePurchase. It stays false until the manager acknowledges with the token
     * "token".
     */
    public boolean acknowledged;

    public PaidStore(Object billingManager) {
        this.billingManager = billingManager;
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Called synchronously, so the manager sees a finished setup before startConnection
        // returns.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        try {
            // The product id echoes the first requested id. An empty id list makes get(0) throw,
            // which surfaces as AssertionError.
            SkuDetails product = new SkuDetails("{\"productId\":\"" + params.getSkusList().get(0) + "\",\"type\":\"inapp\",\"price\":\"1.99\"}");
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), Collections.singletonList(product));
        } catch (Exception e) {
            // Turns any exception, including the checked one from parsing the SkuDetails JSON,
            // into AssertionError so the overridden signature stays unchanged.
            throw new AssertionError(e);
        }
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        try {
            // acknowledged is false so the manager has to call acknowledgePurchase, which is what
            // tests observe. The token here is the one that call compares against.
            Purchase purchase = new Purchase("{\"purchaseToken\":\"token\",\"purchaseState\":0,\"acknowledged\":false}", "signature");
            // getDeclaredMethod looks only at methods declared on the runtime class itself, so the
            // object passed in has to declare onPurchasesUpdated directly. setAccessible lets the
            // private method be invoked.
            Method updated = billingManager.getClass().getDeclaredMethod("onPurchasesUpdated", BillingResult.class, java.util.List.class);
            updated.setAccessible(true);
            updated.invoke(billingManager, result(BillingResponseCode.OK), Collections.singletonList(purchase));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Returned after the manager has already handled the purchase.
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Only the exact token from launchBillingFlow counts; any other token leaves the flag
        // false.
        acknowledged = "token".equals(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String type) {
        // Not on the purchase path this store covers, so a call here fails the test.
        throw new UnsupportedOperationException();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        throw new UnsupportedOperationException();
    }
}
