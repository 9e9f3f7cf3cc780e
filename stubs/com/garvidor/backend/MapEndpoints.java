// Stand-in for the POI server of the map and address screens (com.sdk.poibase) and the heat map's reverse geocoding
// (with the place's distance from the driver's last sent position): names a map point
// from a small table of places (the nearest one within 300 m, else the road at that point),
// recommends the stations within 500 m of it (the pin snaps to them), finds places by name, and
// answers drop-off points with a fence around the stations.
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MapEndpoints {

    /** One place of the table. */
    static final class Place {
        final String id;
        final String name;
        final String address;
        final double lat;
        final double lng;
        final boolean station;

        Place(String id, String name, String address, double lat, double lng, boolean station) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.station = station;
        }
    }

    static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("p-1001", "Central Library", "1 Library Road", 39.9087, 116.3975, false));
        PLACES.add(new Place("s-2001", "Central Library North Gate", "Library Road, north gate", 39.9100, 116.3980, true));
        PLACES.add(new Place("s-2002", "Library Subway Exit B", "Library Road, exit B", 39.9075, 116.3990, true));
        PLACES.add(new Place("p-1002", "City Museum", "8 Museum Street", 39.9200, 116.4100, false));
        PLACES.add(new Place("s-2003", "Museum Taxi Stand", "Museum Street, taxi stand", 39.9205, 116.4108, true));
        PLACES.add(new Place("p-1003", "Railway Station", "Station Square", 39.9000, 116.4270, false));
    }

    /** The city list of the city screen. */
    static final String CITIES = "{\"errno\":0,\"errmsg\":\"ok\",\"cities\":["
            + "{\"cityid\":1,\"name\":\"Beijing\",\"lat\":39.9087,\"lng\":116.3975},"
            + "{\"cityid\":4,\"name\":\"Shanghai\",\"lat\":31.2304,\"lng\":121.4737}]}";

    private MapEndpoints() {
    }

    static void register() {
        StandInBackend.register("/poiservice/endpoint", r -> pointAnswer(r, "rec_end_points"));
        StandInBackend.register("/poiservice/dropoff", r -> dropOffAnswer(r));
        StandInBackend.register("/poiservice/reversegeo", r -> pointAnswer(r, "rec_end_points"));
        StandInBackend.register("/poiservice/textsearch", MapEndpoints::search);
        StandInBackend.register("/poiservice/departure/recommend", MapEndpoints::recommend);
        StandInBackend.register("/poiservice/default/recommend", MapEndpoints::recommend);
        StandInBackend.register("/poiservice/poi/recommend", MapEndpoints::poiDetail);
        StandInBackend.register("/geo/cities", r -> CITIES);
        StandInBackend.register("/dReverseGeo", MapEndpoints::driverReverseGeo);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static JsonObject poi(Place p, String coordinateType, boolean absorb) {
        JsonObject base = new JsonObject();
        base.addProperty("poi_id", p.id);
        base.addProperty("displayname", p.name);
        base.addProperty("address", p.address);
        base.addProperty("addressAll", p.address);
        base.addProperty("lat", p.lat);
        base.addProperty("lng", p.lng);
        base.addProperty("city_id", 1);
        base.addProperty("city_name", "Beijing");
        base.addProperty("coordinate_type", coordinateType);
        base.addProperty("srctag", p.station ? "station" : "rgeo");
        base.addProperty("is_recommend_absorb", absorb ? 1 : 0);
        JsonObject poi = new JsonObject();
        poi.add("base_info", base);
        return poi;
    }

    private static double number(StandInBackend.Request r, String name) {
        try {
            return Double.parseDouble(r.param(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("errmsg", "ok");
        o.addProperty("country_id", 86);
        o.addProperty("country_code", "CN");
        o.addProperty("city_id", 1);
        o.addProperty("city", "Beijing");
        o.addProperty("search_id", "search-" + System.nanoTime());
        return o;
    }

    /** The place with this name, else the first whose name holds it (as the text search finds it); null if none. */
    static Place named(String name) {
        Place found = null;
        for (Place p : PLACES) {
            if (p.name.equalsIgnoreCase(name)) return p;
            if (found == null && p.name.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) found = p;
        }
        return found;
    }

    /** The place within 300 m of the point, else the road at it. */
    static Place nearest(double lat, double lng) {
        Place nearest = null;
        double best = 300;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (!p.station && d <= best) {
                best = d;
                nearest = p;
            }
        }
        return nearest != null ? nearest : new Place("rgeo-" + Math.round(lat * 1e4) + "-" + Math.round(lng * 1e4),
                String.format(Locale.US, "Road at %.4f, %.4f", lat, lng), "Unnamed road", lat, lng, false);
    }

    /**
     * The driver app's reverse geocoding (the heat map's centre): the place the point names, and its
     * distance (km) from the driver. The request carries only the point (the app signs its own position
     * but does not send it), so the driver's position is the one the driver's latest request sent
     * (the heat around the driver, dNearHot), found by the session ticket.
     */
    static String driverReverseGeo(StandInBackend.Request r) {
        double lat = number(r, "dest_lat");
        double lng = number(r, "dest_lng");
        Place p = nearest(lat, lng);
        JsonObject data = new JsonObject();
        data.addProperty("name", p.name);
        data.addProperty("address", p.address);
        data.addProperty("lat", p.lat);
        data.addProperty("lng", p.lng);
        List<StandInBackend.Request> sent = StandInBackend.received();
        for (int i = sent.size() - 1; i >= 0; i--) {
            StandInBackend.Request d = sent.get(i);
            if (d.params.containsKey("lat") && d.params.containsKey("lng") && d.param("ticket", "").equals(r.param("ticket", "-"))) {
                data.addProperty("distance", distance(number(d, "lat"), number(d, "lng"), p.lat, p.lng) / 1000);
                break;
            }
        }
        JsonObject o = status();
        o.add("data", data);
        return o.toString();
    }

    /** The place the point names, and the stations near it (key: the answer's list name). */
    static String pointAnswer(StandInBackend.Request r, String recKey) {
        double lat = number(r, "select_lat");
        double lng = number(r, "select_lng");
        String ct = r.param("coordinate_type", "gcj02");
        JsonObject o = status();
        Place nearest = nearest(lat, lng);
        JsonArray result = new JsonArray();
        result.add(poi(nearest, ct, false));
        o.add("rgeo_result", result);
        JsonArray rec = new JsonArray();
        for (Place p : PLACES) {
            if (p.station && distance(lat, lng, p.lat, p.lng) <= 500) {
                rec.add(poi(p, ct, true));
            }
        }
        o.add(recKey, rec);
        o.add("rec_destination", rec);
        return o.toString();
    }

    static String dropOffAnswer(StandInBackend.Request r) {
        JsonObject o = com.google.gson.JsonParser.parseString(pointAnswer(r, "rec_end_points")).getAsJsonObject();
        JsonArray rec = o.getAsJsonArray("rec_end_points");
        if (rec.size() > 0) {
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            for (int i = 0; i < rec.size(); i++) {
                JsonObject b = rec.get(i).getAsJsonObject().getAsJsonObject("base_info");
                minLat = Math.min(minLat, b.get("lat").getAsDouble());
                maxLat = Math.max(maxLat, b.get("lat").getAsDouble());
                minLng = Math.min(minLng, b.get("lng").getAsDouble());
                maxLng = Math.max(maxLng, b.get("lng").getAsDouble());
            }
            double m = 0.001;
            JsonArray polygon = new JsonArray();
            double[][] corners = {{minLat - m, minLng - m}, {minLat - m, maxLng + m}, {maxLat + m, maxLng + m}, {maxLat + m, minLng - m}};
            for (double[] c : corners) {
                JsonObject ll = new JsonObject();
                ll.addProperty("lat", c[0]);
                ll.addProperty("lng", c[1]);
                polygon.add(ll);
            }
            JsonObject fence = new JsonObject();
            fence.addProperty("fence_id", "fence-" + rec.get(0).getAsJsonObject().getAsJsonObject("base_info").get("poi_id").getAsString());
            fence.addProperty("draw_fence", 1);
            fence.addProperty("infence_absorb", 2);
            fence.add("polygon", polygon);
            o.add("dropoff_fence_info", fence);
        }
        return o.toString();
    }

    /** Places whose name contains the query (case-insensitive). */
    static String search(StandInBackend.Request r) {
        String q = r.param("query", "").toLowerCase(Locale.ROOT);
        JsonObject o = status();
        JsonArray result = new JsonArray();
        for (Place p : PLACES) {
            if (!q.isEmpty() && p.name.toLowerCase(Locale.ROOT).contains(q)) {
                result.add(poi(p, "gcj02", false));
            }
        }
        o.add("result", result);
        return o.toString();
    }

    /** The tapped place (poi_id) of an address list, as the address screen returns it. */
    static String poiDetail(StandInBackend.Request r) {
        JsonObject o = status();
        JsonArray result = new JsonArray();
        for (Place p : PLACES) {
            if (p.id.equals(r.param("poi_id", ""))) {
                result.add(poi(p, "gcj02", false));
            }
        }
        o.add("result", result);
        return o.toString();
    }

    /** Places and stations within 2 km of the point, nearest first. */
    static String recommend(StandInBackend.Request r) {
        final double lat = number(r, "select_lat");
        final double lng = number(r, "select_lng");
        List<Place> near = new ArrayList<>();
        for (Place p : PLACES) {
            if (distance(lat, lng, p.lat, p.lng) <= 2000) {
                near.add(p);
            }
        }
        near.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        JsonObject o = status();
        JsonArray rec = new JsonArray();
        for (Place p : near) {
            rec.add(poi(p, "gcj02", p.station));
        }
        o.add("rec_poi_list", rec);
        return o.toString();
    }
}
