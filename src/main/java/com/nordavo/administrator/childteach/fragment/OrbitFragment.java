/*
 * Shows a list of eight titled rows, each with an icon, and opens a separate activity for
 * whichever row is tapped. The view is inflated in onCreateView, then initView fills two parallel
 * lists of titles and icon resource ids, hands them to the list adapter and installs a click
 * listener. Row order is shared state: a title's index in the list is the position the click
 * handler maps to its activity.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordavo.administrator.childteach.Diligent;
import com.nordavo.administrator.childteach.Diligent1;
import com.nordavo.administrator.childteach.Diligent2;
import com.nordavo.administrator.childteach.Diligent3;
import com.nordavo.administrator.childteach.Diligent4;
import com.nordavo.administrator.childteach.Diligent5;
import com.nordavo.administrator.childteach.Diligent6;
import com.nordavo.administrator.childteach.Diligent7;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.OrbitListViewAdapter;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class OrbitFragment extends Fragment{
    private MyListView mListView;
    private View mView;
    /**
     * Parallel to titles: entry i of imgSrc and entry i of titles describe the same row i.
     */
    private ArrayList<Integer> imgSrc;
    private ArrayList<String> titles;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it itself.
        mView=inflater.inflate(R.layout.orbit_layout,container,false);
        // Must run after mView is assigned, since initView looks up the list inside it.
        initView();
        return mView;
    }

    public void initView(){
        mListView= (MyListView) mView.findViewById(R.id.orbit_fragment_listView);
        // The order of these adds fixes each row's position, which must match the
        // position-to-activity mapping in onItemClick below.
        titles=new ArrayList<>();
        titles.add("考勤");
        titles.add("入园情绪");
        titles.add("三餐食量");
        titles.add("饮水量");
        titles.add("排便情况");
        titles.add("午睡情况");
        titles.add("服药");
        titles.add("教室温度提醒");

        // Holds eight entries, one per title, all the same launcher icon, so every row shows an
        // identical image.
        imgSrc=new ArrayList<>();
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        OrbitListViewAdapter adapter=new OrbitListViewAdapter(getActivity(),titles,imgSrc);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the zero-based row index; for example, tapping the third row gives
                // position 2 and starts Diligent2, while any position outside 0 to 7 starts
                // nothing.
                if (position==0){
                    Intent intent = new Intent(getActivity(),Diligent.class);
                    startActivity(intent);
                }else if (position==1){
                    Intent intent = new Intent(getActivity(),Diligent1.class);
                    startActivity(intent);
                }else if (position==2){
                    Intent intent = new Intent(getActivity(),Diligent2.class);
                    startActivity(intent);
                }else if (position==3){
                    Intent intent = new Intent(getActivity(),Diligent3.class);
                    startActivity(intent);
                }else if (position==4){
                    Intent intent = new Intent(getActivity(),Diligent4.class);
                    startActivity(intent);
                }else if (position==5){
                    Intent intent = new Intent(getActivity(),Diligent5.class);
                    startActivity(intent);
                }else if (position==6){
                    Intent intent = new Intent(getActivity(),Diligent6.class);
                    startActivity(intent);
                }else if (position==7){
                    Intent intent = new Intent(getActivity(),Diligent7.class);
                    startActivity(intent);
                }
            }
        });
    }
}
