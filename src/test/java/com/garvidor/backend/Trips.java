package com.garvidor.backend;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test setup: a trip the dispatch server (DriverEndpoints) served and ended, so that its order has a bill. */
public final class Trips {

    private Trips() {
    }

    /**
     * The dispatch server offers the order, the driver takes it, picks the passenger up and ends the
     * trip, the passenger having boarded this many minutes before; returns the fare the server fixed.
     */
    public static String ended(String oid, int minutesAboard) throws Exception {
        return ended(oid, "Central", "Airport", minutesAboard);
    }

    /** The same for a trip between these places. */
    public static String ended(String oid, String from, String to, int minutesAboard) throws Exception {
        String base = StandInBackend.startForApp();
        DriverEndpoints.offerOrder(oid, "tk-" + oid, from, to);
        call(base + "/dStriveOrder?oid=" + oid);
        call(base + "/dArrived?oid=" + oid);
        call(base + "/dBeginCharge?oid=" + oid);
        DriverEndpoints.chargeStart.put(oid, System.currentTimeMillis() - minutesAboard * 60000L);
        call(base + "/dEndCharge?oid=" + oid + "&display_price_confirm_res=end-" + oid);
        return DriverEndpoints.fares.get(oid);
    }

    /** The cashier server's answer to a prepay of the trade with this channel. */
    public static String prepay(String oid, int channel) throws Exception {
        String base = StandInBackend.startForApp();
        return call(base + "/unipay/cashier/prepay?oid=" + URLEncoder.encode(oid, StandardCharsets.UTF_8) + "&channel_id=" + channel);
    }

    private static String call(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
