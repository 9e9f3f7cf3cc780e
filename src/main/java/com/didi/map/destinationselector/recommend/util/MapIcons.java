package com.didi.map.destinationselector.recommend.util;

public class MapIcons {

}
