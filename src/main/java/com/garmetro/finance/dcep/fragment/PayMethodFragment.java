/*
 * Lists the available pay methods so the user can pick one, giving the adapter the wallet id
 * passed to newInstance. The list comes from activity.payMethods, which PayInfoFragment fills in
 * pickWallet, so this fragment expects an order query to have found methods first. A pick calls
 * selectMethod and then close on the callback; the back arrow only closes.
 */
package com.garmetro.finance.dcep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.adapter.PayMethodAdapter;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

public class PayMethodFragment extends BaseDcepFragment implements View.OnClickListener {

    public static PayMethodFragment newInstance(String lastWalletId) {
        PayMethodFragment fragment = new PayMethodFragment();
        Bundle bundle = new Bundle();
        // The id travels in the arguments bundle, which getArguments reads back in onViewCreated;
        // it may be null when no wallet was remembered.
        bundle.putString("last_pay_wallet_id", lastWalletId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dcep_fragment_pay_method, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.left_imageView).setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.left_imageView)).setImageResource(R.mipmap.dcep_back);
        view.findViewById(R.id.logo_imageView).setVisibility(View.GONE);
        view.findViewById(R.id.title_textView).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.title_textView)).setText(getResources()
                .getString(R.string.dcep_select_pay));


        ListView listView = view.findViewById(R.id.banks_listView);
        PayMethodAdapter adapter = new PayMethodAdapter(activity.payMethods, activity,
                getArguments().getString("last_pay_wallet_id"));
        adapter.setListener(new PayMethodAdapter.OnPayMethodSelectedListener() {
            @Override
            public void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod) {
                // A pick is dropped silently if the activity is finishing or there is no callback.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                // The choice is handed over with selectMethod before close dismisses the picker.
                callback.selectMethod(payMethod);
                callback.close();
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (id == R.id.left_imageView) {
            if (callback == null) {
                return;
            }
            // Back closes the picker without changing the selected method.
            callback.close();
        }
    }
}
