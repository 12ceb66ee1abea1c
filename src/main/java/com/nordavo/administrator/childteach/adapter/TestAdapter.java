/*
 * Lists class names and highlights the row whose position equals selectItem with a gray
 * background. Row views are created with View.inflate once and cached in a ViewHolder in the
 * view's tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ClassEntity;

import java.util.List;

	public class TestAdapter extends BaseAdapter{
		private Context mContext;
		private List<ClassEntity> allth;
		public TestAdapter(Context mContext, List<ClassEntity>allth) {
			super();
			this.mContext = mContext;
			this.allth = allth;
		}
		@Override
		public int getCount() {
			return ((allth != null) ? allth.size() : 0);
		}
		
		@Override
		public Object getItem(int position) {
			return 	allth.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * The value -1 matches no position, so no row is highlighted until setSelectItem is
		 * called.
		 */
		private int selectItem = -1; 
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			ViewHolder holder = null;
			if (view==null) {
				 view = View.inflate(mContext, R.layout.registrationcompleted_fragment_tow_listview_item,null);
				  holder = new ViewHolder();
				  holder.oneitem_tew1=(TextView) view.findViewById(R.id.oneitem_tew);
				 
				  view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			 }
			 holder.oneitem_tew1.setText(allth.get(position).ClassName);
			 // Both branches set the background because views are reused; without the transparent
			 // reset, a recycled row could keep an earlier gray highlight.
			 if(position==selectItem){ 
				 
				 holder.oneitem_tew1.setBackgroundColor(mContext.getResources().getColor(R.color.gray)); 
				 

		        }else{ 
		        	
		        	holder.oneitem_tew1.setBackgroundColor(Color.TRANSPARENT); 
		        	

		        } 
			return view;
		}
		public class ViewHolder{
			TextView oneitem_tew1;
		}
		/**
		 * This only stores the position; rows already on screen change color when they are next
		 * bound, such as after notifyDataSetChanged.
		 */
		public void setSelectItem(int position){
			 
	        this.selectItem=position; 
	    } 
	}
