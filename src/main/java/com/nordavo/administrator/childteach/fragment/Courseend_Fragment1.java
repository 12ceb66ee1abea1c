/*
 * Shows the plan details of one curriculum entry. It copies the title, teacher name and curriculum
 * ID from the hosting Courseend activity and writes the title and teacher lines straight away. It
 * then posts one request; when the reply arrives, the reply is parsed with Gson into the
 * courseend_fra_entity1 field. From that result it fills the plan text lines, the activity-target
 * list and four HTML sections. The listttt field is shared with MyAdapter and is only assigned
 * inside the success callback.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Courseend;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Courseend_fra_entity1;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlTextView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Courseend_Fragment1 extends Fragment {

    private View mView;
    private MyListView mylistview;
    private TextView activityname_tex;
    private TextView activitytime_tex;
    private TextView teacher_tex;
    private TextView themeactivities_tex;
    private TextView mainconcept_tex;
    private TextView activitystage_tex;
    private TextView activitysequence_tex;
    private TextView activitytype_tex;
    private HtmlTextView activitypreparation;
    private HtmlTextView activityprocess;
    private HtmlTextView activityextension;
    private HtmlTextView studylist;
    private TextView activitytarget_tex;
    private String CurriculumID;
    private String ActivityTitle;
    private String CreatePName;
    private Courseend_fra_entity1 courseend_fra_entity1;
    /**
     * Target rows read by MyAdapter on every call; null until a plan reply has been parsed.
     */
    private ArrayList<Courseend_fra_entity1.ATargetGroupp> listttt;
    MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.courseend_fragment1, container, false);

        // The cast ties this fragment to the Courseend activity, and the three values are read
        // once each time the view is created.
        Courseend activity = (Courseend) getActivity();
        ActivityTitle = activity.ActivityTitle;
        CreatePName = activity.CreatePName;
        CurriculumID = activity.CurriculumID;
        mylistview = (MyListView) mView.findViewById(R.id.mylistview);
        activityname_tex = (TextView) mView.findViewById(R.id.activityname_tex);
        activitytime_tex = (TextView) mView.findViewById(R.id.activitytime_tex);
        teacher_tex = (TextView) mView.findViewById(R.id.teacher_tex);
        themeactivities_tex = (TextView) mView.findViewById(R.id.themeactivities_tex);
        mainconcept_tex = (TextView) mView.findViewById(R.id.mainconcept_tex);
        activitystage_tex = (TextView) mView.findViewById(R.id.activitystage_tex);
        activitysequence_tex = (TextView) mView.findViewById(R.id.activitysequence_tex);
        activitytype_tex = (TextView) mView.findViewById(R.id.activitytype_tex);
        activitypreparation = (HtmlTextView) mView.findViewById(R.id.activitypreparation);
        activityprocess = (HtmlTextView) mView.findViewById(R.id.activityprocess);
        activityextension = (HtmlTextView) mView.findViewById(R.id.activityextension);
        studylist = (HtmlTextView) mView.findViewById(R.id.studylist);
        activitytarget_tex = (TextView) mView.findViewById(R.id.activitytarget_tex);

        // setTex needs only the activity's values, so the title and teacher appear before the
        // reply; getDataFromServer returns at once and fills the other views later from its
        // callback.
        setTex();
        getDataFromServer();
        return mView;
    }

    //开班详情的名称
    private void setTex() {
        activityname_tex.setText("活动名称: " + ActivityTitle);
        teacher_tex.setText("教师: " + CreatePName);
    }

    //开班详情数据
    private void getDataFromServer() {
        // The body parameters are sent as JSON content because of setAsJsonContent(true); the
        // curriculum ID goes under the key "ID".
        RequestParams params = new RequestParams("http://course-server.example/CPlan/Bill");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", CurriculumID);
        params.setAsJsonContent(true);
        // A connection that cannot be made within 5000 ms ends in onError rather than onSuccess.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "---------------课程规划");
                //开班详情解析，fragment中
                parseData(result);
                themeactivities_tex.setText("主题活动: " + courseend_fra_entity1.CPlanI.ThemeATitle);
                mainconcept_tex.setText("主要概念: " + courseend_fra_entity1.CPlanI.MainConcept);
                activitystage_tex.setText("活动阶段: " + courseend_fra_entity1.CPlanI.ActivityStageName);
                activitysequence_tex.setText("活动序列: " + courseend_fra_entity1.CPlanI.ActivityOrder);
                activitytype_tex.setText("活动种类: " + courseend_fra_entity1.CPlanI.ActivityTypeName);
                // An empty BeginTime shows a fixed placeholder. Otherwise only the exact text "
                // 0:00:00" is removed, so "D 0:00:00" becomes "D", while any other time part is
                // left as it is.
                if (courseend_fra_entity1.CPlanI.BeginTime.equals("")) {
                    activitytime_tex.setText("活动时间: " + "暂无时间投放");
                } else {
                    activitytime_tex.setText("活动时间: " + courseend_fra_entity1.CPlanI.BeginTime.replace(" 0:00:00", ""));
                }

                // MyAdapter reads listttt on each call instead of keeping its own copy, so the
                // field must be assigned before setAdapter asks for the count.
                adapter = new MyAdapter();
                listttt = courseend_fra_entity1.ATargetGroup;
                mylistview.setAdapter(adapter);

                //活动准备
                String activityMean = ImageUtils.imagUtil(courseend_fra_entity1.CPlanI.ACTPreparation);
                activitypreparation.setHtmlFromString(activityMean, false);
                //活动过程
                String activityProcess = ImageUtils.imagUtil(courseend_fra_entity1.CPlanI.ACTProcess);
                activityprocess.setHtmlFromString(activityProcess, false);
                //活动延伸
                String activityExtend = ImageUtils.imagUtil(courseend_fra_entity1.CPlanI.ACTExtend);
                activityextension.setHtmlFromString(activityExtend, false);
                //家长学习
                String familyList = ImageUtils.imagUtil(courseend_fra_entity1.CPlanI.FamilyLList);
                studylist.setHtmlFromString(familyList, false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is only printed, so the plan lines keep their layout text and
                // only the title and teacher lines are filled.
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //开班详情解析，fragment中
    protected void parseData(String result) {
        // Each call replaces the field with a fresh object built by Gson, whose fields are matched
        // by JSON name.
        Gson gson = new Gson();
        courseend_fra_entity1 = gson.fromJson(result, Courseend_fra_entity1.class);


    }

    /**
     * Binds one row per target, showing the target name and its AssName value.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // If the reply has no ATargetGroup, Gson leaves the list null and this returns 0, so
            // the list shows no rows.
            return listttt != null ? listttt.size() : 0;
        }

        public ArrayList<Courseend_fra_entity1.ATargetGroupp> getDatasFromAsapter() {
            return listttt;
        }

        @Override
        public Object getItem(int i) {
            return listttt.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the id, because the rows have no id of their own.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;

            // A new row is inflated only when there is no view to recycle, and its holder is kept
            // in the tag. Recycled rows reuse the holder from the tag, so findViewById runs only
            // once per inflated row.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.courseen_fragmen1_liw_itm, null);
                viewHolder = new ViewHolder();
                viewHolder.activitytarget_tex = (TextView) view.findViewById(R.id.activitytarget_tex);
                viewHolder.valuationindex_tex = (TextView) view.findViewById(R.id.valuationindex_tex);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Every call rewrites both texts, because a recycled view still shows the values of
            // its previous position.
            viewHolder.activitytarget_tex.setText(listttt.get(i).ATargetName);
            viewHolder.valuationindex_tex.setText(listttt.get(i).AssName);

            return view;
        }

        public class ViewHolder {
            TextView activitytarget_tex;
            TextView valuationindex_tex;
        }
    }

}
