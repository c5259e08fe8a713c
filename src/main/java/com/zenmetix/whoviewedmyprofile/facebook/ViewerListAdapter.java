/*
 * Adapts a list of ProfileEntry viewers for a ListView and puts a banner ad row after every ten
 * viewers. buildItems flattens the viewers into items, so adapter positions index items, not
 * viewers. getItemViewType decides by position alone whether a row is a banner, and buildItems
 * uses the same rule. getView inflates the matching layout, requests an ad only when it inflates a
 * new banner view, and fills viewer rows from the entry at that position. notifyDataSetChanged
 * rebuilds items from the same list reference, so changes made to that list show after the call.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenmetix.whoviewedmyprofile.util.GlideHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewerListAdapter extends BaseAdapter {

    /**
     * Holds ProfileEntry objects and "Banner" strings in display order; it is rebuilt from viewers
     * on every buildItems call.
     */
    ArrayList items = new ArrayList();
    private Activity activity;
    private List<ProfileEntry> viewers;
    private LayoutInflater inflater;

    public ViewerListAdapter(Activity a, List<ProfileEntry> v) {
        activity = a;
        viewers = v;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildItems();
    }

    void buildItems() {
        items.clear();
        for(int i = 0; i < viewers.size(); i++) {
            items.add(viewers.get(i));
            // After a viewer is added, items.size() is the index of the next slot, and a banner
            // goes there if that slot is type 1. With 10 viewers, they fill indices 0–9, size is
            // 10, and (10+1)%11 is 0, so a banner goes at 10; the next banner is at 21. Fewer than
            // ten viewers give no banner.
            if(getItemViewType(items.size()) == 1) {
                items.add("Banner");
            }
        }
    }

    public ProfileEntry getViewer(int index) {
        // Returns null for banner positions and for positions past the end.
        if(index < items.size() &&
                getItemViewType(index) == 0) {
            return (ProfileEntry) items.get(index);
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Items are rebuilt before the base notifies the view, so getCount already returns the new
        // size.
        buildItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever banners or viewers shift.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns. ListView uses it to hand back a
        // convertView of the same type, so a recycled view keeps its layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // every eleventh row is a banner ad
        return ((position + 1) % 11 == 0) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if(inflater == null) {
            inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled view is reused as is. Its banner keeps the ad it already loaded, and a viewer
        // row is only rebound below.
        if (convertView == null)
            switch (getItemViewType(position)) {
                case 0:
                    vi = inflater.inflate(R.layout.list_row, null);
                break;

                case 1:
                    vi = inflater.inflate(R.layout.list_row_ad, null);
                    AdView adview = (AdView) vi.findViewById(R.id.ad_view_banner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adview.loadAd(adRequest);
                break;
            }

        // Banner rows have nothing to bind.
        if (getItemViewType(position) == 0) {
            bindRow(position, vi);
        }

        return vi;
    }

    private void bindRow(int position, View convertView) {
        CircleImageView thumbnail = (CircleImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView)convertView.findViewById(R.id.name);
        TextView num = (TextView)convertView.findViewById(R.id.row_num);

        // Only type 0 positions reach here, so the item is a ProfileEntry.
        ProfileEntry viewer = (ProfileEntry)items.get(position);

        // A revealed entry loads its picture URL with a placeholder; otherwise the lock drawable
        // is shown. Both branches set the same number and name.
        if(viewer.isRevealed()) {
            // thumbnail image
            GlideHelper.with(convertView)
                    .loadString(viewer.getPictureUrl())
                    .placeholder(R.drawable.placeholder)
                    .into(thumbnail);

            num.setText(Integer.toString(viewer.getUnlockIndex()));

            // name
            name.setText(viewer.getName());
        } else
        {
            GlideHelper.with(convertView)
                    .loadInteger(R.drawable.lock)
                    .into(thumbnail);
            num.setText(Integer.toString(viewer.getUnlockIndex()));
            name.setText(viewer.getName());
        }

    }
}
