// Stand-in for the maker's on-device inference engine (AoE): the type its model components are
// registered under.
package com.didi.aoe.core;

public interface AoeComponent {
}
