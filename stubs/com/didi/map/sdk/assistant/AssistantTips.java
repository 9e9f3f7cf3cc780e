// Stand-in for the maker's map/navigation SDK class AssistantTips (maker SDK, not in the tree).
package com.didi.map.sdk.assistant;

public class AssistantTips {

}
