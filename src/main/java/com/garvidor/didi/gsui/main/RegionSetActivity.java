/*
 * Lets the user pick service regions from a grid, with the number of picks optionally capped.
 * loadRegions reads every region, the cap and the stored comma-separated id string from
 * OrderSettings, marks stored ids as selected and counts the selected regions. Taps on the grid
 * toggle a region while keeping selectedCount in step with the flags. Both the title back button
 * and the hardware back key write the chosen ids back as a comma-joined string, then finish with
 * RESULT_OK.
 */
package com.garvidor.didi.gsui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.model.ModeRegion;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionSetActivity extends RawActivity {

    private GridView regionGrid;
    private RegionAdapter regionAdapter;
    /**
     * Starts as an empty list so the adapter still works if OrderSettings returns no region list.
     */
    private List<ModeRegion> regions = new ArrayList<ModeRegion>();
    private TextView seekAreaView;
    private String seekAreaUrl;
    /**
     * Must match the number of regions whose selected flag is set; loadRegions sets it and the
     * grid click handler keeps it updated.
     */
    private int selectedCount;
    /**
     * Zero means no limit on selections.
     */
    private int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mode_region_setting);
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Loaded before the adapter is attached, so the first layout pass already sees the regions
        // and their flags.
        loadRegions();
        regionAdapter = new RegionAdapter();
        regionGrid = (GridView) findViewById(R.id.region_grid_view);
        regionGrid.setAdapter(regionAdapter);

        seekAreaView = (TextView) findViewById(R.id.region_seek_area);

        seekAreaUrl = ServerConfigAccess.getInstance().getHttpsUrl("ride_region_range_url");
        // The range link is hidden when no URL is configured.
        seekAreaView.setVisibility(StringUtils.isEmpty(seekAreaUrl) ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        titleBar.setTitleHasBack(getString(R.string.region_set_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before finish, so the stored string is up to date when the caller gets
                // RESULT_OK.
                saveSelectedRegions();
                setResult(RESULT_OK);
                finish();
            }
        });

        seekAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaEventTracker.trackFastAreaClick();
                WebUtils.openWebView(RegionSetActivity.this, seekAreaUrl, false);
            }
        });

        regionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (regions.get(index).selected) {
                    regions.get(index).selected = false;
                    selectedCount--;
                } else {
                    // Example: with maxSize 3 and selectedCount 3, tapping an unselected region
                    // shows the limit toast and returns without redrawing. Deselecting is always
                    // allowed.
                    if (maxSize == 0 || selectedCount < maxSize) {
                        regions.get(index).selected = true;
                        selectedCount++;
                    } else {
                        String regionDistricthint = getResources().getString(R.string.region_set_maxsize_tips, maxSize);
                        ToastUtil2.showInfo(regionDistricthint);
                        return;
                    }
                }
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadRegions() {
        // Read again each time the screen is created, so changes to the cap take effect on
        // reopening.
        maxSize = OrderSettings.getInstance().getMaxRegionNum();
        List<ModeRegion> tmpList = OrderSettings.getInstance().getAllRideRegionList();
        if (tmpList != null) {
            regions = tmpList;
        }

        // split on an empty string yields one empty element, which matches no region.
        List<String> list = Arrays.asList(OrderSettings.getInstance().getRideRegionStr().split(","));
        // Counted from the regions actually marked once the stored ids are applied.
        selectedCount = 0;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                String regionId = list.get(i);
                for (int j = 0; j < regions.size(); j++) {
                    if (regionId.equals(regions.get(j).region_id)) {
                        // Flags are only set here and never cleared, so regions already flagged in
                        // the list from OrderSettings stay selected.
                        regions.get(j).selected = true;
                    }
                }
            }
        }
        // Counts every flagged region, including ones that were flagged before the stored ids were
        // applied.
        for (int j = 0; j < regions.size(); j++) {
            if (regions.get(j).selected) {
                selectedCount++;
            }
        }
    }

    /**
     * Example: if r1 and r3 are selected, the buffer holds "r1,r3," and the trailing comma is cut
     * to give "r1,r3". With nothing selected it stores "".
     */
    private void saveSelectedRegions() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).selected) {
                sb.append(regions.get(i).region_id);
                sb.append(",");
            }
        }
        String outStr = "";
        if (sb.length() != 0) {
            outStr = sb.substring(0, sb.length() - 1);
        }
        OrderSettings.getInstance().setRideRegionStr(outStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and saves like the title back button, so leaving either way
        // keeps the selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            saveSelectedRegions();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the activity's regions list directly, so notifyDataSetChanged is enough to redraw it
     * after a selection changes.
     */
    public class RegionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.size();
        }

        @Override
        public long getItemId(int position) {
            return regions.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent; the ViewHolder tag lets recycled rows skip the view
                // lookup.
                view = LayoutInflater.from(RegionSetActivity.this).inflate(R.layout.mode_region_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.region_set_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.nameView.setText(regions.get(position).region_name);
            // Both the background and the text color are set on every bind. Recycled views would
            // otherwise keep the orange look of the region they showed before.
            int backgroundColor = R.drawable.square_gray_btn_bg;
            int textColor = getResources().getColor(R.color.color_gray_e);
            if (regions.get(position).selected) {
                backgroundColor = R.drawable.square_orange_btn_bg;
                textColor = getResources().getColor(R.color.color_orange_a);
            }
            holder.nameView.setBackgroundResource(backgroundColor);
            holder.nameView.setTextColor(textColor);
            return view;
        }

        public final class ViewHolder {
            public TextView nameView;
        }
    }
}
