package com.sdk.address.city.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.address.R;
import com.sdk.poibase.model.city.CityListRpc;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The city screen: lists the cities of the city service; the tapped city is broadcast to the
 * address picker ("sdk_address_city_selected_action_for_inner") and returned as "city".
 */
public class CityActivity extends Activity {
    static final String CITY_HOST = "https://poi-cn.example";
    private final ArrayList<RpcCity> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(cities.get(position));
            }
        });
        CityListRpc rpc = new RpcServiceFactory(this).newRpcService(CityListRpc.class,
                System.getProperty("driver.backend", CITY_HOST));
        rpc.fetchCities(new HashMap<String, Object>(), new RpcService.Callback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities result) {
                cities.clear();
                adapter.clear();
                if (result != null && result.cities != null) {
                    for (RpcCity c : result.cities) {
                        cities.add(c);
                        adapter.add(c.name);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(IOException e) {
                Toast.makeText(CityActivity.this, R.string.poi_one_address_error_net, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    void choose(RpcCity city) {
        Intent broadcast = new Intent("sdk_address_city_selected_action_for_inner");
        broadcast.putExtra("city", city);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        Intent data = new Intent();
        data.putExtra("city", city);
        setResult(RESULT_OK, data);
        finish();
    }
}
