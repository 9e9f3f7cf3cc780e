// Stand-in for the DiDi navigation SDK class NaviTtsInfo (maker SDK, not in the tree): a voice
// prompt the engine plays, with the guidance event it belongs to.
package com.didi.navi.outer.navigation;

public class NaviTtsInfo {
    public String ttsText;
    public int eventIndex;
    public int distanceKind;
    public int eventKind;
    public int subTargetKind;
}
