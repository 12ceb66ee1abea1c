/*
 * Shows the indicators of one activity goal, each as a text with a delete button that is hidden on
 * the first entry. The row count comes from the list passed in, but each row's text is read from
 * StepTwo.titleEntity at the goal index given to the constructor. Tapping the text opens
 * CourseTarget to edit that indicator, and delete removes it and redraws both this list and the
 * goal list. Both actions respond only when the owning goal is the last one in
 * StepTwo.titleEntity.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.CourseTarget;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.StandardEntity;
import com.nordavo.administrator.childteach.entity.TargetEntity;
import com.nordavo.administrator.childteach.fragment.StepTwo;

import java.util.List;

public class StepTwoIndicatorListViewAdapter extends BaseAdapter implements ListAdapter {
    private Context mContext;
    private List<StandardEntity> standardList;
    /**
     * Index of the owning goal in StepTwo.titleEntity's goal list, fixed when the adapter is
     * created.
     */
    private int targetPosition;
    public StepTwoIndicatorListViewAdapter(Context context, List<StandardEntity> standardList,int position){
        this.mContext = context;
        this.standardList = standardList;
        this.targetPosition = position;
    }

    @Override
    public int getCount() {
        // The count comes from standardList, while text is read from the shared entity, so both
        // must refer to the same indicators.
        return standardList == null ? 0:standardList.size();
    }

    @Override
    public Object getItem(int position) {
        return standardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated each call and convertView is ignored.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.step_two_indicator_listview_item,null);
        TextView deleteTv = (TextView) itemView.findViewById(R.id.step_two_listview_item_deleteIndicator_tv);
        TextView flagTv = (TextView) itemView.findViewById(R.id.flag_tv);
        TextView tv = (TextView) itemView.findViewById(R.id.step_two_listview_item_indicator_tv);
        String standardText = StepTwo.titleEntity.getTargetEntityList().get(targetPosition).getStandard().get(position).getStandard();
        // A null text, such as that of an indicator just added from the footer, leaves the view
        // empty.
        if (standardText != null){
            tv.setText(standardText);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = StepTwo.titleEntity.getTargetEntityList().size();
                // The two checks together require targetPosition == size-1. Example: with three
                // goals, clicks on goals 0 and 1 do nothing and only goal 2 opens the editor.
                if(targetPosition >= i-1) {
                 if(targetPosition == i-1) {
                     // Sets the shared StepTwo.type to 1 before starting CourseTarget with target
                     // 2, the goal index and the indicator index.
                     StepTwo.type = 1;
                     Intent intent = new Intent(mContext, CourseTarget.class);
                     intent.putExtra("target", 2);
                     intent.putExtra("targetPosition", targetPosition);
                     intent.putExtra("standardPosition", position);
                     mContext.startActivity(intent);
                 }
                }
            }
        });
        // The first indicator has no delete button, so a goal keeps at least one indicator through
        // this screen.
        if(position==0){
            deleteTv.setVisibility(View.GONE);
        }else{
            deleteTv.setVisibility(View.VISIBLE);
        }

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = StepTwo.titleEntity.getTargetEntityList().size();
                if(targetPosition >= i-1){
                    if (targetPosition == i - 1) {
                        // Removing by index shifts later indicators up; the goal list redraw
                        // rebuilds the nested adapters, and this adapter is then redrawn as well.
                        StepTwo.titleEntity.getTargetEntityList().get(targetPosition).getStandard().remove(position);
                        StepTwo.stepTwoActivityGoalListViewAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                    }
                }
            }
        });

        return itemView;
    }
    public class ViewHolder {
        TextView tv;
        TextView flagTv;
        TextView addIndicator;
        TextView deleteTv;
    }
}
