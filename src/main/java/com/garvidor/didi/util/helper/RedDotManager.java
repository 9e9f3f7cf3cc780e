/*
 * Shows red dots on registered views when the server reports a newer timestamp for a dot's key
 * than the one stored locally as read. requestRedDotData loads a key-to-timestamp map into a
 * static field shared by all instances. When the data's hash changes, it re-checks every
 * registered dot through updateDot. addRedDot checks a new dot at once, and markDotRead hides a
 * dot and saves its server timestamp into the JSON kept by ImConfig. Views are keyed by hashCode,
 * so adding the same view again replaces its dot.
 */
package com.garvidor.didi.util.helper;

import android.text.TextUtils;
import android.view.View;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.util.HashUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.request.RedDotRequest;
import com.garvidor.didi.nmodel.NRedDotInfo;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.RedDotView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedDotManager {
	
	private static Map<String,Long> serverDotTimes = new HashMap<String,Long>();
	
	private Map<Integer,RedDotView> redDotViews = new HashMap<Integer,RedDotView>();
	
	private Map<Integer,String> redDotKeys = new HashMap<Integer,String>();
	
	private ImConfig config = ImConfig.getInstance();
	
	private String dataHash = "";
	
	private int badgeLimit = 9;
	
	
	public void requestRedDotData() {
		RedDotRequest request = new RedDotRequest();
		request.fetchRedDot(new ResponseListener<NRedDotInfo>() {
			@Override
			public void onSuccess(String requestUrl, NRedDotInfo response) {
				
				if(response == null) return ;
				if(response.getErrorCode() == 0) {
			        try{	
						
						if(response.data == null) {
							return;
						}	
												
						// 更新红点数据
						serverDotTimes = response.data;
						
						// 更新之后的hash值
						String hash = HashUtil.hash(response.data.toString()).toUpperCase();
						if(!dataHash .equalsIgnoreCase(hash)) {
							dataHash = hash ;
							refreshAllDots();							
						}
			        }catch(Exception e) {
			        	Logger.getInstance().e("requestRedDotData has error:" + e.toString());
			        }
				}
				
			}

			@Override
			public void onError(String requestUrl, NBaseResponse response) {
			}
		});
	}

	/**
	 * 刷新所有红点气泡
	 */
	private void refreshAllDots() {
		if(redDotViews != null) {
			for(Integer key : redDotViews.keySet()) {
				updateDot(redDotKeys.get(key), redDotViews.get(key));
			}
		}
	}
	
	/**
	 * 标记红点已读
	 * @param relateView
	 */
	public void markDotRead(View relateView) {
		if(relateView == null ) return ;
		if(redDotViews.containsKey(relateView.hashCode())) {
			// 标记红点已读
			redDotViews.get(relateView.hashCode()).hide();
			
			String key = redDotKeys.get(relateView.hashCode());
			
			// 本地保存本次红点状态信息
			String info = config.getRedDotInfo();
			try{
				JSONObject dotInfo = new JSONObject(info);
				// If the server map has no entry for the key, the value is null and JSONObject.put
				// removes the key; if the stored info is not valid JSON, nothing is saved.
				dotInfo.put(key, this.serverDotTimes.get(key));
				config.setRedDotInfo(dotInfo.toString());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加一个红点View
	 * @param key
	 * @param relateView
	 */
	public void addRedDot(String key, View relateView, int marginRight, int marginTop, int dotSize) {
		if (!TextUtils.isEmpty(key) && relateView != null) {
			// 一个key对应一个位置
			RedDotView redDotView = new RedDotView(relateView.getContext(), relateView);
			// 设置显示位置
			redDotView.setRedDotMargin(marginRight, marginTop);
			// 设置显示大小
			redDotView.setRedDotLayoutParams(dotSize);
			
			redDotViews.put(relateView.hashCode(), redDotView);
			redDotKeys.put(relateView.hashCode(), key);		
			// 设置服务器返回的红点状态
			updateDot(key, redDotView);			
		}
	}
	
	/**
	 * 刷新一个红点气泡
	 * @param key
	 * @param redDotView
	 */
	private void updateDot(String key, RedDotView redDotView) {
		if(TextUtils.isEmpty(key) || redDotView == null) {
			return ;
		}
		
		// 读取存储红点更新状态
		String info = config.getRedDotInfo();
		try{
			JSONObject dotInfo = new JSONObject(info);
			if(this.serverDotTimes.containsKey(key)) {
				long lastTimeStamp = this.serverDotTimes.get(key);
				
				// A key missing from the stored JSON reads as 0. Example: server 200 and stored
				// 150 shows the dot; server 200 and stored 200 leaves it as it is; server 0 hides
				// it.
				if(lastTimeStamp > dotInfo.optLong(key)) {
					redDotView.show();
				}else if (lastTimeStamp == 0) {
					redDotView.hide();
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
