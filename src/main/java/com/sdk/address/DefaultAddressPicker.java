/*
 * Opens the address, city, POI search and confirmation screens with startActivityForResult,
 * passing parameters and an optional theme as intent extras and sliding each screen in from the
 * bottom. selectAddress goes straight to the address screen when both the param and its target
 * address carry a city id of at least 1. Otherwise it opens the city screen and waits for a local
 * broadcast with the chosen city, copies that city into the param, and then opens the address
 * screen with the caller's request code. The static receiver classes follow the same
 * broadcast-then-launch path for fragment callers and for calls carrying a suggestion result.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.destination.DestinationPoiSelectActivity;
import com.sdk.address.address.poiconfirm.PoiConfirmSelectActivity;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.data.AddressTypeHolder;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.util.AddressParamValidator;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.concurrent.Executor;

public class DefaultAddressPicker implements AddressPicker {

    /**
     * Null means no theme extra is added to any intent.
     */
    private DidiAddressTheme theme = null;

    /**
     * Static, so every picker instance shares it: starting a city selection from any picker drops
     * a receiver still waiting from an earlier selection.
     */
    private static BroadcastReceiver cityReceiver = null;

    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    // Package-level entry points used by the city-selection receivers
    static void launchAddressActivity(DefaultAddressPicker picker, Activity activity, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) throws AddressException {
        picker.startAddressActivity(activity, param, requestCode, flag, sug);
    }

    /**
     * Fragment launch without a suggestion, used by FragmentCityReceiver; an AddressException from
     * validation propagates to the caller.
     */
    static void launchAddressActivity(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag) throws AddressException {
        picker.startAddressActivity(fragment, param, requestCode, flag);
    }

    /**
     * Fragment launch with a suggestion, used by FragmentSugCityReceiver.
     */
    static void launchAddressActivity(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) throws AddressException {
        picker.startAddressActivity(fragment, param, requestCode, flag, sug);
    }

    /**
     * Package-private; AddressFactory creates instances both with and without a theme.
     */
    DefaultAddressPicker(DidiAddressTheme theme){
        this.theme = theme;
    }
    DefaultAddressPicker(){
        this(null);
    }

    /**
     * Defaults flag to true, so the address screen starts with CLEAR_TOP and SINGLE_TOP.
     */
    @Override
    public void selectAddress(Activity activity, AddressParam param, int requestCode) throws AddressException {
        this.selectAddress(activity, param, requestCode, true);
    }


    @Override
    public void selectAddress(final Activity activity, final AddressParam param, final int requestCode, final boolean flag) throws AddressException {
        // A null activity is ignored without error; param must be non-null because its fields are
        // read next.
        if (activity == null) {
            return;
        }
        // Both ids must be at least 1 to skip city selection; a city_id of 0, a null targetAddress
        // or a target city_id of 0 each route through the city screen first.
        if (param.city_id >= 1 && param.targetAddress != null && param.targetAddress.city_id >= 1) {
            startAddressActivity(activity, param, requestCode, flag);
            return;
        }

        // Removes a receiver left over from an earlier unfinished city selection, so at most one
        // inline receiver waits at a time.
        if (cityReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(cityReceiver);
        }
        // The anonymous receiver captures activity, param, requestCode and flag, and it is stored
        // in the static field while registered.
        LocalBroadcastManager.getInstance(activity).registerReceiver(cityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the inner city-selected action is handled; any other intent leaves the
                // receiver registered.
                if (intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                    // Unregisters on the first matching broadcast, so only one city selection is
                    // handled. If no broadcast comes, the receiver stays registered until the next
                    // city selection starts.
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                    // Clears the shared field once this receiver has been removed.
                    cityReceiver = null;
                    try {
                        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                        // A missing city or an id below 1 ends the callback with no screen opened;
                        // because the receiver is already unregistered, a later broadcast is not
                        // handled.
                        if (city != null && city.cityId >= 1) {
                            RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                            info.lat = city.lat;
                            info.lng = city.lng;
                            info.city_id = city.cityId;
                            info.city_name = city.name;
                            // Changes the caller's AddressParam object in place, so it keeps the
                            // chosen city afterwards.
                            param.targetAddress = info;
                            param.city_id = city.cityId;
                            // Failures from validation or launching here, including
                            // AddressException, stay inside this callback and do not reach the
                            // selectAddress caller.
                            startAddressActivity(activity, param, requestCode, flag);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }, new IntentFilter("sdk_address_city_selected_action_for_inner"));

        // Stores the address type in a static holder before the city screen opens.
        AddressTypeHolder.setAddressType(param.addressType);
        CityParam cityParam = new CityParam();
        // A fontScale of 0 leaves the CityParam default in place.
        if (param.fontScale != 0) {
            cityParam.fontScale = param.fontScale;
        }
        cityParam.isDisplayTopCityTab = false;
        // Request code 1112 applies only to the city screen; the address screen opened later uses
        // the caller's requestCode.
        cityParam.requestCode = 1112;
        this.selectCity(activity, cityParam, 1112);
    }

    /**
     * Validates param first, so an invalid param throws AddressException before any intent is
     * built or started.
     */
    private void startAddressActivity(Activity activity, AddressParam param, int requestCode, boolean flag) throws AddressException {
        AddressParamValidator.validate(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (this.theme != null){
            intent.putExtra("extraTheme", this.theme);
        }
        // If the address screen is already in the task, the screens above it are closed and it
        // receives the new intent instead of being created again.
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        // Slides the new screen in from the bottom with no exit animation; the call must follow
        // the start call to apply to that transition.
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Starts from the fragment so that the fragment's onActivityResult receives the result;
     * fragment.getActivity() supplies the context and the transition, so the fragment must be
     * attached.
     */
    private void startAddressActivity(Fragment fragment, AddressParam param, int requestCode, boolean flag) throws AddressException {
        AddressParamValidator.validate(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if(this.theme != null) {
            intent.putExtra("extraTheme", this.theme);
        }
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Same as the plain activity launcher, but it also carries the suggestion result as the
     * rec_sug_result extra.
     */
    private void startAddressActivity(Activity activity, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) throws AddressException {
        AddressParamValidator.validate(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if(theme != null){
            intent.putExtra("extraTheme", this.theme);
        }
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("rec_sug_result", sug);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Fragment counterpart of the suggestion launcher; the fragment must be attached for the same
     * reason.
     */
    private void startAddressActivity(Fragment fragment, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) throws AddressException {
        AddressParamValidator.validate(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if(theme != null){
            intent.putExtra("extraTheme", this.theme);
        }
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("rec_sug_result", sug);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }


    /**
     * Defaults flag to true.
     */
    public void selectCity(Activity activity, CityParam param, int requestCode) {
        this.selectCity(activity, param, requestCode, true);
    }


    public void selectCity(Activity activity, CityParam param, int requestCode, boolean flag) {
        if (activity == null) {
            return;
        }
        // Overwrites param.requestCode, so the CityParam always carries the code used to start the
        // city screen.
        param.requestCode = requestCode;
        activity.startActivityForResult(this.buildCityIntent(activity, param, flag), requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Builds the city screen intent with the CityParam, the theme when set, and the CLEAR_TOP and
     * SINGLE_TOP flags when flag is true.
     */
    private Intent buildCityIntent(Activity activity, CityParam param, boolean flag) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if(theme != null){
            intent.putExtra("extraTheme", this.theme);
        }
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }


    /**
     * Opens POI search with the PoiSelectParam and map choose type as extras; unlike the other
     * launchers, it adds no theme and no launch flags.
     */
    @Override
    public void selectPoi(Activity activity, PoiSelectParam param, int requestCode, String mapChooseType) {
        Intent intent = new Intent(activity, DestinationPoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", mapChooseType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Opens the confirmation screen without validating param; a null activity is ignored.
     */
    @Override
    public void confirmAddress(Activity activity, AddressParam param, int requestCode, boolean flag) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PoiConfirmSelectActivity.class);
        if(theme != null) {
            intent.putExtra("extraTheme", this.theme);
        }
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("ExtraAddressParam", param);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Receiver for fragment callers that holds the arguments needed to resume once a city arrives.
     * It unregisters itself on the first matching broadcast. For a city id of at least 1, it fills
     * targetAddress and city_id and then launches through launchAddressActivity.
     */
    static class FragmentCityReceiver extends BroadcastReceiver {
        Fragment fragment;
        AddressParam param;
        int requestCode;
        boolean flag;
        DefaultAddressPicker picker;

        FragmentCityReceiver(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag) { this.picker = picker; this.fragment = fragment; this.param = param; this.requestCode = requestCode; this.flag = flag; }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                // Looks up the broadcast manager through the fragment's context, so the fragment
                // must still be attached when the broadcast arrives.
                LocalBroadcastManager.getInstance(this.fragment.getContext()).unregisterReceiver(this);
                try {
                    RpcCity city = (RpcCity)intent.getSerializableExtra("city");
                    if(city != null && city.cityId >= 1) {
                        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                        info.lat = city.lat;
                        info.lng = city.lng;
                        info.city_id = city.cityId;
                        info.city_name = city.name;
                        this.param.targetAddress = info;
                        this.param.city_id = city.cityId;
                        DefaultAddressPicker.launchAddressActivity(this.picker, this.fragment, this.param, this.requestCode, this.flag);
                    }
                }
                catch(Exception e) {
                }
            }
        }
    }

    /**
     * Activity variant that also forwards a suggestion result; it follows the same steps as
     * FragmentCityReceiver and leaves the static cityReceiver field untouched.
     */
    static class ActivitySugCityReceiver extends BroadcastReceiver {
        Activity activity;
        AddressParam param;
        int requestCode;
        boolean flag;
        RpcRecSug sug;
        DefaultAddressPicker picker;

        ActivitySugCityReceiver(DefaultAddressPicker picker, Activity activity, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) { this.picker = picker; this.activity = activity; this.param = param; this.requestCode = requestCode; this.flag = flag; this.sug = sug; }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this);
                try {
                    RpcCity city = (RpcCity)intent.getSerializableExtra("city");
                    if(city != null && city.cityId >= 1) {
                        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                        info.lat = city.lat;
                        info.lng = city.lng;
                        info.city_id = city.cityId;
                        info.city_name = city.name;
                        this.param.targetAddress = info;
                        this.param.city_id = city.cityId;
                        DefaultAddressPicker.launchAddressActivity(this.picker, this.activity, this.param, this.requestCode, this.flag, this.sug);
                    }
                }
                catch(Exception e) {
                }
            }
        }
    }

    /**
     * Fragment variant with a suggestion result, combining the steps of the two receivers above.
     */
    static class FragmentSugCityReceiver extends BroadcastReceiver {
        Fragment fragment;
        AddressParam param;
        int requestCode;
        boolean flag;
        RpcRecSug sug;
        DefaultAddressPicker picker;

        FragmentSugCityReceiver(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) { this.picker = picker; this.fragment = fragment; this.param = param; this.requestCode = requestCode; this.flag = flag; this.sug = sug; }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                LocalBroadcastManager.getInstance(this.fragment.getContext()).unregisterReceiver(this);
                try {
                    RpcCity city = (RpcCity)intent.getSerializableExtra("city");
                    if(city != null && city.cityId >= 1) {
                        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                        info.lat = city.lat;
                        info.lng = city.lng;
                        info.city_id = city.cityId;
                        info.city_name = city.name;
                        this.param.targetAddress = info;
                        this.param.city_id = city.cityId;
                        DefaultAddressPicker.launchAddressActivity(this.picker, this.fragment, this.param, this.requestCode, this.flag, this.sug);
                    }
                }
                catch(Exception e) {
                }
            }
        }
    }
}
