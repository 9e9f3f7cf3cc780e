package com.garmetro.finance.ray.log;

public class RayLog {
}
