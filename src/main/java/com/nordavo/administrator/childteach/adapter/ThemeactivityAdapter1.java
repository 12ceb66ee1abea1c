/*
 * Binds a list of stage entries to single-line rows that show each stage title, and turns a tap on
 * a row into a launch of the Courseend activity. getView reuses recycled rows through a holder
 * stored in the view tag, so findViewById runs only when a row is first inflated. The click
 * handler reads the title and curriculum ID at the row's position and the teacher name held
 * statically by Themeactivity_Fragment. It passes all three as intent extras after setting
 * Courseend.type to 1.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.Courseend;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Themeactivity_Fragment;
import com.nordavo.administrator.childteach.entity.ThemeActivityDetailEntity;

import java.util.List;

public class ThemeactivityAdapter1 extends BaseAdapter {
    private List<ThemeActivityDetailEntity.StageListBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ThemeactivityAdapter1(Context context, List<ThemeActivityDetailEntity.StageListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view never asks getView for an item.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        HolderView holder = null;

        // A row is inflated and its holder stored in the tag only when no recycled view is
        // offered; otherwise the holder from that earlier inflation is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.themeactivity_fragment_listview_ite1, null);
            holder = new HolderView();


            holder.Charea_text = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        } else {
            holder = (ThemeactivityAdapter1.HolderView) convertView.getTag();
        }

        holder.Charea_text.setText(list.get(position).getStageTitle());
        Log.i("Log------", list.get(mPosition).getStageTitle());

        // The listener is replaced on every bind, so a recycled row opens the stage at its current
        // position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Courseend.type = 1;
                String ActivityTitle = list.get(mPosition).getStageTitle();
                String CreatePName = Themeactivity_Fragment.teacherName;
                String CurriculumID = list.get(mPosition).getCurriculumID();
                // The extras use the keys CurriculumID, ActivityTitle and CreatePName, so the
                // receiving activity has to read them with those same strings.
                Intent intent = new Intent(context, Courseend.class);
                intent.putExtra("CurriculumID", CurriculumID);
                intent.putExtra("ActivityTitle", ActivityTitle);
                intent.putExtra("CreatePName", CreatePName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class HolderView {
        TextView Charea_text;
    }
}
