// Stand-in for the maker's map engine V2's ViewTask (maker SDK, not in the tree): work the engine runs
// on its view thread.
package com.didi.hawaii.mapsdkv2.view;

public abstract class ViewTask implements Runnable {
}
