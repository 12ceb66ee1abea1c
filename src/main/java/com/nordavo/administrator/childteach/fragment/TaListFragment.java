/*
 * Shows a MyListView of two fixed date strings through TaListFragmentListViewAdapter, with no
 * request or other data source.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.TaListFragmentListViewAdapter;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class TaListFragment extends Fragment{
	
	private View mView;
	private MyListView myListView;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters declared on the layout's root element
		// are not applied here.
		mView = inflater.inflate(R.layout.talistfragmentlayout, null);
		initView();
		return mView;
	}
	
	
	public void initView(){
		myListView = (MyListView) mView.findViewById(R.id.taList_layout_listView);
		// The two dates are hard-coded, so the adapter receives exactly these two entries.
		ArrayList<String> dates = new ArrayList<>();
		dates.add("2015年12月25日");
		dates.add("2015年12月26日");
		TaListFragmentListViewAdapter adapter = new TaListFragmentListViewAdapter(getActivity(), dates);
		myListView.setAdapter(adapter);
	}
	
}
