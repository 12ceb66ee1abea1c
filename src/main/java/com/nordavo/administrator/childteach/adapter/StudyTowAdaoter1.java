/*
 * Lists study entries as rows with an activity title, a child's name and a hand-back label, and
 * starts one of two screens on a tap. It passes the entry's StudyStudyID under the extra key
 * "StudyStudyID". Row views are inflated once and cached in a HolderView stored in the view's tag,
 * and each getView call rebinds the text and replaces the tap listener. The IsBack string decides
 * both the label and which screen the tap opens.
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

import com.nordavo.administrator.childteach.Alreadyhandedback;
import com.nordavo.administrator.childteach.Noreturn;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Study_FragemTow_entity;

import java.util.ArrayList;

/**
 * Binds study entries to rows; an entry whose IsBack is "false" opens Alreadyhandedback on a click,
 * one whose IsBack is "true" opens Noreturn.
 */
public class StudyTowAdaoter1 extends BaseAdapter {
    private ArrayList<Study_FragemTow_entity.PeriodListt.StudyListt> list1;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is used directly and must be non-null, since getCount reads its size. Each
     * entry's IsBack must also be non-null, because getView calls equals on it.
     */
    public StudyTowAdaoter1(ArrayList<Study_FragemTow_entity.PeriodListt.StudyListt> list1, Context context){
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
       // This final copy lets the click listener look up the entry for this binding when the tap
       // happens.
       final int mPosition = position;
        HolderView hv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studytowadoter1_lisw, null);
            hv=new HolderView();
            hv.ea_text=(TextView)convertView.findViewById(R.id.ea_text);
            hv.Charea_text=(TextView)convertView.findViewById(R.id.Charea_text);
            hv.replytext=(TextView)convertView.findViewById(R.id.replytext);
            hv.stutow_click=(LinearLayout)convertView.findViewById(R.id.stutow_click);
            convertView.setTag(hv);
        }else{
            hv=(HolderView) convertView.getTag();
        }
        hv.ea_text.setText(list1.get(position).ActivityTitle);
        hv.Charea_text.setText(list1.get(position).ChildName);
        // 复用的视图可能带有上一行的点击事件
        hv.stutow_click.setOnClickListener(null);
        // Only the exact lower-case strings "false" and "true" match. For any other IsBack value,
        // the label is not set here and the row has no tap action, because the listener was
        // cleared just above.
        if(list1.get(position).IsBack.equals("false")) {
            hv.replytext.setText("已交回");
            hv.stutow_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Alreadyhandedback.class);
                    // The ID is read from the list when the tap happens, not at bind time, so it
                    // reflects the entry at that position at the moment of the tap.
                    intent.putExtra("StudyStudyID",list1.get(mPosition).StudyStudyID);
                    context.startActivity(intent);
                }
            });

        }else if(list1.get(position).IsBack.equals("true")){
            hv.replytext.setText("未交回");
            hv.stutow_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Noreturn.class);
                    intent.putExtra("StudyStudyID",list1.get(mPosition).StudyStudyID);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }
    /**
     * Caches the row's four child views so findViewById runs only when a row is first inflated.
     */
    class HolderView{
        TextView ea_text,Charea_text,replytext;
        LinearLayout stutow_click;
     }
}
