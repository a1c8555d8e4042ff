/*
 * Fragment whose view is one slide list filled by a FileManageAdapter built from the host
 * activity; it holds no data of its own.
 */
package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.FileManageAdapter;
import com.LansaNix.zhoa.listview.SlideListView;

public class AbsentManageFragment extends Fragment{
	
	private SlideListView mListView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_listview, null);
		mListView = (SlideListView) view.findViewById(R.id.listview);
		// A new adapter is created each time the view is built, so the list contents are rebuilt
		// whenever the view is recreated.
		mListView.setAdapter(new FileManageAdapter(getActivity()));
		return view;
	}

}
