/*
 * Holds one NPredictNearHotData; the field has no @SerializedName, so Gson's default key is
 * mPredictionInfo.
 */
package com.garvidor.didi.nmodel;

import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * 预测的接口返回的数据类
 *
 */
public class NPredictNearHotResponse extends NBaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public NPredictNearHotData mPredictionInfo;

}
