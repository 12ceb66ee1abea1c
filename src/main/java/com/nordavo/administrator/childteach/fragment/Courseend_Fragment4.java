/*
 * Shows the course-end summary for the host Courseend's curriculum together with a teaching
 * reflection, using two independent JSON POSTs started one after the other. The CPlan/Bill reply
 * fills the plan labels and a list of targets with their assessment names through MyAdapter over
 * the shared listttt field. The NEndC/GetTReflect reply is parsed into reflectionteaching_entity,
 * and its reflection text is passed through ImageUtils.imagUtil and rendered as HTML. The two
 * callbacks write to different fields and views, so they may finish in either order.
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
import com.nordavo.administrator.childteach.entity.Opencoure_frag_Activ_entity;
import com.nordavo.administrator.childteach.entity.Reflectionteaching_entity;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlTextView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Courseend_Fragment4 extends Fragment {
    private String CurriculumID;
    private String ActivityTitle;
    private String CreatePName;
    private View mView;
    private TextView activityname_tex;
    private TextView activitytime_tex;
    private TextView teacher_tex;
    private MyListView mylistview;
    MyAdapter adapter;
    private TextView themeactivities_tex;
    private TextView mainconcept_tex;
    private TextView activitystage_tex;
    private TextView activitysequence_tex;
    private TextView activitytype_tex;
    private TextView activitytarget_tex;
    private Courseend_fra_entity1 courseend_fra_entity1;
    /**
     * Stays null until the CPlan/Bill reply is parsed; MyAdapter reads it on every call and
     * reports 0 rows while it is null.
     */
    private ArrayList<Courseend_fra_entity1.ATargetGroupp> listttt;
    Opencoure_frag_Activ_entity recommendCompanyBe;
    /**
     * Set only by parsexiaoData from the GetTReflect reply; the reflection view is filled right
     * after that.
     */
    Reflectionteaching_entity reflectionteaching_entity;
    private HtmlTextView teachingreflection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.courseend_fragment4, container, false);

        // The cast requires the host to be Courseend, and its fields must be set before this view
        // is created because CurriculumID is sent by both requests below.
        Courseend reer = (Courseend) getActivity();
        ActivityTitle = reer.ActivityTitle;
        CreatePName = reer.CreatePName;
        CurriculumID = reer.CurriculumID;

        mylistview = (MyListView) mView.findViewById(R.id.mylistview);

        activityname_tex = (TextView) mView.findViewById(R.id.activityname_tex);
        activitytime_tex = (TextView) mView.findViewById(R.id.activitytime_tex);
        teacher_tex = (TextView) mView.findViewById(R.id.teacher_tex);
        themeactivities_tex = (TextView) mView.findViewById(R.id.themeactivities_tex);
        mainconcept_tex = (TextView) mView.findViewById(R.id.mainconcept_tex);
        activitystage_tex = (TextView) mView.findViewById(R.id.activitystage_tex);
        activitysequence_tex = (TextView) mView.findViewById(R.id.activitysequence_tex);
        activitytype_tex = (TextView) mView.findViewById(R.id.activitytype_tex);
        teachingreflection=(HtmlTextView) mView.findViewById(R.id.teachingreflection);
        activitytarget_tex = (TextView) mView.findViewById(R.id.activitytarget_tex);

        setTex();
        getDataFromServer();
        // Started straight after the plan request without waiting; neither request uses the
        // other's result.
        getomServer();

        return mView;
    }

    private void setTex() {
        activityname_tex.setText("活动名称: " + ActivityTitle);
        teacher_tex.setText("教师: " + CreatePName);
    }
    private void getDataFromServer() {
        // POSTs a JSON body with the role-dependent user code, stored password and curriculum ID
        // as "ID"; the connect timeout is 5 * 1000 = 5000 ms.
        RequestParams params = new RequestParams("http://server.example/CPlan/Bill");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", CurriculumID);
        System.out.println(CurriculumID + "aaaaaaaaaaaaaaaaa@@@@@@");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "---------------课程规划");
                // Parsing comes first so every label below reads this reply; CPlanI and BeginTime
                // are expected to be present.
                parseData(result);
                themeactivities_tex.setText("主题活动: " + courseend_fra_entity1.CPlanI.ThemeATitle);
                mainconcept_tex.setText("主要概念: " + courseend_fra_entity1.CPlanI.MainConcept);
                activitystage_tex.setText("活动阶段: " + courseend_fra_entity1.CPlanI.ActivityStageName);
                activitysequence_tex.setText("活动序列: " + courseend_fra_entity1.CPlanI.ActivityOrder);
                activitytype_tex.setText("活动种类: " + courseend_fra_entity1.CPlanI.ActivityTypeName);
                // An empty BeginTime shows a placeholder. Otherwise only the exact text " 0:00:00"
                // is removed, so a midnight time disappears and other times remain.
                if (courseend_fra_entity1.CPlanI.BeginTime.equals("")) {
                    activitytime_tex.setText("活动时间: 暂无时间投放");
                } else {
                    activitytime_tex.setText("活动时间: " +
                            courseend_fra_entity1.CPlanI.BeginTime.replace(" 0:00:00", ""));
                }

                //创建适配器
                adapter = new MyAdapter();
                //为ListView设置适配器
                listttt = courseend_fra_entity1.ATargetGroup;

                // listttt is assigned just above and read lazily by the adapter, so the list shows
                // this reply's targets from the first layout.
                mylistview.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only printed; the plan labels keep their earlier text and the list
                // gets no adapter.
                System.out.println(ex.toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    protected void parseData(String result) {
        Gson gson = new Gson();
        // Gson fills Courseend_fra_entity1 by field name; a malformed body makes fromJson throw.
        courseend_fra_entity1 = gson.fromJson(result, Courseend_fra_entity1.class);
    }
    private void getomServer() {
        // Unlike the plan request, this one sends the curriculum ID under the key "CurriculumID".
        RequestParams params = new RequestParams("http://server.example/NEndC/GetTReflect");

        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", CurriculumID);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "###############");
                parsexiaoData(result);

                // The reflection HTML is read from the nested TReflect object inside the reply,
                // passed through ImageUtils.imagUtil, then rendered by HtmlTextView; the second
                // argument is false.
                String str = ImageUtils.imagUtil(reflectionteaching_entity.TReflect.TReflect);
                teachingreflection.setHtmlFromString(str, false);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only printed; the reflection view keeps its layout content.
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    protected void parsexiaoData(String result) {
        Gson gson = new Gson();
        // Stores the parsed reply in a field so the callback can read its TReflect text
        // immediately afterwards.
        reflectionteaching_entity = gson.fromJson(result, Reflectionteaching_entity.class);
    }
    /**
     * Each row shows a target name and its assessment name, using a different item layout than the
     * one-field list in Courseend_Fragment3.
     */
    private class MyAdapter extends BaseAdapter {



        //getCount决定getView方法执行多少次
        @Override
        public int getCount() {
            return listttt != null ? listttt.size() : 0;
        }
        //用于获取数据
        public ArrayList<Courseend_fra_entity1.ATargetGroupp> getDatasFromAsapter() {

            return listttt;
        }
        //Item的数据对象
        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }
        //每个Item的id
        @Override
        public long getItemId(int position) {
            return position;
        }
        //返回一个View，这个View就代表List表中的一个Item

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder=null;
            //这里采用ViewHolder优化ListView的显示
            if(convertView==null){
                // A new row is inflated only when there is no recycled view, and both TextViews
                // are cached in its tag for reuse.
                view=View.inflate(getActivity(), R.layout.courseen_fragmen1_liw_itm, null);
                holder=new ViewHolder();
                holder.activitytarget_tex=(TextView) view.findViewById(R.id.activitytarget_tex);
                holder.valuationindex_tex=(TextView) view.findViewById(R.id.valuationindex_tex);
                view.setTag(holder);
            }else{
                view=convertView;
                holder= (ViewHolder) view.getTag();
            }
            //set Data

            holder.activitytarget_tex.setText(listttt.get(position).ATargetName);
            holder.valuationindex_tex.setText(listttt.get(position).AssName);
            System.out.println(listttt.get(position).AssName+"swwwww");

            return view;
        }



        //Item的UI存储类，用于提高效率
        public class ViewHolder{
            TextView activitytarget_tex;
            TextView valuationindex_tex;
        }
    }

}
