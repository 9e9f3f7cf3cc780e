/*
 * Opens, closes and unwinds payment pages for Hummer scripts on top of PageRouter and the static
 * PageStack. openPage resolves a page for the URL, pushes it on PageStack and opens it, and later
 * delivers the page's result to a JS callback on the main thread. closePage, popToPage and
 * popToRootPage only change PageStack, each with its own stop condition.
 */
package com.didi.payment.hummer.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.payment.base.router.impl.PageResultCallback;
import com.didi.payment.base.router.impl.PageRouter;
import com.didi.payment.base.router.impl.PageStack;
import com.didi.payment.base.router.impl.RouterPage;
import com.didi.payment.base.utils.LogUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class UPRouter {
    /**
     * Held weakly so the router does not keep the context alive; openPage passes whatever get()
     * returns, which is null once the context is collected.
     */
    private WeakReference<Context> contextRef;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PageRouter router;

    public UPRouter(Context context) {
        contextRef = new WeakReference<>(context);
        router = new PageRouter();
    }

    public void setRouter(PageRouter router) {
        this.router = router;
    }

    public void openPage(Object url, Object params, final Object callback) {
        LogUtils.info("HummerBase", "UPRouter", "openPage, url: " + url);
        // url must be non-null because toString is called on it, and params must be a Map or null
        // for the cast below.
        RouterPage page = router.getPage(url.toString());
        PageStack.push(page);
        page.open(contextRef.get(), url.toString(), (Map<String, Object>) params, new PageResultCallback() {
            @Override
            public void onResult(final boolean success, final Map<String, Object> data) {
                // Results may arrive on any thread; they are reposted to the main looper so the JS
                // callback always runs on the main thread.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPageResult(success, data, (com.didi.hummer.core.engine.JSCallback) callback);
                        }
                    });
                } else {
                    onPageResult(success, data, (com.didi.hummer.core.engine.JSCallback) callback);
                }
            }
        });
    }

    private void onPageResult(boolean success, Map<String, Object> data, com.didi.hummer.core.engine.JSCallback callback) {
        // A null result becomes "{}". The callback runs only on success, so a failed page reaches
        // the script only as this log line.
        String dataJson = data == null ? "{}" : new Gson().toJson(data);
        LogUtils.info("HummerBase", "UPRouter", "onPageResult, success: " + success + ", data: " + dataJson);
        if (success && callback != null) {
            callback.call(dataJson);
        }
    }

    public void closePage(Object pop) {
        // pop must be a Boolean; any other type makes the cast throw, and null throws when it is
        // unboxed.
        PageStack.pop((boolean) pop);
    }

    public void popToPage(Object url) {
        if (url == null || TextUtils.isEmpty(url.toString())) {
            LogUtils.warn("HummerBase", "UPRouter", "popToPage failed, url not valid.");
            return;
        }

        String urlStr = url.toString();
        LogUtils.info("HummerBase", "UPRouter", "popToPage, url: " + urlStr);
        RouterPage targetPage = null;
        // Takes the first page in iterator order whose URL equals urlStr; with no match nothing is
        // popped.
        Iterator<RouterPage> iterator = PageStack.pageIterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                RouterPage p = iterator.next();
                if (p != null && urlStr.equals(p.getUrl())) {
                    targetPage = p;
                    break;
                }
            }
        }

        if (targetPage != null) {
            // Pops with false until the matched page is on top; the matched page itself stays on
            // the stack.
            while (PageStack.peek() != targetPage) {
                PageStack.pop(false);
            }
        }
    }

    public void popToRootPage(Object o) {
        LogUtils.info("HummerBase", "UPRouter", "popToRootPage...");
        // Uses removeTop rather than pop, removing pages until PageStack reports it is at the
        // root.
        while (!PageStack.isAtRoot()) {
            PageStack.removeTop();
        }
    }
}
