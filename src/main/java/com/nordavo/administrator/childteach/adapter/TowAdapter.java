/*
 * Shows registration records as rows with user name, login code and a duty label, and highlights
 * one chosen row. getView recycles rows through a ViewHolder kept in the view tag and fills the
 * first two texts straight from the record. It maps DutyCode values 1, 2 and 3 to three Chinese
 * role labels. A selected index, which is -1 by default and set from outside through
 * setSelectItem, decides which row gets the gray background. The caller has to trigger a redraw
 * for a new selection to show.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Registrationcompleted_One_entity;

import java.util.List;

public class TowAdapter extends BaseAdapter {
    private Context mContext;
    private List<Registrationcompleted_One_entity> allth;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    public TowAdapter(Context context, List<Registrationcompleted_One_entity> allth) {
        this.mContext = context;
        this.allth = allth;
    }

    @Override
    public int getCount() {
        return allth != null ? allth.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allth.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.registrationcompleted_listview_item, null);
            holder = new ViewHolder();
            holder.ww = (RelativeLayout) convertView.findViewById(R.id.ww);
            holder.oneitem_tew1 = (TextView) convertView.findViewById(R.id.oneitem_tew1);
            holder.oneitem_tew2 = (TextView) convertView.findViewById(R.id.oneitem_tew2);
            holder.oneitem_tew3 = (TextView) convertView.findViewById(R.id.oneitem_tew3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.oneitem_tew1.setText(allth.get(position).UserName);
        holder.oneitem_tew2.setText(allth.get(position).LoginCode);
        // When DutyCode is none of 1, 2 or 3 the third text is not set, so a recycled row keeps
        // whatever label it showed before.
        if(allth.get(position).DutyCode.equals("1")){
            holder.oneitem_tew3.setText("教师");
        }else if(allth.get(position).DutyCode.equals("2")){
            holder.oneitem_tew3.setText("班长");
        }else if(allth.get(position).DutyCode.equals("3")){
            holder.oneitem_tew3.setText("保育员");
        }
         // Both branches set the background so that a recycled row that was highlighted is reset;
         // 0x00000000 is fully transparent in ARGB.
         if(position == selectItem){
             holder.ww.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.ww.setBackgroundColor(0x00000000);
        }
        return convertView;
    }
    public class ViewHolder{
        TextView oneitem_tew1,oneitem_tew2,oneitem_tew3;
        RelativeLayout ww;
    }
    /**
     * Only stores the index and does not call notifyDataSetChanged, so visible rows change on the
     * next redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
