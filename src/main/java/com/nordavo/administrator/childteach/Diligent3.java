/*
 * Shows a daily observation sheet for one class and one day: each child is a list row with three
 * radio buttons, and the server supplies a count and a percentage for each option. onCreate binds
 * the views, picks the class from the logged-in user's role, and loads the sheet for that class
 * and the day in str. The class is either the teacher's own class or one chosen from a list
 * fetched from the server. Changing the class in the drop-down menu, or the day in the date popup,
 * reloads the sheet, and the top radio group sets every row to the same option. Saving reads the
 * checked buttons from the list's child views and posts them with the class and day.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Checkattendance_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Dailyobservation_gs;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also receives scroll offsets from MyScrollView so it can show or clear the header title.
 */
public class Diligent3 extends Activity  implements MyScrollView.OnScrollListener{
	MyAdapter adapter;
	private DatePickerPopWindow popWindow;
	private MyListView listview;
	private ImageView bu_ima_diligent;
	private TextView ss1, ss2;
	private MyScrollView myScrollView;
	private RadioGroup grg;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private TextView te_di, te_er, te_san,te_attendance1,te_attendance2,te_attendance3;
	/**
	 * Holds the last parsed Daily3 list response; its DailyList becomes listttt and its DailyTotal
	 * fills the count and percent views.
	 */
	private Dailyobservation_gs recommendCompanyBean;
	private android.app.AlertDialog dialog;
	/**
	 * Holds the rows now shown, shared by the adapter, the group-wide radio handler and
	 * postToServer3; it is set to null when a load fails.
	 */
	private ArrayList<Dailyobservation_gs.DayList> listttt;
	private ProgressBar pb;
	private View view = null;
	/*
	 * 班级选择——导入数据
	 */
	private TextView  mPopMenu_tex,di_yi;
	private PopMenu classPopMenu;
	private ArrayList<String> classContent;
	private ArrayList<ClassEntity> classEntitys;
	private PopupWindowAdapter classAdapter;
	private LinearLayout text_diligent3_preservation;

	boolean isMonthSetted = false;// 判断月份滑轮滑动了吗，默认为否
	boolean isDaySetted = false;// 判断日期滑轮滑动了吗，默认为否
	private MyAdapter myAdapter;
	/**
	 * str is the observation day sent with both the load and the save; it starts as today in
	 * yyyy-MM-dd form and is replaced by the date popup's choice. classCode2 is the class used by
	 * both requests.
	 */
	String str,classCode2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diligent3);
		initView();

		// 获取服务器数据
		if (NetTools.isNetworkConnected(this)) {
			pb.setVisibility(View.VISIBLE);
			// 设置班级数据
			initClassMenu();

			// For admin or post users classCode2 is still unset here, because their class list
			// arrives asynchronously; setDataForMenu then issues a second load with the first
			// class.
			getDataFromServer(classCode2);
		} else {
			ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
		}
		initData();
	}

	
	public void initView() {
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		listview = (MyListView) findViewById(R.id.mylistview);
		bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
		ss1 = (TextView) findViewById(R.id.ss1);
		ss2 = (TextView) findViewById(R.id.ss2);
		mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
		text_diligent3_preservation = (LinearLayout) findViewById(R.id.text_diligent3_preservation);
		di_yi = (TextView) findViewById(R.id.di_yi);

		pb = (ProgressBar) findViewById(R.id.pb_home);
		grg = (RadioGroup) findViewById(R.id.grg);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		te_di = (TextView) findViewById(R.id.te_di);
		te_er = (TextView) findViewById(R.id.te_er);
		te_san = (TextView) findViewById(R.id.te_san);
		te_attendance1 = (TextView) findViewById(R.id.te_attendance1);
		te_attendance2 = (TextView) findViewById(R.id.te_attendance2);
		te_attendance3 = (TextView) findViewById(R.id.te_attendance3);



		ss1.setText("");
		myScrollView.smoothScrollTo(0, 20);
		myScrollView.setOnScrollListener(this);
		mPopMenu_tex.setOnClickListener(listener);
		bu_ima_diligent.setOnClickListener(listener);
		text_diligent3_preservation.setOnClickListener(listener);
		di_yi.setOnClickListener(listener);

		// myAdapter is created once and reused; each successful load sets it on the list again, so
		// the rows are rebuilt from listttt.
		myAdapter = new MyAdapter();
		SimpleDateFormat formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd");
		Date curDate   =   new   Date(System.currentTimeMillis());
		str = formatter.format(curDate);
		di_yi.setText(str);
	}

	public void initData() {
		grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int countt = listview.getCount();
				switch (checkedId) {
					case R.id.radioButton1:
						// getDatasFromAsapter returns a new empty list when nothing is loaded, so
						// with no data this loop changes nothing.
						ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
						for (Dailyobservation_gs.DayList myData : datas) {
							myData.setIs_1(true);
							myData.setIs_2(false);
							myData.setIs_3(false);
						}
						// notifyDataSetChanged makes getView copy the new flags into the row
						// buttons; without it the visible rows would keep their old state.
						myAdapter.notifyDataSetChanged();
						break;
					case R.id.radioButton2:
						ArrayList<Dailyobservation_gs.DayList> datas1 = myAdapter.getDatasFromAsapter();
						for (Dailyobservation_gs.DayList myData : datas1) {
							myData.setIs_1(false);
							myData.setIs_2(true);
							myData.setIs_3(false);
						}
						myAdapter.notifyDataSetChanged();
						break;
					case R.id.radioButton3:
						ArrayList<Dailyobservation_gs.DayList> datas2 = myAdapter.getDatasFromAsapter();
						for (Dailyobservation_gs.DayList myData : datas2) {
							myData.setIs_1(false);
							myData.setIs_2(false);
							myData.setIs_3(true);
						}
						myAdapter.notifyDataSetChanged();
						break;
				}
			}
		});


	}


	public View.OnClickListener listener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.di_yi:
					Date date = new Date();
					//时间格式化
					DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					// The popup is given the current time formatted as yyyyMMddHHmmss.
					popWindow = new DatePickerPopWindow(Diligent3.this,df.format(date));
					android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
					// Dims the activity window to half opacity while the popup is open; the
					// dismiss listener restores full opacity.
					lp.alpha = 0.5f;
					// 设置透明时一定要加上
					getWindow().setAttributes(lp);
					popWindow.showAtLocation(findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
					popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//将选择的出生日期显示
						@Override
						public void onDismiss() {
							// 设置透明时一定要加上
							android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
							// birthday stays null when no day was picked, and then the day and the
							// sheet are left as they were.
							if (popWindow.birthday != null) {
								str = popWindow.birthday;
								di_yi.setText(str);
							getDataFromServer(classCode2);
							}
						}
					});
					break;
				case  R.id.mPopMenu_tex:
					// classPopMenu is null until setDataForMenu has run, so a tap before the class
					// list arrives does nothing.
					if (classPopMenu != null) classPopMenu.showAsDropDown(v);
					break;
				case  R.id.bu_ima_diligent:
					finish();
					break;

				case R.id.text_diligent3_preservation:
					AlertDialog.Builder builder = new AlertDialog.Builder(Diligent3.this);
					View view = View.inflate(Diligent3.this, R.layout.shiujijiamm_duihuakuang1, null);
					Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);

					butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The save request is asynchronous, so finish() runs before any reply
							// arrives; a failure is shown as a toast.
							postToServer3(classCode2);
							finish();
							dialog.dismiss();
						}
					});

					builder.setView(view);
					builder.setCancelable(false);
					// The dialog cannot be cancelled, so it closes only through its save button.
					dialog = builder.show();
					break;
			}
		}
	};

	@Override
	public void onScroll(int scrollY) {
		// Above 50 the header shows the title, between -50 and 50 it is cleared, and at -50 or
		// below it keeps its current text. For example, scrollY 80 shows the title and scrollY 30
		// clears it.
		if (scrollY > 50) {
			ss1.setText("每日观察");
		} else if (scrollY > -50) {
			ss1.setText("");
		}
	}

	/*
     * 初始化班级数据
    */
	public void initClassMenu(){
		//判断身份，身份只允许老师，管理员，园长登陆
		if (Instance.getUser().getIsAdmin().equals("true")|| Instance.getUser().getIsPost().equals("true")) {
			adminGetAllClass();
		}else if(Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")){
			mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
			mPopMenu_tex.setClickable(false);
			classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
		}

	}
	/*
	  * 联网请求数据
	 */
	public void adminGetAllClass() {
		RequestParams params = new RequestParams("https://school-api.example/BasClass/PostQuery");
		params.setConnectTimeout(5000);
		params.setAsJsonContent(true);
		// RoleJudgeTools adds the user and kind codes; the body is sent as JSON with a 5000 ms
		// connect timeout.
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("", result);
				Gson g = new Gson();
				// The reply is read as a JSON array of ClassEntity; Gson builds an ArrayList for a
				// List type, which matches the classEntitys field.
				classEntitys = g.fromJson(result,
						new TypeToken<List<ClassEntity>>() {
						}.getType());
				// Message 0 hands the stored class list to the handler, which passes it to
				// setDataForMenu.
				handler.sendEmptyMessage(0);
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On error the user is told, and the request is not sent again.
				ToastTool.Show(Diligent3.this, "网络错误", Toast.LENGTH_SHORT);
				Log.i("", ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				Log.i("", "onFinished");
			}
		});

	}
	//子线程结束后返回数据
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {

				setDataForMenu(classEntitys);
			}
			return false;
		}
	});

	/*
* 选择班级
*/
	public void setDataForMenu(final ArrayList<ClassEntity> datas) {
		classContent = new ArrayList<String>();
		// If there are classes, the first one is selected and loaded. If there are none, a single
		// placeholder entry is shown, the menu is made unclickable and nothing is loaded.
		if (datas != null && datas.size() > 0) {
			mPopMenu_tex.setClickable(true);
			for (int i = 0; i < datas.size(); i++) {
				classContent.add(datas.get(i).getClassName());
			}
			classCode2 = datas.get(0).getClassCode();
			getDataFromServer(classCode2);
		} else {
			classContent.add("暂无班级");
			mPopMenu_tex.setClickable(false);
		}
		// classContent has at least one entry at this point: either the first class name or the
		// placeholder.
		mPopMenu_tex.setText(classContent.get(0));
		classAdapter = new PopupWindowAdapter(this, classContent);
		classPopMenu = new PopMenu(Diligent3.this, classContent,classAdapter);
		classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopMenu_tex.setText(classContent.get(position));

				// Menu positions match datas positions, because classContent was built from datas
				// in the same order.
				classCode2 =datas.get(position).getClassCode();
				getDataFromServer(classCode2);
				classPopMenu.dismiss();
			}
		});
	}

	// 获取服务器链接
	private void getDataFromServer(String classCode2) {

		// Posts the request for the day's sheet as JSON: user and kind codes, password, the class,
		// type code D and the day in str.
		RequestParams params = new RequestParams("https://school-api.example/Daily3/List");
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord",Instance.getUser().getPassWord());

		params.addBodyParameter("ClassCode", classCode2);
		params.addBodyParameter("TypeCode","D");
		params.addBodyParameter("ObservationDay", str);

		params.setAsJsonContent(true);
		params.setConnectTimeout(5000);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				parseData(result);
				pb.setVisibility(View.INVISIBLE);
				// With no parsed response, or no totals in it, the previous rows and totals stay
				// on screen and only the progress bar is hidden.
				if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null)
					return;
				listttt = recommendCompanyBean.DailyList;

				// Setting the adapter again makes the list rebuild every row from the new listttt.
				listview.setAdapter(myAdapter);


				te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
				te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
				te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);
				// Each percent field is a fraction shown as a percentage with one decimal. For
				// example, "0.25" becomes 25.0 and shows "25.0", "0.3333" shows "33.3", and "0"
				// shows "0.0".
				float scale =Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent)*100;
				DecimalFormat fnum = new DecimalFormat("##0.0");
				String dd = fnum.format(scale);
				te_attendance1.setText(dd);

				float scale1 =Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent)*100;
				DecimalFormat fnum1 = new DecimalFormat("##0.0");
				String dd1 = fnum1.format(scale1);
				te_attendance2.setText(dd1);


				float scale2 =Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent)*100;
				DecimalFormat fnum2 = new DecimalFormat("##0.0");
				String dd2 = fnum2.format(scale2);
				te_attendance3.setText(dd2);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Clearing listttt makes getCount return 0, so the list empties while the totals
				// keep their last values.
				listttt = null;
				myAdapter.notifyDataSetChanged();
				System.out.println(ex.toString());
				pb.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});
	}

	// 解析JSON格式
	protected void parseData(String result) {
		Gson gson = new Gson();
		recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
	}


	/**
	 * Binds listttt to rows holding a child name and three radio buttons, and reuses row views
	 * through a ViewHolder kept in each view's tag.
	 */
	private class MyAdapter extends BaseAdapter {
		public class ViewHolder {
			TextView tex_dik;
			RadioButton rb1;
			RadioButton rb2;
			RadioButton rb3;
			RadioGroup rggg;
		}


		public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter() {
			return listttt != null ? listttt : new ArrayList<Dailyobservation_gs.DayList>();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list can be bound before any data arrives.
			return listttt != null ? listttt.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView == null) {
				// 加载新布局
				view = View.inflate(Diligent3.this, R.layout.diligent1_liv_itme,
						null);

				holder = new ViewHolder();
				// 实例化控件
				holder.tex_dik = (TextView) view.findViewById(R.id.tex_dik);
				holder.rggg = (RadioGroup) view.findViewById(R.id.rggg);
				holder.rb1 = (RadioButton) view.findViewById(R.id.b1);
				holder.rb2 = (RadioButton) view.findViewById(R.id.b2);
				holder.rb3 = (RadioButton) view.findViewById(R.id.b3);
				view.setTag(holder);
			} else {
				// 复用旧布局
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// The buttons are set from the row's flags each time a row is bound, so a reused view
			// shows its new position's flags; taps on the buttons change only the view, not
			// listttt.
			holder.tex_dik.setText(listttt.get(position).ChildName);
			holder.rb1.setChecked(listttt.get(position).Is_1);
			holder.rb2.setChecked(listttt.get(position).Is_2);
			holder.rb3.setChecked(listttt.get(position).Is_3);

			return view;

		}

	}
	/*
* 保存数据
*/
	private void postToServer3(String classCode2) {
		// Builds the request body from the current class and day, with the user and kind codes
		// chosen by role.
		Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
		Checkattendance_entity.MParameter Parameter = new Checkattendance_entity().new MParameter();

		Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
		Parameter.PassWord = Instance.getUser().getPassWord();
		Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();

		Parameter.ClassCode = classCode2;
		Parameter.TypeCode = "D";
		Parameter.ObservationDay = str;

		checkattendance_entity.DailyLists = new ArrayList<>();
		// Builds one entry per child view attached to the list, pairing child i with listttt row
		// i. Is_1 to Is_3 come from that view's checked buttons rather than from listttt.
		int itemCount = listview.getChildCount();
		for(int i=0; i < itemCount; i++) {
			View view =listview.getChildAt(i);
			String childCode = listttt.get(i).getChildCode();
			RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
			RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
			RadioButton rbb3 = (RadioButton) view.findViewById(R.id.b3);

			Checkattendance_entity.List dailyList = new Checkattendance_entity().new List();
			dailyList.ChildCode = childCode;
			dailyList.Is_1 = rbb1.isChecked();
			dailyList.Is_2 = rbb2.isChecked();
			dailyList.Is_3 = rbb3.isChecked();
			checkattendance_entity.DailyLists.add(dailyList);
			System.out.println("codeid" + childCode);
			System.out.println("Is_1" + rbb1.isChecked());

			System.out.println("Is_2" + rbb2.isChecked());

			System.out.println("Is_3" + rbb3.isChecked());
		}
		RequestParams params = new RequestParams("https://school-api.example/Daily3/Update");
		params.setConnectTimeout(5000);
		// The body carries two top-level JSON members, Parameter and DailyList.
		params.addParameter("Parameter",Parameter);
		params.addParameter("DailyList",checkattendance_entity.DailyLists);

		params.setAsJsonContent(true);
		x.http().post(params,new Callback.CommonCallback<String>() {
			// 当请求成功的时候回调这个方法
			@Override
			public void onSuccess(String result) {
				// A successful save is only logged.
				System.out.println(result + "保存成功=====================Diligent3");
			}

			// 当请求完成的时候回调这个方法
			@Override
			public void onFinished() {
				System.out.println("==finish==================");
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastTool.Show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
				System.out.println(ex.toString() + "保失败=====================");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}
		});

	}
}
