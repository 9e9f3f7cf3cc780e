/*
 * Lists the emergency contacts given by AlarmCenter's host and acts on taps. A contact row passes
 * its phone and the activity to AlarmUploader.uploadAudio. The setEmc button hands the activity to
 * AlarmCenter.onActivity, and the background or the cancel button removes the fragment. The
 * adapter receives the contact list once, in onCreateView. The fragment registers as an
 * AlarmObserver in onCreateView and unregisters in onDestroyView, keeping the pair balanced when
 * the view is recreated.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.onealarm.utils.AlarmUploader;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;

public class EmcChoiceFragment extends Fragment implements AlarmObserver {

    private ListView listView;
    private View cancelView;
    private View setEmcView;

    private static class ContactAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<EmcContact> contacts;
        private Context context;
        public static class ViewHolder {
            public TextView nameView;
        }

        public ContactAdapter(List<EmcContact> contacts,Context context) {
            this.contacts = contacts;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }
        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount() {
            // A null list counts as empty.
            return contacts == null ? 0 : contacts.size();
        }

        public EmcContact getContact(int position) {

            // Returns null for a null list or for a position at or past the count.
            return contacts != null && position < getCount() ? contacts.get(position) : null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate emc_item and cache their TextView in a ViewHolder tag. Recycled
            // rows reuse that holder, so findViewById runs only once per row view.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emc_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(contacts.get(position), holder);
            return convertView;
        }

        private void bindView(EmcContact entry, ViewHolder holder) {
            // Row text is the onealarm_emc_call string followed by the name, and a null name
            // appends "null".
            String labeledLine = context.getResources().getString(R.string.onealarm_emc_call) + entry.name;
            holder.nameView.setText(labeledLine);
        }
    }
    private ContactAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.emc_choice,null);
        cancelView=view.findViewById(R.id.cancel);
        setEmcView=view.findViewById(R.id.setEmc);
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setEmcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaSDK.trackEvent("");
                dismiss();
                // dismiss only schedules the removal through commit, so getActivity still returns
                // the activity here.
                AlarmCenter.getInstance().onActivity(getActivity());
            }
        });
        listView= (ListView) view.findViewById(R.id.listview);
        adapter=new ContactAdapter(AlarmCenter.getInstance().getContacts(), getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmcContact contact=adapter.getContact(position);
                if (contact==null){
                    return;
                }
                OmegaSDK.trackEvent("");
                // String concatenation turns a null phone into the text "null".
                AlarmUploader.uploadAudio(""+contact.phone,getActivity());
            }
        });
        // Paired with removeObserver in onDestroyView.
        AlarmCenter.getInstance().addObserver(this);
        return view;
    }

    /**
     * Removes this fragment through getFragmentManager, and commit schedules the change rather
     * than applying it at once.
     */
    private void dismiss() {
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AlarmCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
