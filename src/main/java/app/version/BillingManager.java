/*
 * Sells one in-app product that turns off ads, using the Play Billing library. initialize() must
 * be called first. It builds the client with onPurchasesUpdated as its listener and connects. A
 * successful setup queries the product, and a matching product hooks its purchase flow to the
 * optional button. Purchase results come back through onPurchasesUpdated. An already-owned
 * response sets RemoveAd to 1 at once, while an OK response sends each purchase to verifyPurchase.
 * There the purchase is acknowledged and the flag is set once the acknowledgement succeeds. The
 * connection restarts whenever the service disconnects.
 */
package app.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    Activity activity;
    Button removeAdsButton;
    static String TAG = "drivers";
    /**
     * Static and overwritten by each constructor. initialize() builds the client from it.
     */
    static Context appContext;

    /**
     * The product ID requested in queryProducts and compared against each returned detail.
     */
    String productId = "com.obradex.allandroidupdates.purchasenoadsclick";

    private BillingClient billingClient;
    AppPreferences preferences;


    /**
     * Without a button, removeAdsButton stays null. Products are still queried, but no click
     * handler is installed.
     */
    public BillingManager(Context context,Activity activity){
        Log.d(TAG,"---BILLING CENTRAL constructor 2---");
        appContext = context;
        this.activity = activity;
        preferences = new AppPreferences(context);
    }

    public BillingManager(Button button, Context context, Activity activity) {
        Log.d(TAG,"---BILLING CENTRAL constructor 1---");
        removeAdsButton = button;
        appContext = context;
        this.activity = activity;
        preferences = new AppPreferences(context);
    }

    private void queryProducts() {

        List<String> skuList = new ArrayList<>();

        skuList.add(productId);

        Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS-");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "inapp" selects one-time products rather than subscriptions.
        params.setSkusList(skuList).setType("inapp");

        // The query runs asynchronously, and the listener below receives the result.
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse");


                // Code 0 is the library's OK response. Any other code, or a null list, leaves the
                // button without a handler.
                if (billingResult.getResponseCode() == 0 && null != skuDetailsList) {

                    Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList");




                    for (SkuDetails skuDetails : skuDetailsList) {

                        Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList for");

                        // Only the detail whose SKU equals productId gets wired to the button.
                        if (skuDetails.getSku().equals(productId)) {


                            Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList for if equals(sProucteID)");

                            if (null != removeAdsButton) {
                                Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList for equals(sProucteID) bBotonoads !NULL");
                                // The lambda captures this SkuDetails, so each click starts the
                                // purchase flow for that product. A later query, for example after
                                // a reconnect, replaces the listener.
                                removeAdsButton.setOnClickListener(view -> {
                                    launchPurchaseFlow(skuDetails);
                                });
                            }
                        } else {
                            Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList for else equals(sProucteID)");

                            // Mismatched products only produce a log entry. The button is left
                            // unchanged.
                            if (null != removeAdsButton) {
                                Log.d(TAG,"-BILLINGCENTRAL GETPRODUCTS- onSkuDetailsResponse skuDetailsList for else equals(sProucteID) bBotonoads GONE");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Registered as the client's purchases listener in initialize(). It receives the outcome of
     * launchPurchaseFlow and other purchase updates.
     */
    private void onPurchasesUpdated(BillingResult billingResult,
                                    List purchases){
        // Code 7 is the library's item-already-owned response. It sets the flag directly, without
        // acknowledging anything.
        if ((billingResult.getResponseCode() == 7)//si usuario ya habia comprado
                ||(billingResult.getResponseCode() == 7)){
            Log.d(TAG, "-BILLINGCENTRAL - InApp_ComprobarComprasPendientes - billingResult.getResponseCode() purchase");
            preferences.setRemoveAd(1);
        }
        else if (billingResult.getResponseCode() == 0) {
            Log.d(TAG,"-BILLINGCENTRAL - InApp_ComprobarComprasPendientes - billingResult.getResponseCode()" + billingResult.getResponseCode());
            // The raw list is cast to Purchase elements, and each purchase is checked on its own.
            for (Purchase purchase : (List<Purchase>)purchases) {
                Log.d(TAG,"-BILLINGCENTRAL - InApp_ComprobarComprasPendientes - billingResult.getResponseCode() purchase " + purchases);
                verifyPurchase(purchase);
            }

        }
        Log.d(TAG,"-BILLINGCENTRAL - InApp_ComprobarComprasPendientes - fuera if billingResult.getResponseCode() " + billingResult.getResponseCode() + " LIST " + purchases);
    }

    /**
     * Runs in the acknowledgement callback. Only an OK (0) result sets RemoveAd to 1, so a failed
     * acknowledgement leaves ads on.
     */
    private void onPaymentVerified(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            Log.d(TAG,"-BILLINGCENTRAL VERIFIPAYMENT-  purchase.getPurchaseState() !purchase.isAcknowledged() billingResult.getResponseCode() " + billingResult.getResponseCode());
            Log.d(TAG, "BILLINGCENTRAL  verifyPayment COMPREDO TRUE");
            preferences.setRemoveAd(1);//deshabilitar publicidad almacenado
        }
    }

    /**
     * Must be called before anything else. billingClient stays null until here, so the connect,
     * query and launch calls need this first.
     */
    public void initialize() {
        billingClient = BillingClient.newBuilder(appContext)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();

        connectGooglePlayBilling2();
    }

    void connectGooglePlayBilling2() {
        Log.d(TAG,"-BILLINGCENTRAL - CONNECTEDGOOGLEPLAYBILLING ");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.d(TAG,"BILLINGCENTRAL connectGooglePlayBilling()  onBillingSetupFinished");
                if (billingResult.getResponseCode() == 0) {
                    Log.d(TAG, "BillingCentral connectGooglePlayBilling()  onBillingSetupFinished  billingResult.getResponseCode() = " + billingResult.getResponseCode());
                    queryProducts();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG,"-BILLINGCENTRAL- connectGooglePlayBilling()  onBillingServiceDisconnected");
                // Starts a new connection with a fresh listener right away. Each successful setup
                // runs queryProducts again.
                connectGooglePlayBilling2();
            }
        });
    }

    void launchPurchaseFlow(SkuDetails skuDetails) {

        Log.d(TAG,"-BILLINGCENTRAL LAUNCHPURCHASEFLOW-");
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails).build();

        // Shows the purchase screen over the activity. The outcome arrives asynchronously in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    void verifyPurchase(Purchase purchase) {

        Log.d(TAG,"-BILLINGCENTRAL VERIFIPAYMENT-");

        // Pending or unspecified purchases fall through with no action.
        if (purchase.getPurchaseState() ==
                Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG,"-BILLINGCENTRAL VERIFIPAYMENT-  purchase.getPurchaseState() " + purchase.getPurchaseState());
            // A purchase that is already acknowledged is skipped here, so this path does not set
            // RemoveAd for it.
            if (!purchase.isAcknowledged()) {
                Log.d(TAG,"-BILLINGCENTRAL VERIFIPAYMENT-  purchase.getPurchaseState() !purchase.isAcknowledged()");
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    onPaymentVerified(billingResult);
                });
            }
        }
    }

}
