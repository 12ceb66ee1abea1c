/*
 * Loads one activity course plan from the server and shows it in this fragment. onCreateView
 * inflates the layout and binds every child view in initView, then calls getData only when the
 * network is up. getData posts the user's code and password with the plan ID held in
 * BrowseCourseDesign.id, and the success callback parses the JSON with Gson into
 * browserCourseEntity. Message 0 then goes to the handler, which runs setData on the looper of the
 * thread that built the fragment. setData depends on onAttach having stored the host activity as
 * mDataCallBack.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.BrowseCourseDesign;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.BrowserCourseEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 简介:行为课程方案浏览内容界面
 * <p/>
 * 注意:依赖于BrowseCourseDesign
 */

public class ActivityContentFragment extends Fragment {
    /**
     * Empty public no-argument constructor, which the framework needs to re-create the fragment,
     * so it should stay argument-free.
     */
    public ActivityContentFragment() {
    }

    /**
     * Contract the host activity must implement; setData hands it the parsed entity before any
     * view is filled.
     */
    public interface OnDataGetListner {
        void getData(BrowserCourseEntity browserCourseEntity);
    }

    /**
     * Root of the inflated layout; initView looks up all widgets in it, so it must be set before
     * initView runs.
     */
    private View mView;
    private TextView activityTitleName, mainConcept, activityState, activitySequence, activityType,
            activityName, beginTime, teacherName;
    private HtmlEditText activityPrepare, activityProcess, activityExtends;
    private MyListView goalListView, targetListView;

    /**
     * Host activity cast to the listener in onAttach.
     */
    private OnDataGetListner mDataCallBack;

    /**
     * Written by the network success callback and read by setData; while it is null, setData only
     * shows a toast.
     */
    private BrowserCourseEntity browserCourseEntity;

    /**
     * Carries the parsed result from the network callback to setData. Only what code 0 is handled,
     * and the getActivity check skips the update once the fragment is detached. Returning false
     * marks the message as not consumed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (getActivity() != null) {
                        setData();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.activity_content_fragment_layout, container, false);
        initView();
        // With no connection no request is made, the widgets stay empty and only a toast appears.
        if (NetTools.isNetworkConnected(getActivity())) {
            getData();
        } else {
            ToastTool.Show(getActivity(), "网络错误", Toast.LENGTH_SHORT);
        }
        return mView;
    }

    /**
     * 初始化视图
     */
    public void initView() {
        activityTitleName = (TextView) mView.findViewById(R.id.theme_activity_tv);
        mainConcept = (TextView) mView.findViewById(R.id.main_concept_tv);
        activityState = (TextView) mView.findViewById(R.id.activity_state_tv);
        activitySequence = (TextView) mView.findViewById(R.id.activity_squence_tv);
        activityType = (TextView) mView.findViewById(R.id.activity_type_tv);
        activityName = (TextView) mView.findViewById(R.id.activity_name_tv);
        beginTime = (TextView) mView.findViewById(R.id.activity_time_tv);
        teacherName = (TextView) mView.findViewById(R.id.teacher_name_tv);
        goalListView = (MyListView) mView.findViewById(R.id.goal_listView);
        targetListView = (MyListView) mView.findViewById(R.id.target_listView);
        activityPrepare = (HtmlEditText) mView.findViewById(R.id.activity_prepare_tv);
        activityProcess = (HtmlEditText) mView.findViewById(R.id.activity_progress_tv);
        activityExtends = (HtmlEditText) mView.findViewById(R.id.activity_extend_tv);

    }

    /**
     * 获取数据
     */
    public void getData() {
        // 5000 ms connect timeout; the body parameters below are sent as JSON.
        RequestParams params = new RequestParams("http://api.example/CPlan/Bill");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // UserCode is chosen in order teacher, then admin, then post info; the role flags are
        // compared with the string "true". A user flagged as both teacher and admin who has
        // teacher info sends the teacher's code.
        if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Without a plan ID no request is sent, and the view stays empty with no message.
        if (BrowseCourseDesign.id != null) {
            params.addBodyParameter("ID", BrowseCourseDesign.id);
            params.addBodyParameter("ItemContent", "");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The raw response is logged, then parsed into the shared field, and setData
                    // is queued through the handler rather than called from the callback.
                    Log.i("ActContentFragment", result);
                    Gson g = new Gson();
                    browserCourseEntity = g.fromJson(result, BrowserCourseEntity.class);
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failures are only logged, so the user sees an empty view.
                    Log.i("ActContentFragment", ex.toString());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 设置数据
     */
    public void setData() {
        // A null entity, such as after a response that parsed to nothing, shows a "no data" toast
        // instead.
        if (browserCourseEntity != null) {
            // The host receives the entity first, then the text fields are filled from getCPlanI.
            mDataCallBack.getData(browserCourseEntity);
            activityTitleName.setText(browserCourseEntity.getCPlanI().getThemeATitle());
            mainConcept.setText(browserCourseEntity.getCPlanI().getMainConcept());
            activityState.setText(browserCourseEntity.getCPlanI().getActivityStageName());
            activitySequence.setText(browserCourseEntity.getCPlanI().getActivityOrder());
            activityType.setText(browserCourseEntity.getCPlanI().getActivityTypeName());
            activityName.setText(browserCourseEntity.getCPlanI().getActivityTitle());
            // Only the part before the first space of the begin time is shown; for "a b" the array
            // is ["a","b"] and "a" is displayed.
            String[] strs = splitString(browserCourseEntity.getCPlanI().getBeginTime());
            beginTime.setText(strs[0]);
            teacherName.setText(browserCourseEntity.getCPlanI().getCreatePersonName());
            ArrayList<String> arr = new ArrayList<>();
            // One size read from the target group feeds both lists in the same order: each entry's
            // AssName goes to targetListView and its CTargetName to goalListView.
            int size = browserCourseEntity.getATargetGroup().size();
            // An empty group yields empty lists, so each adapter's getCount returns 0.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    arr.add(browserCourseEntity.getATargetGroup().get(i).getAssName());
                }
            }
            MyAdapter adapter = new MyAdapter(arr);
            targetListView.setAdapter(adapter);
            ArrayList<String> arr1 = new ArrayList<>();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    arr1.add(browserCourseEntity.getATargetGroup().get(i).getCTargetName());
                }
            }
            MyAdapter adapter1 = new MyAdapter(arr1);
            goalListView.setAdapter(adapter1);

            //设置活动准备
            String str = browserCourseEntity.getCPlanI().getACTPreparation();
            // Each of the three rich-text fields gets its own ImgUtil built from the host
            // activity, the target HtmlEditText and the HTML string, and is filled by
            // initEditText.
            ImgUtil img = new ImgUtil(getActivity(), activityPrepare, str);
            img.initEditText();
            //设置活动过程
            String str1 = browserCourseEntity.getCPlanI().getACTProcess();
            ImgUtil img1 = new ImgUtil(getActivity(), activityProcess, str1);
            img1.initEditText();
            //设置活动延伸
            String str2 = browserCourseEntity.getCPlanI().getACTExtend();
            ImgUtil img2 = new ImgUtil(getActivity(), activityExtends, str2);
            img2.initEditText();
        } else {
            ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
        }
    }


    /**
     * String.split treats " " as a regex on single spaces; a string without a space yields a
     * one-element array holding the whole string.
     */
    public String[] splitString(String str) {
        String[] newStr = str.split(" ");
        return newStr;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mDataCallBack = (OnDataGetListner) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDataGetListner");
        }
    }

    /**
     * Inner class so it can use getActivity for the inflater; it shows one row per string.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<String> targets;

        public MyAdapter(ArrayList<String> targets) {
            this.targets = targets;
            mLayoutInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return targets == null ? 0 : targets.size();
        }

        @Override
        public Object getItem(int position) {
            return targets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a new one is inflated only when none is passed in; the
            // text of tv1 is set on every call.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.cba, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv1);
            tv.setText(targets.get(position));
            return convertView;
        }
    }
}
