package com.didi.map.destinationselector.recommend.layout;

public class RecommendLayoutHelper {

}
