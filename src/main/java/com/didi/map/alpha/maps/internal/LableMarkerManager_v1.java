/*
 * Keeps map markers in step with a list of text labels placed along routes. Each call to
 * processMarker keys the labels by an extended name, compares them with the labels kept from the
 * previous call, and then creates, moves, re-shows or removes markers. Creating a marker picks a
 * screen side for the label, renders its bitmap and anchors it toward that side. A chain of
 * visibility gates decides whether a hidden marker may reappear: overlap with visible markers,
 * placement in navigation state, an on-screen test, and caps on how many markers and blue markers
 * are shown. The label map, marker map, bitmap maps and draw list are inherited fields that every
 * pass rebuilds or prunes, so the passes after drawing depend on that rebuilt state.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LableMarkerManager_v1 extends LableMarkerManager {

    public LableMarkerManager_v1(DidiMap didiMap) {
        super(didiMap);
    }

    /**
     * Runs the update passes in a fixed order. Labels become markers first; then
     * handlOtherMarkerCollide, handlMarkerTrim, handlLablesMarkerCollide and handlShowMarkerCount
     * act on the resulting marker set. When the manager is hidden or the list is null or empty,
     * every marker is cleared instead.
     */
    @Override
    public void processMarker(List<TextLableOnRoute> lables) {


        if (visible && (null != lables) && (0 != lables.size())) {
            handleNoParkLable(lables);

            handleBlockLable(lables);

            // The size is tested again after the two list pre-passes, which receive the same list.
            // If the list is empty by then, no marker pass runs and nothing is cleared.
            if (lables.size() > 0) {
                handleLablesMarker(lables);
                handlOtherMarkerCollide();
                handlMarkerTrim();


                handlLablesMarkerCollide();
                handlShowMarkerCount();
            }
        } else {
            clearMarker();
        }

    }

    /**
     * Treats posX/posY as the pixel point that pixel20ToLatLng expects and converts it to a
     * LatLng, the same conversion drawMarker uses when it moves a marker.
     */
    @Override
    public LatLng getPosition(TextLableOnRoute lable) {
        DoublePoint docMercator = new DoublePoint(lable.posX, lable.posY);  //取得像素点
        return pixel20ToLatLng(docMercator, null);
    }

    /**
     * Diffs the new labels against preLableMarker and draws them. It then rebuilds preLableMarker
     * from only the labels whose drawing succeeded, so the next call compares against what is
     * actually on the map.
     */
    private void handleLablesMarker(List<TextLableOnRoute> lables) {
        if (lables.size() <= 0) {
            clearMarker();
        }

        // Recomputed on every call; checkCarMarkerNaviStateRecoverVisible reads it to hide
        // navigation-state type 2 markers while a multi-route bubble exists.
        isHaveMultiRouteBubble = false;
        for (TextLableOnRoute lable : lables) {

            if (isMultiRouteBubble(lable.type)){
                isHaveMultiRouteBubble = true;
            }

            // Extends the name in place to form the map key, so the same text on another route, or
            // with a different distance or light count, becomes a separate marker. For example,
            // name "A", routeID 7, diffDistance 120 and diffTrafficLights 2 give "A;7;,120,2".
            lable.name = lable.name + ";" + lable.routeID + ";," + lable.diffDistance + "," + lable.diffTrafficLights;

            String labelName = lable.name;
            if (preLableMarker.containsKey(labelName)) {
                TextLableOnRoute pre = preLableMarker.get(labelName);
                // Same key and same type: flag 2 marks an unchanged position, and flag 1 marks a
                // move, with the kept entry's coordinates updated. drawMarker later branches on
                // this flag.
                if (pre.type == lable.type){
                    if (pre.posX == lable.posX && pre.posY == lable.posY) {
                        pre.flag = 2;
                    } else {
                        pre.posX = lable.posX;
                        pre.posY = lable.posY;
                        pre.flag = 1;
                    }
                } else {
                    // A type change under the same key discards the old marker and its bitmap and
                    // puts the new label in place of the kept entry, so the label is drawn from
                    // scratch.
                    if (markers.containsKey(labelName)) {
                        Marker m = markers.get(labelName);
                        if (m != null){
                            bitmaps.remove(labelName);
                            m.remove();
                            markers.remove(labelName);
                        }
                    }
                    preLableMarker.remove(labelName);
                    preLableMarker.put(labelName, lable);
                }
            } else {
                // Names containing this substring are not recorded when first seen.
                if (!labelName.contains("匝道")) {
                    preLableMarker.put(labelName, lable);
                }
            }
        }

        // drawLables collects the kept entries from preLableMarker rather than the incoming
        // objects, so updated flags and positions reach drawMarker. Entries whose type no longer
        // matches are left out.
        drawLables.clear();
        for (TextLableOnRoute lable : lables) {
            final String marker = lable.name;
            if (checkCurMarkerCondition(lable)) {
                if (preLableMarker.get(marker).type == lable.type) {
                    drawLables.add(preLableMarker.get(marker));
                }
            }
        }

        // Cleared before redrawing, so a label whose drawMarker returns false is forgotten and
        // handlMarkerTrim will remove its marker.
        preLableMarker.clear();
        for (TextLableOnRoute tmp : drawLables) {
            if (drawMarker(tmp)) {
                preLableMarker.put(tmp.name, tmp);
            }
        }

        if (lables.size() <= 0) {
            clearMarker();
        }

    }

    /**
     * Walks the marker map and removes any marker whose key is missing from the rebuilt
     * preLableMarker or whose type differs from its label; removal goes through the iterator so
     * the map can change during the walk. A kept marker is hidden when it is out of screen, and
     * otherwise checked against the navigation-state placement rule.
     */
    private void handlMarkerTrim() {
        Iterator<Map.Entry<String, Marker>> iter = markers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Marker> entry = iter.next();
            String key = entry.getKey();
            Marker value = entry.getValue();
            // A null marker value ends the whole pass, so later entries are not examined.
            if (value == null) {
                return;
            }
            if (!preLableMarker.containsKey(key)) {
                removeMarker(value);
                iter.remove();
            } else {
                TextLableOnRoute lable = preLableMarker.get(key);
                if (lable != null) {
                    if (lable.type != value.getType()) {
                        removeMarker(value);
                        iter.remove();
                    } else {
                        if (checkMarkerOutScreen(value)){//超出屏幕外
                            value.setVisible(false);
                        }else handlCarMarkerNaviState(value);
                    }
                }
            }
        }
    }

    /**
     * Hides a visible marker that fails the navigation-state placement check. Nothing happens when
     * collideMarker is null or the marker is already hidden.
     */
    private void handlCarMarkerNaviState(Marker markerb){
        if (null == collideMarker)
            return;

        if (markerb == null) {
            return;
        }
        if (!markerb.isVisible()){
            return;
        }

        if (!checkCarMarkerNaviStateRecoverVisible(markerb)) {
            markerb.setVisible(false);
        }
    }

    /**
     * Returns true when the label should stay tracked. With flag 0, a marker is created only if
     * none exists under the key; with flag 1, the marker moves and, if hidden, tries to reappear;
     * with any other flag, it only tries to reappear.
     */
    private boolean drawMarker(final TextLableOnRoute lable) {

        // When isLableMarkerVisibleForMapScaleChanged rejects the type, the marker and its bitmap
        // are dropped and false is returned, so the label leaves preLableMarker.
        if (!isLableMarkerVisibleForMapScaleChanged(lable.type)) {
            String markerName = lable.name;
            if (markers.containsKey(markerName)) {
                Marker m = markers.get(markerName);
                if (m != null){
                    bitmaps.remove(markerName);
                    m.remove();
                    markers.remove(markerName);
                }
            }
            return false;
        }

        if (lable.flag == 0) {

            if (!markers.containsKey(lable.name)) {
                final Marker marker = createMarker(lable);
                // createMarker returns null when its count or placement gates reject the label, or
                // when the map returns no marker. The label is then not tracked and nothing is
                // stored.
                if (marker == null) {
                    return false;
                }
                markerAnimationIn(marker);

                // Clickable types report the label's routeID to the listener and hide the clicked
                // marker; returning true marks the click as handled.
                if (isOnClickMarker(lable.type)) {
                    marker.setClickable(true);
                    marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker m) {

                            if (onSelectMapRouteIdListener != null) {
                                onSelectMapRouteIdListener.onSelectMapRouteId(lable.routeID);
                            }
                            m.setVisible(false);

                            return true;
                        }
                    });
                }
                markers.put(lable.name, marker);
            }
        } else if (lable.flag == 1) {
            DoublePoint docMercator = new DoublePoint(lable.posX, lable.posY);
            LatLng coor = pixel20ToLatLng(docMercator, null);
            Marker marker = markers.get(lable.name);
            if (marker != null) {
                if (marker.isVisible()) {
                    marker.setPosition(coor);
                } else {
                    marker.setPosition(coor);
                    markerRecoverVisible(marker);
                }
            }
        } else {
            Marker marker = markers.get(lable.name);
            if (marker != null) {
                markerRecoverVisible(marker);
            }
        }
        return true;
    }

    /**
     * Re-renders the icon of each multi-route bubble marker from its stored type, direction and
     * key. Where createMarker passes checkshowIcon, it passes whether the marker has non-empty
     * charge info. It then reruns the same tail passes as processMarker, since new bitmaps can
     * change marker bounds.
     */
    @Override
    protected void refeshMultiRouteBubble() {
        Iterator<Map.Entry<String, Marker>> it = markers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Marker> entry = it.next();
            String key = entry.getKey();
            Marker m = entry.getValue();

            // A null marker stops the loop and also skips the passes below.
            if (m == null) {
                return;
            }
            if (isMultiRouteBubble(m.getType())) {
                int type = m.getType();//获取Marker类型
                int direction = m.getDirection();
                String resPath = getMarkerFileName(direction, type, key);

                Bitmap lableBitmap = getMarkerBitmap(key, getTextColor(type,key), resPath, type, m.getChargeInfo() != null && m.getChargeInfo().length() > 0, direction);
                if (lableBitmap != null) {
                    bitmaps.put(key, lableBitmap);
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(lableBitmap));
                }
            }
        }
        handlOtherMarkerCollide();
        handlMarkerTrim();

        handlLablesMarkerCollide();
        handlShowMarkerCount();
    }

    /**
     * Picks the side from the marker's current bounds, using the center x by default, the left
     * edge for direction 1 and the right edge for direction 2. A reference x in the left half of
     * the map gives 2; otherwise the result is 1.
     */
    private int getMarkerScreenDirection(Marker marker) {
        if (marker == null)
            return -1;
        Rect b = getMarkerBound(marker);
        int centerX = b.centerX();
        int direction = 1;
        if (marker.getDirection() == 1)
            centerX = b.left;
        else if (marker.getDirection() == 2)
            centerX = b.right;

        if (centerX < didiMap.getWidth() / 2) {
            direction = 2;
        }

        return direction;
    }

    /**
     * Applies the same side rule to a label's projected screen point. With a map width of 1080, x
     * 300 is below 540 and gives direction 2, x 700 gives 1, and type 2 always gives 0 (centered).
     */
    private int getMarkerScreenDirection(TextLableOnRoute lable) {
        if (lable == null)
            return -1;
        //获取Marker类型
        DoublePoint docMercator = new DoublePoint(lable.posX, lable.posY);
        GeoPoint geoMercator = pixel20ToGeo(docMercator, null);
        int type = lable.type;
        int direction = 1;
        if (didiMap.toScreentLocation(geoMercator).x < didiMap.getWidth() / 2)
            direction = 2;
        if (type == 2) {
            direction = 0;
        }
        return direction;
    }

    /**
     * Types 3, 4 and 6, and types for which isIgnoreCollide is true, skip the two gates. Any other
     * label is refused while five or more drawn labels are visible, or when preprocessingMarker
     * rejects it.
     */
    @Override
    public Marker createMarker(TextLableOnRoute lable) {
        if (lable.type != 4 && lable.type != 3 && lable.type != 6 && !isIgnoreCollide(lable.type)) {
            if (!checkShowMarkerCountRecoverVisible()) {
                return null;
            }

            if (preprocessingMarker(lable)) {
                return null;
            }
        }

        final String routeName = lable.name;
        DoublePoint docMercator = new DoublePoint(lable.posX, lable.posY);
        // zIndex is 14 by default, 15 for type 5 and 16 for type 6, so those types draw above
        // ordinary labels.
        int zIndex = 14;
        if (lable.type == 5) {
            zIndex = 15;
        }else if (lable.type == 6) {
            zIndex = 16;
        }
        LatLng coor = pixel20ToLatLng(docMercator, null);
        int type = lable.type;

        int direction = getMarkerScreenDirection(lable);

        String resPath = getMarkerFileName(direction, type, routeName);

        Bitmap lableBitmap = getMarkerBitmap(routeName, getTextColor(type,routeName), resPath, type, checkshowIcon(lable), direction);

        // The bitmap is recorded under the key so the removal paths can drop it together with the
        // marker.
        bitmaps.put(routeName, lableBitmap);

        MarkerOptions markerOptions = new MarkerOptions().position(coor).icon(BitmapDescriptorFactory.fromBitmap(lableBitmap,false));
        markerOptions.anchor(0.5f, 1);
        markerOptions.title(routeName);
        markerOptions.zIndex(zIndex);
        markerOptions.avoidAnnotation(false);
        markerOptions.clockwise(false);
        markerOptions.infoWindowEnable(false);
        markerOptions.visible(true);
        markerOptions.draggable(false);
        markerOptions.flat(false);
        Marker m = didiMap.addMarker(markerOptions);

        if (null == m || null == routeName) {
            return m;
        }
        m.setClickable(false);
        m.setType(lable.type);
        m.setDirection(direction);
        // The final anchor follows the direction. Direction 1 pins the bitmap's bottom-left corner
        // to the point so it extends right, 2 pins the bottom-right corner so it extends left, and
        // 0 centers it. preprocessingMarker uses the same x anchors for its trial bounds.
        if (direction == 1 ) {
            m.setAnchor(0,1);
        }else if (direction == 2) {
            m.setAnchor(1,1);
        }else {
            m.setAnchor(0.5f,1);
        }
        m.setChargeInfo(lable.chargeInfo);
        return m;
    }

    @Override
    public void setBubblesSwitch(BubblesSwitch bubblesSwitch)
    {

    }

    /**
     * Returns true to reject a label before any marker is made: when the map or name is null, when
     * no bitmap can be rendered, or when a type 2 label is out of screen while its trial bounds
     * overlap no visible marker. For any other type, only the first three cases can reject.
     */
    private boolean preprocessingMarker(final TextLableOnRoute lable){
        if (didiMap == null)
            return true;

        String routeName = lable.name;
        if (routeName == null)
            return true;

        DoublePoint docMercator = new DoublePoint(lable.posX, lable.posY);
        GeoPoint geoMercator = pixel20ToGeo(docMercator,null);
        int type = lable.type;
        int direction = 1;
        if (didiMap.toScreentLocation(geoMercator).x < didiMap.getWidth() / 2)
            direction = 2;
        if (type == 2) {
            direction = 0;
        }
        final String resPath = getMarkerFileName(direction, lable.type, routeName);

        // reuse the cached bitmap for this label if present
        Bitmap bitmap;
        // The cache is keyed by name alone, so a bitmap rendered for one direction is reused even
        // if the direction later differs.
        if (mCacheBitmap.get(routeName) != null) {
            bitmap = mCacheBitmap.get(routeName);
        } else {
            bitmap = getMarkerBitmap(routeName, getTextColor(type,routeName), resPath, type, checkshowIcon(lable), direction);
            if (routeName == null || bitmap == null) {
                return true;
            }
            mCacheBitmap.put(routeName, bitmap);
        }
        float anchorX = 0.5f;
        if (direction == 1) {
            anchorX = 0;
        } else if (direction == 2) {
            anchorX = 1;
        }
        Rect markerBound = getPreprocessingMarkerBound(bitmap, geoMercator, anchorX, 1);

        boolean isOutScreen = checkMarkerOutScreen(markerBound);

        // Only type 2 labels count as out of screen here.
        if (type != 2) {
            isOutScreen = false;
        }

        boolean isRecoverVisible = checkMarkerRecoverVisible(markerBound);

        return isOutScreen && isRecoverVisible;
    }

    /**
     * A null marker or a missing map view counts as out of screen. Otherwise, only type 2 markers
     * in navigation state, with collideMarker set, are tested against the screen; every other
     * marker counts as on screen.
     */
    private boolean checkMarkerOutScreen(Marker markerb) {
        if (markerb == null) {
            return true;
        }
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }

        if (markerb.getType() != 2) {
            return false;
        }

        if (null == collideMarker){
            return false;
        }

        if (!collideMarker.isNaviState())
            return false;

        return checkMarkerOutScreen(getMarkerBound(markerb));

    }

    private boolean checkMarkerRecoverVisible(Rect markerb) {
        if (markerb == null) {
            return false;
        }
        Iterator<Map.Entry<String, Marker>> iter = markers.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, Marker> entry = iter.next();
            Marker marker = entry.getValue();
            if (marker == null) {
                continue;
            }
            if (!marker.isVisible()) {
                continue;
            }
            Rect markerBounda = getMarkerBound(marker);

            if (checkMarkerCollide(markerb, markerBounda)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes every marker except type 2 markers in navigation state when naviMapMode is 1 or 3.
     * Those fail while a multi-route bubble is present and isHaveMultiRouteBubbleApollo is 0, or
     * when their top edge lies below the center line of collideMarker (screen y grows downward).
     */
    private boolean checkCarMarkerNaviStateRecoverVisible(Marker markerb) {
        if (markerb == null) {
            return true;
        }

        if (2 != markerb.getType()){
            return true;
        }

        if (null == collideMarker){
            return true;
        }

        if (!collideMarker.isNaviState())
            return true;

        if (naviMapMode == 1 || naviMapMode == 3) {
            if (isHaveMultiRouteBubble && (isHaveMultiRouteBubbleApollo == 0)){
                return false;
            }
            Rect markerBounda = getMarkerBound(markerb);
            Rect markerBoundc = getMarkerBound(collideMarker);

            if (markerBounda != null && markerBoundc != null) {
                if (markerBounda.top > markerBoundc.centerY()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True only for a hidden marker that is not out of screen, so a visible marker never passes.
     */
    private boolean checkMarkerScreenInRecoverVisible(Marker marker) {
        if (marker == null) {
            return false;
        }

        if (marker.isVisible()) {
            return false;
        }

        return !checkMarkerOutScreen(marker);
    }

    /**
     * Counts visible blue markers among the drawn labels and fails once two are found. With one
     * blue marker visible, another may still be shown.
     */
    private boolean checkShowMarkerBlueCountRecoverVisible() {
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {
            String markerId = drawLables.get(i).name;
            Marker marker = markers.get(markerId);
            if (null == marker) {
                continue;
            }
            if (!marker.isVisible()) {
                continue;
            }

            if (!isBlueMarker(marker)) {
                continue;
            }

            count++;

            if (count >= 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fails once five visible markers are found among the drawn labels: four visible allows a
     * fifth, while five blocks any more. createMarker applies the same cap.
     */
    private boolean checkShowMarkerCountRecoverVisible() {
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {

            String markerId = drawLables.get(i).name;
            Marker marker = markers.get(markerId);
            if (null == marker) {
                continue;
            }
            if (!marker.isVisible()) {
                continue;
            }
            count++;

            if (count >= 5) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a hidden marker again only if every gate passes, in this order:
     * checkOtherMarkerCollideRecoverVisible must be false, then checkMarkerCollideRecoverVisible,
     * navigation-state placement, the on-screen test, the blue cap (skipped for type 2) and the
     * overall count cap. The first failure returns false and leaves the marker hidden. An already
     * visible marker returns true at once.
     */
    private boolean markerRecoverVisible(Marker marker) {
        boolean isRecoverVisible = true;
        if (marker.isVisible()) {
            return true;
        }

        isRecoverVisible = isRecoverVisible
                && !(checkOtherMarkerCollideRecoverVisible(marker));

        if (!isRecoverVisible) {
            return false;
        }

        isRecoverVisible = isRecoverVisible
                && checkMarkerCollideRecoverVisible(marker);

        if (!isRecoverVisible) {
            return false;
        }

        isRecoverVisible = isRecoverVisible && checkCarMarkerNaviStateRecoverVisible(marker);

        if (!isRecoverVisible) {
            return false;
        }

        isRecoverVisible = isRecoverVisible && checkMarkerScreenInRecoverVisible(marker);

        if (!isRecoverVisible) {
            return false;
        }

        isRecoverVisible = isRecoverVisible && (marker.getType() == 2 || checkShowMarkerBlueCountRecoverVisible());
        if (!isRecoverVisible) {
            return false;
        }

        isRecoverVisible = isRecoverVisible && checkShowMarkerCountRecoverVisible();
        if (!isRecoverVisible) {
            return false;
        }

        marker.setVisible(true);
        return true;
    }

    /**
     * Applies positions queued on markers. Each marker with a pending position plays the
     * in-animation unless it is type 2, moves, has its pending value cleared so the move happens
     * once, and then tries to become visible again.
     */
    private Runnable updateMarkerPosition = new Runnable() {

        @Override
        public void run() {
            for (String key : markers.keySet()) {

                Marker marker = markers.get(key);
                if (marker == null) {
                    // A null marker ends the run, so later pending positions are not applied.
                    return;
                }
                if (marker.getPendingPosition() != null) {
                    if (marker.getType() != 2) {
                        markerAnimationIn(marker);
                    }
                    marker.setPosition(marker.getPendingPosition());
                    marker.setPendingPosition((LatLng) null);

                    markerRecoverVisible(marker);
                }
            }
        }
    };


}
