/*
 * Lets the user pick intercity routes and returns the choice to the caller as an activity result.
 * onCreate reads the previously chosen route ids from the intent, finds the views, and then
 * requests routes for the current location. A successful, non-empty response is bound to a
 * checkable list. A missing location, a non-zero error code, empty data or a failed request shows
 * the error panel instead. selectedCount and checkedRouteIds change together in the preselection
 * count and the row click handler, and updateSaveButton is called after each change.
 */
package com.garvidor.didi.gsui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.request.InterCityRoutesRequest;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.nmodel.NIntercityResponse;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.DidiButton;
import com.garvidor.didi.ui.DidiListView;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.adapter.RouteAdapter;
import com.garvidor.didi.nmodel.IntercityRoute;
import com.garvidor.didi.util.ToastUtil2;

import java.util.ArrayList;

public class IntercityRouteActivity extends RawActivity {
    private DidiListView routeListView;

    private RelativeLayout contentLayout;
    private DidiButton saveButton;

    private LinearLayout errorLayout;
    private ImageView errorImage;
    private DidiTextView errorTips;
    /**
     * Holds the routes from the last successful response so buildSelectedRouteText can read their
     * region names.
     */
    private ArrayList<IntercityRoute> routes;
    /**
     * Ids passed in by the caller under the same key this screen returns. It stays null when there
     * is no intent, and a null here means nothing is preselected.
     */
    private ArrayList<String> selectedRouteIds;

    /**
     * Count of checked rows. It decides whether saving is allowed and how the save button looks.
     */
    private int selectedCount = 0;

    private LoadingDialog loadingDialog;

    /**
     * Ids of the checked rows. The same list object is given to RouteAdapter and is put into the
     * result on save.
     */
    private ArrayList<String> checkedRouteIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intercity_route);

        loadingDialog = new LoadingDialog(this);
        // Extras are read before the request so that selectedRouteIds is already set when the
        // response is bound.
        loadIntentExtras();

        initViews();

        // Runs after initViews because both response callbacks change the views found there.
        requestRoutes();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void loadIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            selectedRouteIds = intent.getStringArrayListExtra("param_intercity_route_id");
        }
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.activity_intercity_route_layout);

        errorLayout = (LinearLayout) findViewById(
                R.id.activity_intercity_route_error_layout);
        errorImage = (ImageView) findViewById(
                R.id.activity_intercity_route_error_img);
        errorTips = (DidiTextView) findViewById(
                R.id.activity_intercity_route_error_tips);

        routeListView = (DidiListView) findViewById(
                R.id.activity_intercity_route_list);
        saveButton = (DidiButton) findViewById(
                R.id.activity_intercity_route_save_button);

        titleBar.setTitleHasBack(getString(R.string.order_setting_select_route),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked the press is ignored: no result is set and the screen stays
                // open.
                if (selectedCount <= 0) {
                    return;
                }

                Intent intent = new Intent();
                // This text is non-empty only when exactly one route is checked.
                intent.putExtra("param_intercity_route",
                        buildSelectedRouteText());
                intent.putStringArrayListExtra("param_intercity_route_id", checkedRouteIds);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    /**
     * The preselected ids are added to checkedRouteIds before the adapter is built, so the adapter
     * gets a list that already holds them.
     */
    private void bindRoutes(ArrayList<IntercityRoute> routes) {
        // 置灰处理
        selectedCount = countPreselectedRoutes(routes);
        updateSaveButton();

        final RouteAdapter adapter = new RouteAdapter(this, routes, checkedRouteIds);
        routeListView.setAdapter(adapter);
        adapter.setOnRouteClickListener(new RouteAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(View v, int position) {
                if (adapter == null) {
                    return;
                }

                IntercityRoute intercityRoute = (IntercityRoute) adapter.getItem(position);
                // Only clicks on LinearLayout rows toggle a check. Other views leave the count and
                // the id list unchanged.
                if (v != null && v instanceof LinearLayout) {
                    CheckedTextView checkedTextView = (CheckedTextView)
                            v.findViewById(R.id.intercity_route_check_button);
                    // The row is toggled first and its new state decides the update. For example,
                    // clicking an unchecked row while the count is 2 checks it, raises the count
                    // to 3 and appends its id if it is not already in the list.
                    checkedTextView.toggle();
                    if (checkedTextView.isChecked()) {
                        selectedCount += 1;
                        if (checkedRouteIds != null) {
                            if (!checkedRouteIds.contains(intercityRoute.pair_route_id)) {
                                checkedRouteIds.add(intercityRoute.pair_route_id);
                            }
                        }
                    } else {
                        selectedCount -= 1;
                        if (checkedRouteIds != null) {
                            checkedRouteIds.remove(intercityRoute.pair_route_id);
                        }
                    }

                    updateSaveButton();
                }
            }
        });

    }

    /**
     * With a count of 3, the button shows the normal label formatted with "3" on an orange
     * background. With 0 or less, it shows the gray label and background.
     */
    private void updateSaveButton() {
        if (selectedCount > 0) {
            saveButton.setText(getResources().getString(R.string.intercity_route_save_normal,
                    String.valueOf(selectedCount)));

            saveButton.setBackground(getResources().getDrawable(R.drawable.bg_intercity_activity_button_orange));
        } else {
            saveButton.setText(getResources().getString(R.string.intercity_route_save_gray));

            saveButton.setBackground(getResources().getDrawable(R.drawable.bg_intercity_activity_button_gray));
        }
    }

    private void requestRoutes() {
        // The dialog is shown before the location check and is dismissed when no location is
        // available or in the response callbacks.
        loadingDialog.show(false);

        // The location is read once here. Without it the request is skipped and the network error
        // panel is shown.
        LatLng latLng = LocationManager.getInstance().getLatLng();

        if (latLng == null) {
            loadingDialog.dismiss();
            showError(getString(R.string.intercity_route_error_net),
                    R.drawable.icon_intercity_route_net_error);
            return;
        }

        new InterCityRoutesRequest().fetchInterRoutes(latLng, new ResponseListener<NIntercityResponse>() {
            @Override
            public void onSuccess(String tag, NIntercityResponse response) {
                loadingDialog.dismiss();
                if (response != null) {
                    // The list is shown only for error code 0 with at least one route. Error code
                    // 0 with empty data falls through to the no-data panel.
                    if (response.getErrorCode() == 0 && response.data != null && response.data.size() > 0) {
                        // 显示路线列表
                        contentLayout.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                        routes = response.data;
                        bindRoutes(routes);
                    } else {
                        // 无数据
                        if (!StringUtils.isEmpty(response.getErrorMessage())) {
                            // The server message is shown as a toast only when it is not empty.
                            // The no-data panel is shown either way.
                            ToastUtil2.showInfo(response.getErrorMessage());
                        }
                        showError(getString(R.string.intercity_route_error_tips),
                                R.drawable.icon_activity_intercity_no_data);
                    }
                } else {
                    // 链接错误
                    ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                    // A null response gets the same toast and network error panel as onError.
                    showError(getString(R.string.intercity_route_error_net),
                            R.drawable.icon_intercity_route_net_error);
                }

            }

            @Override
            public void onError(String tag, NBaseResponse response) {
                loadingDialog.dismiss();

                ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                showError(getString(R.string.intercity_route_error_net),
                        R.drawable.icon_intercity_route_net_error);
            }
        });
    }

    private void showError(String tips, int resId) {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while the error panel
        // shows.
        saveButton.setVisibility(View.INVISIBLE);

        errorImage.setBackgroundResource(resId);
        errorTips.setText(tips);
    }

    /**
     * Adds to checkedRouteIds the ids of loaded routes that were also passed in, so passed ids
     * missing from the response are dropped. Example: passed ids [a, b] and loaded routes a and c
     * give checkedRouteIds [a] and a return of 1. The return value is the size of the whole list.
     */
    private int countPreselectedRoutes(ArrayList<IntercityRoute> routes) {
        if (selectedRouteIds == null || routes == null) {
            return 0;
        }

        for (IntercityRoute route : routes) {
            if (route == null) {
                continue;
            }

            if (selectedRouteIds != null && selectedRouteIds.contains(route.pair_route_id)) {
                checkedRouteIds.add(route.pair_route_id);
            }
        }

        return checkedRouteIds.size();
    }

    /**
     * Any count other than one gives an empty string, for example 2 gives "". Routes with an empty
     * id are skipped. The loop does not stop at a match, so the last matching route sets the text.
     */
    private String buildSelectedRouteText() {
        if (selectedCount != 1) {
            return "";
        }

        String routeText = "";
        if (routes != null) {
            for (IntercityRoute intercityRoute : routes) {
                if (!TextUtils.isEmpty(intercityRoute.pair_route_id)
                        && checkedRouteIds.contains(intercityRoute.pair_route_id)) {
                    routeText = getResources().getString(R.string.order_setting_selected_route_text,
                            intercityRoute.from_region, intercityRoute.dst_region);
                }
            }
        }

        return routeText;
    }

}
