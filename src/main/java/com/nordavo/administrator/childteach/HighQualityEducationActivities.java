/*
 * Fetches a list of education activities from a server and shows it in a list screen. On creation
 * the views are bound first, and a request is made only if the network is connected; otherwise
 * NetTools reports that the connection is off. The JSON reply is parsed with Gson and handed to
 * HeighEducationActivityAdapter to fill the ListView. The back image closes the screen. initView
 * must run before getItem because the request callback writes into listView.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.HeighEducationActivityAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HighQualityEducationActivities extends  AppCompatActivity implements View.OnClickListener{

    private ImageView backImg;
    private ListView listView;
    private Button subBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_quality_education_activities);
        initView();
        // When offline no request is sent, so the list is left without any adapter.
        if (NetTools.isNetworkConnected(this)) {
            getItem();
        } else {
            NetTools.connectionIsOff(this);
        }
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.myListView);
        subBtn = (Button) findViewById(R.id.submit_btn);
        subBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks on any other registered view, including the
        // submit button, fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_img://返回按钮
                finish();
                break;
        }
    }

    /**
     * 获取活动列表
     */
    public void getItem(){
    String NEWSGETITEM = "http://api.school.example/Item/GetItem";
    RequestParams params = new RequestParams(NEWSGETITEM);
    // A connection attempt that takes longer than 2000 milliseconds ends in onError instead of
    // onSuccess.
    params.setConnectTimeout(2000);
    // The body parameters are sent together as one JSON object rather than as form fields.
    params.setAsJsonContent(true);
    params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
    params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
    params.addBodyParameter("TypeCode", "OrderItem");
    org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            Gson g = new Gson();
            ActivityFixationEntity activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);
            // Rows are shown only when the return flag is the string "1" and the list is not null;
            // any other flag value goes to the else branch.
            if (activityFixationEntity.getReturn().getSuccess().equals("1")&&activityFixationEntity.getList()!=null) {
                // For example, a list of 3 entries gives an adapter with 3 rows, while an empty
                // list shows the toast and a null-backed adapter.
                if (activityFixationEntity.getList().size()>0) {
                    listView.setAdapter(new HeighEducationActivityAdapter(HighQualityEducationActivities.this,activityFixationEntity.getList()));
                }else{
                    ToastTool.Show(HighQualityEducationActivities.this,"暂无数据",Toast.LENGTH_SHORT);
                    listView.setAdapter(new HeighEducationActivityAdapter(HighQualityEducationActivities.this,null));
                }
            } else {
                ToastTool.Show(HighQualityEducationActivities.this, "暂无数据",Toast.LENGTH_SHORT);
                listView.setAdapter(new HeighEducationActivityAdapter(HighQualityEducationActivities.this,null));
            }

        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The user sees a failure toast, and the exception is logged with the activity's
            // string form as its tag.
            ToastTool.Show(HighQualityEducationActivities.this,"获取失败",Toast.LENGTH_SHORT);
            Log.e(HighQualityEducationActivities.this.toString(), ex.toString());
        }
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
        }
    });

}
}
