/*
 * Shows the reading list for the child currently chosen in the hosting Study activity.
 * onCreateView registers the fragment as Study's child-code listener, copies the current child
 * code and starts a JSON POST carrying the user code, password, class code and child code. On
 * success Gson turns the reply into a Readinglist_entity, and its PeriodList is bound to a fresh
 * StudyAdapter. Changed stores a new child code and repeats the same request. The host must be a
 * Study, because both the cast and the class-code lookup depend on it.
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
import com.nordavo.administrator.childteach.adapter.StudyAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Readinglist_entity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Study_Fragment_One extends Fragment implements Study.OnChildCodeChangeListener{
    private MyListView mylistview;

    private View mView;
    private ArrayList<Readinglist_entity.PeriodLi> list;
    Readinglist_entity readinglist_entity;
    String classCode2;
    String ChildCode1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.study_fragment_one, container, false);
        // Registering before the first request means a child picked later in Study reaches Changed
        // and reloads the list.
        Study study=(Study)getActivity();
        study.setOnChildCodeChangeListener(this);
        ChildCode1=study.ChildCode;
        mylistview = (MyListView) mView.findViewById(R.id.mylistview);
        mylistview.setEnabled(false);
        getDataFromServer();

        return mView;

    }

    /**
     * 从服务器获取阅读记录
     * */
    private void getDataFromServer(){
        // The class code is read again on each request, so a reload after Changed uses whatever
        // class Study holds at that moment.
        classCode2 = ((Study) getActivity()).classCode2;//班级由Study选取
        RequestParams params = new RequestParams("http://api.childteach.example/Study/GetReadList");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode2);
        params.addBodyParameter("ChildCode",ChildCode1);
        // With JSON content the body parameters above are sent as one JSON object, and the
        // connection gives up after 5000 ms.
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                System.out.println(result+"you");

                parseData(result);
                // parseData must run first because it fills readinglist_entity, which this line
                // reads.
                list = readinglist_entity.PeriodList;
                StudyAdapter ada = new StudyAdapter(list, getActivity());
                mylistview.setAdapter(ada);
                ada.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed, and the list keeps whatever adapter it had before.
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * 利用gson把result转换成readinglist_entity
     * */
    protected void parseData(String result) {
        Gson gson = new Gson();
        readinglist_entity = gson.fromJson(result, Readinglist_entity.class);
    }

    /**
     * 利用回调接改变childcode值
     * */
    @Override
    public void Changed(String childCode) {
        System.out.println(childCode+"-----------------------");
        ChildCode1=childCode;
        getDataFromServer();
    }
}
