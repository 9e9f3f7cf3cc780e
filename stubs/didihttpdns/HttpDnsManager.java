// Stand-in for the maker's HttpDNS library. It resolves nothing itself: hosts are left to the
// system resolver, and the settings it was started with are kept.
package didihttpdns;

import android.content.Context;

import didihttpdns.model.HttpDnsConfig;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class HttpDnsManager {

    /** Notified of the HttpDNS lookups; every callback is optional. */
    public interface Callback {
    }

    /** Gives the interceptor the HttpDNS requests go through. */
    public interface InterceptorProvider {
        Interceptor getInterceptor(Request request);
    }

    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    private HttpDnsConfig config;
    private InterceptorProvider interceptorProvider;

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HttpDnsConfig config, Callback callback, InterceptorProvider provider) {
        this.config = config;
        this.interceptorProvider = provider;
    }

    public HttpDnsConfig getConfig() {
        return config;
    }
}
