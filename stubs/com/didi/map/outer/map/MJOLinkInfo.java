// Stand-in for the maker's map SDK class MJOLinkInfo (maker SDK, not in the tree): one road link of an MJO (junction view) route.
package com.didi.map.outer.map;

public class MJOLinkInfo {
}
