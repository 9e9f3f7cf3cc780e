package com.didi.onekeyshare.util;

import android.os.Bundle;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

public class ShareParamBuilder {

    /**
     * The share as the Alipay share SDK takes it.
     */
    public static Bundle build(OneKeyShareInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("title", info.title);
        bundle.putString("content", info.content);
        bundle.putString("url", info.url);
        bundle.putString("imageUrl", info.imageUrl);
        bundle.putString("imagePath", info.imagePath);
        return bundle;
    }
}
