/*
 * Fetches a domain-to-host list on a background thread, verifies it and fills the shared domain
 * cache. fetch requests a URL built from the IP-list address plus the carrier name. A successful
 * reply is first parsed without applying entries, to get its digest and signature. Only if the
 * decrypted signature matches is it parsed again with entries applied and stored in LocationCache.
 * A network error, failed check or missing field reapplies the JSON already stored in
 * LocationCache instead, and rawDomainsArray extracts the exact text the digest covers.
 */
package com.didichuxing.driver.sdk.location;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.RsaUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.model.DnsDomain;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.NDNSResponse;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

class DnsRequester {

    /**
     * Thread type passed to the network client for delivering the response; the public constructor
     * uses WORKER.
     */
    private final ThreadType threadType;

    public DnsRequester() {
        this(ThreadType.WORKER);
    }

    DnsRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void fetch() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 请求新的Domain
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .url(ApiUrls.ipListUrl + "_" + AppUtil.getCarrierName())
                        .tag("")
                        .threadType(threadType)
                        .requestType(RequestType.REQUEST_TYPE_GET)
                        .param("maptype", "soso")
                        .param("phone", SessionInfoFacade.getInstance().getDriverPhone())
                        .build();
                TheOneNetClient.getInstance().request(request, new ResponseListener<String>() {
                    @Override
                    public void onError(String url, NBaseResponse nBaseResponse) {
                        parseResponse(LocationCache.getInstance().getDnsJson());
                    }

                    @Override
                    public void onSuccess(String url, String jsonResponse) {
                        // applyDomains false keeps unverified entries out of the domain cache;
                        // this pass only fills errno, domainsMd5 and sig.
                        NDNSResponse response = parseResponse(jsonResponse, false);
                        boolean success =
                                response != null
                                        && response.getErrno() == 0
                                        && !StringUtils.isEmpty(response.domainsMd5)
                                        && !StringUtils.isEmpty(response.sig);
                        if (success) {
                            // The signature is decrypted with the embedded public key and must
                            // equal, ignoring case, the upper-case MD5 of the raw domains text
                            // computed during parsing.
                            String digest = RsaUtil.decrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2yF1O45xFOJ9vAziLMC4VRcne\ru4ht7vtI5sDffgEjXJE3pIjOkBdsYUothx9lrL3NF1iFmKeTCJ5UZETMF0Jmt4Uc\rA1KSeejx9eE0cDcNt8lQSmu7eMICrtkp0VhWiRPaAkPR8g0TAx+hcsCssLW83t5y\rAmCHXXfBaZ9SFKufdQIDAQAB",
                                    response.sig);
                            success = response.domainsMd5.equalsIgnoreCase(digest);
                            if (success) {
                                // 更新并保存活跃的Domain
                                parseResponse(jsonResponse);
                                // This is the only place the stored JSON is written, so it always
                                // holds a reply that passed this check.
                                LocationCache.getInstance().setDnsJson(jsonResponse);
                                return;
                            }
                        }

                        // 返回降级的Domain
                        parseResponse(LocationCache.getInstance().getDnsJson());
                    }
                });
            }
        });
    }

    private static NDNSResponse parseResponse(String jsonStr) {
        return parseResponse(jsonStr, true);
    }

    private static NDNSResponse parseResponse(String jsonStr, boolean applyDomains) {
        // Empty input becomes null, so the JSONObject constructor throws and the catch below
        // returns a response holding only its defaults.
        jsonStr = TextUtils.isEmpty(jsonStr) ? null : jsonStr;
        NDNSResponse response = new NDNSResponse();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            response.setErrmsg(obj.optString("errmsg"));
            // A missing errno reads as -1, which skips both the domains and the sig parsing.
            response.setErrno(obj.optInt("errno", -1));
            if (response.getErrno() == 0) {
                if (obj.has("domains") && obj.optJSONArray("domains") != null) {
                    // Digest covers the raw text of the last top-level "domains" array, and
                    // the entries applied are parsed from that same text.
                    String rawDomains = null;
                    try {
                        rawDomains = rawDomainsArray(jsonStr);
                        response.domainsMd5 = com.didichuxing.foundation.util.HashUtil.md5(rawDomains)
                                .toUpperCase();
                    } catch (Exception e) {

                    }

                    // Entries are parsed from the same raw text the digest was taken over, not
                    // from obj, so what gets applied is exactly what was hashed; if extraction
                    // failed, an empty array is iterated.
                    JSONArray domains = rawDomains == null ? new JSONArray() : new JSONArray(rawDomains);
                    for (int i = 0, size = applyDomains ? domains.length() : 0; i < size; i++) {
                        DnsDomain domain = new DnsDomain();
                        domain.parse(domains.optJSONObject(i));
                        if (domain.hasHosts()) {
                            // 更新DOMAIN
                            NDNSResponse.getDomainCache().put(domain.domain, domain.host);
                        }
                    }
                }
                response.sig = obj.optString("sig");
            }
        } catch (Exception ignored) {

        }
        return response;
    }

    /**
     * Returns the raw text of the last top-level "domains" array, matching nested brackets and
     * skipping string contents, or null when there is none.
     */
    private static String rawDomainsArray(String s) {
        String result = null;
        int depth = 0;
        int start = -1;
        // Example: for {"errno":0,"domains":[{"domain":"a"}]} the opening brace makes depth 1, the
        // domains key is seen at depth 1 followed by ':' and '[', so start marks the '['; the
        // array raises depth to 2 and its object to 3, and the closing ']' brings depth back to 1,
        // capturing the text from '[' through ']'.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // String literals are skipped whole, a backslash jumps two characters so an escaped
            // quote does not end one, and brackets inside strings never change depth.
            if (c == '"') {
                int j = i + 1;
                while (s.charAt(j) != '"') {
                    j += s.charAt(j) == '\\' ? 2 : 1;
                }
                int k = j + 1;
                while (k < s.length() && Character.isWhitespace(s.charAt(k))) {
                    k++;
                }
                // depth 1 means the key sits directly in the top-level object, so a domains key
                // inside a nested object is ignored.
                if (depth == 1 && k < s.length() && s.charAt(k) == ':'
                        && s.substring(i + 1, j).equals("domains")) {
                    k++;
                    while (k < s.length() && Character.isWhitespace(s.charAt(k))) {
                        k++;
                    }
                    start = k < s.length() && s.charAt(k) == '[' ? k : -1;
                }
                i = j;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                depth--;
                // Only the bracket that brings depth back to 1 while start is marked closes the
                // domains array; a later match overwrites result, so the last one wins.
                if (depth == 1 && start >= 0) {
                    result = s.substring(start, i + 1);
                    start = -1;
                }
            }
        }
        return result;
    }
}
