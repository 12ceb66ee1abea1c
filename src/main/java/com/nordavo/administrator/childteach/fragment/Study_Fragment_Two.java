/*
 * Shows the study list for the child chosen in the hosting Study activity. onCreateView registers
 * the fragment as Study's child-code listener, takes the current child code and posts the user
 * code, password, class code and child code as JSON. The reply is parsed with Gson, and its
 * PeriodList is handed to a new StudyTowAdaoter. Changed swaps in a new child code and sends the
 * request again.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Study;
import com.nordavo.administrator.childteach.adapter.StudyTowAdaoter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Study_FragemTow_entity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Study_Fragment_Two extends Fragment implements Study.OnChildCodeChangeListener{
    private MyListView mylistview;

    private View mView;
    private ArrayList<Study_FragemTow_entity.PeriodListt> list;
    Study_FragemTow_entity study_fragemTow_entity;
    String ChildCode1;
    String classCode2;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.study_fragment_tow, container, false);

        mylistview = (MyListView) mView.findViewById(R.id.mylistview);
        Study study=(Study)getActivity();
        // After this registration, a child change in Study calls Changed, which reloads the list
        // for that child.
        study.setOnChildCodeChangeListener(this);
        ChildCode1=study.ChildCode;

        getDataFromServer();


        return mView;

    }

    /**
     * 利用回调改变childcode值
     * */
    @Override
    public void Changed(String childCode) {
        System.out.println(childCode+"-----------------------");
        ChildCode1=childCode;
        getDataFromServer();
    }

    /**
     * 向服务器获取数据
     * */
    private void getDataFromServer(){
        // The class code is fetched from Study on each call rather than cached, so every reload
        // follows Study's current class.
        classCode2 = ((Study) getActivity()).classCode2;//班级由Study选取
        RequestParams params =new RequestParams("http://api.childteach.example/Study/GetStudyList");
        params.addBodyParameter("UserCode",RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode2);
        params.addBodyParameter("ChildCode",ChildCode1);
        params.setAsJsonContent(true);
        // Connection attempts time out after 5000 ms, and the body parameters go out as a single
        // JSON object.
        params.setConnectTimeout(5000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);

                parseData(result);
                System.out.println(result+"qpqqqqqqq");
                // Reads the entity that parseData has just replaced; each successful reply builds
                // a new adapter instead of updating the old one.
                list = study_fragemTow_entity.PeriodList;
                StudyTowAdaoter ada = new StudyTowAdaoter (list, getActivity());
                mylistview.setAdapter(ada);
                ada.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are printed only, leaving the previously shown list in place.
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

    /**
     * 利用gson工具把result转换成study_fragemTow_entity
     * */
    protected void parseData(String result) {
        Gson gson = new Gson();
        // Each call replaces the field with a newly parsed entity, so only the latest reply is
        // kept.
        study_fragemTow_entity = gson.fromJson(result, Study_FragemTow_entity.class);
    }
}
