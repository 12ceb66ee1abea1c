/*
 * Shows the theme activities of one class inside CourseDesign and opens Themeactivity_Fragment for
 * a tapped row. Every load goes through getDataFromServer. It posts the user code, password and a
 * class code as JSON, parses the reply with Gson into the shared themeActivityEntity field, and
 * then posts message 0 so that setDataForListView rebuilds the adapter through the handler. Loads
 * are started by onCreateView, by classCodeChanged when the host's type is 1, by onResume and by
 * isCreated, and all of them read or write the same classCode field. The row click reads the same
 * entity, so it reflects the most recent successful load.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CourseDesign;
import com.nordavo.administrator.childteach.CreateActivity;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Themeactivity_Fragment;
import com.nordavo.administrator.childteach.adapter.ActivityFragmentAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.ThemeActivityEntity;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself with CourseDesign as the class-code listener and with its own CreateActivity
 * instance as the OnActivityCreated callback.
 */
public class ActivityFragment extends Fragment implements AdapterView.OnItemClickListener, OnClassCodeChangeListener, CreateActivity.OnActivityCreated {
    private ActivityFragmentAdapter adapter;
    private String classCode;
    private CreateActivity createActivity;
    /**
     * Holds the latest parsed server reply. Each successful load overwrites it, and it is read
     * both by the handler and by onItemClick to turn a row position into an id.
     */
    private ThemeActivityEntity themeActivityEntity;
    private View mView;
    private MyListView myListView;

    /**
     * Message 0 is the only case handled, and it is sent after a successful parse. Returning false
     * passes the message on to the Handler's own default handleMessage, which does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setDataForListView(themeActivityEntity);
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activityfragment_layout, container, false);
        initView();
        // The cast assumes the host activity is CourseDesign, and any other host throws
        // ClassCastException here. Registering lets CourseDesign call classCodeChanged later.
        CourseDesign courseDesign = (CourseDesign) getActivity();
        courseDesign.setOnClassCodeChangeListener(this);
        // The user's own class code is used only for a teacher who has teacher info. Everyone else
        // gets the shared CourseDesign.classCode, which is also stored in the classCode field in
        // that case.
        if (Instance.getUser().getIsTeacher().equals("true") && !(Instance.getUser().getTeacherInfo() == null)) {
            classCode = Instance.getUser().getTeacherInfo().getClassCode();
            getDataFromServer(classCode);
        } else {
            classCode = CourseDesign.classCode;
            getDataFromServer(classCode);
        }
        return mView;
    }

    public void initView() {
        // The CreateActivity instance exists here to register this fragment as its
        // OnActivityCreated listener, so that isCreated can reload the list.
        createActivity = new CreateActivity();
        createActivity.setOnActivityCreated(this);
        myListView = (MyListView) mView.findViewById(R.id.activity_fragment_listView);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras are copied from the clicked row's own views rather than from the entity, so
        // they carry exactly the text the adapter displayed.
        TextView title = (TextView) view.findViewById(R.id.course_design_item_title_tv);
        TextView num = (TextView) view.findViewById(R.id.date_tv);
        TextView hourOrDay = (TextView) view.findViewById(R.id.hourOrDay);
        TextView className = (TextView) view.findViewById(R.id.classname_tv);
        TextView teacherName = (TextView) view.findViewById(R.id.personName_tv);
        Intent intent = new Intent(getActivity(), Themeactivity_Fragment.class);
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("dateNum", num.getText().toString());
        intent.putExtra("hourOrDay", hourOrDay.getText().toString());
        intent.putExtra("className", className.getText().toString());
        intent.putExtra("teacherName", teacherName.getText().toString());
        // The id is looked up by position, which relies on the rows following the order of
        // getThemeAList(); for example, position 2 maps to the third ThemeAList element.
        intent.putExtra("id", themeActivityEntity.getThemeAList().get(position).getThemeAID());
        startActivity(intent);
    }

    /**
     * Sends the classCode argument as given rather than the field, with a 5000 ms connect timeout.
     */
    public void getDataFromServer(String classCode) {
        RequestParams params = new RequestParams("https://api.example/ThemeA/List");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode);
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("课程规划，主题活动",result);
                Gson g = new Gson();
                // The field is assigned before message 0 is sent so that the handler reads the new
                // entity. If Gson throws on this reply, no message is sent.
                themeActivityEntity = g.fromJson(result, ThemeActivityEntity.class);
                handler.sendEmptyMessage(0);
            }

            // Errors, cancellation and completion are ignored, so the list keeps whatever it
            // showed before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A null entity leaves the current adapter in place. Both branches install a new adapter over
     * getThemeAList(), and the null-or-empty branch also shows a short toast, so an empty reply
     * replaces the old rows.
     */
    public void setDataForListView(ThemeActivityEntity themeActivityEntity) {
        if (themeActivityEntity != null) {
            if (themeActivityEntity.getThemeAList() != null && themeActivityEntity.getThemeAList().size() > 0) {
                adapter = new ActivityFragmentAdapter(getActivity(), themeActivityEntity.getThemeAList());
                myListView.setAdapter(adapter);
            } else {
                ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                adapter = new ActivityFragmentAdapter(getActivity(), themeActivityEntity.getThemeAList());
                myListView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void classCodeChanged(String classCode) {
        // The field is updated before the type check, so a later onResume or isCreated reloads
        // with the new code even when type is not 1.
        this.classCode = classCode;
        if (((CourseDesign) getActivity()).type == 1){
            getDataFromServer(classCode);
        }else {
            ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, using the current classCode field.
        super.onResume();
        getDataFromServer(classCode);
    }

    @Override
    public void isCreated() {
        // CreateActivity calls this through OnActivityCreated, and it reloads the list for the
        // current classCode field.
        getDataFromServer(classCode);
    }
}
