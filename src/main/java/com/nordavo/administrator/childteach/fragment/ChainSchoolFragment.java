/*
 * Shows a list of observation lessons and lets the user filter it by grade through a PopMenu. Two
 * requests feed the handler. getGrade parses grade items into grade and sends message 1, which
 * builds parallel name and code lists with a leading entry that has an empty code, creates the
 * menu, and loads lessons with that empty code. getChainData parses the lesson list into
 * discussListEntity and sends message 0, which installs a new adapter. Picking menu position p
 * shows listName at p and reloads with listGradeCode at p, while tapping a row opens
 * CommentActivity for that lesson.
 */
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
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.CommentActivity;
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

public class ChainSchoolFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    private MyListView myListView;
    private TextView newDemonstrationTv;
    private TextView classSelectTv;
    private View mView;
    private PopupWindowAdapter mPopupWindowAdapter;
    private PopMenu mPopMenu;
    private ActivityFixationEntity grade;
    private DiscussListEntity discussListEntity;
    /**
     * Holds the grade items from the last getGrade reply. Menu positions are shifted by one
     * relative to this list, so menu position 1 is item 0.
     */
    private List<ActivityFixationEntity.MList> popWindowContent;
    private ImageView searchImg;
    private boolean isNew;
    /**
     * listGradeCode and listName are parallel lists: index 0 is the leading entry with an empty
     * code, and index i+1 holds item i's code and content.
     */
    private List<String> listGradeCode;
    private List<String> listName;
    /** 1: 连锁园所的观摩课；0: 本园的观摩课（LocalSchoolFragment） */
    protected String isChain = "1";
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A reply without a watch list leaves the previous adapter showing.
                    if (discussListEntity != null && discussListEntity.getWatchList() != null) {

                        LocalSchoolAndGoodTeacherListViewAdapter andGoodTeacherListViewAdapter = new LocalSchoolAndGoodTeacherListViewAdapter(getActivity(), discussListEntity.getWatchList(),false);
                        myListView.setAdapter(andGoodTeacherListViewAdapter);
                        andGoodTeacherListViewAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // grade is only assigned in getGrade, which this class never calls itself.
                    // Until it runs, mPopMenu stays null and tapping the grade selector does nothing.
                    popWindowContent = grade.getList();
                    // If the grade reply has no list, no menu is built and no lesson load is
                    // started from here.
                    if (popWindowContent != null) {
                        listName = new ArrayList<String>();
                        listGradeCode = new ArrayList<String>();
                        // Adding the empty code and its label before the loop keeps both lists
                        // aligned at index 0; for example, three grade items give two lists of
                        // four entries each.
                        listGradeCode.add("");
                        listName.add("全部");
                        for (int i = 0; i < popWindowContent.size(); i++) {
                            listName.add(popWindowContent.get(i).getItemContent());
                            listGradeCode.add(popWindowContent.get(i).getItemIndex());
                        }
                        // The first lesson load uses the empty code that pairs with the label
                        // shown on the selector next.
                        getChainData("");
                        classSelectTv.setText(listName.get(0));
                        mPopupWindowAdapter = new PopupWindowAdapter(getActivity(), listName);
                        mPopMenu = new PopMenu(getActivity(), listName, mPopupWindowAdapter);
                        // Menu selections are delivered to this fragment's onItemClick.
                        mPopMenu.setOnItemClickListener(ChainSchoolFragment.this);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.chain_school_fragment_layout, container, false);
        initView();

        return mView;
    }

    private void initView() {
        newDemonstrationTv = (TextView) mView.findViewById(R.id.local_school_new_demonstration_course_tv);
        newDemonstrationTv.setOnClickListener(this);
        searchImg= (ImageView) mView.findViewById(R.id.local_school_search_img);
        searchImg.setOnClickListener(this);
        // The search image has a click listener but is hidden, and onClick has no case for its id.
        searchImg.setVisibility(View.INVISIBLE);
        classSelectTv = (TextView) mView.findViewById(R.id.local_school_classSelectTv);
        classSelectTv.setOnClickListener(this);

        myListView= (MyListView) mView.findViewById(R.id.local_school_mylistview);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap position indexes getWatchList() directly, which relies on the rows
                // following the order of that list.
                if (discussListEntity!=null && discussListEntity.getWatchList()!=null){
                    //跳转到CommentActivity
                    Intent intent=new Intent(getActivity(),CommentActivity.class);
                    intent.putExtra("WatchMainID",discussListEntity.getWatchList().get(position).getWatchMainID());
                    intent.putExtra("CreaterName",discussListEntity.getWatchList().get(position).getCreaterName());
                    startActivity(intent);
                }

            }
        });
    }

    public void getGrade() {//加载年级
        RequestParams params = new RequestParams("https://api.example/Item/GetItem");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The parsed reply is stored before message 1 is sent so that the handler reads
                // it.
                grade = new Gson().fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(1);
            }

            // Failures send no message, so the menu is neither built nor rebuilt.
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
     * Each successful reply overwrites discussListEntity, which both the handler and the row click
     * read.
     */
    public void getChainData(String GradeCode) {
        RequestParams params = new RequestParams("https://api.example/Video/WatchList3");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("GradeCode", GradeCode);
        params.addBodyParameter("IsChain ", isChain);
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
        switch (v.getId()){
            case R.id.local_school_classSelectTv:
                if (mPopMenu != null) {
                    mPopMenu.showAsDropDown(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both parallel lists; for example, position 0 shows the leading
        // label and reloads with the empty code, and position 2 uses the second grade item's code.
        classSelectTv.setText(listName.get(position));
        getChainData(listGradeCode.get(position));
        // The menu closes right after the reload is started, and the list updates later when
        // message 0 arrives.
        mPopMenu.dismiss();
    }
}
