package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CommentActivity;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.LocalSchoolAndGoodTeacherListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.DiscussListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 本园：本幼儿园的示范课列表，可按年级筛选。
 */
public class LocalSchoolFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MyListView myListView;
    private TextView classSelectTv;
    private View mView;
    private PopMenu mPopMenu;
    private ActivityFixationEntity grade;
    private DiscussListEntity discussListEntity;
    private List<String> listGradeCode;
    private List<String> listName;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (discussListEntity != null && discussListEntity.getWatchList() != null) {
                        LocalSchoolAndGoodTeacherListViewAdapter andGoodTeacherListViewAdapter = new LocalSchoolAndGoodTeacherListViewAdapter(getActivity(), discussListEntity.getWatchList(), false);
                        myListView.setAdapter(andGoodTeacherListViewAdapter);
                        andGoodTeacherListViewAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    List<ActivityFixationEntity.MList> popWindowContent = grade.getList();
                    if (popWindowContent != null) {
                        listName = new ArrayList<String>();
                        listGradeCode = new ArrayList<String>();
                        listGradeCode.add("");
                        listName.add("全部");
                        for (int i = 0; i < popWindowContent.size(); i++) {
                            listName.add(popWindowContent.get(i).getItemContent());
                            listGradeCode.add(popWindowContent.get(i).getItemIndex());
                        }
                        getLocalData("");
                        classSelectTv.setText(listName.get(0));
                        mPopMenu = new PopMenu(getActivity(), listName, new PopupWindowAdapter(getActivity(), listName));
                        mPopMenu.setOnItemClickListener(LocalSchoolFragment.this);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.chain_school_fragment_layout, container, false);
        ImageView searchImg = (ImageView) mView.findViewById(R.id.local_school_search_img);
        searchImg.setVisibility(View.INVISIBLE);
        classSelectTv = (TextView) mView.findViewById(R.id.local_school_classSelectTv);
        classSelectTv.setOnClickListener(this);
        myListView = (MyListView) mView.findViewById(R.id.local_school_mylistview);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (discussListEntity != null) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("WatchMainID", discussListEntity.getWatchList().get(position).getWatchMainID());
                    intent.putExtra("CreaterName", discussListEntity.getWatchList().get(position).getCreaterName());
                    startActivity(intent);
                }
            }
        });
        return mView;
    }

    public void getGrade() {//加载年级
        RequestParams params = new RequestParams("https://api.example/Item/GetItem");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                grade = new Gson().fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(1);
            }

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

    //本园列表
    public void getLocalData(String GradeCode) {
        RequestParams params = new RequestParams("https://api.example/Video/WatchList3");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("GradeCode", GradeCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                discussListEntity = new Gson().fromJson(result, DiscussListEntity.class);
                handler.sendEmptyMessage(0);
            }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_school_classSelectTv:
                // the menu only exists once the grade list has been loaded
                if (mPopMenu != null) {
                    mPopMenu.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        classSelectTv.setText(listName.get(position));
        getLocalData(listGradeCode.get(position));
        mPopMenu.dismiss();
    }
}
