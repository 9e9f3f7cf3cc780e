// Stand-in for the maker's common navigation SDK: a voice prompt as delivered by the router (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviSoundData extends NaviVoice {
}
