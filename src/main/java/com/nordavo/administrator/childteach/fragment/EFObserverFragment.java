/*
 * Shows one child's daily focus record for a chosen date inside the EveryDayFocus activity, which
 * it casts its host to and registers with as both child-change and date-change listener. Each
 * callback checks connectivity and then calls getChildData, which posts a JSON body of child code,
 * user code, password, date and two fixed type lists, and on a successful reply fills the student
 * name and a two-group list. mChildCode is shared between the callbacks and the reply, so a date
 * change reuses whichever child was last selected or returned. Tapping the dui view swaps the
 * start panel for the content panel.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.EveryDayFocus;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.EverydayListViewAdapter;
import com.nordavo.administrator.childteach.entity.ConcernDailyPost;
import com.nordavo.administrator.childteach.entity.ConcernDailyReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.interfaces.OnChildChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnDateChangedListener;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EFObserverFragment extends Fragment implements OnChildChangeListener, OnDateChangedListener, View.OnClickListener {
    private View mView;
    private LinearLayout contentLL, startImg;
    private TextView dui, studentName;
    private MyListView myListView;
    /**
     * Cast from getActivity() in onCreateView, so this fragment may only be hosted by
     * EveryDayFocus, otherwise the cast throws ClassCastException.
     */
    private EveryDayFocus everyDayFocus;//所属的Activity
    /**
     * Set by getChildCode and overwritten by each successful reply; getDate sends whatever value
     * it holds, which is still null if no child has been chosen yet.
     */
    private String mChildCode;//获取儿童代码
    private String TAG = this.toString();
    private ConcernDailyPost concernDailyPost;//post数据
    private ConcernDailyReturn concernDailyReturn;//获取return数据
    private View footer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.efobserver_fragment_layout, container, false);

        // Registering both listeners here means every new view replaces the activity's previous
        // listeners with this fragment.
        everyDayFocus = (EveryDayFocus) getActivity();
        everyDayFocus.setOnChildChangeListener(this);
        everyDayFocus.setOnDateChangedListener(this);// 为getActivity增加监听化
        initView();
        return mView;
    }

    public void initView() {
        contentLL = (LinearLayout) mView.findViewById(R.id.content_ll);
        startImg = (LinearLayout) mView.findViewById(R.id.start_img);
        dui = (TextView) mView.findViewById(R.id.dui);
        dui.setOnClickListener(this);//点击事件
        studentName = (TextView) mView.findViewById(R.id.studentName);//学生名
        myListView = (MyListView) mView.findViewById(R.id.myListView);

        // Inflated with a null parent, so the footer root's layout_* attributes are not applied;
        // it is added once here, before onSuccess sets any adapter.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.everyday_focus_lsitview_footer, null);
        myListView.addFooterView(footer);

    }


    /**
     * 获取子数据
     *
     * @param childCode
     */
    public void getChildData(String childCode, String date) {
        concernDailyPost = new ConcernDailyPost();
        concernDailyPost.setChildCode(childCode);
        // User code is taken from the first non-null of teacher info, admin info and post info, in
        // that order.
        if (Instance.getUser().getTeacherInfo() != null) {
            concernDailyPost.setUserCode(Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            concernDailyPost.setUserCode(Instance.getUser().getAdminInfo().getUserCode());
        } else {
            concernDailyPost.setUserCode(Instance.getUser().getPostInfo().getUserCode());
        }
        concernDailyPost.setPassWord(Instance.getUser().getPassWord());
        concernDailyPost.setObservationDay(date);
        List<String> type1 = new ArrayList<String>();
        type1.add("B");
        type1.add("A");
        type1.add("C");
        type1.add("D");
        type1.add("E");
        type1.add("F");
        type1.add("G");
        type1.add("H");
        List<String> type2 = new ArrayList<String>();
        type2.add("J");
        type2.add("K");
        type2.add("I");
        type2.add("L");
        type2.add("M");
        type2.add("N");
        type2.add("O");
        type2.add("P");
        type2.add("Q");
        type2.add("R");
        type2.add("S");
        type2.add("T");
        type2.add("U");
        type2.add("V");
        concernDailyPost.setTypeList1(type1);
        concernDailyPost.setTypeList2(type2);
        // Final so the same Gson instance both builds the request body and parses the reply inside
        // the callback.
        final Gson gson = new Gson();
        String jsonStr = gson.toJson(concernDailyPost);
        RequestParams params = new RequestParams("http://server.example/Concern/Daily");
        // Connect timeout is 2000 ms, that is 2 seconds.
        params.setConnectTimeout(2000);
        // Marks the body as JSON so the serialized ConcernDailyPost string is sent as-is.
        params.setAsJsonContent(true);
        params.setBodyContent(jsonStr);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, s);
                concernDailyReturn = gson.fromJson(s, ConcernDailyReturn.class);
                // The views change only when the success flag is the string "1" and a concern
                // object is present; otherwise the previous name and list remain on screen.
                if (concernDailyReturn.getReturn().getSuccess().equals("1")) {// 请求成功
                    if (concernDailyReturn.getConcern() != null) {// 判断是否取到了东西
                        // Replaces the stored child code with the server's, so later date changes
                        // query this child.
                        mChildCode = concernDailyReturn.getConcern().getChildCode();
                        // Group i of the adapter pairs titles[i] with childTitle[i]: group 0 is
                        // title1 with daily1, group 1 is title2 with daily2.
                        List<String> titles = new ArrayList<String>();
                        titles.add(concernDailyReturn.getConcern().getTitle1());
                        titles.add(concernDailyReturn.getConcern().getTitle2());
                        List<List<String>> childTitle = new ArrayList<List<String>>();
                        childTitle.add(concernDailyReturn.getConcern().getDaily1());
                        childTitle.add(concernDailyReturn.getConcern().getDaily2());
                        studentName.setText(concernDailyReturn.getConcern().getChildName());
                        // A new adapter is built per reply and replaces any earlier one.
                        EverydayListViewAdapter everydayListViewAdapter = new EverydayListViewAdapter(getActivity(), titles, childTitle);
                        myListView.setAdapter(everydayListViewAdapter);
                        // Disables the list so its rows cannot be interacted with.
                        myListView.setEnabled(false);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Called by the activity when the child changes; the date comes from the activity's dateTime
     * text as currently displayed.
     */
    @Override
    public void getChildCode(String childCode) {
        this.mChildCode = childCode;
        if (NetTools.isNetworkConnected(getActivity())) {
            getChildData(mChildCode, everyDayFocus.dateTime.getText().toString());
        } else {
            NetTools.connectionIsOff(getActivity());
        }
    }

    /**
     * Called by the activity when the date changes; only the date is new, the child is the last
     * stored mChildCode.
     */
    @Override
    public void getDate(String date) {
        if (NetTools.isNetworkConnected(getActivity())) {
            getChildData(mChildCode, date);
        } else {
            NetTools.connectionIsOff(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dui:
                contentLL.setVisibility(View.VISIBLE);
                startImg.setVisibility(View.GONE);
                // Scrolls the activity's scroll view to x=0, y=0 so the newly shown content starts
                // at its top.
                everyDayFocus.myScrollView.smoothScrollTo(0, 0);//回到顶部
                break;
        }
    }

}
