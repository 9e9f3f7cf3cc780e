// Stand-in for the DiDi map/navigation SDK class SugSearchActivity (maker SDK, not in the tree).
package com.didi.map.sug.business.view;

public class SugSearchActivity {

}
