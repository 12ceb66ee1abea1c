/*
 * Lists the cameras of a room, each with a checkbox and a name, and lets the user pick a single
 * camera. chooseMap holds the checked state per position and the device id of the last clicked
 * camera is kept in cameraListId. The constructor registers the adapter with
 * RecordVideoSetActivity as its OnCheckBoxGetCameraList, so the activity can later call
 * getDeviceId to take the chosen id, which also clears the selection.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.RecordVideoSetActivity;
import com.nordavo.administrator.childteach.entity.RoomCameraEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxGetCameraList;

import java.util.HashMap;
import java.util.List;

public class RecordVideoAdapter extends BaseAdapter implements OnCheckBoxGetCameraList{

    private Context context;
    private List<RoomCameraEntity.Data.CameraList> list;
    private OnCheckBoxGetCameraList onCheckBoxGetCameraList;

    //用于记录每个CheckBox的状态，并保证只可选一个
    public HashMap<Integer, Boolean> chooseMap;

    /**
     * The list must be non-null, since initHashMap and getCount call size on it directly.
     */
    public RecordVideoAdapter(Context context,List<RoomCameraEntity.Data.CameraList> list){
        this.context=context;
        this.list=list;
        chooseMap = new HashMap<Integer, Boolean>();
        initHashMap();
        // Registration through the activity's static setter is what lets the activity pull the
        // chosen device id out of this adapter.
        RecordVideoSetActivity.setOnCheckBoxGetCameraList(this);

    }
    //设置所有的CheckBox初始为false
    public void initHashMap() {
        // Fills keys 0 through size-1 with false; getView unboxes chooseMap.get(position), so
        // positions added to the list later would have no entry.
        for(int i=0;i<list.size();i++){
            chooseMap.put(i,false);
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is ignored, so each click
        // listener's captured position always belongs to its own row.
        View view = View.inflate(context, R.layout.record_video_list_item, null);
        CheckBox choose = (CheckBox)view.findViewById(R.id.record_video_listview_record_check);
        TextView name = (TextView)view.findViewById(R.id.record_video_listview_record_name);
        name.setText(list.get(position).getCameraName());
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry is cleared first, so the negation below always turns the clicked row
                // on. Example: map {0:false, 1:true}, clicking row 0 gives {0:true, 1:false};
                // clicking an already checked row keeps it checked.
                for(Integer p : chooseMap.keySet()){
                    chooseMap.put(p, false);
                }
                chooseMap.put(position, !chooseMap.get(position));
                cameraListId = list.get(position).getDeviceID();
                // Redraws all rows so the previously checked box shows as unchecked.
                notifyDataSetChanged();
            }
        });
        choose.setChecked(chooseMap.get(position));
        return view;
    }

    /**
     * Device id of the last clicked camera; null before any click and after getDeviceId hands it
     * out.
     */
    public String cameraListId;
    @Override
    public List<String> cameraListId(boolean boo) {

        return null;
    }

    @Override
    public String getDeviceId(boolean boo) {
        String deviceid = cameraListId;
        cameraListId = null;
        if(chooseMap!=null){
            for(int i=0;i<chooseMap.size();i++){
                chooseMap.put(i,false);
            }
        }
       notifyDataSetChanged();
        return deviceid;
    }
}
