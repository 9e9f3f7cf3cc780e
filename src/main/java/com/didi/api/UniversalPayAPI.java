package com.didi.api;

public class UniversalPayAPI {
}
