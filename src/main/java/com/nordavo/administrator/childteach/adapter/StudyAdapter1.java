/*
 * Lists reading records as rows that show a book title and a child's name, and opens a detail
 * screen for the tapped record. getView inflates a row once, caches its views in a HolderView kept
 * in the view's tag, and rebinds the text and click listener on each call, so recycled rows take
 * the current position's data. The click handler reads the StudyReadID of the record at the bound
 * position and passes it to Study_Onedetails under the extra key "StudyReadID".
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Study_Onedetails;
import com.nordavo.administrator.childteach.entity.Readinglist_entity;

import java.util.ArrayList;

public class StudyAdapter1 extends BaseAdapter {
    private ArrayList<Readinglist_entity.PeriodLi.ReadLis> list1;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is used as given and must not be null, since getCount calls size on it;
     * later changes to it show once the owning list view rebinds its rows.
     */
    public StudyAdapter1(ArrayList<Readinglist_entity.PeriodLi.ReadLis> list1, Context context){
        this.list1 = list1;
        this.inflater=LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        HolderView hv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studyadapter1, null);
            hv=new HolderView();
            hv.ea_text=(TextView)convertView.findViewById(R.id.ea_text);
            hv.Charea_text=(TextView)convertView.findViewById(R.id.Charea_text);
            hv.diao=(LinearLayout)convertView.findViewById(R.id.diao);
            convertView.setTag(hv);
        }else{
            hv=(HolderView) convertView.getTag();
        }
        // The book name is wrapped in title marks with a dash after it, so a BookName of X shows
        // as 《X》-, with the child's name following in the next view.
        hv.ea_text.setText("《"+list1.get(position).BookName+"》-");
        hv.Charea_text.setText(list1.get(position).ChildName);
        // A new listener replaces the one from the row's earlier binding, so a recycled row opens
        // the record at its current position.
        hv.diao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Study_Onedetails.class);
                intent.putExtra("StudyReadID",list1.get(mPosition).StudyReadID);
                context.startActivity(intent);

            }
        });

        return convertView;
    }
    class HolderView{
        TextView ea_text,Charea_text;
        LinearLayout diao;
    }
}
