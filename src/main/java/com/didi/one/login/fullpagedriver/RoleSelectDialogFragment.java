/*
 * Shows a bottom-anchored list of two fixed roles and reports the tapped one to an
 * OnRoleSelectedListener. Callers set the title and listener before showing it. onCreateView
 * builds the list, and RoleListAdapter renders each label centered. onStart styles the window as a
 * full-width dimmed sheet that taps outside do not close, and a row tap dismisses the dialog
 * before notifying the listener.
 */
package com.didi.one.login.fullpagedriver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.one.login.publiclib.R;
import com.didi.one.login.view.CommonPopupTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectDialogFragment extends DialogFragment {

    private String title;
    private CommonPopupTitleBar titleBar;
    private ListView listView;
    /**
     * Rebuilt by buildRoleList on every onCreateView; the adapter and the click handler both index
     * into this same list.
     */
    private List<RoleItem> roles;
    /**
     * May be null; a row tap then only dismisses the dialog.
     */
    private OnRoleSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_v_popup, container, false);

        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);
        // setTitle must be called before the view is created, or the title bar gets null.
        titleBar.setTitle(title);
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        roles = buildRoleList();

        listView = (ListView) view.findViewById(R.id.lv_content_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before notifying, so the picker closes even when no listener is set.
                dismiss();

                RoleItem role = roles.get(position);

                if (role != null && listener != null) {
                    listener.onRoleSelected(role);
                }
            }
        });
        RoleListAdapter adapter = new RoleListAdapter(getActivity(), roles);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window styling happens here because the dialog's window exists by onStart; a null window
        // skips it.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.one_login_style_popup_anim_style;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Uses the activity display's full width, a height that wraps the list, bottom gravity
            // and a 0.4 dim behind the sheet.
            window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.4f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(final Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the sheet do not dismiss it; the title bar's left button or a row tap does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The two entries come in fixed order, so position 0 is taxi with code 0 and position 1 is
     * gulfstream with code 2.
     */
    private List<RoleItem> buildRoleList() {
        List<RoleItem> roles = new ArrayList<>();

        RoleItem role = new RoleItem();
        role.type = "taxi";
        role.label = "出租车";
        role.code = 0;
        roles.add(role);

        role = new RoleItem();
        role.type = "gulfstream";
        role.label = "专车/快车等";
        role.code = 2;
        roles.add(role);

        return roles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnRoleSelectedListener(OnRoleSelectedListener listener) {
        this.listener = listener;
    }

    public static interface OnRoleSelectedListener {
        void onRoleSelected(RoleItem role);
    }

    public static class RoleItem {
        public String type;
        public String label;

        /**
         * 0：出租车（taxi），
         * 2：专车/快车等（gulfstream）。
         */
        public int code;
    }

    /**
     * Plain adapter over the role list. getItemId returns 0 for every row, so ids carry no meaning
     * and clicks rely on the position.
     */
    public static class RoleListAdapter extends BaseAdapter {

        private Context context;
        private List<RoleItem> roleItems;
        private LayoutInflater inflater;

        public RoleListAdapter(Context context, List<RoleItem> roleItems) {
            super();
            this.context = context;
            this.roleItems = roleItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return roleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getRole(position);
        }

        public RoleItem getRole(int position) {
            return roleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoleViewHolder holder;
            // Rows are recycled: a newly inflated view stores a RoleViewHolder in its tag, and a
            // reused view reads it back.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.one_login_layout_v_popup_list_item, parent, false);
                holder = new RoleViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoleViewHolder) convertView.getTag();
            }
            RoleItem role = getRole(position);
            if (role != null) {
                // The row root is centered in its parent, and this cast requires
                // FrameLayout.LayoutParams. Only the label text is filled in.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.root
                        .getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                holder.root.setLayoutParams(layoutParams);

                holder.content.setText(role.label);
            }
            return convertView;
        }

        /**
         * Holds the child views looked up once per inflated row.
         */
        static class RoleViewHolder {

            LinearLayout root;
            ImageView icon;
            TextView content;
            TextView minContent;

            RoleViewHolder(View view) {
                root = (LinearLayout) view.findViewById(R.id.ll_root);
                icon = (ImageView) view.findViewById(R.id.iv_icon);
                content = (TextView) view.findViewById(R.id.tv_content);
                minContent = (TextView) view.findViewById(R.id.tv_min_content);
            }
        }
    }
}
