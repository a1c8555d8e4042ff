/*
 * Shows ProductBean rows with name, spec and quantity in a MyListView. Each row can have a delete
 * icon whose tap reports the row position to an OnProductRemoveListener. The edit flag and
 * listener are read each time a row is bound, so they apply to rows drawn after they are set. Data
 * goes in through setAdapter(List), which attaches one adapter on the first call and only notifies
 * it after that.
 */
package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.ProductBean;

import java.util.List;

public class ProductListView extends MyListView{
	private List<ProductBean> mList;
	private ProductAdapter mAdapter;
	private OnProductRemoveListener mRemoveListener;
	/**
	 * Defaults to true, so rows show the delete icon unless setEdit(false) is called before the
	 * rows are bound.
	 */
	private boolean mEdit = true;
	
	public ProductListView(Context context) {
		super(context);
	}
	
	public void setEdit(boolean mEdit) {
		this.mEdit = mEdit;
	}

	public void setListener(OnProductRemoveListener mRemoveListener) {
		this.mRemoveListener = mRemoveListener;
	}

	public ProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProductListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The list is held as given. The first call attaches the adapter through the inherited adapter
	 * overload; later calls swap the list and notify.
	 */
	public void setAdapter(List<ProductBean> list) {
		this.mList = list;
		if(mAdapter == null){
			mAdapter = new ProductAdapter();
			setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		
	}

	public interface OnProductRemoveListener{
		/**
		 * Receives the adapter position captured when the row was bound, not an id from the bean.
		 */
		void removeProduct(int position);
	}
	
	class ViewHolder{
		TextView name;
		TextView type;
		TextView num;
		ImageView delete;
	}
	
	class ProductAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				// Inflated from this view's own context without a parent. The holder tag lets
				// reused rows skip the lookups.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_product_listview, null);
				holder.name = (TextView) convertView.findViewById(R.id.comName);
				holder.type = (TextView) convertView.findViewById(R.id.spec);
				holder.num = (TextView) convertView.findViewById(R.id.qty);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList.get(i).getComName());
			holder.type.setText(mList.get(i).getSpec());
			holder.num.setText(mList.get(i).getQty());
			
			// A new click listener is set on every bind, so a reused row reports its current
			// position i, not the one it was first made for. With no listener set, taps do
			// nothing.
			if(mEdit){
				holder.delete.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mRemoveListener != null){
							mRemoveListener.removeProduct(i);
						}
					}
				});
			}
			return convertView;
		}
		
	}
}
