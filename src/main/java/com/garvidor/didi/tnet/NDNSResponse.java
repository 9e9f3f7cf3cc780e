/*
 * Response type that adds sig and domainsMd5 to the base errno and errmsg, plus a static String to
 * String[] map shared by every instance.
 */
package com.garvidor.didi.tnet;

import java.util.concurrent.ConcurrentHashMap;

public class NDNSResponse extends NBaseResponse{

    public static ConcurrentHashMap<String, String[]> getDomainCache() {
        return domainCache;
    }

    /**
     * toString prints this shared map, so every instance shows the same domains.
     */
    private static final ConcurrentHashMap<String, String[]> domainCache = new ConcurrentHashMap<String, String[]>();


    public String sig;

    public String domainsMd5;

    @Override
    public String toString() {
        return "DnsConfig{" +
                "domains=" + domainCache +
                ", sig='" + sig + '\'' +
                '}';
    }

}
