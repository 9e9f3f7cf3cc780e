// Stand-in for the DiDi map/navigation SDK class AssistantTips (maker SDK, not in the tree).
package com.didi.map.sdk.assistant;

public class AssistantTips {

}
