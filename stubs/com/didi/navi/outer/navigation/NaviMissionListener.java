// Stand-in for the DiDi navigation SDK class NaviMissionListener (maker SDK, not in the tree): a
// mission (verification question) the engine raises on the way, with its answer buttons.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class NaviMissionListener {
    public void needShowMission(NaviMissionInfo info) {
    }

    public void needHideMission() {
    }

    public static class Button {
        public String buttonPicUrl;
        public String buttonTitle;
        public long buttonType;
        public long buttonValue;
    }
    public static class NaviMissionInfo {
        public List<Button> buttonList;
        public long missionId;
        public LatLng missionPos;
        public String missionTitle;
        public String missionTitlePicUrl;
        public int missionType;
    }
}
