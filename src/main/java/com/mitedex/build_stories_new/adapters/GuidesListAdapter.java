/*
 * Adapts a list of Guide objects to a list view, one row per guide, with each row showing only the
 * guide's name.
 */
package com.mitedex.build_stories_new.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitedex.build_stories_new.R;
import com.mitedex.build_stories_new.models.Guide;

import java.util.List;

public class GuidesListAdapter extends BaseAdapter
{
    private Context context;
    private List<Guide> guidesList;

    public GuidesListAdapter(Context context, List<Guide> guidesList) {
        this.context = context;
        this.guidesList = guidesList;
    }

    @Override
    public int getCount() {
        return guidesList.size();
    }

    @Override
    public Object getItem(int i) {
        return guidesList.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart and callers must use the position
     * instead.
     */
    @Override
    public long getItemId(int i) {
        // not implemented
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated from guides_list_item on every call; the view passed in for reuse
        // is ignored.
        View itemView = View.inflate(context, R.layout.guides_list_item, null);
        String guideName = guidesList.get(position).getGuideName();
        TextView guideNameTV = itemView.findViewById(R.id.guide_name);
        guideNameTV.setText(guideName);
        // The row's position is stored as its tag, so code that holds only the view can find the
        // matching Guide.
        itemView.setTag(position);
        return itemView;
    }
}
