/*
 * Shows a map screen with one switchable layer at a time: a live heat overlay of orders with
 * recommended points, a single predicted hot destination drawn as a circle with a time window, or
 * reward polygons coloured by multiple, plus an independent traffic layer. The on/off state of
 * each layer lives in its button's view tag ("true", "false" or null), and most methods read those
 * tags to decide whether to load, toggle off or skip work. A shared bottom bar shows either the
 * prediction or an address found by reverse-geocoding the map centre, and that address is also the
 * navigation target. Handler timers refresh the heat layer every three minutes, hide an expired
 * prediction and reload rewards at their expiry time; each timer is posted or removed only while
 * the activity is not destroyed.
 */
package com.garvidor.didi.gsui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.center.event.EventDispatchCenter;
import com.garvidor.didi.center.event.EventListener;
import com.garvidor.didi.component.map.view.DMapView;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.database.PoiHistoryHelper;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.request.HeatMapRequest;
import com.garvidor.didi.gsui.request.PredictNearHotRequest;
import com.garvidor.didi.gsui.request.RewardMapRequest;
import com.garvidor.didi.map.DMapNavi;
import com.garvidor.didi.map.heat.HeatColorMapper;
import com.garvidor.didi.map.heat.HeatKernelProvider;
import com.garvidor.didi.map.heat.MapMarkerHolder;
import com.garvidor.didi.model.PlaceInfo;
import com.garvidor.didi.nmodel.NHeatOrderInfo;
import com.garvidor.didi.nmodel.NLatLng;
import com.garvidor.didi.nmodel.NPredictNearHotData;
import com.garvidor.didi.nmodel.NPredictNearHotResponse;
import com.garvidor.didi.nmodel.NQueryRewardMapData;
import com.garvidor.didi.nmodel.NQueryRewardMapResponse;
import com.garvidor.didi.nmodel.NQueryRewardPolygonItem;
import com.garvidor.didi.nmodel.NReverseGeoRecomInfo;
import com.garvidor.didi.nmodel.NReverseGeoResponse;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PoiHistoryManager;
import com.garvidor.didi.util.ScreenUtil;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single click listener serves every button; onClick dispatches on the view id.
 */
public class TrafficActivity extends RawActivity implements View.OnClickListener {
	private DMapView mapView;

	// 中心点
	private Point centerPoint;
	// 预测目的地的覆盖物
	private Marker destMarker;
	/**
	 * Only ever removed and nulled in clearPredictOverlays; nothing in this class assigns it.
	 */
	private Marker predictMarker;
	// 预测的覆盖物
	private Circle predictCircle;
	// 消息提示
	private View reminderView;
	private View eduOpenGsView;

	/**
	 * Bottom bar shared by two modes of updateBottomBar: mode 1 fills it from the prediction, mode
	 * 2 from the reverse-geocoded address, and mode 0 hides it.
	 */
	private View predictBottomBar;
	private TextView addressText, distanceText, predictTimeText,
			recommendReasonText;
	// 需要根据不同情况切换图片
	private ImageView trafficBtn, heatOrderBtn, carTypeBtn, predictBtn,
			awardBtn;
	private ImageView locateBtn;

	// 中心点标示的覆盖物
	private MapMarkerHolder startOverlay;

	// 中心点地址查询
	private Object reverseGeoCall;
	/**
	 * Latest heat response received; the heat colour mapper is built from it each time the overlay
	 * is drawn.
	 */
	private NHeatOrderInfo heatOrderInfo;
	/**
	 * Either a server reverse-geocode result or one assembled from the first recommended heat
	 * point; it feeds bottom-bar mode 2 and is the fallback navigation target, and it is set to
	 * null whenever the prediction is shown.
	 */
	private NReverseGeoResponse reverseGeoResponse;
	private HeatMapRequest heatOrderRequest;
	private HeatOverlay heatLayer;

	/**
	 * True while the camera follows the first recommended point of the heat response; while it is
	 * set, incoming reverse-geocode results are not stored, so the recommended address stays on
	 * the bottom bar. Scrolling, a search pick, tab clicks and the move-to-my-location callback
	 * clear it.
	 */
	private boolean hasRecommendTarget = false;
	private String recommendReason;
	/**
	 * Set after the user picks a place from search so that camera-idle does not overwrite it with
	 * a centre lookup; the next scroll clears it.
	 */
	private boolean userPicked = false;
	private Handler handler = new Handler();
	/**
	 * Lets focusRecommend zoom to the current location only on the first heat load after creation
	 * or a new intent; every focusRecommend call and each timed refresh set it back to false.
	 */
	private boolean firstLoad = true;

	private ConfirmDialog confirmDialog = null;

	/**
	 * Wall-clock millis of the last spoken refresh prompt, used to throttle it to once per six
	 * minutes.
	 */
	private long lastTtsTime;

	/**
	 * Either 0 or 1, flipped by the car-type button and sent with every heat and reward request.
	 */
	private int carType = 0;
	private NPredictNearHotData predictData;

	/**
	 * Set in onCreate to 1 for prediction, 3 for heat or 2 for rewards, and only passed to the
	 * navigation tracking event.
	 */
	private int redirectMode = 0;
	/**
	 * Comes from the launching intent and goes with the first heat or prediction request; a
	 * successful heat response sets it to an empty string and any prediction response sets it to
	 * null.
	 */
	private String buSource;

	// 奖励地图
	private String rewardUrl;
	private Marker pendingMarker;
	private View reminderLayout;
	private TextView reminderText;
	private TextView titleBarName;
	private ImageView navigationBtn;
	/**
	 * Every polygon drawn by the reward callback, so clearAwardOverlays can remove them all.
	 */
	private List<Polygon> awardPolygons = new ArrayList<Polygon>();
	private List<Marker> recommendMarkers = new ArrayList<Marker>();

	/**
	 * Recommendation parsed from the reverse-geocode extra JSON; null when there is none or
	 * parsing failed.
	 */
	private NReverseGeoRecomInfo recomInfo = null;

	/**
	 * Starts true and is only false between onCreate and onDestroy; every handler post and remove
	 * checks it, so no timer is queued once the screen is gone.
	 */
	private boolean destroyed = true;

	private View recommendHintView;

	private TrafficActivity.MapTouchListener mapTouchListener;

	/**
	 * Each camera animation that ends through this callback redraws the start marker at the new
	 * map centre.
	 */
	private Map.CancelableCallback mapCallback = new Map.CancelableCallback() {
		@Override
		public void onFinish() {
			showStartOverlay();
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * 热力图页面开车时查看, 保持屏幕常亮
	 */
	private void initWindow() {
		// Must be added before the content view is set; the flag lasts for as long as this window
		// is shown.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * The order below matters: destroyed must be false before a layer is chosen, because the heat
	 * and reward paths schedule timers only while it is false, and views and listeners must exist
	 * before any mode method touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		showTitleBar = false;
		destroyed = false;
		setContentView(R.layout.activity_traffic);

		initViews();
		OmegaEventTracker.trackDiscoverOrdMapClick();
		setLocateButton(locateBtn);
		initListeners();
		// Without an intent the redirect type keeps its default, which then takes part in the
		// first mode test like any other value.
		int redicretType = DriverMsgBroadcastReq.DEFAULT_REDIRECT_TYPE;
		if (getIntent() != null) {
			buSource = getIntent().getStringExtra("bu_source");
			redicretType = getIntent().getIntExtra("redirect_type",
					DriverMsgBroadcastReq.DEFAULT_REDIRECT_TYPE);
		}

		// Last layer the user saw, as written by this class: 1 for heat, 2 for prediction, 3 for
		// rewards.
		int lastMode = ImConfig.getInstance().getInt("flag_traffic_choose_type", 0);
		// Priority order: a redirect with prediction enabled, then the saved mode if its feature
		// is still on, then heat by default, and only if heat is off a plain traffic map. For
		// example, a saved 3 with the reward toggle off but heat enabled falls through to the heat
		// branch.
		if (ServerConfigAccess.getInstance().isPredictHotMapOpen()
				&& redicretType != 0) {
			showPredictMode();
			redirectMode = 1;
			OmegaEventTracker.trackThermoMapSwitch(redirectMode);
		} else if (ServerConfigAccess.getInstance().isLbsHotMapOpen()
				&& lastMode == 1) {
			// 热力地图
			toggleOrderMap(false);
			redirectMode = 3;
			OmegaEventTracker.trackThermoMapSwitch(redirectMode);
		} else if (ServerConfigAccess.getInstance().isPredictHotMapOpen()
				&& lastMode == 2) {
			// 预测地图
			showPredictMode();
			redirectMode = 1;
			OmegaEventTracker.trackThermoMapSwitch(redirectMode);
		} else if (isAwardEnabled() && lastMode == 3) {
			// 浪潮奖励
			showAwardMap(false);
			redirectMode = 2;
			OmegaEventTracker.trackThermoMapSwitch(redirectMode);
		} else if (ServerConfigAccess.getInstance().isLbsHotMapOpen()) {
			// 默认进入热力地图
			toggleOrderMap(false);
			redirectMode = 3;
			OmegaEventTracker.trackThermoMapSwitch(redirectMode);
		} else {
			// With no heat map available, the heat button is hidden and the traffic layer is
			// switched on as the only content.
			heatOrderBtn.setVisibility(View.GONE);
			toggleTrafficLayer();
			titleBarName.setText(getString(R.string.title_traffic_txt));
		}

		// Initial zoom around a valid current location; when it finishes, mapCallback places the
		// start marker.
		LatLng myLatLng = LocationManager.getInstance().getLatLng();
		if (myLatLng != null
				&& GeoUtil.isValidCoordinate(myLatLng.latitude,
						myLatLng.longitude)) {
			mapView.zoomToRange(myLatLng, 500, mapCallback);
		}
		// Recentering on the driver drops the recommended target, so later reverse-geocode results
		// are stored again.
		mapView.setMapcenterMoveToMyLocationCallback(new Map.CancelableCallback() {

			@Override
			public void onFinish() {
				hasRecommendTarget = false;
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Must run before anything else in onCreate, since every other method reads these fields
	 * without null checks.
	 */
	private void initViews() {
		mapView = (DMapView) findViewById(R.id.grid_view_traffic_map_view);
		carTypeBtn = (ImageView) findViewById(R.id.btn_open);
		eduOpenGsView = findViewById(R.id.edu_open_gs);
		predictBottomBar = findViewById(R.id.predication_bottom_bar);
		addressText = (TextView) findViewById(R.id.txt_address);
		distanceText = (TextView) findViewById(R.id.txt_distance);
		predictTimeText = (TextView) findViewById(R.id.txt_prediction_time);
		predictBtn = (ImageView) findViewById(R.id.predication_map_bt);
		reminderView = findViewById(R.id.txt_reminder);
		navigationBtn = (ImageView) findViewById(R.id.navigation_bt);
		trafficBtn = (ImageView) findViewById(R.id.traffic_bt);
		awardBtn = (ImageView) findViewById(R.id.polygon_map_bt);
		heatOrderBtn = (ImageView) findViewById(R.id.order_map_bt);
		locateBtn = (ImageView) findViewById(R.id.img_map_location);
		reminderLayout = findViewById(R.id.layout_reminder);
		reminderText = (TextView) findViewById(R.id.msg_reminder);
		titleBarName = (TextView) findViewById(R.id.title_bar_name);
		recommendReasonText = (TextView) findViewById(R.id.txt_recommend_reason);
		recommendHintView = findViewById(R.id.txt_recommend_hint);
	}

	private void initListeners() {
		// The request object is created here because both heat loading and reverse geocoding use
		// it, so initListeners has to run before either.
		heatOrderRequest = new HeatMapRequest();
		firstLoad = true;

		navigationBtn.setOnClickListener(this);
		trafficBtn.setOnClickListener(this);// 路况
		heatOrderBtn.setOnClickListener(this);// 热力
		predictBottomBar.setOnClickListener(this);
		predictBtn.setOnClickListener(this);// 预测
		awardBtn.setOnClickListener(this);// 奖励
		carTypeBtn.setOnClickListener(this);
		findViewById(R.id.navi_layout).setOnClickListener(this);
		findViewById(R.id.layout_top_back_main).setOnClickListener(
				finishClickListener);// 返回
		reminderLayout.setOnClickListener(this);
		// The gesture listener is added only when the map already exists; without it, scrolls and
		// camera-idle lookups are not handled.
		Map map = mapView.getMap();
		if (map != null) {
			if (mapTouchListener == null) {
				mapTouchListener = new TrafficActivity.MapTouchListener();
			}
			map.addGestureListener(mapTouchListener);
		}

		ImConfig imConfig = ImConfig.getInstance();
		if (!ServerConfigAccess.getInstance().isPredictHotMapOpen()) {
			predictBtn.setVisibility(View.GONE);
		}
		if (isAwardEnabled()) {
			awardBtn.setVisibility(View.VISIBLE);
		}

		if (ApolloClient.getToggle("driver_hotmap_search_toggle").isEnabled()) {
			navigationBtn.setVisibility(View.VISIBLE);
		}

		// When the saved flag is 1, the car-type button replaces the title and requests start with
		// car type 1.
		if (1 == imConfig.getInt("flag_traffic_look_all_or_special", 0)) {
			carTypeBtn.setVisibility(View.VISIBLE);
			titleBarName.setVisibility(View.GONE);
			carType = 1;
		}

		// Registered here and unregistered in finish, not in onDestroy.
		IntentFilter intentFilter = new IntentFilter("msg_traffic_activity");
		LocalBroadcastManager.getInstance(TrafficActivity.this).registerReceiver(msgReceiver,
				intentFilter);
		EventDispatchCenter.instance.addListener(
				EventDispatchCenter.EventType.TYPE_MAP_POSITION_MOVE_TO_DRIVER, eventListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only resets firstLoad so the next heat load zooms to the current location again; the new
		// intent's extras are not read.
		firstLoad = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mapView.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Traffic event markers are turned off on every resume, whichever layer is shown.
		mapView.setShowTrafficEvent(false);
		mapView.setShowFakeTrafficEvent(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onDestroy sets mapView to null, so later lifecycle calls have to check it.
		if (mapView != null) {
			mapView.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelRefresh only removes callbacks while destroyed is false, so it must run before
		// destroyed is set to true at the end.
		cancelRefresh();
		if (mapView != null) {
			if (heatLayer != null) {
				heatLayer.remove();
				heatLayer = null;
			}
			clearRecommendMarkers();
			if (mapView.getMap() != null) {
				mapView.getMap().removeGestureListener(this.mapTouchListener);
			}
			mapView.onDestroy();
			mapView = null;
		}
		if (pendingMarker != null) {
			pendingMarker = null;
		}
		destroyed = true;
	}

	@Override
	public void finish() {
		// Unregistering here ties the receiver's lifetime to finish rather than to onDestroy.
		LocalBroadcastManager.getInstance(TrafficActivity.this).unregisterReceiver(msgReceiver);
		super.finish();
	}

	/**
	 * Acts only when the special car-type flag is 1; hiding the button does not bring the title
	 * back.
	 */
	private void setCarTypeVisible(int visibility) {
		ImConfig imConfig = ImConfig.getInstance();
		if (1 == imConfig.getInt("flag_traffic_look_all_or_special", 0)) {
			carTypeBtn.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				titleBarName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 热力订单点
	 */
	private void toggleOrderMap(boolean force) {
		// Decides by the heat button tag: when force is set or the tag is not "true", it (re)loads
		// heat; otherwise it turns heat off. For example, with the tag "true" and force false it
		// removes the overlay and markers, sets the tag to "false" and stops the refresh timer,
		// while the car-type button passes true to reload with a new car type.
		setCarTypeVisible(View.VISIBLE);
		if (force
				|| heatOrderBtn == null
				|| heatOrderBtn.getTag() == null
				|| !"true".equals(heatOrderBtn.getTag().toString())) {
			clearRecommendMarkers();
			// A non-null prediction tag ("true" or "false") means prediction was in use, so the
			// user is told the map is moving to heat.
			if (predictBtn.getTag() != null) {
				ToastUtil2.showInfo(R.string.hot_map_toast_goto_heat);
			}
			refreshHeatMap();
		} else {
			if (heatLayer != null) {
				heatLayer.remove();
				heatLayer = null;
			}
			clearRecommendMarkers();
			reminderView.setVisibility(View.GONE);
			updateOrderMapButton("false");
			cancelRefresh();
		}
	}

	/**
	 * Starts the loading indicator, resets the 3-minute refresh timer and fetches; each successful
	 * timer run goes back through here, which keeps the refresh cycle going.
	 */
	private void refreshHeatMap() {
		startDefaultTransition();
		scheduleRefresh();
		fetchHeatOrders(false);
	}

	/**
	 * The only caller passes false for keepMode, so a successful load always resets the tab
	 * buttons in showHeatOrders.
	 */
	private void fetchHeatOrders(final boolean keepMode) {
		heatOrderRequest.fetchNearHot(buSource, carType,
				new ResponseListener<NHeatOrderInfo>() {

					@Override
					public void onError(String requestTag, NBaseResponse response) {
						stopTransition();
						if (null != response) {
							ToastUtil2.showInfo(response.getErrorMessage());
						} else {
							ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
						}
					}

					@Override
					public void onSuccess(String requestTag,
							NHeatOrderInfo response) {
						// The source is sent only until the first successful heat response.
						buSource = "";
						stopTransition();
						if (null != response) {
							heatOrderInfo = response;
							if (response.getErrorCode() == 0) { // 数据请求成功了
								heatOrderRequest.parseHeatOrders(response);
								// A null node list gives the no-data toast; otherwise the nodes
								// are drawn.
								if (response.nodes != null
										&& response.nodes.size() >= 0) {
									showHeatOrders(heatOrderInfo, keepMode);
								} else {
									ToastUtil2
											.showInfo(R.string.order_map_no_data);
								}
							} else {
								ToastUtil2.showInfo(response.getErrorMessage());
							}
						} else {
							ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
						}
					}
				});

	}

	/**
	 * 预测地图
	 */
	private void showPredictMode() {
		// Works as a toggle: when the prediction tag is "true", it clears the overlays and sets
		// the tag to "false" without a request. Otherwise it asks for a prediction at the current
		// location and, on success, moves every other layer off and shows bottom-bar mode 1.
		carTypeBtn.setVisibility(View.GONE);
		reminderView.setVisibility(View.GONE);

		// Hide Predict
		if (predictBtn.getTag() != null
				&& "true".equals(predictBtn.getTag().toString())) {
			clearPredictOverlays();
			setButtonImage(predictBtn, R.drawable.icon_predict_off_normal,
					"false");
			return;
		}

		LatLng myLatLng = LocationManager.getInstance().getLatLng();

		startDefaultTransition();
		new PredictNearHotRequest().predictNearHot(buSource, myLatLng,
				new ResponseListener<NPredictNearHotResponse>() {

					@Override
					public void onError(String requestTag, NBaseResponse response) {
						// A failed request falls back to heat, or to traffic when heat is off, and
						// announces that there is no prediction.
						resetToDefaultMode();
						ToastUtil2.showInfo(R.string.hot_map_toast_no_predict);
						TtsFacade.speakWithPriority(
								StringUtils.getString(getApplicationContext(),
										R.string.hot_map_toast_no_predict),
								Priority.PUSH_MSG);
						stopTransition();
					}

					@Override
					public void onSuccess(String requestTag,
							NPredictNearHotResponse response) {
						stopTransition();
						// A prediction switches the layers: heat tag null, award icon reset, heat
						// timer stopped and overlay removed before the bottom bar draws the
						// prediction.
						if (null != response
								&& null != response.mPredictionInfo) {
							predictData = response.mPredictionInfo;
							setButtonImage(predictBtn,
									R.drawable.icon_predict_on_normal, "true");
							updateOrderMapButton(null);
							setButtonImage(awardBtn,
									R.drawable.icon_award_normal_half, null);
							cancelRefresh();
							if (heatLayer != null) {
								heatLayer.remove();
								heatLayer = null;
							}
							clearRecommendMarkers();
							updateBottomBar(1);

							ToastUtil2.showInfo(R.string.hot_map_toast_has_predict);
						} else {
							clearRecommendMarkers();
							resetToDefaultMode();
							// With no prediction, the toast and voice prompt are skipped only when
							// a non-empty source came with this request.
							if (TextUtils.isEmpty(buSource)) {
								ToastUtil2
										.showInfo(R.string.hot_map_toast_no_predict);
								TtsFacade.speakWithPriority(
										StringUtils
												.getString(getApplicationContext(),
														R.string.hot_map_toast_no_predict),
										Priority.PUSH_MSG);
							}
						}
						buSource = null;
					}
				});

	}

	/**
	 * The heat tag is set to null first so that toggleOrderMap(false) loads heat rather than
	 * toggling it off; without heat, the traffic button is reset and the traffic layer is flipped.
	 */
	private void resetToDefaultMode() {
		updateOrderMapButton(null);

		if (ServerConfigAccess.getInstance().isLbsHotMapOpen()) {
			toggleOrderMap(false);
		} else {
			setButtonImage(trafficBtn, R.drawable.ordermap_traffic_bt_off_selector, null);
			toggleTrafficLayer();
		}
	}

	/**
	 * 显示热力点
	 */
	private void showHeatOrders(final NHeatOrderInfo info, boolean keepMode) {
		// Shows the existing reverse-geocode address first, then focusRecommend may replace it
		// with the recommended point and move the camera. Old markers and the old overlay are
		// always removed before the new overlay is added, and the recommended markers are placed
		// only once the overlay reports ready.
		if (mapView == null) {
			return;
		}
		if (reverseGeoResponse != null) {
			updateBottomBar(2);
		}
		focusRecommend(info);

		if (!keepMode) {
			mapView.hideTip();
			updateOrderMapButton("true");// Show Heat
			clearPredictOverlays();
			setButtonImage(predictBtn, R.drawable.icon_predict_off_normal, null);
			setButtonImage(awardBtn, R.drawable.icon_award_normal_half, null);
		}

		clearRecommendMarkers();
		if (heatLayer != null) {
			heatLayer.remove();
			heatLayer = null;
		}
		HeatOverlayOptions options = new HeatOverlayOptions();
		// The ready callback hops to the UI thread and rechecks mapView, which onDestroy sets to
		// null, before adding markers.
		options.data(info.nodes).readyListener(new HeatOverlayOptions.OnReadyListener() {

			@Override
			public void onReady() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mapView != null) {
							addRecommendMarkers(info);
							mapView.showLocationMarker();
						}
					}
				});
			}

		}).radius(100).colorMapper(new HeatColorMapper(heatOrderInfo))
				.kernelProvider(new HeatKernelProvider());
		heatLayer = mapView.getMap().addHeatOverlay(options);

		reminderView.setVisibility(View.VISIBLE);
		// Saves heat as the mode to reopen next time.
		ImConfig.getInstance().putInt("flag_traffic_choose_type", 1);
	}

	/**
	 * Removes each marker from the map and then empties the list, so a second call does nothing.
	 */
	private void clearRecommendMarkers() {
		if (mapView != null && recommendMarkers != null) {
			if (recommendMarkers.size() > 0) {
				for (Marker marker : recommendMarkers) {
					mapView.removeMarker(marker);
				}
			}
			recommendMarkers.clear();
		}
	}

	/**
	 * Returns early when there are no recommended points; null entries are skipped, so the list
	 * can be shorter than the response.
	 */
	private void addRecommendMarkers(NHeatOrderInfo nHeatOrderInfo) {
		if (nHeatOrderInfo == null || nHeatOrderInfo.mRecommendPoi == null
				|| nHeatOrderInfo.mRecommendPoi.mPois == null
				|| nHeatOrderInfo.mRecommendPoi.mPois.size() <= 0
				|| recommendMarkers == null) {
			return;
		}
		Marker marker;
		for (NHeatOrderInfo.RecomPoi poi : nHeatOrderInfo.mRecommendPoi.mPois) {
			if (poi == null) {
				continue;
			}
			marker = mapView.addMarker(poi.latitude, poi.longitude,
					R.drawable.icon_hotmap_recommend);
			recommendMarkers.add(marker);
		}
	}

	/**
	 * Caps the response distance at 30000 in place, so a distance of 45000 becomes 30000 for this
	 * zoom and for later readers of info. With recommended points, the first becomes the target,
	 * its reason and address are stored and the camera zooms to it; without them, the camera zooms
	 * to the current location only on the first load.
	 */
	private void focusRecommend(NHeatOrderInfo info) {
		if (info.distance > 30000) {
			info.distance = 30000;
		}
		if (info.mRecommendPoi != null && info.mRecommendPoi.mPois != null
				&& info.mRecommendPoi.mPois.size() > 0) {
			hasRecommendTarget = true;
			NHeatOrderInfo.RecomPoi poi = info.mRecommendPoi.mPois.get(0);
			LatLng latLng = new LatLng(poi.latitude, poi.longitude);
			recommendReason = poi.Reason;
			setReverseGeoFromPoi(poi);
			mapView.zoomToRange(latLng, info.distance, mapCallback);
		} else if (firstLoad) {
			hasRecommendTarget = false;
			LatLng currentLatLng = LocationManager.getInstance().getLatLng();
			mapView.zoomToRange(currentLatLng, info.distance, mapCallback);
		}
		firstLoad = false;
	}

	/**
	 * Reuses an existing response object and only replaces its data, so recomInfo is reset only
	 * when a new object has to be created.
	 */
	private void setReverseGeoFromPoi(NHeatOrderInfo.RecomPoi poi) {
		// 从热力图服务端取回的 reverse 结果，拼装填充到 reverseGeoResponse 中
		if (reverseGeoResponse == null) {
			reverseGeoResponse = new NReverseGeoResponse();
			recomInfo = null;
		}
		NReverseGeoResponse.GeoData geoData = reverseGeoResponse.new GeoData();
		geoData.latitude = poi.latitude;
		geoData.longitude = poi.longitude;
		geoData.geoName = poi.Name;
		geoData.distance = poi.Dist;
		reverseGeoResponse.mData = geoData;
	}

	/**
	 * Always clears the prediction overlays, the pending prediction timeout and the optional texts
	 * first, so each mode redraws from scratch; mode 0 hides the bar, mode 1 shows the prediction,
	 * mode 2 shows the stored address.
	 */
	private void updateBottomBar(int mode) {
		if (mapView == null) {
			return;
		}
		clearPredictOverlays();
		if (!destroyed) {
			handler.removeCallbacks(predictTimeoutRunnable);
		}
		predictTimeText.setVisibility(View.GONE);
		recommendHintView.setVisibility(View.GONE);
		recommendReasonText.setVisibility(View.GONE);
		switch (mode) {
		case 0:
			if (startOverlay != null) {
				startOverlay.remove();
			}
			predictBottomBar.setVisibility(View.GONE);
			distanceText.setVisibility(View.INVISIBLE);
			addressText.setText(null);
			break;
		case 1:
			// isPredictValid also posts the expiry timer, so it is reached only when predictData
			// is non-null.
			if (predictData != null && isPredictValid()) {
				if (startOverlay != null) {
					startOverlay.remove();
				}
				predictBottomBar.setVisibility(View.VISIBLE);
				distanceText.setVisibility(View.VISIBLE);
				addressText.setText(predictData.mTitle);
				showPredictDistance(predictData);
				String dateStr = buildPredictTimeText();
				if (!StringUtils.isEmpty(dateStr)) {
					predictTimeText.setVisibility(View.VISIBLE);
					predictTimeText.setText(Html.fromHtml(dateStr));
				}
				drawPredictCircle();
				// draw latlng
				destMarker = mapView.addMarker(predictData.mLat,
						predictData.mLng, R.drawable.icon_hotmap_dest);
				if (destMarker != null
						&& !StringUtils.isEmpty(predictData.mTitle)) {
					mapView.showTip(predictData.mTitle);
					destMarker.setInfoWindowEnabled(true);
					destMarker.showInfoWindow();
				}
				mapView.showLocationMarker();
				LatLng myLatLng = LocationManager.getInstance().getLatLng();
				// The zoom range is the prediction distance plus the radius truncated to an int,
				// so a distance of 2000 with a radius of 500.7 gives 2500.
				mapView.zoomToRange(
						myLatLng,
						predictData.mDistance + Double
								.valueOf(predictData.mRadius).intValue());
				ImConfig.getInstance()
						.putInt("flag_traffic_choose_type", 2);
			} else {
				// A missing or expired prediction falls back to heat.
				toggleOrderMap(false);
			}
			// Showing a prediction always drops the stored address and recommendation, so
			// navigation cannot fall back to an old centre lookup.
			reverseGeoResponse = null;
			recomInfo = null;
			break;
		case 2:
			if (reverseGeoResponse != null) {
				predictBottomBar.setVisibility(View.VISIBLE);
				addressText.setText(reverseGeoResponse.mData.geoName);
				distanceText.setVisibility(View.VISIBLE);
				setDistanceText(reverseGeoResponse.mData.distance);
				mapView.showLocationMarker();
				setDistanceText(reverseGeoResponse.mData.distance);
				// While following a heat recommendation, its reason is shown; otherwise the
				// recommendation parsed from the reverse-geocode extra may replace the address and
				// distance.
				if (hasRecommendTarget) {
					recommendHintView.setVisibility(View.VISIBLE);
					recommendReasonText.setVisibility(View.VISIBLE);
					recommendReasonText.setText(recommendReason);
				} else {
					showRecomReason();
				}
			}
			break;
		}
	}

	/**
	 * True only when the first recommended entry exists, so callers can use mPois.get(0) directly.
	 */
	private boolean hasRecomInfo() {
		return recomInfo != null && recomInfo.mPois != null
				&& recomInfo.mPois.size() != 0
				&& recomInfo.mPois.get(0) != null;
	}

	/**
	 * A null or empty reason or name shows as an empty string rather than leaving the previous
	 * text.
	 */
	private void showRecomReason() {
		if (!hasRecomInfo()) {
			return;
		}
		String address = recomInfo.mPois.get(0).Reason;
		String reason = "";
		if (!TextUtils.isEmpty(address)) {
			reason = address;
		}
		address = recomInfo.mPois.get(0).Name;
		String poi = "";
		if (!TextUtils.isEmpty(address)) {
			poi = address;
		}
		// 设置距离
		setDistanceText(recomInfo.mPois.get(0).Dist);

		recommendReasonText.setVisibility(View.VISIBLE);
		recommendReasonText.setText(reason);
		addressText.setText(poi);
	}

	/**
	 * Start and end are epoch seconds, multiplied by 1000 and formatted as HH:mm in the default
	 * time zone; for example, 14:00 and 15:30 give "14:00-15:30" inside the template. Any
	 * exception returns null, which keeps the time text hidden.
	 */
	private String buildPredictTimeText() {
		String result = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date startTime = new Date(predictData.mStartTime * 1000L);
			Date endTime = new Date(predictData.mEndTime * 1000L);
			String date = sdf.format(startTime) + "-" + sdf.format(endTime);
			result = StringUtils.getFormatString(this, R.string.hot_map_time, date);
			result = StringUtils.toHtml(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * mTimeOut is in epoch seconds. With a timeout 90 seconds from now it posts the expiry
	 * runnable with a delay of 90000 ms and returns true; a timeout at or before now returns false
	 * and posts nothing.
	 */
	private boolean isPredictValid() {
		long now = System.currentTimeMillis() / 1000;
		if (predictData.mTimeOut <= now) {
			return false;
		}
		if (!destroyed) {
			handler.postDelayed(predictTimeoutRunnable,
					(predictData.mTimeOut - now) * 1000);
		}
		return true;
	}

	/**
	 * On expiry the bottom bar goes to mode 0, which removes the prediction overlays and hides the
	 * bar.
	 */
	private Runnable predictTimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			updateBottomBar(0);
		}
	};

	/**
	 * Each overlay is removed only if present and then set to null, so repeated calls are
	 * harmless.
	 */
	private void clearPredictOverlays() {
		if (mapView == null) {
			return;
		}
		if (predictMarker != null) {
			mapView.removeMarker(predictMarker);
			predictMarker = null;
		}
		if (destMarker != null) {
			mapView.removeMarker(destMarker);
			destMarker = null;
		}
		if (predictCircle != null && mapView.getMap() != null) {
			mapView.getMap().removeCircle(predictCircle);
			predictCircle = null;
		}
		predictTimeText.setVisibility(View.GONE);
	}

	/**
	 * A distance from the server of zero or less is replaced by the distance from the current
	 * location; the result is passed to setDistanceText unchanged.
	 */
	private void showPredictDistance(NPredictNearHotData data) {
		double dis = 0;
		if (data.mDistance <= 0) {
			double curLat = LocationManager.getInstance().getLatitude();
			double curLng = LocationManager.getInstance().getLongitude();
			dis = DIDILocation.getDistance(data.mLng, data.mLat, curLng, curLat);
		} else {
			dis = data.mDistance;
		}
		setDistanceText(dis);
	}

	/**
	 * One decimal place with the default locale's separator, so 3.46 becomes "3.5km".
	 */
	private void setDistanceText(double dis) {
		DecimalFormat df = new DecimalFormat("0.0"); // km 公里
		String distanceString = df.format(dis) + "km";
		distanceText.setText(distanceString);
	}

	/**
	 * 切换路况图层
	 */
	private void toggleTrafficLayer() {
		// Flips according to the map's own traffic state rather than the button tag, and sets the
		// image and tag to match.
		if (mapView == null) {
			return;
		}
		mapView.showLocationMarker();
		if (mapView.isTrafficEnabled()) {
			setButtonImage(trafficBtn, R.drawable.ordermap_traffic_bt_off_selector, "false");
			mapView.setTrafficEnabled(false);
		} else {
			setButtonImage(trafficBtn, R.drawable.ordermap_traffic_bt_on_selector, "true");
			mapView.setTrafficEnabled(true);
		}
	}

	/**
	 * The tag records the layer state that other methods compare with "true".
	 */
	private void setButtonImage(ImageView imageView, int resourceId, String tag) {
		imageView.setImageResource(resourceId);
		imageView.setTag(tag);
	}

	/**
	 * The "_half" icons are used whenever the reward toggle is on. Null and "false" both show the
	 * off icon, and the tag is stored exactly as given.
	 */
	private void updateOrderMapButton(String tag) {
		if (isAwardEnabled()) {
			if (!StringUtils.isEmpty(tag) && "true".equals(tag)) {
				heatOrderBtn.setImageResource(R.drawable.icon_hot_on_normal_half);
			} else {
				heatOrderBtn
						.setImageResource(R.drawable.icon_hot_off_normal_half);
			}
		} else {
			if (!StringUtils.isEmpty(tag) && "true".equals(tag)) {
				heatOrderBtn.setImageResource(R.drawable.icon_hot_on_normal);
			} else {
				heatOrderBtn.setImageResource(R.drawable.icon_hot_off_normal);
			}
		}
		heatOrderBtn.setTag(tag);
	}

	private void setLocateButton(ImageView locationBt) {
		mapView.setBtnLocate(locationBt);
	}

	/**
	 * Handles only the search result that openSearch requests with code 1111: the place is saved
	 * to history, the camera moves to it at zoom 17, and userPicked stops the camera-idle lookup
	 * from replacing it before its own reverse geocode runs.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK)
			return;

		if (requestCode == 1111) {
			if (data == null)
				return;

			POI poi = (POI) data.getParcelableExtra("params_poi");
			PoiHistoryManager.getInstance().addHistory(poi,
					PoiHistoryHelper.DataBaseType.HOTMAP_POI_HISTORY);
			PlaceInfo placeInfo = PoiHistoryManager.getInstance()
					.toHistoryModel(poi);
			if (placeInfo == null || mapView == null)
				return;
			LatLng destPoint = new LatLng(placeInfo.getLatitude(),
					placeInfo.getLongitude());
			mapView.moveCameraTo(destPoint, 17f);
			hasRecommendTarget = false;
			userPicked = true;
			requestReverseGeo(destPoint);
		}
	}

	/**
	 * roadDestDist is set to 0 before launch; the result comes back through onActivityResult with
	 * the same request code.
	 */
	private void openSearch() {
		OmegaEventTracker.trackThermoSearchClick();
		SugDriverInfo info = PoiHistoryManager.getInstance().buildDriverInfo(
				null);
		info.roadDestDist = 0;
		SugSearchActivity.launch(this, PoiHistoryManager.getInstance()
				.getHistory(PoiHistoryHelper.DataBaseType.HOTMAP_POI_HISTORY), info,
				getString(R.string.order_map_search_title),
				1111, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The prediction tag is set to null first because showStartOverlay returns early while it
		// is non-null. Tracking runs after the toggle, so it reports the new heat state.
		case R.id.order_map_bt:
			setButtonImage(predictBtn, R.drawable.icon_predict_off_normal,
					null);
			showStartOverlay();
			clearAwardOverlays();
			toggleOrderMap(false);
			OmegaEventTracker.trackOrdMapRealtimeClick((heatOrderBtn.getTag() == null || !"true"
					.equals(heatOrderBtn.getTag().toString())) ? "0" : "1");
			OmegaEventTracker.trackThermoTabClick(3);
			break;
		case R.id.traffic_bt:
			toggleTrafficLayer();
			break;
		case R.id.edu_open_gs_layout:
			v.setVisibility(View.GONE);
			eduOpenGsView.clearAnimation();
			ImConfig.getInstance().putBoolean("traffic_hot_map_edu_open_gs", false);
			break;
		case R.id.predication_map_bt:
			hasRecommendTarget = false;
			clearAwardOverlays();
			showPredictMode();
			OmegaEventTracker.trackPredictClick((predictBtn.getTag() == null || !"true"
					.equals(predictBtn.getTag().toString())) ? "0" : "1");
			OmegaEventTracker.trackThermoTabClick(1);
			break;
		// A car-type change reloads whichever layer is on, rewards taking precedence over heat; a
		// shown prediction is not reloaded.
		case R.id.btn_open:
			hasRecommendTarget = false;
			if (carType == 0) {
				carType = 1;
				carTypeBtn
						.setImageResource(R.drawable.traffic_special_car_btn);
			} else {
				carType = 0;
				carTypeBtn
						.setImageResource(R.drawable.traffic_kuaiche_btn);
			}
			if (awardBtn.getTag() != null
					&& "true".equals(awardBtn.getTag().toString())) {
				showAwardMap(true);
			} else if (heatOrderBtn.getTag() != null
					&& "true".equals(heatOrderBtn.getTag().toString())) {
				toggleOrderMap(true);
			}
			OmegaEventTracker.trackThermoMapClick(carType);
			break;
		case R.id.polygon_map_bt:
			hasRecommendTarget = false;
			setButtonImage(predictBtn, R.drawable.icon_predict_off_normal,
					null);
			showStartOverlay();
			showAwardMap(false);
			OmegaEventTracker.trackThermoTabClick(2);
			break;
		case R.id.layout_reminder:
			WebUtils.openWebView(this, rewardUrl, false);
			OmegaEventTracker.trackThermoBannerClick(rewardUrl);
			break;
		case R.id.navigation_bt:
			openSearch();
			break;
		case R.id.navi_layout:
			startNavigation();
			break;
		default:
			break;
		}
	}

	private View.OnClickListener finishClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Removing callbacks is skipped once destroyed is true, so onDestroy must call this before
	 * setting the flag.
	 */
	private void cancelRefresh() {
		if (!destroyed) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	private void scheduleRefresh() {
		if (!destroyed) {
			handler.removeCallbacks(refreshRunnable);
			// The delay is 3 minutes (180000 ms); removing first keeps a single pending refresh.
			handler.postDelayed(refreshRunnable, 3 * 60 * 1000);
		}
	}

	/**
	 * If this activity is not on top or the app is not active, it returns without rescheduling, so
	 * timed refreshes stop until heat is loaded again another way.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			BaseRawActivity rawActivity = RawActivity.getTopActivity();
			if (null == rawActivity) {
				return;
			}
			if (!(rawActivity instanceof TrafficActivity)) {
				return;
			}
			if (!AppUtil.isAppActive(TrafficActivity.this)) {
				return;
			}

			showRefreshTts();
			ToastUtil2.showInfo(R.string.hot_map_tts_refresh_heat_map);
			// Refreshes do not re-zoom to the current location, though a recommended point still
			// moves the camera.
			firstLoad = false;
			refreshHeatMap();
		}
	};

	/**
	 * The toast appears on every 3-minute refresh, but the voice prompt plays at most once per 6
	 * minutes. Because lastTtsTime starts at 0, refreshes at 0, 3 and 6 minutes speak at 0 and 6,
	 * since a gap of exactly six minutes is not less than the limit.
	 */
	private void showRefreshTts() {
		long now = System.currentTimeMillis();
		if (now - lastTtsTime < 6 * 60 * 1000) {
			return;
		}
		lastTtsTime = now;
		TtsFacade.speakWithPriority(
				StringUtils.getString(this, R.string.hot_map_tts_refresh_heat_map),
				Priority.PUSH_MSG);
	}

	/**
	 * Translucent fill of alpha 100 with no stroke, centred on the predicted point with the
	 * predicted radius.
	 */
	private void drawPredictCircle() {
		// draw circle
		if (mapView != null) {
			LatLng center = new LatLng(predictData.mLat, predictData.mLng);
			predictCircle = mapView.getMap().addCircle(
					new CircleOptions().radius(predictData.mRadius).strokeWidth(0)
							.center(center).fillColor(Color.argb(100, 250, 137, 25)));
		}
	}

	/**
	 * Picks the target in order: the prediction when its tag is non-null and data exists; then the
	 * first recommendation from the reverse-geocode extra when not following a heat
	 * recommendation; then the stored address. With neither a prediction nor an address, it speaks
	 * a prompt and returns.
	 */
	private void startNavigation() {
		if ((predictData == null || predictBtn.getTag() == null) && reverseGeoResponse == null) {
			TtsFacade.speakWithPriority(
					StringUtils.getString(this, R.string.hot_map_tts_no_end),
					Priority.NAVI);
			return;
		}

		LatLng latLng;
		if (predictBtn.getTag() != null && predictData != null) {
			latLng = new LatLng(predictData.mLat, predictData.mLng);
		} else if (!hasRecommendTarget && hasRecomInfo()) {
			latLng = new LatLng(recomInfo.mPois.get(0).latitude,
					recomInfo.mPois.get(0).longitude);
		} else {
			latLng = new LatLng(reverseGeoResponse.mData.latitude,
					reverseGeoResponse.mData.longitude);
		}
		DMapNavi.startNavi(this, latLng, 1);

		OmegaEventTracker.trackThermoNaviClick(hasRecommendTarget ? 1 : 0, carType,
				redirectMode, AppUtils.formatCoordinate(latLng.longitude),
				AppUtils.formatCoordinate(latLng.latitude));
	}

	/**
	 * Opens at most one dialog at a time. Submit sets the prediction tag to null so
	 * showPredictMode requests a prediction instead of toggling it off.
	 */
	private void showReminderDialog(String msg) {
		if (!StringUtils.isEmpty(msg)) {
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				confirmDialog = new ConfirmDialog(TrafficActivity.this);
				String submitStr = StringUtils.getString(TrafficActivity.this,
						R.string.hot_map_dialog_submit);
				String cancelStr = StringUtils.getString(TrafficActivity.this,
						R.string.dialog_know);
				confirmDialog.show(msg, submitStr, cancelStr, true,
						new DialogActionListener() {
							@Override
							public void submit() {
								setButtonImage(predictBtn,
										R.drawable.icon_predict_off_normal,
										null);
								showPredictMode();
								confirmDialog.dismiss();
								confirmDialog = null;
							}

							@Override
							public void cancel() {
								confirmDialog.dismiss();
								confirmDialog = null;
							}
						});
			}
		}
	}

	/**
	 * Acts only when this activity is on top; any exception while reading the extra or opening the
	 * dialog is logged and dropped.
	 */
	BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null)
				return;
			String action = intent.getAction();
			BaseRawActivity rawActivity = RawActivity.getTopActivity();
			if (action.equals("msg_traffic_activity")
					&& null != rawActivity
					&& rawActivity instanceof TrafficActivity) {
				try {
					showReminderDialog(intent
							.getStringExtra("content_extra"));
				} catch (Exception e) {
					Logger.getInstance().e(
							"TrafficActivity get content_extra exception!");
				}
			}
		}
	};

	/**
	 * Skipped while the prediction tag is non-null. centerPoint is assigned before getCenterLatLng
	 * is called, which keeps that method from calling back here again, and the marker is placed at
	 * the current camera target.
	 */
	private void showStartOverlay() {
		if (predictBtn.getTag() != null) {
			return;
		}
		if (startOverlay != null) {
			startOverlay.remove();
		}
		if (centerPoint == null) {
			centerPoint = computeCenterPoint();
		}
		startOverlay = MapMarkerHolder.create(mapView, getCenterLatLng(false),
				computeCenterPoint(), R.drawable.icon_hotmap_start);
	}

	/**
	 * 计算中心点坐标。
	 */
	private Point computeCenterPoint() {
		// The status bar height is taken off the screen height; for example, 1080 by 1920 with a
		// status bar of 60 gives the point (540, 930).
		int screenWidth = ScreenUtil.getScreenWidth(), screenHeight = ScreenUtil
				.getScreenHeight();
		screenHeight -= ScreenUtil.getStatusBarHeight(BaseRawActivity.getTopActivity());
		Rect mapRect = new Rect(0, 0, screenWidth, screenHeight);
		return new Point((int) mapRect.exactCenterX(),
				(int) mapRect.exactCenterY());
	}

	/**
	 * Uses the camera target, or the current location when there is no camera position, and
	 * optionally starts a reverse geocode for it; it returns null only when mapView is gone.
	 */
	private LatLng getCenterLatLng(boolean withReverseGeo) {
		if (mapView == null) {
			return null;
		}
		if (centerPoint == null) {
			showStartOverlay();
		}
		CameraPosition cameraPosition = mapView
				.getMap().getCameraPosition();
		LatLng center_latlng = (cameraPosition == null) ? LocationManager
				.getInstance().getLatLng()
				: cameraPosition.target;
		if (withReverseGeo) {
			requestReverseGeo(center_latlng);
		}
		return center_latlng;
	}

	/**
	 * Shows a loading indicator without blocking input. A successful response refreshes bottom-bar
	 * mode 2 even while a recommendation is followed, but it is stored and parsed only when none
	 * is; an error just stops the indicator.
	 */
	private void requestReverseGeo(LatLng latlng) {
		TheOneNetClient.getInstance().cacheResult(reverseGeoCall);
		startTransition(false, 0, false);
		reverseGeoCall = heatOrderRequest.reverseGeo(latlng,
				new ResponseListener<NReverseGeoResponse>() {

					@Override
					public void onError(String requestTag, NBaseResponse response) {
						stopTransition();
					}

					@Override
					public void onSuccess(String requestTag,
							NReverseGeoResponse response) {
						if (null != response && null != response.mData
								&& response.getErrorCode() == 0) {
							if (!hasRecommendTarget) {
								reverseGeoResponse = response;
								parseRecomInfo();
							}
							updateBottomBar(2);
						}
						stopTransition();
					}
				});
	}

	private EventListener eventListener = new EventListener() {
	};

	/**
	 * recomInfo is reset first so a stale recommendation never survives a new response; malformed
	 * JSON is logged and leaves it null.
	 */
	private void parseRecomInfo() {
		recomInfo = null;
		if (reverseGeoResponse != null && reverseGeoResponse.mData != null) {
			if (!TextUtils.isEmpty(reverseGeoResponse.mData.mExtra)) {
				try {
					Type type = new TypeToken<NReverseGeoRecomInfo>() {
					}.getType();
					recomInfo = new Gson().fromJson(
							reverseGeoResponse.mData.mExtra, type);
				} catch (Exception e) {
					Logger.getInstance().e(
							"deserialize jsonString to NReverseGeoRecomInfo has error");
				}
			}
		}
	}

	/**
	 * Ignored once mapView is null. Server points are converted into LatLng lists, polygons with
	 * at least three points are drawn and added to the bounds, rewards are saved as the mode to
	 * reopen, and the camera is fitted to the polygons or zoomed around the current location.
	 */
	private ResponseListener<NQueryRewardMapResponse> rewardCallback = new ResponseListener<NQueryRewardMapResponse>() {

		@Override
		public void onSuccess(String requestTag, NQueryRewardMapResponse response) {
			if (null != response && mapView != null && response.getErrorCode() == 0
					&& null != response.data) {
				NQueryRewardMapData data = response.data;
				if (!StringUtils.isEmpty(data.mMsgReminder)) {
					reminderLayout.setVisibility(View.VISIBLE);
					reminderText.setText(Html.fromHtml(StringUtils.toHtml(data.mMsgReminder)));
				}
				LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
				if (data.polygons != null && data.polygons.size() > 0) {

					for (int i = 0; i < data.polygons.size(); i++) {
						NQueryRewardPolygonItem polygonItem = data.polygons.get(i);
						// Items with no points get no mPoiList, and the drawing loop below skips
						// them.
						if (polygonItem != null && polygonItem.polygon != null && polygonItem.polygon.size() > 0) {
							polygonItem.mPoiList = new ArrayList<LatLng>(
									polygonItem.polygon.size());

							for (NLatLng latlng : polygonItem.polygon) {
								LatLng latLng = new LatLng(latlng.latitude,
										latlng.longitude);
								polygonItem.mPoiList.add(latLng);
							}
						}
					}
				}

				boolean drawPolygon = false;
				if (data.polygons != null) {

					for (int i = 0; i < data.polygons.size(); i++) {
						NQueryRewardPolygonItem polygonItem = data.polygons.get(i);
						// Fewer than three points cannot form an area, so such items are not drawn
						// and add nothing to the bounds.
						if (polygonItem == null || polygonItem.mPoiList == null
								|| polygonItem.mPoiList.size() <= 2) {
							continue;
						}
						drawPolygon = true;
						PolygonOptions polygonOptions = new PolygonOptions();
						polygonOptions.points(polygonItem.mPoiList);
						polygonOptions.fillColor(awardColor(polygonItem.awardMultiple));
						polygonOptions.zIndex(0);
						polygonOptions.strokeColor(Color.argb(26, 0, 0, 0));
						polygonOptions.strokeWidth(1.0F);
						polygonOptions.text(String.valueOf(polygonItem.awardMultiple));
						polygonOptions.textSize(30);
						polygonOptions.textBoxHeight(34);
						polygonOptions.textColor(Color.rgb(255, 255, 255));
						Polygon polygon = mapView.getMap().addPolygon(polygonOptions);
						if (awardPolygons != null) {
							awardPolygons.add(polygon);
						}

						for (int k = 0; k < polygonItem.mPoiList.size(); k++) {
							boundsBuilder.include(polygonItem.mPoiList.get(k));
						}
					}
				}

				rewardUrl = data.mUrl;

				ImConfig.getInstance().putInt("flag_traffic_choose_type", 3);
				// The bounds are built only when at least one polygon added points to the builder.
				if (drawPolygon) {
					mapView.getMap().animateCamera(
							CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100, 100, 100, 100),
							mapCallback);
				} else {
					LatLng currentLatLng = LocationManager.getInstance().getLatLng();
					mapView.zoomToRange(currentLatLng, 500, mapCallback);
				}

				// mExpiresTime is in epoch seconds; an expiry 600 seconds ahead reloads rewards
				// after 600000 ms, and a time already past schedules nothing.
				if (data.mExpiresTime * 1000L > System.currentTimeMillis()
						&& !destroyed) {
					handler.postDelayed(
							rewardRefreshRunnable,
							data.mExpiresTime * 1000L
									- System.currentTimeMillis());
				}
			}
		}

		@Override
		public void onError(String requestTag, NBaseResponse response) {
		}
	};

	/**
	 * Always clears reward and prediction overlays first. Without hideOverlay and with the award
	 * tag "true", it only toggles rewards off. Otherwise it stops heat refresh, removes heat,
	 * hides the bottom bar, resets the other tabs and requests rewards; the car-type button and
	 * the expiry timer pass true to force a reload.
	 */
	private void showAwardMap(boolean hideOverlay) {
		clearAwardOverlays();
		clearPredictOverlays();

		if (!hideOverlay && awardBtn.getTag() != null
				&& "true".equals(awardBtn.getTag().toString())) {
			setButtonImage(awardBtn, R.drawable.icon_award_normal_half,
					"false");
			return;
		}

		cancelRefresh();
		reminderView.setVisibility(View.GONE);
		if (heatLayer != null) {
			heatLayer.remove();
			heatLayer = null;
		}
		clearRecommendMarkers();
		updateBottomBar(0);
		setButtonImage(predictBtn, R.drawable.icon_predict_off_normal,
				null);
		updateOrderMapButton(null);
		setButtonImage(awardBtn, R.drawable.icon_award_press_half, "true");
		new RewardMapRequest().queryRewardMap(carType, rewardCallback);
	}

	/**
	 * Forces a reload so a timer firing while rewards are on does not toggle them off.
	 */
	private Runnable rewardRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			showAwardMap(true);
		}
	};

	/**
	 * The multiple times ten is truncated, so 1.1 maps to 11 and 1.25 to 12. The ten cases step
	 * from the lightest to the deepest shade, and anything below 1.1 or above 2.0 gets the deepest
	 * one.
	 */
	private int awardColor(double mul) {
		int color = 0;
		switch ((int) (mul * 10)) {
		case 11:
			color = Color.argb(229, 252, 223, 170);
			break;
		case 12:
			color = Color.argb(229, 252, 216, 143);
			break;
		case 13:
			color = Color.argb(229, 253, 199, 119);
			break;
		case 14:
			color = Color.argb(229, 252, 182, 107);
			break;
		case 15:
			color = Color.argb(229, 255, 166, 89);
			break;
		case 16:
			color = Color.argb(229, 252, 150, 78);
			break;
		case 17:
			color = Color.argb(229, 251, 134, 71);
			break;
		case 18:
			color = Color.argb(229, 250, 114, 57);
			break;
		case 19:
			color = Color.argb(229, 249, 98, 45);
			break;
		case 20:
			color = Color.argb(229, 242, 82, 34);
			break;
		default:
			color = Color.argb(229, 242, 82, 34);
			break;
		}
		return color;
	}

	/**
	 * Hides the reward banner, removes each drawn polygon and cancels a pending reward reload; any
	 * exception is printed and ignored.
	 */
	private void clearAwardOverlays() {
		try {
			reminderLayout.setVisibility(View.GONE);
			if (awardPolygons != null) {
				for (Polygon polygon : awardPolygons) {
					if (polygon != null && mapView != null && mapView.getMap()!= null) {
						mapView.getMap().removePolygon(polygon);
					}
				}
				awardPolygons.clear();
			}
			if (!destroyed) {
				handler.removeCallbacks(rewardRefreshRunnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The remote toggle is read on every call, so button icons and visibility follow its current
	 * value.
	 */
	private boolean isAwardEnabled() {
		return ApolloClient.getToggle("driver_pangu_award_toggle")
				.isEnabled();
	}

	/**
	 * Returns false everywhere so the map keeps its own gesture handling; only scrolls and
	 * camera-stable events change state here.
	 */
	private class MapTouchListener implements Map.OnMapGestureListener {

		@Override
		public boolean onDown(float x, float y) {
			return false;
		}

		@Override
		public boolean onSingleTap(float x, float y) {
			return false;
		}

		@Override
		public boolean onDoubleTap(float x, float y) {
			return false;
		}

		@Override
		public boolean onLongPress(float x, float y) {
			return false;
		}

		@Override
		public boolean onScroll(float x, float y) {
			// A manual pan drops both the followed recommendation and the searched pick, so the
			// next camera stop geocodes the new centre.
			hasRecommendTarget = false;
			userPicked = false;
			return false;
		}

		@Override
		public boolean onFling(float x, float y) {
			return false;
		}

		@Override
		public boolean onUp(float x, float y) {
			return false;
		}

		@Override
		public void onMapStable() {
			onCameraIdle();
		}

		/**
		 * Geocodes the centre only when no prediction tag is set and the user has not just picked
		 * a place from search.
		 */
		private void onCameraIdle() {
			if (predictBtn.getTag() == null && !userPicked) {
				getCenterLatLng(true);
			}
		}

	}

}
