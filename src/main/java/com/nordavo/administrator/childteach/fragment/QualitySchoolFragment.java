/*
 * Shows a list of quality-school entries that can be filtered by grade. Once getGrade is called,
 * its response is parsed into grade and message 1 reaches the handler, which builds a grade menu
 * with an extra all entry and requests the unfiltered list through getQualityData. That response
 * is parsed into discussListEntity, and message 2 makes the handler bind it to the list. Tapping
 * the class selector opens the menu, and picking a grade relabels the selector and reloads the
 * list. Tapping a row opens CommentActivity for that entry.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class QualitySchoolFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mView;
    private MyListView myListView;//最底部的listview
    private PopMenu mPopMenu;
    private TextView classSelectTv;
    private PopupWindowAdapter mPopupWindowAdapter;
    private List<ActivityFixationEntity.MList> popWindowContent;//数据源
    private TextView newDemonstrationTv;
    private boolean isNew;
    /**
     * Latest list response; each successful getQualityData replaces it, and both handler case 2
     * and the row click listener read it.
     */
    private DiscussListEntity discussListEntity;
    /**
     * Grade response from getGrade, read only by handler case 1.
     */
    private ActivityFixationEntity grade;
    private ImageView searchImg;
    /**
     * listName and listGradeCode are parallel: index 0 is the all entry with an empty code, and
     * index i+1 holds grade i, so a menu position maps straight to a GradeCode.
     */
    private List<String> listName;
    private List<String> listGradeCode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.quality_school_fragment_layout,container,false);
        infoView();
        return mView;
    }
    public void infoView(){
        newDemonstrationTv = (TextView) mView.findViewById(R.id.local_school_new_demonstration_course_tv);
        newDemonstrationTv.setOnClickListener(this);
        searchImg = (ImageView) mView.findViewById(R.id.local_school_search_img);
        searchImg.setOnClickListener(this);
        // The search icon keeps its click listener but is hidden; INVISIBLE still reserves its
        // layout space.
        searchImg.setVisibility(View.INVISIBLE);

        classSelectTv = (TextView) mView.findViewById(R.id.local_school_classSelectTv);
        classSelectTv.setOnClickListener(this);
        myListView = (MyListView) mView. findViewById(R.id.local_school_mylistview);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows can be tapped before any response arrives. position indexes the same
				// WatchList the adapter was built from, so both extras describe the tapped row.
				if (discussListEntity != null && discussListEntity.getWatchList() != null){
					Intent intent = new Intent(getActivity(), CommentActivity.class);
					intent.putExtra("WatchMainID",discussListEntity.getWatchList().get(position).getWatchMainID());
					intent.putExtra("CreaterName",discussListEntity.getWatchList().get(position).getCreaterName());
					startActivity(intent);
				}
			}
        });

    }
//优质园列表
    public void getQualityData(String GradeCode){
        // GradeCode filters the list; the all entry sends an empty string. The connect timeout is
        // 5000 ms.
        RequestParams params = new RequestParams("http://api.kindergarten.example/Video/WatchList3");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("GradeCode",GradeCode);
        params.addBodyParameter("IsOk","1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess:优质园 ："+result);
                // Parsing is done here, but the list is bound in the handler's case 2, which this
                // message triggers.
                discussListEntity = new Gson().fromJson(result, DiscussListEntity.class);
                handler.sendEmptyMessage(2);
            }
            // Errors, cancellation and completion are ignored, so a failed request leaves the
            // previous list and discussListEntity unchanged.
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
    //获取年级
    public void getGrade(){
        // Asks for items of type Grade. Only the user code is added here, unlike the list request,
        // which also adds the kind code.
        RequestParams params = new RequestParams("http://api.kindergarten.example/Item/GetItem");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","Grade");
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
    /**
     * Message 1 means grade holds a new response and message 2 means discussListEntity does; each
     * case reads the field that was assigned just before its message was sent.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:

					popWindowContent = grade.getList();

					if(popWindowContent !=null){
						listName = new ArrayList<>();
						listGradeCode = new ArrayList<>();
						// Example: if the response lists grades X and Y with indexes "1" and "2",
						// listName becomes [all, X, Y] and listGradeCode becomes ["", "1", "2"],
						// so menu position 2 requests grade "2".
						listGradeCode.add("");
						listName.add("全部");
						for (int i =0;i<popWindowContent.size();i++){
							listName.add(popWindowContent.get(i).getItemContent());
							listGradeCode.add(popWindowContent.get(i).getItemIndex());
						}
						// The first load is unfiltered, matching the all label put on the selector
						// just below.
						getQualityData("");

						classSelectTv.setText(listName.get(0));
						mPopupWindowAdapter = new PopupWindowAdapter(getActivity(),listName);
						// The adapter and menu are rebuilt on each grade response; this fragment
						// receives menu clicks in onItemClick.
						mPopMenu = new PopMenu(getActivity(),listName,mPopupWindowAdapter);
						mPopMenu.setOnItemClickListener(QualitySchoolFragment.this);
					}

					break;
				case 2:
					if (discussListEntity !=null && discussListEntity.getWatchList() != null){
						// A new adapter is created for every response instead of refilling the old
						// one.
						LocalSchoolAndGoodTeacherListViewAdapter andGoodTeacherListViewAdapter = new LocalSchoolAndGoodTeacherListViewAdapter(getActivity(),discussListEntity.getWatchList(),false);
						myListView.setAdapter(andGoodTeacherListViewAdapter);
						andGoodTeacherListViewAdapter.notifyDataSetChanged();
					}

					break;
			}

		}
	};
	@Override
    public void onClick(View v) {
		// Only the class selector is handled; clicks on the other views that use this listener
		// match no case.
		switch (v.getId()){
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
		// The menu was built from listName, so position indexes both parallel lists and the label
		// and code stay matched.
		classSelectTv.setText(listName.get(position));
		getQualityData(listGradeCode.get(position));

		mPopMenu.dismiss();
	}
}
