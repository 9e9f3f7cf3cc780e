/*
 * Supplies the user id and place id that RayTracker attaches to Raven events.
 */
package com.garmetro.finance.ray.tracker;

public interface TrackerIdentity {

    String getUid();

    String getPlaceId();
}
