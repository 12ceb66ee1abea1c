/*
 * Lists course plans, with each row showing a title, start time, elapsed-time figure with its
 * unit, class name, creator name and a status icon picked from PlanState. Row views are inflated
 * once and cached in a ViewHolder in the view's tag, and every field is rebound on each getView
 * call. An empty title or start-time string is replaced with fixed placeholder text.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

public class TestreAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Noknotcourse_entity.HageList> listttt;
	public TestreAdapter(Context mContext, ArrayList<Noknotcourse_entity.HageList>listttt) {
		super();
		this.mContext = mContext;
		this.listttt = listttt;
	}
	@Override
	public int getCount() {
		return ((listttt != null) ? listttt.size() : 0);
	}
	
	@Override
	public Object getItem(int position) {
		return 	listttt.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (view==null) {
			 view = View.inflate(mContext, R.layout.outstanding_course_listview_item, null);
			  holder = new ViewHolder();
			  holder.im_lixing=(ImageView) view.findViewById(R.id.im_lixing);
			  holder.titleTV=(TextView) view.findViewById(R.id.outstanding_course_lsitview_item_title_tv);
			  holder.createTimeTv=(TextView) view.findViewById(R.id.outstanding_course_lsitview_item_createtime_tv);
			  holder.dateNum = (TextView) view.findViewById(R.id.date_num_tv);
			  holder.hourOrDay = (TextView) view.findViewById(R.id.hourOrDay);
			  holder.classNameTv=(TextView) view.findViewById(R.id.outstanding_course_lsitview_item_classname_tv);
			  holder.createPersonName=(TextView) view.findViewById(R.id.outstanding_course_lsitview_item_createpersonname_tv);
			  view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		 }
		// Fields are compared with equals, so ActivityTitle, BeginTime, TimeDiff and PlanState
		// must all be non-null.
		if(listttt.get(position).ActivityTitle.equals("")){
			holder.titleTV.setText("暂无标题!");
		}else{
			holder.titleTV.setText(listttt.get(position).ActivityTitle);
		}

		if(listttt.get(position).BeginTime.equals("")){
			holder.createTimeTv.setText("暂无时间投放,");
		}else{
			// The time part " 0:00:00" is replaced by a single space and 投放, is appended, so a
			// value ending in that suffix shows its date part, then a space, then 投放,.
			holder.createTimeTv.setText(listttt.get(position).BeginTime.replace(" 0:00:00"," ")+ "投放,");
		}
			// TimeDiff holds a unit letter followed by a number: "h5" shows 5 with 小时, and "d3"
			// shows 3 with 天. It needs at least one character, since substring(0,1) is taken. For
			// any other first letter, the unit text is not set here.
			String dateNum = listttt.get(position).TimeDiff;
			String newDateNum = dateNum.substring(1);//得到时间
			String hourOrDay = dateNum.substring(0,1);//得到小时还是天
			if(hourOrDay.equals("h")){
				holder.hourOrDay.setText("小时");
			}else if (hourOrDay.equals("d")){
				holder.hourOrDay.setText("天");
			}
			holder.dateNum.setText(newDateNum);

		holder.classNameTv.setText(listttt.get(position).ClassName+",");
		holder.createPersonName.setText(listttt.get(position).CreatePName);
		// PlanState must parse as an int, or parseInt throws NumberFormatException. Only 18, 17
		// and 9 set an icon; for other values, the icon view's background is not set here.
		int type= Integer.parseInt(listttt.get(position).PlanState);
		if(type==18){
			holder.im_lixing.setBackgroundResource(R.mipmap.shenhe);
		}else if(type==17){
			holder.im_lixing.setBackgroundResource(R.mipmap.ogou);
		}else if(type==9){
			holder.im_lixing.setBackgroundResource(R.mipmap.weisheny);
		}
		return view;
	}
	public class ViewHolder {
		TextView titleTV;
		TextView classNameTv;
		TextView createTimeTv;
		TextView createPersonName;
		CircleImageView circleImageView;
		ImageView im_lixing;
		TextView dateNum;
		TextView hourOrDay;
	}
}
