/*
 * Rewrites a URL's host between old and new domains under a remote switch: when the
 * driver_hk_domain_update toggle is on, its list parameter holds JSON pairs of old and new domains
 * and its status parameter picks the direction. An empty URL, a URL without a host, a disabled
 * switch or an empty list leaves the URL unchanged.
 */
package com.didichuxing.driver.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.orderflow.common.net.model.Domain;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DomainSwitcher {

    public static String replaceDomain(String url) {
        // 网络域名切换
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri originUri = Uri.parse(url);
        // 获取host
        String domain = originUri.getHost();
        if (TextUtils.isEmpty(domain)) {
            return url;
        }

        ApolloConfig apolloConfig = ApolloClient.getConfig("driver_hk_domain_update");
        if (apolloConfig.isEnabled() && apolloConfig.getParams() != null) {
            ApolloParams params = apolloConfig.getParams();
            // 1 旧域名-新域名
            // 2 新域名-旧域名
            int status = params.getValue("status", 1);
            String domainListJson = params.getValue("list", "");
            if (!TextUtils.isEmpty(domainListJson)) {
                Gson gson = new Gson();
                List<Domain> domains = gson.fromJson(domainListJson, new TypeToken<List<Domain>>() {
                }.getType());
                if (domains.size() > 0) {
                    // Pairs are checked in list order and the first whose source domain equals the
                    // host wins; a pair with an empty target is passed over.
                    for (int i = 0; i < domains.size(); i++) {
                        Domain d = domains.get(i);
                        if (status == 1) {
                            // 替换1为2
                            if (domain.equals(d.oldDomain) && !TextUtils.isEmpty(d.newDomain)) {
                                return url.replaceFirst(domain, d.newDomain);
                            }
                        } else {
                            // 替换2为1
                            if (domain.equals(d.newDomain) && !TextUtils.isEmpty(d.oldDomain)) {
                                return url.replaceFirst(domain, d.oldDomain);
                            }
                        }
                    }
                }
            }
        }

        return url;
    }
}
