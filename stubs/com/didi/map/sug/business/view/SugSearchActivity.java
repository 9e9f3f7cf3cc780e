// Stand-in for the maker's map suggestion SDK's search screen (com.didi.map.sug), joined with the
// in-tree address SDK: the typed text is searched through the POI service (AddressService.searchPoi),
// the history is shown while nothing is typed, and the tapped place goes back as "params_poi". Picking a
// city and choosing on the map are handed to the in-tree address picker (AddressFactory). A destination
// chosen from an order (params_from_order) is first confirmed on the picker's drop-off page (confirmAddress).
package com.didi.map.sug.business.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.AddressFactory;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressServiceFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.UserInfoProvider;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class SugSearchActivity extends Activity {
    public static final String EXTRA_HISTORY = "params_history";
    public static final String EXTRA_DRIVER_INFO = "params_driver_info";
    public static final String EXTRA_CURRENT = "params_current_poi";
    public static final String EXTRA_FROM_ORDER = "params_from_order";
    public static final String RESULT_POI = "params_poi";
    public static final String EXTRA_TITLE = "params_title";
    /** Product id of the driver app's POI searches. */
    private static final int PRODUCT_ID = 260;
    private static final int REQUEST_ADDRESS = 1, REQUEST_MAP = 2, REQUEST_CONFIRM = 3;

    private final List<POI> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ArrayList<POI> history;
    private EditText input;
    private String lastQuery = "";

    public static void startForResult(Fragment fragment, ArrayList<POI> history, SugDriverInfo info, POI current,
                                      int requestCode, boolean fromOrder) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SugSearchActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_HISTORY, history);
        intent.putExtra(EXTRA_DRIVER_INFO, info);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_FROM_ORDER, fromOrder);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Opens the search from an Activity; the title names the screen. */
    public static void launch(Activity activity, ArrayList<POI> history, SugDriverInfo info, String title,
                              int requestCode, boolean fromOrder) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SugSearchActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_HISTORY, history);
        intent.putExtra(EXTRA_DRIVER_INFO, info);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FROM_ORDER, fromOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        history = getIntent().getParcelableArrayListExtra(EXTRA_HISTORY);
        if (getIntent().getStringExtra(EXTRA_TITLE) != null) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setId(com.garvidor.didi.R.id.sug_search_input);
        input.setHint("Search");
        input.setSingleLine(true);
        root.addView(input);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button city = new Button(this);
        city.setText("City");
        city.setOnClickListener(v -> selectAddress());
        root.addView(city);
        Button map = new Button(this);
        map.setText("Choose on map");
        map.setOnClickListener(v -> selectOnMap());
        root.addView(map);
        setContentView(root);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(shown.get(position));
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        show(history);
    }

    private void show(List<POI> pois) {
        shown.clear();
        adapter.clear();
        if (pois != null) {
            for (POI p : pois) {
                shown.add(p);
                adapter.add(p.displayName != null ? p.displayName : p.name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void search(final String query) {
        lastQuery = query;
        if (query.isEmpty()) {
            show(history);
            return;
        }
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = PRODUCT_ID;
        param.query = query;
        param.mansearch = "1";
        AddressServiceFactory.getAddressService(this, false).searchPoi(param, new RpcCallback<RpcRecSug>() {
            @Override
            public void onResult(RpcRecSug sug) {
                if (!query.equals(lastQuery) || isFinishing()) {
                    return;
                }
                List<POI> pois = new ArrayList<>();
                if (sug != null && sug.result != null) {
                    for (RpcPoi rpcPoi : sug.result) {
                        POI p = toPoi(rpcPoi);
                        if (p != null) pois.add(p);
                    }
                }
                show(pois);
            }
        });
    }

    /** The city, then the address in it, through the address picker. */
    void selectAddress() {
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = PRODUCT_ID;
        SugDriverInfo given = (SugDriverInfo) getIntent().getSerializableExtra(EXTRA_DRIVER_INFO);
        final SugDriverInfo info = given != null ? given : new SugDriverInfo();
        param.getUserInfoCallback = new UserInfoProvider() {
            public String getPassengerId() { return info.driverPhoneNum; }
            public String getPhoneNumber() { return info.driverPhoneNum; }
            public String getToken() { return info.token; }
        };
        try {
            AddressFactory.createPicker(this).selectAddress(this, param, REQUEST_ADDRESS);
        } catch (AddressException e) {
        }
    }

    /** The destination pin of the address picker, starting from the current place or the driver's location. */
    void selectOnMap() {
        POI current = getIntent().getParcelableExtra(EXTRA_CURRENT);
        DIDILocation loc = DIDILocationManager.getInstance(this).getLastKnownLocation();
        if (current == null && loc == null) {
            return;
        }
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.displayname = current != null ? current.displayName : getString(com.sdk.address.R.string.poi_one_address_select_destination_location_address);
        base.lat = current != null ? current.latitude : loc.getLatitude();
        base.lng = current != null ? current.longitude : loc.getLongitude();
        base.coordinate_type = "gcj02";
        RpcPoi start = new RpcPoi();
        start.base_info = base;
        PoiSelectParam param = new PoiSelectParam();
        param.productid = PRODUCT_ID;
        param.accKey = "driver";
        param.businessType = "driver";
        param.startPoiAddressPair = new PoiSelectPointPair(start);
        AddressFactory.createPicker(this).selectPoi(this, param, REQUEST_MAP, "sug");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object poi = data == null ? null : requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK
                ? data.getSerializableExtra(AddressActivity.EXTRA_RESULT)
                : requestCode == REQUEST_MAP && resultCode == 11135 ? data.getSerializableExtra("poi_confirm_map_select_address") : null;
        if (requestCode == REQUEST_CONFIRM && resultCode == 11140) {
            returnPoi(toPoi((RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address")));
        } else if (poi != null) {
            choose(toPoi((RpcPoi) poi));
        }
    }

    static POI toPoi(RpcPoi rpcPoi) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        POI p = new POI();
        p.name = rpcPoi.base_info.displayname;
        p.displayName = rpcPoi.base_info.displayname;
        p.address = rpcPoi.base_info.address;
        p.latitude = rpcPoi.base_info.lat;
        p.longitude = rpcPoi.base_info.lng;
        return p;
    }

    void choose(POI poi) {
        if (!getIntent().getBooleanExtra(EXTRA_FROM_ORDER, false)) {
            returnPoi(poi);
            return;
        }
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.displayname = poi.displayName;
        target.address = poi.address;
        target.lat = poi.latitude;
        target.lng = poi.longitude;
        target.coordinate_type = "gcj02";
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = PRODUCT_ID;
        param.accKey = "driver";
        param.targetAddress = target;
        AddressFactory.createPicker(this).confirmAddress(this, param, REQUEST_CONFIRM, false);
    }

    void returnPoi(POI poi) {
        Intent data = new Intent();
        data.putExtra(RESULT_POI, poi);
        setResult(RESULT_OK, data);
        finish();
    }
}
