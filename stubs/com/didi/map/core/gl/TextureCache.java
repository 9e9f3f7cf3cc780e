// Stand-in for the maker's map/navigation SDK class TextureCache (maker SDK, not in the tree).
package com.didi.map.core.gl;

public class TextureCache {

}
