/*
 * Wraps the Google Play Billing client in a lazily created singleton that tracks which one-time
 * products the player owns. init installs a logging listener and connects. Once setup succeeds,
 * owned purchases are queried on a single-thread executor and ownedItems is rebuilt through
 * handlePurchase. purchaseItem looks up product details and then launches the purchase flow on the
 * UI thread. The result comes back through onPurchasesUpdated, which also feeds handlePurchase.
 * Because the client is created in the constructor, getInstance must run before purchaseItem or
 * startConnection.
 */
package com.dorvanex.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.cpp.AppActivity;

/**
 * Registered as the client's purchase listener in the constructor, so every purchase update
 * reaches onPurchasesUpdated on the single instance.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * Callbacks for query and purchase outcomes. The only implementation installed here, in init,
     * just logs them.
     */
    public interface BillingListener {
        void onOwnedItemsQueried(Set<String> ownedItems);
        void onProductsQueried(List<ProductDetails> productDetailsList);
        void onPurchaseFlowStarted(boolean started);
        void onPurchasesUpdated(boolean success, List<Purchase> purchases);
    }
    private static final String TAG = "BillingHelper";
    /**
     * volatile together with the synchronized getInstance keeps a single instance, and so a single
     * client.
     */
    private static volatile BillingHelper instance;
    /**
     * Static but assigned in the constructor, so it is null until getInstance is first called.
     */
    private static BillingClient billingClient;
    /**
     * Single worker thread, so owned-item queries are started one at a time in call order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Product ids the player owns. The set is rebuilt on each successful query and added to as
     * purchases arrive. It is cleared rather than replaced, and getOwnedItems hands out copies of
     * it.
     */
    private static final Set<String> ownedItems = new HashSet<>();
    /**
     * Null until init runs, which is why every call site checks it.
     */
    private static BillingListener billingListener;

    /**
     * Pending purchases are enabled for one-time products. Auto reconnection is also enabled,
     * which is why onBillingServiceDisconnected only logs.
     */
    private BillingHelper() {
        // Konstruktor soukromý kvůli singletonu
        billingClient = BillingClient.newBuilder(AppActivity._appActivity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .enableAutoServiceReconnection()
                .build();
    }

    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    /**
     * Only purchases whose getPurchaseState() equals PURCHASED count. Any other state adds nothing
     * to ownedItems.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // When isAcknowledged() is false, the products are added only after
            // billingClient.acknowledgePurchase reports OK.
            // Otherwise they are added at once.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // The acknowledgement finishes later. A caller notified right after
                // handlePurchase, such as onOwnedItemsQueried, may not yet see these products in
                // ownedItems.
                billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG, "Purchase acknowledged successfully: " + purchase.getPurchaseToken());
                        ownedItems.addAll(purchase.getProducts());
                    } else {
                        Log.e(TAG, "Failed to acknowledge purchase: " + billingResult.getDebugMessage());
                    }
                });
            } else {
                ownedItems.addAll(purchase.getProducts());
            }
        }
    }

    /**
     * Answers from the in-memory set only. It is false before the first owned-items query or
     * purchase update completes. It is also false while a purchase is pending or still waiting for
     * its acknowledgement to succeed.
     */
    public static boolean isItemPurchased(String productId) {
        return ownedItems.contains(productId);
    }


    /**
     * Installs the logging listener first and only then connects, so the listener is already set
     * when setup and query callbacks arrive.
     */
    public void init() {
        // Nastavení posluchače
        billingListener = new BillingListener() {
            @Override
            public void onOwnedItemsQueried(Set<String> ownedItems) {
                Log.d("BillingListener", "Získané položky: " + ownedItems);
            }

            @Override
            public void onProductsQueried(List<ProductDetails> productDetailsList) {
                Log.d("BillingListener", "Získané detaily produktů: " + productDetailsList.size());
            }

            @Override
            public void onPurchaseFlowStarted(boolean started) {
                if (started) {
                    Log.i("BillingListener", "Nákupní proces byl spuštěn.");
                } else {
                    Log.e("BillingListener", "Spuštění nákupního procesu selhalo.");
                }
            }

            @Override
            public void onPurchasesUpdated(boolean success, List<Purchase> purchases) {
                if (success) {
                    Log.d("BillingListener", "Nákup úspěšný, počet: " + purchases.size());
                } else {
                    Log.e("BillingListener", "Nákup selhal.");
                }
            }
        };

        // Spuštění připojení k Billing SDK
        BillingHelper.getInstance().startConnection();
    }

    /**
     * Works in two asynchronous steps: a product-details query for the single INAPP product id,
     * then the billing flow. billingClient must already exist. On a non-OK result or an empty
     * details list, the listener gets false and no flow starts.
     */
    public static void purchaseItem(String productId) {
        // Připravíme detaily produktu
        List<String> productIds = new ArrayList<>();
        productIds.add(productId);

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String id : productIds) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id) // Nastavení ID produktu
                            .setProductType(BillingClient.ProductType.INAPP) // Typ produktu (pro in-app nákup)
                            .build()
            );
        }

        // Připravíme parametry dotazu
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // Načteme detaily produktu
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsResult.getProductDetailsList().isEmpty()) {
                // Only one product id is queried, so the first details entry is the one to buy.
                ProductDetails productDetails = productDetailsResult.getProductDetailsList().get(0);

                // Připravíme parametry pro spuštění nákupního toku
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(SingletonListUtils.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails) // Nastavení detailů produktu
                                        .build()
                        ));

                // Spustíme nákupní tok
                AppActivity._appActivity.runOnUiThread(() -> {
                    // Runs on the UI thread with the Activity. Reporting true means the flow was
                    // launched; the purchase outcome arrives later in onPurchasesUpdated.
                    billingClient.launchBillingFlow(AppActivity._appActivity, flowParamsBuilder.build());
                    if (billingListener != null) {
                        billingListener.onPurchaseFlowStarted(true);
                    }
                });
            } else {
                Log.e(TAG, "Failed to get product details for purchase: " + billingResult.getDebugMessage());
                if (billingListener != null) {
                    billingListener.onPurchaseFlowStarted(false);
                }
            }
        });
    }

    private void queryOwnedItems() {
        // The query is handed to the executor and completes in the billing callback, so this
        // method returns before ownedItems is rebuilt.
        executorService.execute(() -> {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP) // Nákupy v aplikaci
                    .build();

            billingClient.queryPurchasesAsync(params, (billingResult, purchasesList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Clearing before re-adding drops products no longer reported as owned. On a
                    // failed query the previous set is kept unchanged.
                    ownedItems.clear();
                    for (Purchase purchase : purchasesList) {
                        handlePurchase(purchase); // Zpracujeme každý nákup
                    }

                    // Oznámíme posluchače o dokončení dotazu na vlastněné položky
                    if (billingListener != null) {
                        // The live set is passed here, not a copy.
                        billingListener.onOwnedItemsQueried(ownedItems);
                    }
                } else {
                    Log.e(TAG, "Querying purchases failed: " + billingResult.getDebugMessage());
                }
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Result code OK with a null list is treated as a failure.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            // Call the listener with the successful purchases
            if (billingListener != null) {
                billingListener.onPurchasesUpdated(true, purchases);
            }
        } else {
            Log.e(TAG, "onPurchasesUpdated() failed. Code: " + billingResult.getResponseCode());
            // On failure the listener receives a null list, so listener code must not read the
            // list when success is false.
            if (billingListener != null) {
                // Notify of failure
                billingListener.onPurchasesUpdated(false, null);
            }
        }
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Billing setup finished. Querying purchases...");
                    // Owned items are loaded only after a successful setup. If setup fails,
                    // ownedItems stays as it was.
                    queryOwnedItems();
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "Billing service disconnected. Auto-reconnection is enabled.");
            }
        });
    }


    public void endConnection() {
        // Does nothing when no client exists or when isReady() is false.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }


    public Set<String> getOwnedItems() {
        // A copy, so callers can iterate or modify it without affecting the shared set.
        return new HashSet<>(ownedItems);
    }
}
