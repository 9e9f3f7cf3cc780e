package com.didi.map.destinationselector.utils;

public class DensityUtils {

}
