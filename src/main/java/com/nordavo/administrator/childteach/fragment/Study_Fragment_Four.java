/*
 * Lists evaluation entries for the child and class chosen in the hosting Study activity.
 * onCreateView registers this fragment as Study's child-code listener, reads the current child
 * code and starts a fetch. The fetch posts the user's credentials with the class and child codes,
 * parses the JSON reply with Gson and hands its HPageList to a fresh adapter. Changed repeats the
 * fetch when Study reports a new child. The list lives in one field that both the adapter and the
 * row click handler read, so rows and clicks always refer to the same data.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Indexevaluationdetails;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Study;
import com.nordavo.administrator.childteach.entity.Indexevaluation_entity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Study_Fragment_Four extends Fragment implements Study.OnChildCodeChangeListener
{
    private View mView;
    private MyListView mylistview;
    private Indexevaluation_entity learningstories_entity;
    private ArrayList< Indexevaluation_entity.HPageListt> listttt;
    /**
     * ChildCode1 is replaced by Changed, while classCode2 is re-read from Study at the start of
     * every fetch.
     */
    String ChildCode1,classCode2;
    LinearLayout ddd;
    TextView dui;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView=inflater.inflate(R.layout.study_fragment_four,container,false);
        mylistview=(MyListView) mView.findViewById(R.id.mylistview);
        ddd=(LinearLayout) mView.findViewById(R.id.ddd);
        dui=(TextView) mView.findViewById(R.id.dui);
        // The host activity must be a Study, otherwise this cast throws ClassCastException.
        Study study= (Study) getActivity();
        study.setOnChildCodeChangeListener(this);
        ChildCode1 = study.ChildCode;
        // The request is asynchronous, so the list stays empty until onSuccess runs.
        getDataFromServer();
        dui.setOnClickListener(listener);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),Indexevaluationdetails.class);
                // Position indexes the same listttt the adapter draws from, so the extras match
                // the tapped row.
                intent.putExtra("ActivityTitle",listttt.get(position).ActivityTitle);
                // A begin time such as "D 0:00:00" becomes "D" followed by two spaces, because the
                // midnight part is swapped for a space and another space is appended; any other
                // time keeps its clock part and gains one trailing space.
                intent.putExtra("CreateTime",listttt.get(position).BeginTime.replace(" 0:00:00"," ")+" ");
                intent.putExtra("CreatePersonName",listttt.get(position).CreatePName);
                startActivity(intent);
            }
        });
        return mView;
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the dui view uses this listener, and clicking it hides ddd and shows the list.
            switch (v.getId()) {
                case R.id.dui:
                    ddd.setVisibility(View.GONE);
                    mylistview.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    private   void  getDataFromServer(){
        // Reading the class code on each call means a class picked in Study applies from the next
        // fetch onward.
        classCode2 = ((Study) getActivity()).classCode2;//班级由Study选取
        RequestParams params=new RequestParams("http://study.example/Study/GetAssList");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode2);
        params.addBodyParameter("ChildCode", ChildCode1);
        params.setAsJsonContent(true);
        // The connect timeout is given in milliseconds, so this is five seconds.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // parseData must run first because it fills learningstories_entity, which the next
                // lines read.
                parseData(result);
                MyAdapter myAdapter=new MyAdapter();
                // listttt is set before setAdapter, so the new adapter's first getCount already
                // sees the fresh rows.
                listttt=learningstories_entity.HPageList;
                mylistview.setAdapter(myAdapter);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed, and the list keeps whatever rows it last showed.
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
     * Each response replaces the whole entity, so no rows from an earlier child remain.
     */
    protected void parseData(String result) {

        Gson gson=new Gson();
        learningstories_entity = gson.fromJson(result, Indexevaluation_entity.class);
    }

    @Override
    public void Changed(String childCode) {
        System.out.println(childCode+"-----------------------");
        // The new code is stored before the fetch because getDataFromServer sends ChildCode1.
        ChildCode1=childCode;
        getDataFromServer();
    }
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, as before the first reply, shows zero rows instead of throwing.
            return  listttt!= null ? listttt.size() : 0;
        }
        public ArrayList<Indexevaluation_entity.HPageListt> getDatasFromAsapter(){
            return listttt;
        }
        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already holds its ViewHolder in its tag, so findViewById runs
            // only when a row view is first inflated.
            ViewHolder holder = null;
            final View view;
            if (convertView == null) {
                view =  View.inflate(getActivity(), R.layout.studyferthree_liwe_item, null);
                holder = new ViewHolder();
                holder.activityTitle_text=(TextView) view.findViewById(R.id.activityTitle_text);
                holder.createpersonname_text=(TextView) view.findViewById(R.id.createpersonname_text);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder)view.getTag();
            }
            holder.activityTitle_text.setText(listttt.get(position).ActivityTitle);
            holder.createpersonname_text.setText(listttt.get(position).CreatePName);
            return view;
        }
        public class ViewHolder{
            TextView activityTitle_text,createpersonname_text;
        }
    }
}
