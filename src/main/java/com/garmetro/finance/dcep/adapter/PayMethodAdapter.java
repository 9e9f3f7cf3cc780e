/*
 * List adapter that shows wallet payment methods, each with an icon, a name and a selected or
 * normal mark, and tracks one choice. At first the mark follows selectedWalletId matched against
 * bindedWalletId, or defaultSelected when no id is given. A row click moves defaultSelected to the
 * clicked method, clears selectedWalletId, refreshes the list and tells the listener. It changes
 * the PayMethod objects in the caller's list directly.
 */
package com.garmetro.finance.dcep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.util.ImageLoader;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DcepOrderInfo.PayMethod> payMethods;
    private String selectedWalletId;
    private Context context;

    private DcepOrderInfo.PayMethod selectedMethod;
    private OnPayMethodSelectedListener listener;

    public void setListener(OnPayMethodSelectedListener listener) {
        this.listener = listener;
    }

    public PayMethodAdapter(List<DcepOrderInfo.PayMethod> payMethods,
                            Context context,
                            String selectedWalletId) {
        this.selectedWalletId = selectedWalletId;
        this.payMethods = payMethods;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // selectedMethod starts as the first method with defaultSelected 1, or stays null if there
        // is none.
        for (DcepOrderInfo.PayMethod method : payMethods) {
            if (method.defaultSelected == 1) {
                selectedMethod = method;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DcepOrderInfo.PayMethod payMethod = payMethods.get(position);
        ViewHolder viewHolder;

        // The click listener is attached once, when a row is inflated; recycled rows keep it and
        // pick up their current method from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dcep_pay_method_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.icon_imageView);
            viewHolder.bankName = convertView.findViewById(R.id.bank_textView);
            viewHolder.selectImage = convertView.findViewById(R.id.select_iamgeView);

            convertView.setTag(viewHolder);
            convertView.setOnClickListener(clickListener);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Uses the default pay icon as the placeholder or fallback image.
        ImageLoader.load(context, payMethod.icon, viewHolder.icon, R.mipmap.dcep_pay_icon);

        viewHolder.bankName.setText(payMethod.walletName);

        // With an id given, a row whose bindedWalletId equals it shows as selected even when its
        // defaultSelected is 0. For example, id "w2" marks the "w2" row only.
        if (TextUtils.isEmpty(selectedWalletId)) {
            viewHolder.selectImage.setImageResource(payMethod.defaultSelected == 1
                    ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        } else {
            viewHolder.selectImage.setImageResource(selectedWalletId.equals(payMethod.bindedWalletId)
                    ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        }

        // Rebinding this tag on each getView keeps a recycled row's click tied to the method it
        // now shows.
        convertView.setTag(R.id.dcep_bank, payMethod);
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener, a click changes nothing, not even the mark.
            if (listener == null) {
                return;
            }

            DcepOrderInfo.PayMethod payMethod = (DcepOrderInfo.PayMethod) v.getTag(R.id.dcep_bank);

            if (payMethod.defaultSelected == 0) {
                payMethod.defaultSelected = 1;
            }

            // If A was selected and B is clicked, A.defaultSelected becomes 0 and B's becomes 1.
            // Clicking A again leaves it at 1.
            if (selectedMethod == null) {
                selectedMethod = payMethod;
            } else if (selectedMethod != payMethod) {
                selectedMethod.defaultSelected = 0;
                selectedMethod = payMethod;
            }
            // Once cleared, marks follow defaultSelected for the rest of the adapter's life.
            selectedWalletId = null;
            notifyDataSetChanged();

            listener.onPayMethodSelected(payMethod);
        }
    };

    static class ViewHolder {
        ImageView icon;
        TextView bankName;
        ImageView selectImage;
    }

    public interface OnPayMethodSelectedListener {
        void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod);
    }
}
