/*
 * Shows a list of text headings, where each row holds a nested list with the same three fixed
 * reading entries built in the constructor. Each time a row is bound, a new nested adapter is made
 * over that shared entry list and attached to the row's inner list. Tapping any nested entry opens
 * the same detail activity, whichever row or entry was tapped.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.Characteristentity_Tiao;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Character_entity;
import com.nordavo.administrator.childteach.entity.Character_entity1;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class Characteristentity extends BaseAdapter {
    private ArrayList<Character_entity> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * A single list shared by the nested list of every row, so any change to it shows in all rows.
     */
    private ArrayList<Character_entity1> list1;
    Character_entity1 firstBookEntry;
    Character_entity1 secondBookEntry;
    Character_entity1 thirdBookEntry;
    public Characteristentity(ArrayList<Character_entity> list, Context context) {
        this.list=list;
        inflater=LayoutInflater.from(context);
        this.context=context;
        list1=new ArrayList<Character_entity1>();
        firstBookEntry=new Character_entity1();
        firstBookEntry.setText("《纸袋公主》-王小明阅读");
        list1.add(firstBookEntry);
        secondBookEntry=new Character_entity1();
        secondBookEntry.setText("《纸袋公主》-李小红阅读");
        list1.add(secondBookEntry);
        thirdBookEntry=new Character_entity1();
        thirdBookEntry.setText("《纸袋公主》-赵小华阅读");
        list1.add(thirdBookEntry);
    }

    @Override
    public int getCount() {
        // list must not be null, because this count has no null guard.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers have to read rows by position from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView  holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.characteristiceducation_lisveiw_ite,null);
            holder=new HolderView();
            holder.Charea_text=(TextView)convertView.findViewById(R.id.Charea_text);
            holder.mylistview1=(MyListView)convertView.findViewById(R.id.mylistview1);
            convertView.setTag(holder);
        }else{
            holder=(HolderView)convertView.getTag();
        }
        holder.Charea_text.setText(list.get(position).getText());
        // A new adapter is built on each bind, recycled rows included, and it replaces the inner
        // list's previous adapter.
        Characteristentity1 dd = new Characteristentity1(list1,context);
        holder.mylistview1.setAdapter(dd);
        dd.notifyDataSetChanged();
        holder.mylistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // No extras are added, and the tapped position is not used.
                Intent intent=new Intent(context, Characteristentity_Tiao.class);
                context.startActivity(intent);
            }
        });



        return convertView;
    }
    class HolderView{
        TextView Charea_text;
        MyListView mylistview1;
    }

}
