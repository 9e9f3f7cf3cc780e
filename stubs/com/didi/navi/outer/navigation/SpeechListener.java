// Stand-in for the maker's map/navigation SDK class SpeechListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class SpeechListener {

}
