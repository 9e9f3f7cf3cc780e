// Stand-in for the maker's map/navigation SDK interface TaskListener (maker SDK, not in the tree): the engine's data loader.
package com.didi.map.core.callback;

public interface TaskListener {
    byte[] download(String url);
    default byte[] download(String path, byte[] data) { return download(path); }
    default byte[] downloadWithData(String name, byte[] data) { return download(name, data); }
    /** The traffic thread loads through here: the download of the url. */
    default byte[] loadData(String url) { return download(url); }
}
