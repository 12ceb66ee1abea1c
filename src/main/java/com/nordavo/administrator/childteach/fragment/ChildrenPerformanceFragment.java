/*
 * Shows a fixed list of fourteen behaviour titles, each paired with the same launcher icon, and
 * opens a matching screen when a row is tapped. onCreateView inflates the layout and then calls
 * initView, which finds the list, fills two parallel lists, passes them to
 * ChildPerformanceListViewAdapter and installs the click listener. The listener maps position 0 to
 * Childrenperformance_Fragment and positions 1 through 13 to the Childrenperformance_Fragment
 * class whose suffix equals the position. Each of these classes is launched with an Intent and
 * startActivity.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordavo.administrator.childteach.Childrenperformance_Fragment;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment1;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment10;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment11;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment12;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment13;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment2;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment3;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment4;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment5;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment6;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment7;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment8;
import com.nordavo.administrator.childteach.Childrenperformance_Fragment9;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.ChildPerformanceListViewAdapter;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class ChildrenPerformanceFragment extends Fragment {

    /**
     * Root view of the inflated layout; initView looks up the list inside it, so it must be set
     * before initView runs.
     */
    private View mView;
    private MyListView myListView;
    private ArrayList<String> titles;
    private ArrayList<Integer> imgSrc;
    private int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        mView = inflater.inflate(R.layout.childrenperformence_layout, container, false);

        // Called only after mView is assigned, because initView calls findViewById on mView and
        // would throw a NullPointerException if mView were still null.
        initView();

        return mView;
    }

    public void initView() {

        //获取列表控件
        myListView = (MyListView) mView.findViewById(R.id.child_performance_listview);

        //添加数据源
        titles = new ArrayList<String>();
        // The order of these titles fixes each row's position, and the click listener chooses its
        // target screen by that position. For example, "守时" is index 12 and opens
        // Childrenperformance_Fragment12, so reordering or inserting titles changes which screen
        // each row opens.
        titles.add("听从老师指导");
        titles.add("对别人有礼");
        titles.add("与别人分享");
        titles.add("专心学习");
        titles.add("承担责任");
        titles.add("与同学相处融洽");
        titles.add("有爱");
        titles.add("懂得按序排队");
        titles.add("乐意参加活动");
        titles.add("遵守各项活动规则");
        titles.add("喜欢尝试新事物");
        titles.add("注意个人整洁");
        titles.add("守时");
        titles.add("自理与自立意识");

        // Kept at the same length as titles, one icon per title (fourteen entries). Every entry is
        // the same launcher icon, so all rows show one image.
        imgSrc = new ArrayList<>();
        //添加数据源
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);


        // getActivity() supplies the adapter's context. It is non-null here because initView runs
        // from onCreateView, while the fragment is attached.
        ChildPerformanceListViewAdapter adapter = new ChildPerformanceListViewAdapter(getActivity(), titles, imgSrc);
        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to the class with no numeric suffix, and positions 1 to 13 map
                // to the suffix equal to the position. Any position outside 0 to 13 matches no
                // branch, so nothing starts.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment1.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment2.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment3.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment4.class);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment5.class);
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment6.class);
                    startActivity(intent);

                } else if (position == 7) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment7.class);
                    startActivity(intent);
                } else if (position == 8) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment8.class);
                    startActivity(intent);
                } else if (position == 9) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment9.class);
                    startActivity(intent);
                } else if (position == 10) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment10.class);
                    startActivity(intent);
                } else if (position == 11) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment11.class);
                    startActivity(intent);
                } else if (position == 12) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment12.class);
                    startActivity(intent);
                } else if (position == 13) {
                    Intent intent = new Intent(getActivity(), Childrenperformance_Fragment13.class);
                    startActivity(intent);
                }

            }
        });


    }
}
