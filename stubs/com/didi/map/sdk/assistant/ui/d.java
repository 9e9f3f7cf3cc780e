// Stand-in for the maker's voice assistant SDK class ui.d (maker SDK, not in the tree): the voice
// assistant card view.
package com.didi.map.sdk.assistant.ui;

public class d {
}
