/*
 * Shows each child's assessment result for one curriculum and assessment code passed in by the
 * launching Intent. onCreate calls initView first because that is where CurriculumID and AssCode
 * are read, and getDataFromServer sends both in its request. The request also carries the
 * role-based user code and the stored password, posted as JSON through xUtils. A successful reply
 * is parsed with Gson into detailedassess_entity, its TagChildList is copied into listttt, and a
 * new MyAdapter shows one row per child. Failures are only printed.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.entity.Detailedassess_entity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Detailedassessment extends Activity implements MyScrollView.OnScrollListener{


    private TextView ss1,ss2, name_texte;
    private ImageView bu_ima_diligent;
    private MyScrollView myScrollView;
    private MyListView listview;
    /**
     * Both are null until initView copies them from the Intent extras, and they must be set before
     * getDataFromServer builds its request.
     */
    public String CurriculumID, AssCode;

    /**
     * Stays null until the first successful reply; MyAdapter reads this field on every call
     * instead of holding its own copy.
     */
    private ArrayList<Detailedassess_entity.TagChildListt> listttt;
    Detailedassess_entity detailedassess_entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailedassessment);
        initView();
        getDataFromServer();
    }
    public void initView()
    {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        name_texte = (TextView) findViewById(R.id.name_texte);

        listview = (MyListView) findViewById(R.id.mylistview);
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);
        myScrollView.setOnScrollListener(this);

        // The back icon uses the listener field rather than the activity, because this class does
        // not implement View.OnClickListener.
        bu_ima_diligent.setOnClickListener(listener);

        name_texte.setText(getIntent().getStringExtra("AssName"));
        CurriculumID = getIntent().getStringExtra("CurriculumID");
        AssCode = getIntent().getStringExtra("AssCode");
    }

    @Override
    public void onScroll(int scrollY) {
        // The comparisons are strict, so scrollY 51 sets the text, 50 clears it, and -50 or below
        // leaves ss1 unchanged.
        if(scrollY > 50){
            ss1.setText("完结课程");
        }else if(scrollY > -50){
            ss1.setText("");
        }
    }
    /**
     * As a field initializer this object exists before onCreate runs, so initView can register it.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bu_ima_diligent:
                    Detailedassessment.this.finish();
                    break;
            }
        }
    };


    private void getDataFromServer() {
        RequestParams params = new RequestParams("http://server.example/EndC/GetTagChild");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", CurriculumID);
        params.addBodyParameter("AssCode", AssCode);
        // The four parameters go out as a JSON body; the connection attempt is limited to 5000 ms.
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result+"---------------课程规划");
                // parseData must run first because it assigns detailedassess_entity, which the
                // next line dereferences. Each reply builds a fresh adapter.
                parseData(result);
                listttt = detailedassess_entity.TagChildList;
                MyAdapter myAdapter=new MyAdapter();
                listview.setAdapter(myAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the list keeps whatever adapter it had, which is none if no request has
                // succeeded yet.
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
     * Replaces detailedassess_entity with a new object on every call, filled by Gson matching the
     * JSON keys to the entity's field names.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        detailedassess_entity = gson.fromJson(result, Detailedassess_entity.class);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before any data arrives the list reports zero rows, so no other adapter method is
            // asked for a position.
            return listttt != null ? listttt.size():0;
        }
        public ArrayList<Detailedassess_entity.TagChildListt> getDatasFromAsapter(){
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
            // New rows are inflated and their two TextViews looked up once, then cached with
            // setTag; a recycled convertView reuses that cached holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(Detailedassessment.this, R.layout.detai_liw_itmee, null);
                holder = new ViewHolder();
                holder.na_tex = (TextView) convertView.findViewById(R.id.na_tex);
                holder.na_tex1 = (TextView) convertView.findViewById(R.id.na_tex1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row's position indexes listttt directly, giving the child's name and GRStandard
            // in the two text views.
            holder.na_tex.setText(listttt.get(position).ChildName);
            holder.na_tex1.setText(listttt.get(position).GRStandard);

            return convertView;
        }
        public class ViewHolder {
            TextView na_tex,na_tex1;
        }
    }
}
