// Stand-in for the Hummer JS engine's adapter lookup: the adapters of a namespace's config.
package com.didi.hummer.adapter;

import com.didi.hummer.b_2;

public class a_2 {
    /** The image loader of the namespace (null when its config names none). */
    public static com.didi.hummer.adapter.a.b c(String namespace) {
        b_2 config = com.didi.hummer.a_2.b(namespace);
        return config == null ? null : config.getImageLoader();
    }
}
