/*
 * Shows a grid of form menu entries, each with a title and an icon, and opens a screen for the
 * tapped entry. setAdapter stores the FormBean list, and both the adapter and the click listener
 * read it by reference. init installs the click listener and must be called separately, and taps
 * work only once a list has been set. One scheme name, matched by its exact literal, gets its own
 * icon and its own click target.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.ApplyAbsentNewActivity;
import com.LansaNix.zhoa.activity.MenuActivity;
import com.LansaNix.zhoa.bean.FormBean;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;
import com.LansaNix.zhoa.util.ImageLoaderUtil;

import java.util.List;

public class OfficeMenuGridView extends MyGridView {
    private OfficeMenuAdapter mAdapter;
    private List<FormBean> mList;

    public OfficeMenuGridView(Context context) {
        super(context);
    }

    public OfficeMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfficeMenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the tap handler. Without this call the grid still shows entries, but tapping them
     * does nothing.
     */
    public void init(){
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The exact scheme-name literal opens MenuActivity with that name. Every other
                // entry opens ApplyAbsentNewActivity from the current activity, passing the
                // entry's KeyID as both the second and fifth arguments, with FrmID and the scheme
                // name between them.
                if(TextUtils.equals("票据报销",mList.get(position).getSchemeName())){
                    MenuActivity.open(getContext(),mList.get(position).getSchemeName());
                } else {
                    ApplyAbsentNewActivity.open(ActivityLifeUtil.getCurrentActivity(),
                            mList.get(position).getKeyID(),
                            mList.get(position).getFrmID(),
                            mList.get(position).getSchemeName(),
                            mList.get(position).getKeyID());
                }
            }
        });
    }

    /**
     * The first call creates and binds the adapter. Later calls replace mList and notify, since
     * the adapter and the click listener read the field each time. A null list gives an empty
     * grid.
     */
    public void setAdapter(List<FormBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new OfficeMenuAdapter();
            this.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public OfficeMenuAdapter getAdapter() {
        return mAdapter;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }

    public class OfficeMenuAdapter extends BaseAdapter {

        OfficeMenuAdapter() {
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? 0 : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated and its title and icon views are cached in a ViewHolder tag.
            // Recycled cells reuse those cached lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_office_menu, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(mList.get(position).getSchemeName());
            // Each branch assigns the icon, so a recycled cell is reset on every bind. The special
            // literal gets the bundled drawable, an entry with a non-empty cover URL loads it
            // through ImageLoaderUtil, and any other entry gets the default drawable.
            if(TextUtils.equals("票据报销",mList.get(position).getSchemeName())){
                holder.icon.setImageResource(R.drawable.icon_pjbx);
            } else if(!TextUtils.isEmpty(mList.get(position).getCoverPicUrl())){
                ImageLoaderUtil.displayImage(mList.get(position).getCoverPicUrl(),holder.icon);
            } else {
                holder.icon.setImageResource(R.drawable.icon_absent);
            }

            return convertView;
        }
    }
}
