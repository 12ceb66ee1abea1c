/*
 * Builds the activity goal list of a course step, where each row has a goal title field, a nested
 * list of indicators driven by its own StepTwoIndicatorListViewAdapter, and a delete button. Goal
 * names come from the list passed to the constructor, while indicator lists, additions and
 * removals go through the shared StepTwo.titleEntity, so both must line up index for index.
 * Tapping the icon at the right end of the title opens CourseTarget for that goal. Only the last
 * goal's nested list gets a footer, and tapping it appends an empty indicator. Changes are redrawn
 * through StepTwo.stepTwoActivityGoalListViewAdapter and the nested adapter.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavo.administrator.childteach.CourseTarget;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.StandardEntity;
import com.nordavo.administrator.childteach.entity.TargetEntity;
import com.nordavo.administrator.childteach.fragment.StepTwo;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class StepTwoActivityGoalListViewAdapter extends BaseAdapter {

    /**
     * Static, so each constructor call replaces the list every instance reads from.
     */
    public static List<TargetEntity> targetEntityList;
    private Context mContext;
    /**
     * Rebuilt on every getView call, so it refers to the indicator adapter of the most recently
     * bound row; the click handlers below notify whatever it holds when they fire.
     */
    private StepTwoIndicatorListViewAdapter adapter;
    int mPosition;

    private ArrayList<Integer> childIndicatorItems;


    private int childIndicatorCount = 0;

    public StepTwoActivityGoalListViewAdapter(Context context, List<TargetEntity> targetEntityList) {
        this.mContext = context;
        this.targetEntityList = targetEntityList;
        childIndicatorItems = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return targetEntityList == null ? 0 : targetEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return targetEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // mPosition holds the last row bound, not this row; the item click handler below uses its
        // own row position, since mPosition may point at a different goal.
        mPosition = position;
        // Row and footer are inflated anew on every call and convertView is ignored, so each row
        // carries its own nested list and listeners.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.step_two_activitygoal_listview_item, null);
        LinearLayout listviewFoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.steptwo_indicator_listview_foot, null);
        TextView deleteTv = (TextView) itemView.findViewById(R.id.step_two_listview_item_deleteActivityGoal_tv);
        MyListView listView = (MyListView) itemView.findViewById(R.id.step_two_listview_item_listView);
        //只有最后一个活动目标的ListView添加表尾
        if (position < StepTwo.titleEntity.getTargetEntityList().size() - 1) {
            listView.removeFooterView(listviewFoot);
        } else if (position == StepTwo.titleEntity.getTargetEntityList().size() - 1) {
            listView.addFooterView(listviewFoot);
        }
        final EditText targetEt = (EditText) itemView.findViewById(R.id.step_two_listview_item_activityGoalTitle_ed);

        // The nested adapter gets this goal's indicator list and the goal's index, which it uses
        // to look its entries up in StepTwo.titleEntity.
        adapter = new StepTwoIndicatorListViewAdapter(mContext, StepTwo.titleEntity.getTargetEntityList().get(position).getStandard(), position);
        targetEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the drawable on the right; with none set,
                // touches are ignored.
                Drawable drawable = targetEt.getCompoundDrawables()[2];
                if (drawable != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //判断是否点击了右边图片
                        int drawableLeft = targetEt.getWidth()
                                - targetEt.getPaddingRight()
                                - drawable.getIntrinsicWidth();//减去右边的padding距离和图标的宽度
                        int drawableRight = targetEt.getWidth()
                                - targetEt.getPaddingRight();
                        // The icon spans from width minus right padding minus icon width to width
                        // minus right padding. Example: width 600, padding 20 and icon 40 give 540
                        // to 580, and only a release in that range opens the screen.
                        if (event.getX() >= drawableLeft && event.getX() <= drawableRight) {
                            Intent intent = new Intent(mContext, CourseTarget.class);
                            intent.putExtra("target", 1);
                            // Sets the shared StepTwo.type to 0 and passes target 1 with the goal
                            // index; the indicator adapter uses type 1 and target 2 with an extra
                            // indicator index.
                            StepTwo.type = 0;
                            intent.putExtra("targetPosition", position);
                            mContext.startActivity(intent);
                        }
                    }
                }
                // Returning false leaves normal EditText handling (focus, cursor) in place.
                return false;
            }
        });

        listView.setAdapter(adapter);
        // Captured because the click callback's own position parameter shadows the row position.
        final int goalPosition = position;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int standardSize = StepTwo.titleEntity.getTargetEntityList().get(goalPosition).getStandard().size();
                // Positions 0 through size-1 are indicators and position size is the footer.
                // Example: with two indicators, a click at 2 appends an empty StandardEntity and
                // redraws both lists.
                if (position == standardSize) {
                    StandardEntity standardEntity = new StandardEntity();
                    StepTwo.titleEntity.getTargetEntityList().get(goalPosition).getStandard().add(standardEntity);
                    StepTwo.stepTwoActivityGoalListViewAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The first goal has no delete button, so this screen cannot remove it.
        if (position == 0) {
            deleteTv.setVisibility(View.GONE);
        } else {
            deleteTv.setVisibility(View.VISIBLE);
        }

        // mPosition was set to position at the start of this call, so the tag holds this row's
        // index.
        deleteTv.setTag(R.string.tag, mPosition);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the goal's indicators and redraws before removing the goal itself; the
                // outer redraw then rebinds all rows with shifted indices.
                StepTwo.titleEntity.getTargetEntityList().get(position).getStandard().removeAll(StepTwo.titleEntity.getTargetEntityList().get(position).getStandard());
                adapter.notifyDataSetChanged();
                StepTwo.titleEntity.getTargetEntityList().remove(position);
                StepTwo.stepTwoActivityGoalListViewAdapter.notifyDataSetChanged();
            }
        });
        String targetNameA = targetEntityList.get(position).getaTargetName();
        String targetNameC = targetEntityList.get(position).getcTargetName();
        // aTargetName wins when non-empty, then cTargetName; when both are null or empty the field
        // shows the hint 请输入活动目标.
        if (targetNameA != null && !"".equals(targetNameA)) {
            targetEt.setText(targetNameA);
        } else if (targetNameC != null && !"".equals(targetNameC)) {
            targetEt.setText(targetNameC);
        } else if ((targetNameA == null || "".equals(targetNameA)) && (targetNameC == null || "".equals(targetNameC))) {
            targetEt.setHint("请输入活动目标");
        }
        return itemView;
    }
}
