package com.sdk.address.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;
import com.sdk.address.address.presenter.AddressPresenterImpl;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/**
 * The address screen: the typed text is searched (AddressPresenterImpl.onAddressInput), the
 * suggestions are listed, and the tapped one is resolved and returned as "ExtraAddressResult".
 */
public class AddressActivity extends Activity implements AddressView {
    public static final String EXTRA_RESULT = "ExtraAddressResult";
    public static final String EXTRA_RESULT_TYPE = "ExtraAddressResultType";

    private AddressParam param;
    private AddressPresenterImpl presenter;
    private final ArrayList<RpcPoi> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tipsView;
    private EditText input;
    private RpcCommonPoi homePoi;
    private RpcCommonPoi companyPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        if (param == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setId(R.id.address_search_input);
        input.setSingleLine(true);
        input.setHint(getString(R.string.poi_one_destination_activity_title));
        root.addView(input);
        tipsView = new TextView(this);
        tipsView.setVisibility(View.GONE);
        root.addView(tipsView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        presenter = new AddressPresenterImpl(param.isGlobalRequest, this, this);
        presenter.onTabChanged(param.addressType);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onPoiSelected(param, pois.get(position));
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
                String query = s.toString().trim();
                if (query.isEmpty()) {
                    presenter.onAddressCleared(param);
                } else {
                    presenter.onAddressInput(param, query, true);
                }
            }
        });
        presenter.onAddressCleared(param);
    }

    @Override
    public void showPoiList(boolean recommend, String extraInfo, ArrayList<RpcPoi> list) {
        pois.clear();
        adapter.clear();
        if (list != null) {
            for (RpcPoi p : list) {
                if (p != null && p.base_info != null) {
                    pois.add(p);
                    adapter.add(p.base_info.displayname);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTips(String tips) {
        tipsView.setText(tips == null ? "" : tips);
    }

    @Override
    public void setTipsVisible(boolean visible) {
        tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProviderLogo(String logoUrl) {
    }

    @Override
    public void setMapEntranceVisible(boolean visible) {
    }

    @Override
    public void setSugState(int state) {
    }

    @Override
    public void onSugLoaded(boolean success) {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showEmptyView() {
        showPoiList(false, null, null);
    }

    @Override
    public void showErrorView(boolean recommend, String message) {
        showPoiList(recommend, null, null);
        tipsView.setText(message);
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showCommonAddressView(boolean show) {
    }

    @Override
    public void showCommonAddressArea() {
    }

    @Override
    public void setHomePoi(RpcCommonPoi poi) {
        homePoi = poi;
    }

    @Override
    public void setCompanyPoi(RpcCommonPoi poi) {
        companyPoi = poi;
    }

    @Override
    public void returnPoi(int resultType, RpcPoi poi) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, poi);
        data.putExtra(EXTRA_RESULT_TYPE, resultType);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void resetState() {
        tipsView.setVisibility(View.GONE);
    }
}
