package com.didi.map.destinationselector.util;

public class DensityUtils {

}
