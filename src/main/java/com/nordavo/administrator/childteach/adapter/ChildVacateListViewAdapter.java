/*
 * Shows leave requests, one row per record, with the child's name, the leave type and a state
 * button. Tapping the button flips its label between "批准" and "待批" and remembers that label for
 * the record, so the choice survives view recycling. No request is sent here; the tapped labels
 * are held only in the map.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ConcernGetLeaveReturn;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ChildVacateListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ConcernGetLeaveReturn.LeaveBean> leaveBeans;
    /**
     * The state name last chosen by a tap, per row record.
     */
    private Map<ConcernGetLeaveReturn.LeaveBean, String> tappedStateNames = new IdentityHashMap<ConcernGetLeaveReturn.LeaveBean, String>();
    public ChildVacateListViewAdapter(Context mContext,List<ConcernGetLeaveReturn.LeaveBean> leaveBeans){
        this.mContext = mContext;
        this.leaveBeans = leaveBeans;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return leaveBeans==null?0:leaveBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return leaveBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.child_vacate_listview_item,null);
            holder.studentName = (TextView) convertView.findViewById(R.id.studentName_tv);
            holder.vacateType = (TextView) convertView.findViewById(R.id.vacateType_tv);
            holder.btn = (Button) convertView.findViewById(R.id.agree_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.studentName.setText(leaveBeans.get(position).getChildName());
        holder.vacateType.setText(leaveBeans.get(position).getLeaveTypeName());
        final ConcernGetLeaveReturn.LeaveBean bean = leaveBeans.get(position);
        String tappedStateName = tappedStateNames.get(bean);
        // A tapped label takes priority over the record's own state name; records that were never
        // tapped show getLeaveStateName.
        holder.btn.setText(tappedStateName != null ? tappedStateName : bean.getLeaveStateName());
        // A final copy so the click listener can reach the holder of the row it was attached to.
        final ViewHolder holder1 = holder;
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder1.btn.getText().equals("批准")){
                    holder1.btn.setText("待批");
                }else if(holder1.btn.getText().equals("待批")){
                    holder1.btn.setText("批准");
                }
                // The label is stored even when it was neither of the two toggled values, in which
                // case the unchanged label is what gets recorded.
                tappedStateNames.put(bean, holder1.btn.getText().toString());
            }
        });
        return convertView;
    }
    public class ViewHolder{
        TextView studentName;
        TextView vacateType;
        Button btn;
    }
    private int type = 0;

}
