/*
 * Handles address-screen events by choosing a data path, issuing the request and driving the
 * AddressView with the reply. onTabChanged stores a source id that later calls use to look up a
 * PoiData and extra address text in AddressCache. When a PoiData exists, requests go through it
 * and results are read from rec_poi_list; otherwise they go through the AddressDataSource. Home
 * and company entries are stored per passenger id through the data source and drawn by
 * showCommonAddresses. Errors are split into network and server messages through NetworkUtil and
 * reported to AddressTrack along with result timings.
 */
package com.sdk.address.address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.AddressCache;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.data.AddressDataSource;
import com.sdk.address.address.data.AddressRepository;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.fastframe.ListUtil;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.ConfigUtil;
import com.sdk.address.util.NetworkUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.CallbackAdapter;
import com.sdk.poibase.PoiData;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

public class AddressPresenterImpl implements AddressSelectListener {
    private AddressDataSource dataSource;
    private AddressView view;
    /**
     * Stays -1 until onTabChanged runs. It is the lookup key for both getPoiInfo and
     * getAddressText, so events before any tab change use id -1.
     */
    private int sourceId = -1;

    public AddressPresenterImpl(boolean intl, Context context, AddressView view) {
        dataSource = new AddressRepository(context, intl);
        this.view = view;
    }

    @Override
    public void onTabChanged(int poiType) {
        sourceId = poiType;
    }

    @Override
    public void onPoiSelected(final AddressParam param, final RpcPoi poi) {
        // Resolves a tapped POI into a recommendation. An empty reply shows the empty view;
        // otherwise the first result is either saved as a common address (types 3 and 4) or
        // returned to the view with code 1.
        dataSource.fetchRecSugByPoi(param, poi, new CallbackAdapter<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                if (sug == null || ListUtil.isEmpty(sug.result)) {
                    view.showEmptyView();
                    return;
                }

                // Only the first result is used; any further results are ignored.
                RpcPoi rpcPoi = sug.result.get(0);
                // Carries the tapped POI's searchId over to the result, so the POI returned or
                // saved keeps the search it came from.
                rpcPoi.searchId = poi.searchId;
                // Types 3 and 4 are the types onPoiConfirmed accepts; every other type skips the
                // save and returns the POI directly.
                if (param.addressType == 3
                        || param.addressType == 4) {
                    onPoiConfirmed(param, rpcPoi);
                } else {
                    view.returnPoi(1, rpcPoi);
                }
            }

            @Override
            public void onError(IOException e) {
                // NetworkUtil decides which message is shown; non-network failures get the
                // server-error text for suggestions.
                if (NetworkUtil.isNetworkError(e)) {
                    showError(view.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String message) {
                view.showErrorView(false, message);
            }
        });
    }

    @Override
    public void onEndPoiSelected(AddressParam param, RpcPoi rpcPoi) {

    }

    @Override
    public void onAddressSelected(AddressParam param) {
        // Passing null makes saveCommon delete the stored list for this passenger.
        // showCommonAddresses(null) then clears the home and company slots on the view.
        dataSource.saveCommon(param.getUserInfoCallback.getPassengerId(), null);
        showCommonAddresses(null);
    }

    @Override
    public void onAddressCleared(final AddressParam param) {
        // Clearing the input resets the view and tips, then reloads recommendations for an empty
        // query.
        view.resetState();
        view.showTips(null);
        param.wifiInfor = ConfigUtil.getWifiInfo();
        // The elapsed milliseconds go to trackRecResult as a string. For example, a request sent
        // at 1000 and answered at 1250 is recorded as "250".
        final long startTime = System.currentTimeMillis();
        // A cached PoiData for the current source id takes priority. Without one, the data source
        // is used and cached address text is attached to the request.
        PoiData poiData = AddressCache.getInstance().getPoiInfo(sourceId);
        if (poiData != null) {
            // An empty query asks the PoiData for recommendations rather than suggestions.
            poiData.request("", new RpcCallback<RpcRecSug>() {
                @Override
                public void onResult(RpcRecSug sug) {
                    // A nonzero errno is treated exactly like a missing reply: it is tracked as a
                    // service error and the recommendation error is shown.
                    if (sug == null || sug.errno != 0) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                        return;
                    }

                    AddressTrack.trackRecResult(param, sug, String.valueOf(System.currentTimeMillis() - startTime));
                    // Common addresses are handled before the list is shown, so they appear even
                    // when the recommendation list turns out empty.
                    handleCommonAddresses(sug);
                    // Each returned POI is stamped with the reply's search_id so later selections
                    // can report which search they came from.
                    ArrayList<RpcPoi> rpcPoiList = sug.rec_poi_list;
                    if (!ListUtil.isEmpty(rpcPoiList)) {
                        for (RpcPoi rpcPoi : rpcPoiList) {
                            rpcPoi.searchId = sug.search_id;
                        }
                    }
                    // The list is passed to the view even when it is null or empty; the no-result
                    // error is then shown on top of it.
                    view.showPoiList(true, sug.getExtraInfo(), rpcPoiList);
                    if (ListUtil.isEmpty(rpcPoiList)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                        showError(view.getString(R.string.poi_one_address_error_search));
                    }
                }

                private void handleCommonAddresses(RpcRecSug sug) {
                    // On this path, common addresses are shown for type 2, or for type 1 only when
                    // productid is 259. The data-source path uses a different condition.
                    boolean toShow = (param.addressType == 2
                            || (param.addressType == 1
                            && param.productid == 259));
                    if (!toShow) {
                        return;
                    }

                    // Only a reply with both home and company replaces the stored list. If either
                    // is missing, the reply's POIs are ignored and the stored list is shown, which
                    // may be null and so leave both slots empty.
                    if (sug.company_poi != null && sug.home_poi != null) {
                        RpcCommon rpcCommon = CommonAddressUtil.buildCommon(view, sug);
                        dataSource.saveCommon(param.getUserInfoCallback.getPassengerId(), rpcCommon);
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                    } else {
                        RpcCommon rpcCommon = dataSource.loadCommon(param.getUserInfoCallback.getPassengerId());
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                    }
                }

                @Override
                public void onError(IOException ex) {
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                // Besides the error view, type 2 screens without hideHomeCompany still show stored
                // home and company entries, so an error does not hide them.
                private void showError(String message) {
                    view.showErrorView(false, message);
                    if (param.addressType == 2 && !param.hideHomeCompany) {
                        RpcCommon rpcCommon = dataSource.loadCommon(param.getUserInfoCallback.getPassengerId());
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                        view.showCommonAddressArea();
                    }
                }
            });
        } else {
            // The extra text is attached only when non-empty; otherwise extendParams keeps
            // whatever value the param already had.
            String addressText = AddressCache.getInstance().getAddressText(sourceId);
            if (!TextUtils.isEmpty(addressText)) {
                param.extendParams = addressText;
            }

            // Same flow as the PoiData branch. On success, this path also shows the content view
            // and sets map-entrance visibility.
            dataSource.fetchRecSug(param, new CallbackAdapter<RpcRecSug>() {
                @Override
                public void onResult(RpcRecSug sug) {
                    if (sug == null || sug.errno != 0) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                        return;
                    }

                    AddressTrack.trackRecResult(param, sug, String.valueOf(System.currentTimeMillis() - startTime));
                    handleCommonAddresses(sug);
                    ArrayList<RpcPoi> rpcPoiList = sug.rec_poi_list;
                    if (!ListUtil.isEmpty(rpcPoiList)) {
                        for (RpcPoi rpcPoi : rpcPoiList) {
                            rpcPoi.searchId = sug.search_id;
                        }
                    }
                    view.showPoiList(true, sug.getExtraInfo(), rpcPoiList);
                    if (ListUtil.isEmpty(rpcPoiList)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                        showError(view.getString(R.string.poi_one_address_error_search));
                    } else {
                        // Content and the map entrance are updated only when the list is
                        // non-empty. The entrance needs the "rec_switch" config, type 2 and a
                        // non-global request.
                        view.showContentView();
                        boolean showMapEntrance = (ConfigUtil.isSwitchOn("rec_switch", param.isDispalyDestinationMapEntrance)
                                && param.addressType == 2 && !param.isGlobalRequest);
                        view.setMapEntranceVisible(showMapEntrance);
                    }
                }

                private void handleCommonAddresses(RpcRecSug sug) {
                    // Type 2 shows common addresses unless productid is 30022 or the request is
                    // global. Type 1 shows them unless hideHomeCompany is set.
                    boolean toShow = (param.addressType == 2 &&
                            param.productid != 30022
                            && !param.isGlobalRequest)
                            || (param.addressType == 1 && !param.hideHomeCompany);
                    if (!toShow) {
                        return;
                    }

                    if (sug.company_poi != null && sug.home_poi != null) {
                        RpcCommon rpcCommon = CommonAddressUtil.buildCommon(view, sug);
                        dataSource.saveCommon(param.getUserInfoCallback.getPassengerId(), rpcCommon);
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                    } else {
                        RpcCommon rpcCommon = dataSource.loadCommon(param.getUserInfoCallback.getPassengerId());
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                    }
                }

                @Override
                public void onError(IOException ex) {
                    // Hides the map entrance on failure under the same switch and global-request
                    // check used to show it. This check does not look at addressType.
                    if (ConfigUtil.isSwitchOn("rec_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        view.setMapEntranceVisible(false);
                    }
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                private void showError(String message) {
                    view.showErrorView(false, message);
                    if (param.addressType == 2 && !param.hideHomeCompany) {
                        RpcCommon rpcCommon = dataSource.loadCommon(param.getUserInfoCallback.getPassengerId());
                        view.showCommonAddressView(true);
                        showCommonAddresses(rpcCommon);
                        view.showCommonAddressArea();
                    }
                }
            });
        }
    }

    @Override
    public void onAddressInput(final AddressParam param, final String query, boolean isMenualSearch) {
        // The shared param is mutated in place: query, and mansearch is "1" for a manual search
        // and "0" otherwise. Later requests using the same param see these values.
        param.query = query;
        param.mansearch = isMenualSearch ? "1" : "0";
        view.resetState();
        // Common addresses are hidden while suggestions for typed text are shown.
        view.showCommonAddressView(false);
        final long startTime = System.currentTimeMillis();
        PoiData poiData = AddressCache.getInstance().getPoiInfo(sourceId);
        if (poiData != null) {
            poiData.request(query, new RpcCallback<RpcRecSug>() {
                @Override
                public void onResult(RpcRecSug sug) {
                    // A null reply is tracked as a service error and an empty list as no result;
                    // both show the empty view.
                    if (sug == null || ListUtil.isEmpty(sug.rec_poi_list)) {
                        if (sug == null) {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
                        }
                        view.showEmptyView();
                        return;
                    }

                    AddressTrack.trackSugResult(param, sug, query, String.valueOf(System.currentTimeMillis() - startTime));
                    ArrayList<RpcPoi> rpcPoiList = sug.rec_poi_list;
                    if (!ListUtil.isEmpty(rpcPoiList)) {
                        for (RpcPoi rpcPoi : rpcPoiList) {
                            rpcPoi.searchId = sug.search_id;
                        }
                    }
                    view.showContentView();
                    // Tips are only turned on here. When the reply has no tips, the previous state
                    // stays, although onAddressCleared clears them with showTips(null).
                    if (sug.tips_info != null) {
                        view.setTipsVisible(true);
                        view.showTips(sug.tips_info);
                    }
                    // The view is told the suggestions loaded before the list is handed over.
                    view.onSugLoaded(true);
                    view.showPoiList(false, sug.getExtraInfo(), rpcPoiList);
                }

                @Override
                public void onError(IOException ex) {
                    // On failure, the load flag is reported false before the error is shown.
                    view.onSugLoaded(false);
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String message) {
                    view.showErrorView(false, message);
                }
            });
        } else {
            String addressText = AddressCache.getInstance().getAddressText(sourceId);
            if (!TextUtils.isEmpty(addressText)) {
                param.extendParams = addressText;
            }

            // On this path, suggestions come from the reply's result list rather than
            // rec_poi_list.
            dataSource.fetchRecSugByTap(param, new CallbackAdapter<RpcRecSug>() {
                @Override
                public void onResult(RpcRecSug sug) {
                    // The provider logo is updated on every reply; a null reply sets an empty
                    // string.
                    view.showProviderLogo(sug == null ? "" : sug.data_provider_logo);
                    if (sug == null || ListUtil.isEmpty(sug.result)) {
                        if (sug == null) {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
                        }
                        view.showEmptyView();
                        // The sug state is set to 2 for an empty or missing reply, 1 on error (in
                        // showError below) and 0 on success.
                        view.setSugState(2);
                        return;
                    }

                    AddressTrack.trackSugResult(param, sug, query, String.valueOf(System.currentTimeMillis() - startTime));
                    ArrayList<RpcPoi> rpcPoiList = sug.result;
                    if (!ListUtil.isEmpty(rpcPoiList)) {
                        for (RpcPoi rpcPoi : rpcPoiList) {
                            rpcPoi.searchId = sug.search_id;
                        }
                    }
                    view.showContentView();
                    if (sug.tips_info != null) {
                        view.setTipsVisible(true);
                        view.showTips(sug.tips_info);
                    }
                    // Uses the "sug_switch" config rather than the "rec_switch" used for
                    // recommendations; the other conditions match.
                    boolean showMapEntrance = (ConfigUtil.isSwitchOn("sug_switch", param.isDispalyDestinationMapEntrance)
                            && param.addressType == 2 && !param.isGlobalRequest);
                    view.setMapEntranceVisible(showMapEntrance);
                    view.onSugLoaded(true);
                    view.showPoiList(false, sug.getExtraInfo(), sug.result);
                    view.setSugState(0);
                }

                @Override
                public void onError(IOException ex) {
                    // On failure, the logo is cleared and the map entrance hidden before the error
                    // is reported.
                    view.showProviderLogo("");
                    if (ConfigUtil.isSwitchOn("sug_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        view.setMapEntranceVisible(false);
                    }
                    view.onSugLoaded(false);
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String message) {
                    view.showErrorView(false, message);
                    view.setSugState(1);
                }
            });
        }
    }

    /**
     * Both slots are cleared first, so a null list, a nonzero errno or an empty list leaves no
     * home or company shown. Each entry is matched by its name against two localized strings; an
     * entry matching neither is skipped. When several entries share a name, the last one wins.
     */
    private void showCommonAddresses(RpcCommon rpcCommon) {
        view.showContentView();
        view.setHomePoi(null);
        view.setCompanyPoi(null);
        if (rpcCommon == null || rpcCommon.errno != 0 || ListUtil.isEmpty(rpcCommon.commonAddresses)) {
            return;
        }
        for (RpcCommonPoi rpcCommonPoi : rpcCommon.commonAddresses) {
            // A null entry in the list fails both checks and is skipped.
            if (rpcCommonPoi != null && view.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                view.setHomePoi(rpcCommonPoi);
            } else if (rpcCommonPoi != null && view.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                view.setCompanyPoi(rpcCommonPoi);
            }
        }
    }

    @Override
    public void onPoiConfirmed(final AddressParam param, final RpcPoi rpcPoi) {
        // Only types 3 and 4 are saved. Any other type returns at once without a dialog or any
        // view change.
        if (!(param.addressType == 3
                || param.addressType == 4)) {
            return;
        }
        // The progress dialog is dismissed in both callbacks. If saveCommonAddress returns without
        // calling back (null param or service), the dialog stays open.
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);
        dataSource.saveCommonAddress(param, rpcPoi, new CallbackAdapter<RpcCommon>() {
            @Override
            public void onResult(RpcCommon rpcCommon) {
                view.dismissProgressDialog();
                // saveCommonAddress reports a missing reply or a nonzero errno as a null result,
                // so that case shows the generic error toast.
                if (rpcCommon == null) {
                    view.showToastError(view.getString(R.string.poi_one_address_error_message));
                    return;
                }
                // Returns the POI the user confirmed, not the converted entry stored in the
                // common-address list.
                view.returnPoi(1, rpcPoi);
            }

            @Override
            public void onError(IOException e) {
                view.dismissProgressDialog();
                // Network failures get the network message; every other IOException gets the
                // generic save error.
                if (NetworkUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.poi_one_address_error_net));
                } else {
                    view.showToastError(view.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }
}
