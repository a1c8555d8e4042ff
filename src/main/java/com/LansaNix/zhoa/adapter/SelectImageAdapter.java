package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.util.ImageLoaderUtil;

import java.util.List;

/**
 * The pictures chosen for a form's image row: one cell per local path, each with a delete mark.
 * It shows the caller's list itself, so the caller adds paths to that list and notifies; a
 * delete removes the path from the list and tells the listener.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ImageHolder> {
    private final Context mContext;
    private final List<String> mList;
    private OnEditImageListener mListener;

    public SelectImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnEditImageListener listener) {
        mListener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_absent_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        ImageLoaderUtil.displayImageLocal(mList.get(position), holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                mList.remove(index);
                notifyItemRemoved(index);
                mListener.onDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            delete = (ImageView) view.findViewById(R.id.delete);
        }
    }

    public interface OnEditImageListener {
        void onAdd();

        void onDelete();
    }
}
