package com.didichuxing.diface.biz.preguide.http;

import com.didichuxing.diface.utils.http.BaseResult;

/**
 * Answer of the face-engine licence request.
 */
public class FppAuthResult extends BaseResult {
}
