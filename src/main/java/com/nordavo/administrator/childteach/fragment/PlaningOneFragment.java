/*
 * Loads the daily plans for one class from a web API and shows them in a list, opening a detail
 * screen when a row is tapped. The class code comes from the host activity, and a request is sent
 * from onCreateView and again from every onResume. The HTTP success callback parses the JSON into
 * the shared dayPlanEntity field and posts message 0 to handler. The handler reads that field to
 * build the list adapter and the click listener.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.DailyPlanning;
import com.nordavo.administrator.childteach.PlaningDetail;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.DailyPlanListViewAdapter;
import com.nordavo.administrator.childteach.entity.DayPlanEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PlaningOneFragment extends Fragment {

	private View mView;
	private MyListView myListView;
	private DailyPlanListViewAdapter dailyPlanListViewAdapter;
	private DayPlanEntity dayPlanEntity;
	private String classCode;
	public static int isFirst = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host activity must be a DailyPlanning, or this cast throws a ClassCastException.
		classCode = ((DailyPlanning)getActivity()).classCode;

		mView = inflater.inflate(R.layout.planing_one_fragmet_layout,container,false);
		// When offline, no request is sent and the list gets no adapter until a later resume loads
		// data.
		if(NetTools.isNetworkConnected(getActivity())){
			getDataFromServer(classCode);
		}else{
			ToastTool.Show(getActivity(),"网络错误",Toast.LENGTH_SHORT);
		}
		// This must run before message 0 is handled, because the handler uses myListView.
		initView();
		return mView;
	}
	public void initView(){
		myListView = (MyListView) mView.findViewById(R.id.listView);

	}
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// A non-empty list gets rows and a click listener. An empty list or a null
					// entity or list still gets a fresh adapter, which clears any old rows, and
					// then the no-data toast is shown.
					if(dayPlanEntity!=null && dayPlanEntity.getHPageList() !=null){
						if(dayPlanEntity.getHPageList().size() >0){

							dailyPlanListViewAdapter = new DailyPlanListViewAdapter(getActivity(), dayPlanEntity.getHPageList());
							myListView.setAdapter(dailyPlanListViewAdapter);

							myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
									Intent intent = new Intent(getActivity(), PlaningDetail.class);
									// The position indexes the same list the adapter was built
									// from, so the extras match the tapped row.
									String planId = dayPlanEntity.getHPageList().get(position).getPlanID();
									String className = dayPlanEntity.getHPageList().get(position).getClassName();
									intent.putExtra("planId",planId);
									intent.putExtra("className",className);
									startActivity(intent);
								}
							});
						}else{
							dailyPlanListViewAdapter = new DailyPlanListViewAdapter(getActivity(), dayPlanEntity.getHPageList());
							myListView.setAdapter(dailyPlanListViewAdapter);
							ToastTool.Show(getActivity(),"暂无数据",Toast.LENGTH_SHORT);
						}

					}else{
						// In this branch the adapter receives a null list.
						dailyPlanListViewAdapter = new DailyPlanListViewAdapter(getActivity(), null);
						myListView.setAdapter(dailyPlanListViewAdapter);
						ToastTool.Show(getActivity(),"暂无数据",Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	/*
获取日计划
     */
	public void getDataFromServer(final String classCode){

		RequestParams params = new RequestParams("http://api.kindergarten.example/DPlan/HPage");
		params.setAsJsonContent(true);
		params.setConnectTimeout(5000);
		// The user code is picked in order: teacher, then admin, then post info. The last branch
		// expects post info to be present.
		if(Instance.getUser().getTeacherInfo() != null){
			params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
		}else if(Instance.getUser().getAdminInfo()!=null){
			params.addBodyParameter("UserCode",Instance.getUser().getAdminInfo().getUserCode());
		}else {
			params.addBodyParameter("UserCode",Instance.getUser().getPostInfo().getUserCode());
		}
		params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
		params.addBodyParameter("PlanType","D");
		params.addBodyParameter("ClassCode",classCode);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				Log.i("获取日计划成功",result);
				Gson g = new Gson();
				// Each success replaces the shared entity, and the handler and the click listener
				// read it later.
				dayPlanEntity = g.fromJson(result,DayPlanEntity.class);
				handler.sendEmptyMessage(0);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				// On failure the error is only logged, and the list keeps its previous contents.
				Log.i("获取日计划失败",ex.toString());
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
	public void onResume() {
		super.onResume();
		// Fetches again on every resume, including right after the first onCreateView. This step
		// does not check the network.
		getDataFromServer(classCode);
	}
}
