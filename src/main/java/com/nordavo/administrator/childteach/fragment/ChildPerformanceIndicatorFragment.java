/*
 * Loads one child's daily observation ratings for one day from the server and shows them as
 * choices in fifteen radio groups, each with three buttons. onCreateView registers the fragment
 * with its host activity, copies the child code and day from it, starts the request and looks up
 * the views. On success the JSON reply is parsed into recommendCompaBean and message 0 is posted
 * to the handler, which clears every group and then checks one button for each returned entry. On
 * error the groups are only cleared. Changed takes the new child code, rereads the day and runs
 * the same request again.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.PersonalObserver;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.PersonalObs;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChildPerformanceIndicatorFragment  extends Fragment implements
		PersonalObserver.OnChildCodeChangeListener{

	private View mView;
	 /**
	  * Child code sent with every request; set in onCreateView and replaced each time Changed
	  * runs.
	  */
	 public  String ChildCode1;
	 public String classCode2;
	 /**
	  * Last parsed reply, written by parseData and read by the handler; each successful request
	  * replaces it.
	  */
	 private PersonalObs recommendCompaBean;
	 /**
	  * Observation day sent as ObservationDay, copied from the host activity's str field.
	  */
	 public String str;


	/**
	 * Button suffixes 1, 2 and 3 match the Is_1, Is_2 and Is_3 flags of a reply entry; the letter
	 * names the group the button belongs to.
	 */
	private RadioButton rbdiob_A1;
	private RadioButton rbdiob_A2;
	private RadioButton rbdiob_A3;
	private RadioButton rbdiob_B1;
	private RadioButton rbdiob_B2;
	private RadioButton rbdiob_B3;
	private RadioButton rbdiob_C1;
	private RadioButton rbdiob_C2;
	private RadioButton rbdiob_C3;
	private RadioButton rbdiob_D1;
	private RadioButton rbdiob_D2;
	private RadioButton rbdiob_D3;
	private RadioButton rbdiob_E1;
	private RadioButton rbdiob_E2;
	private RadioButton rbdiob_E3;
	private RadioButton rbdiob_F1;
	private RadioButton rbdiob_F2;
	private RadioButton rbdiob_F3;
	private RadioButton rbdiob_G1;
	private RadioButton rbdiob_G2;
	private RadioButton rbdiob_G3;
	private RadioButton rbdiob_H1;
	private RadioButton rbdiob_H2;
	private RadioButton rbdiob_H3;
	private RadioButton rbdiob_I1;
	private RadioButton rbdiob_I2;
	private RadioButton rbdiob_I3;
	private RadioButton rbdiob_J1;
	private RadioButton rbdiob_J2;
	private RadioButton rbdiob_J3;
	private RadioButton rbdiob_K1;
	private RadioButton rbdiob_K2;
	private RadioButton rbdiob_K3;
	private RadioButton rbdiob_L1;
	private RadioButton rbdiob_L2;
	private RadioButton rbdiob_L3;
	private RadioButton rbdiob_M1;
	private RadioButton rbdiob_M2;
	private RadioButton rbdiob_M3;
	private RadioButton rbdiob_N1;
	private RadioButton rbdiob_N2;
	private RadioButton rbdiob_N3;
	private RadioButton rbdiob_O1;
	private RadioButton rbdiob_O2;
	private RadioButton rbdiob_O3;


	String trueValue = "true";
	

	/**
	 * Each group holds the three buttons with the same letter, so checking one button unchecks the
	 * other two.
	 */
	private RadioGroup rgp_A;
	private RadioGroup rgp_B;
	private RadioGroup rgp_C;
	private RadioGroup rgp_D;
	private RadioGroup rgp_E;
	private RadioGroup rgp_F;
	private RadioGroup rgp_G;
	private RadioGroup rgp_H;
	private RadioGroup rgp_I;
	private RadioGroup rgp_J;
	private RadioGroup rgp_K;
	private RadioGroup rgp_L;
	private RadioGroup rgp_M;
	private RadioGroup rgp_N;
	private RadioGroup rgp_O;


	private String A;
	private String B;
	private String C;
	private String D;
	private String E;
	private String F;
	private String G;
	private String H;
	private String I;
	private String J;
	private String K;
	private String L;
	private String M;
	private String N;
	private String O;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(
				R.layout.child_performance_indicator_fragment_layout, container,
				false);

 

		// The host activity must be a PersonalObserver or this cast throws ClassCastException;
		// registering here lets the activity call Changed when the child changes.
		PersonalObserver personalObserver = (PersonalObserver) getActivity();
		// 当孩子ID发生变化时,调用自己的Changed方法
		personalObserver.setOnChildCodeChangeListener(this);
		// Day and child code are read only once here; Changed refreshes both later.
		str = personalObserver.str;
		ChildCode1 = personalObserver.ChildCode;

		// The request runs asynchronously, and its callbacks use the radio groups that are
		// assigned further down in this same method.
		getDataFromServer();



		rgp_A = (RadioGroup) mView.findViewById(R.id.rgp_A);
		rbdiob_A1 = (RadioButton) mView.findViewById(R.id.rbdiob_A1);
		rbdiob_A2 = (RadioButton) mView.findViewById(R.id.rbdiob_A2);
		rbdiob_A3 = (RadioButton) mView.findViewById(R.id.rbdiob_A3);
		
		rgp_B = (RadioGroup) mView.findViewById(R.id.rgp_B);
		rbdiob_B1 = (RadioButton) mView.findViewById(R.id.rbdiob_B1);
		rbdiob_B2 = (RadioButton) mView.findViewById(R.id.rbdiob_B2);
		rbdiob_B3 = (RadioButton) mView.findViewById(R.id.rbdiob_B3);
		
		rgp_C = (RadioGroup) mView.findViewById(R.id.rgp_C);
		rbdiob_C1 = (RadioButton) mView.findViewById(R.id.rbdiob_C1);
		rbdiob_C2 = (RadioButton) mView.findViewById(R.id.rbdiob_C2);
		rbdiob_C3 = (RadioButton) mView.findViewById(R.id.rbdiob_C3);
		
		rgp_D = (RadioGroup) mView.findViewById(R.id.rgp_D);
		rbdiob_D1 = (RadioButton) mView.findViewById(R.id.rbdiob_D1);
		rbdiob_D2 = (RadioButton) mView.findViewById(R.id.rbdiob_D2);
		rbdiob_D3 = (RadioButton) mView.findViewById(R.id.rbdiob_D3);
		
		rgp_E = (RadioGroup) mView.findViewById(R.id.rgp_E);
		rbdiob_E1 = (RadioButton) mView.findViewById(R.id.rbdiob_E1);
		rbdiob_E2 = (RadioButton) mView.findViewById(R.id.rbdiob_E2);
		rbdiob_E3 = (RadioButton) mView.findViewById(R.id.rbdiob_E3);
		rgp_F = (RadioGroup) mView.findViewById(R.id.rgp_F);
		rbdiob_F1 = (RadioButton) mView.findViewById(R.id.rbdiob_F1);
		rbdiob_F2 = (RadioButton) mView.findViewById(R.id.rbdiob_F2);
		rbdiob_F3 = (RadioButton) mView.findViewById(R.id.rbdiob_F3);
		
		rgp_G = (RadioGroup) mView.findViewById(R.id.rgp_G);
		rbdiob_G1 = (RadioButton) mView.findViewById(R.id.rbdiob_G1);
		rbdiob_G2 = (RadioButton) mView.findViewById(R.id.rbdiob_G2);
		rbdiob_G3 = (RadioButton) mView.findViewById(R.id.rbdiob_G3);
		
		rgp_H = (RadioGroup) mView.findViewById(R.id.rgp_H);
		rbdiob_H1 = (RadioButton) mView.findViewById(R.id.rbdiob_H1);
		rbdiob_H2 = (RadioButton) mView.findViewById(R.id.rbdiob_H2);
		rbdiob_H3 = (RadioButton) mView.findViewById(R.id.rbdiob_H3);
		
		rgp_I = (RadioGroup) mView.findViewById(R.id.rgp_I);
		rbdiob_I1 = (RadioButton) mView.findViewById(R.id.rbdiob_I1);
		rbdiob_I2 = (RadioButton) mView.findViewById(R.id.rbdiob_I2);
		rbdiob_I3 = (RadioButton) mView.findViewById(R.id.rbdiob_I3);
		
		rgp_J = (RadioGroup) mView.findViewById(R.id.rgp_J);
		rbdiob_J1 = (RadioButton) mView.findViewById(R.id.rbdiob_J1);
		rbdiob_J2 = (RadioButton) mView.findViewById(R.id.rbdiob_J2);
		rbdiob_J3 = (RadioButton) mView.findViewById(R.id.rbdiob_J3);
		
		rgp_K = (RadioGroup) mView.findViewById(R.id.rgp_K);
		rbdiob_K1 = (RadioButton) mView.findViewById(R.id.rbdiob_K1);
		rbdiob_K2 = (RadioButton) mView.findViewById(R.id.rbdiob_K2);
		rbdiob_K3 = (RadioButton) mView.findViewById(R.id.rbdiob_K3);
		
		rgp_L = (RadioGroup) mView.findViewById(R.id.rgp_L);
		rbdiob_L1 = (RadioButton) mView.findViewById(R.id.rbdiob_L1);
		rbdiob_L2 = (RadioButton) mView.findViewById(R.id.rbdiob_L2);
		rbdiob_L3 = (RadioButton) mView.findViewById(R.id.rbdiob_L3);
		
		rgp_M = (RadioGroup) mView.findViewById(R.id.rgp_M);
		rbdiob_M1 = (RadioButton) mView.findViewById(R.id.rbdiob_M1);
		rbdiob_M2 = (RadioButton) mView.findViewById(R.id.rbdiob_M2);
		rbdiob_M3 = (RadioButton) mView.findViewById(R.id.rbdiob_M3);
		
		rgp_N = (RadioGroup) mView.findViewById(R.id.rgp_N);
		rbdiob_N1 = (RadioButton) mView.findViewById(R.id.rbdiob_N1);
		rbdiob_N2 = (RadioButton) mView.findViewById(R.id.rbdiob_N2);
		rbdiob_N3 = (RadioButton) mView.findViewById(R.id.rbdiob_N3);
		
		rgp_O = (RadioGroup) mView.findViewById(R.id.rgp_O);
		rbdiob_O1 = (RadioButton) mView.findViewById(R.id.rbdiob_O1);
		rbdiob_O2 = (RadioButton) mView.findViewById(R.id.rbdiob_O2);
		rbdiob_O3 = (RadioButton) mView.findViewById(R.id.rbdiob_O3);
 

		return mView;
	}

	private void getDataFromServer() {

		// Every request goes to the same endpoint; only the body parameters change between calls.
		RequestParams params = new RequestParams(
				"http://service.example/OneChild/List");
		// The parameters added by RoleJudgeTools go into the same request body as those below.
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		// The class code comes from the activity's static classCode2, not from this fragment's own
		// classCode2 field.
		params.addBodyParameter("ClassCode", PersonalObserver.classCode2);
		params.addBodyParameter("TypeCode", "'I','J','K','L','M','N','O','P','Q','R','S','T','U','V'");
		params.addBodyParameter("ChildCode", ChildCode1);

		params.addBodyParameter("ObservationDay", str);
		// With JSON content turned on, xUtils sends the body parameters as one JSON object instead
		// of as form fields.
		params.setAsJsonContent(true);

		// If the connection is not made within 5000 ms, the failure arrives through onError.
		params.setConnectTimeout(5000);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				parseData(result);
				// The parsed reply is shown through the handler; 0 is the only message code it
				// handles.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				System.out.println(ex.toString());
				// Clearing every group keeps the previous child's or previous day's answers from
				// staying on screen after a failed request.
				for (RadioGroup rgp : new RadioGroup[]{rgp_A, rgp_B, rgp_C, rgp_D, rgp_E, rgp_F, rgp_G, rgp_H,
						rgp_I, rgp_J, rgp_K, rgp_L, rgp_M, rgp_N, rgp_O}) {
					rgp.clearCheck();
				}

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * With no Looper given, the handler uses the looper of the thread that constructs the
	 * fragment, so handleMessage runs on that thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Every group is cleared first, so a type code missing from the reply shows no
				// choice instead of an older answer. Group A is only cleared here, because none of
				// the codes below sets it.
				for (RadioGroup rgp : new RadioGroup[]{rgp_A, rgp_B, rgp_C, rgp_D, rgp_E, rgp_F, rgp_G, rgp_H,
						rgp_I, rgp_J, rgp_K, rgp_L, rgp_M, rgp_N, rgp_O}) {
					rgp.clearCheck();
				}
				// Each entry's TypeCode picks a group, which sits seven letters before the code.
				// For example, an entry with TypeCode "M", Is_1 false and Is_2 true checks
				// rbdiob_F2.
				int size = recommendCompaBean.DailyList.size();
				for (int i = 0; i < size; i++) {					

					// The flags are tested in the order Is_1, Is_2, Is_3 and only the first true
					// one counts; if all three are false the group stays empty. If two entries
					// share a TypeCode, the later one's button ends up checked, since a group
					// keeps only one checked button.
					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("I")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_B1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_B2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_B3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("J")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_C1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_C2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_C3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("K")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_D1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_D2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_D3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("L")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_E1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_E2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_E3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("M")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_F1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_F2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_F3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("N")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_G1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_G2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_G3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("O")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_H1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_H2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_H3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("P")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_I1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_I2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_I3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("Q")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_J1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_J2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_J3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("R")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_K1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_K2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_K3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("S")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_L1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_L2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_L3.setChecked(true);
						}
					}

					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("T")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_M1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_M2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_M3.setChecked(true);
						}
					}
					
					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("U")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_N1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_N2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_N3.setChecked(true);
						}
					}
					
					if (recommendCompaBean.DailyList.get(i).TypeCode.equals("V")) {
						if(recommendCompaBean.DailyList.get(i).Is_1){
							rbdiob_O1.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_2){
							rbdiob_O2.setChecked(true);
						}else if(recommendCompaBean.DailyList.get(i).Is_3){
							rbdiob_O3.setChecked(true);
						}
					}
				}
				break;
			}
			// Returning false lets the Handler call its own handleMessage as well; that method is
			// not overridden here.
			return false;
		}
	});

	// 利用gson解析
	protected void parseData(String result) {
		Gson gson = new Gson();
		// Gson fills PersonalObs by matching JSON field names; the handler then reads DailyList
		// from the object built here.
		recommendCompaBean = gson.fromJson(result, PersonalObs.class);

	}




	@Override
	public void Changed(String childCode) {

		// Called by the activity when the selected child changes. Each call starts a new request,
		// and every reply that arrives replaces recommendCompaBean and redraws the groups in
		// arrival order.
		ChildCode1=childCode;
		// The day is read again because the request sends it together with the new child code.
		str = ((PersonalObserver) getActivity()).str;
		getDataFromServer();
	}


}
