/*
 * Loads two protobuf payloads over HTTP through HttpHelper: a member page and a member product
 * list. Each successful parse is saved as Base64 in AppConfig. When a request fails or returns no
 * bytes, the loader falls back to that saved copy. Results live in the singleton's page and
 * products fields. The page is read with getPage once loadPage's callback has run, while
 * loadProducts also passes the trimmed list to a ProductListCallback. Both loaders share one path:
 * take the body only on HTTP 200, substitute the cached bytes when empty, parse, then save the
 * parsed message again.
 */
package app.product;

import android.text.TextUtils;
import android.util.Base64;

import api.market.Product;

import app.config.AppConfig;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.http.ProtoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProductRepository {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ProductRepository instance;

    public ProductRepository() {

        // The field initializer that sets products to null runs before this body, so the list ends
        // up non-null and handleBody can clear and refill it.
        products = new ArrayList<>();
    }

    public static ProductRepository getInstance() {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Last parsed member page; null before loadPage's callback runs, or when neither the network
     * nor the cache gives a parsable page.
     */
    public Product.MemberPage page;

    public Product.MemberPage getPage() {
        return page;
    }

    public void loadPage() {
        try {
            HttpHelper.enqueue(ApiManager.getInstance().buildPpageRequest(), new HttpHelper.BaseCallback() {
                @Override
                public void onSuccess(Call call, Response response) {
                    // bytes stays null for a non-200 code, a missing body or a read exception,
                    // which sends handleBody to the cached copy.
                    byte[] bytes = null;
                    try {
                        if (null != response && response.code() == 200 && null != response.body()) {
                            bytes = response.body().bytes();
                        }
                    } catch (Exception e) {}
                    handleBody(bytes);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    handleBody(null);
                }

                // Falls back to the cached copy when the response is empty
                public final void handleBody(byte[] bytes) {
                    if (null == bytes || 0 >= bytes.length) {
                        String product_image = AppConfig.getInstance()
                                .getOtherString("key_product_image", "");
                        if (!TextUtils.isEmpty(product_image)) {
                            bytes = Base64.decode(product_image, Base64.DEFAULT);
                        }
                    }
                    // 清空已经保存的
                    page = null;
                    if (null != bytes && 0 < bytes.length) {
                        try {
                            page = ProtoUtil.parseResponse(Product.MemberPage.class, bytes);
                        } catch (Exception ignored) {}
                        if (null != page) {
                            // 保存
                            String encode = Base64.encodeToString(page.toByteArray(), Base64.DEFAULT);
                            AppConfig.getInstance().putOtherString("key_product_image", encode);
                        }
                    }
                }
            });
        } catch (Throwable ignored) {}
    }

    /**
     * Holds at most three products from the latest loadProducts run; the same list object is
     * cleared and refilled each time, so callers holding it see later changes.
     */
    public List<Product.MemberProduct> products = null;

    public void loadProducts(final ProductListCallback listener) {
        HttpHelper.enqueue(ApiManager.getInstance().buildProductRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                byte[] bytes = null;
                try {
                    if (null != response && response.code() == 200 && null != response.body()) {
                        bytes = response.body().bytes();
                    }
                } catch (Exception e) {}
                handleBody(bytes);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleBody(null);
            }

            // Falls back to the cached copy and keeps at most the first three products
            public final void handleBody(byte[] bytes) {
                if (null == bytes || 0 >= bytes.length) {
                    String product_image = AppConfig.getInstance()
                            .getOtherString("key_product_list", "");
                    if (!TextUtils.isEmpty(product_image)) {
                        bytes = Base64.decode(product_image, Base64.DEFAULT);
                    }
                }
                Product.MemberProductList item = null;
                if (null != bytes && 0 < bytes.length) {
                    try {
                        item = ProtoUtil.parseResponse(Product.MemberProductList.class, bytes);
                    } catch (Exception ignored) {}
                    // Unlike the page loader, an empty product list is not cached, so an earlier
                    // non-empty cache survives it.
                    if (null != item && null != item.getListList() && !item.getListList().isEmpty()) {
                        // 保存
                        String encode = Base64.encodeToString(item.toByteArray(), Base64.DEFAULT);
                        AppConfig.getInstance().putOtherString("key_product_list", encode);
                    }
                }
                // The list is cleared even when parsing fails, so the listener then gets an empty
                // list; five parsed products keep indices 0 to 2, two keep both.
                products.clear();
                if (null != item) {
                    List<Product.MemberProduct> listList = item.getListList();
                    if (null != listList && !listList.isEmpty()) {
                        if (3 < listList.size()) {
                            products.addAll(listList.subList(0, 3));
                        } else {
                            products.addAll(listList);
                        }
                    }
                }
                // The listener receives the shared products field itself, not a copy.
                if (null != listener) {
                    listener.onProductsLoaded(products);
                }
            }
        });
    }

    public interface ProductListCallback {

        void onProductsLoaded(List<Product.MemberProduct> list);
    }
}
