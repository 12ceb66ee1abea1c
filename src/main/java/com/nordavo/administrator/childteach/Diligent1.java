/*
 * Shows a daily observation sheet for one class and one day, loads each child's row with three
 * exclusive choices plus per-choice counts and percentages from the server, and posts the edited
 * choices back. The class comes from a fetched list of all classes for admin or post users, or
 * from the teacher's own class otherwise. The class code in classCode2 and the day in str are
 * shared state read by every load and by the save, and each change of class or date starts a new
 * load. Loaded rows live in listttt, which MyAdapter renders and the header radio group rewrites
 * in bulk; saving reads the checked state back from the list's row views.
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

public class Diligent1 extends Activity implements MyScrollView.OnScrollListener {
	private DatePickerPopWindow popWindow;
	private AlertDialog dialog;
	private View view = null;
	private PopMenu classPopMenu;
	private PopupWindowAdapter classAdapter;
	private ArrayList<ClassEntity> classEntitys;
	private TextView mPopMenu_tex;//班级滑动Tx
	private ImageView bu_ima_diligent;
	private TextView ss1;
	private TextView ss2;
	private MyScrollView myScrollView;
	private MyListView listview;
	MyAdapter adapter;
	private MyAdapter myAdapter;
	private LinearLayout text_diligent1_preservation;
	private TextView di_yi;
	private TextView te_di;
	private TextView te_er;
	private TextView te_san;
	private TextView te_attendance1;
	private TextView te_attendance2;
	private TextView te_attendance3;
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private ProgressBar pb;
	/**
	 * Rows of the current load; replaced on each successful load, set to null on a failed one, and
	 * shared by the adapter, the bulk radio handler and the save.
	 */
	private ArrayList<Dailyobservation_gs.DayList> listttt;
	private RadioGroup grg;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private ArrayList<String> classContent;
	/**
	 * Selected class code; stays null until initClassMenu or setDataForMenu assigns it.
	 */
	String classCode2;
	private Dailyobservation_gs recommendCompanyBean;
	/**
	 * Observation day as yyyy-MM-dd, sent by both the load and the save; starts as today and is
	 * replaced by the date picker.
	 */
	String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diligent1);
		initView();
		// initView must run first because the network branch uses pb and mPopMenu_tex, and
		// initClassMenu must precede the load so a teacher's class code is already set.
		if (NetTools.isNetworkConnected(this)){
			pb.setVisibility(View.VISIBLE);
			initClassMenu();
			// For admin or post users classCode2 is still null on this first request;
			// setDataForMenu issues another load once the class list arrives.
			getDataFromServer( classCode2);
		}else {
			ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
		}
		initData();
	}
	public void initView() {
		myScrollView = ((MyScrollView) findViewById(R.id.scrollView));
		listview = ((MyListView) findViewById(R.id.mylistview));
		
		 bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
		ss1 = (TextView) findViewById(R.id.ss1);
		ss2 = (TextView) findViewById(R.id.ss2);
		mPopMenu_tex= (TextView) findViewById(R.id.mPopMenu_tex);
		text_diligent1_preservation= (LinearLayout) findViewById(R.id.text_diligent1_preservation);
		 di_yi = (TextView) findViewById(R.id.di_yi);
		pb = (ProgressBar) findViewById(R.id.pb_home);
		grg = (RadioGroup) findViewById(R.id.grg);
		
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		te_di= (TextView) findViewById(R.id.te_di);
		te_er= (TextView) findViewById(R.id.te_er);
		te_san= (TextView) findViewById(R.id.te_san);
		te_attendance1= (TextView) findViewById(R.id.te_attendance1);
		te_attendance2= (TextView) findViewById(R.id.te_attendance2);
		te_attendance3= (TextView) findViewById(R.id.te_attendance3);
		ss1.setText("");
		// Runs before the scroll listener is registered.
		myScrollView.smoothScrollTo(0, 20);
		myScrollView.setOnScrollListener(this);
		//班级滑动Tx注册点击事件
		mPopMenu_tex.setOnClickListener(listener);
		//返回按钮
		bu_ima_diligent.setOnClickListener(listener);
		//保存按钮
		text_diligent1_preservation.setOnClickListener(listener);
		//时间选择
		di_yi.setOnClickListener(listener);
		
		myAdapter = new MyAdapter();
		// Same pattern the server receives as ObservationDay, so the initial text and str agree.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    	Date curDate   =   new Date(System.currentTimeMillis());
    	str = formatter.format(curDate);
		di_yi.setText(str);
	}

	public void initData() {
		grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				listview.getCount();
				// Each case sets exactly one of the three flags on every row, then
				// notifyDataSetChanged rebinds the visible rows; nothing is sent until the save
				// button.
				switch (checkedId) {
				case R.id.radioButton1:

					ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
					for (Dailyobservation_gs.DayList myData: datas) {
							myData.setIs_1(true);
							myData.setIs_2(false);
							myData.setIs_3(false);
					}
					myAdapter.notifyDataSetChanged();
					
					break;
				case R.id.radioButton2:

					ArrayList<Dailyobservation_gs.DayList> datas1 = myAdapter.getDatasFromAsapter();
					for (Dailyobservation_gs.DayList myData: datas1) {
						myData.setIs_1(false);
						myData.setIs_2(true);
						myData.setIs_3(false);
					}
					myAdapter.notifyDataSetChanged();
					break;
				case R.id.radioButton3:
					ArrayList<Dailyobservation_gs.DayList> datas2 = myAdapter.getDatasFromAsapter();
					for (Dailyobservation_gs.DayList myData: datas2) {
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

	@Override
	public void onScroll(int scrollY) {
		// Above 50 the title text appears; between -50 and 50 it is cleared; at -50 or below it is
		// left as it was.
		if (scrollY > 50) {
			ss1.setText("每日观察");
		} else if (scrollY > -50) {
			ss1.setText("");
		}
	}
	/**
	 * Message 0 comes from adminGetAllClass after classEntitys is filled; the menu is then built
	 * here through setDataForMenu.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 0){
				//如果为管理员，初始化列表
				setDataForMenu(classEntitys);
			}
			return false;
		}
	});

	public void initClassMenu() {
		// Admin or post users get every class through the network; a non-admin teacher is fixed to
		// the own class and the selector is disabled. A user matching neither keeps classCode2
		// null.
		if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")){
			adminGetAllClass();
		}else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")){
			mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
			mPopMenu_tex.setClickable(false);
			classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
		}
	}

	public void adminGetAllClass(){

		RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");	// 要访问的服务器接口地址
		params.setConnectTimeout(5000);	// 设置访问超时时间
		params.setAsJsonContent(true);
		// Adds the user and kind codes for the current role to the request body.
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("",result);
				Gson g=new Gson();
				// Parses a JSON array into ClassEntity objects, then hands off to the handler
				// rather than building the menu here.
				classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
				}.getType());
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastTool.Show(Diligent1.this, "网络错误", Toast.LENGTH_SHORT);
				Log.i("",ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				Log.i("","onFinished");
			}
		});
	}
	public void setDataForMenu(final ArrayList<ClassEntity> classEntitys ){
		//班级滑动弹出
		classContent = new ArrayList<>();

		// A non-empty list enables the selector and starts a load for the first class; an empty or
		// null list shows a single placeholder entry and keeps the selector disabled, so no load
		// happens.
		if (classEntitys != null && classEntitys.size() > 0){
			mPopMenu_tex.setClickable(true);
			for (int i = 0; i < classEntitys.size(); i++) {
				classContent.add(classEntitys.get(i).getClassName());
			}
			classCode2 = classEntitys.get(0).getClassCode();
			getDataFromServer( classCode2);
		}else {
			classContent.add("暂无班级");
			mPopMenu_tex.setClickable(false);
		}
		// Safe to index 0 because both branches above add at least one entry.
		mPopMenu_tex.setText(classContent.get(0));
		classAdapter = new PopupWindowAdapter(this,classContent);
		classPopMenu = new PopMenu(this,classContent,classAdapter);
		classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopMenu_tex.setText(classContent.get(position));
				// classContent was built in the same order as classEntitys, so position maps
				// straight to a class; for classes [A, B], tapping position 1 selects B's code and
				// reloads.
				classCode2 = classEntitys.get(position).getClassCode();
				getDataFromServer( classCode2);
				classPopMenu.dismiss();
			}
		});

	}
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 弹出选择班级菜单
			case R.id.mPopMenu_tex:
				// classPopMenu is null until setDataForMenu runs, so taps before the class list
				// arrives do nothing.
				if (classPopMenu != null) classPopMenu.showAsDropDown(v);
				break;
			case R.id.bu_ima_diligent:
				finish();
				break;
			case R.id.text_diligent1_preservation:
				// Confirmation dialog that can't be closed by back press or outside taps.
				AlertDialog.Builder builder = new AlertDialog.Builder(Diligent1.this);
			View view = View.inflate(Diligent1.this,R.layout.shiujijiamm_duihuakuang1, null);
			Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
			butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The save request is only started here; the activity finishes at once without
					// waiting for its result.
					postToServer1(classCode2);
					Diligent1.this.finish();
					dialog.dismiss();
				}
			});
			builder.setView(view);
			builder.setCancelable(false);
			dialog = builder.show();
				break;
			case R.id.di_yi:
			
				// The picker is seeded with the current time in yyyyMMddHHmmss form, not with the
				// day in str.
				Date date = new Date();
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				popWindow = new DatePickerPopWindow(Diligent1.this, df.format(date));
				// 设置Popupwindow显示位置（居中）
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the activity behind the picker; the dismiss listener restores full opacity.
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				popWindow.showAtLocation(findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
				// 设置Popupwindow关闭监听，当Popupwindow关闭，改变透明度
				popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
						// A null value means no date was picked, so str and the list stay as they
						// were; otherwise the new day is shown and data reloads for it.
						if (popWindow.birthday != null) {
							str = popWindow.birthday;
							di_yi.setText(str);
							getDataFromServer(classCode2);
						}
					}
				});
				break;
			}
		}
	};

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows before any load and after a failed one.
			return listttt != null ? listttt.size() : 0;
		}
	/**
	 * Returns the live list, so bulk edits in initData change listttt itself; with no data it
	 * returns a new empty list and those edits are lost.
	 */
	public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter(){
		return listttt != null ? listttt : new ArrayList<Dailyobservation_gs.DayList>();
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(Diligent1.this, R.layout.diligent1_liv_itme, null);
				holder = new ViewHolder();
				holder.tex_dik = (TextView) convertView.findViewById(R.id.tex_dik);
				
				holder.rggg = (RadioGroup) convertView.findViewById(R.id.rggg);
				holder.rb1 = (RadioButton) convertView.findViewById(R.id.b1);
				holder.rb2 = (RadioButton) convertView.findViewById(R.id.b2);
				holder.rb3 = (RadioButton) convertView.findViewById(R.id.b3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so the name and all three radio states are set on every bind from
			// the row's Is_1, Is_2 and Is_3 flags. Taps on a row's radios change only the views,
			// not these flags.
			holder.tex_dik.setText(listttt.get(position).ChildName);
			holder.rb1.setChecked(listttt.get(position).Is_1);
			holder.rb2.setChecked(listttt.get(position).Is_2);
			holder.rb3.setChecked(listttt.get(position).Is_3);
			return convertView;
		}

		public class ViewHolder {
			TextView tex_dik;
			RadioGroup rggg;
			RadioButton rb1;
			RadioButton rb2;
			RadioButton rb3;
		}
	}

	// 将json 解析成javaBean对象
	protected void parseData(String result) {
		Gson gson = new Gson();
		// Gson returns null for empty input, which onSuccess checks through recommendCompanyBean.
		recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
	}

	/**
	 * 获取数据
	 * 
	 * @param classCode2
	 */

	private void getDataFromServer(String classCode2) {
		RequestParams params = new RequestParams("http://api.example/Daily3/List");	// 要访问的服务器接口地址
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
		params.addBodyParameter("ClassCode",classCode2);
		// Same fixed type code that postToServer1 sends.
		params.addBodyParameter("TypeCode","B");
		params.addBodyParameter("ObservationDay",str);
		params.setAsJsonContent(true);
		params.setConnectTimeout(5000);	// 设置访问超时时间
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				parseData(result);
				pb.setVisibility(View.INVISIBLE);
				// A null bean or missing totals leaves the previous rows and figures on screen;
				// the progress bar is already hidden.
				if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null)
					return;
				listttt = recommendCompanyBean.DailyList;
				
				// Setting the adapter again resets the list to the new listttt rather than just
				// notifying.
				listview.setAdapter(myAdapter);
				//各项人数
				te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
				te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
				te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);
				//百分比
		    	float scale = Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent)*100;
		    	DecimalFormat fnum = new  DecimalFormat("##0.0");
		    	String dd = fnum.format(scale);
				te_attendance1.setText(dd);
				float scale1 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent)*100;
		    	DecimalFormat fnum1 = new  DecimalFormat("##0.0");
		    	String dd1 = fnum1.format(scale1);
				te_attendance2.setText(dd1);
				float scale2 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent)*100;
		    	DecimalFormat fnum2 = new  DecimalFormat("##0.0");
		    	String dd2 = fnum2.format(scale2);
				te_attendance3.setText(dd2);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Clears the rows but leaves the counts and percentages from the last success.
				listttt = null;
				myAdapter.notifyDataSetChanged();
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

	/*
	 * 保存数据
	 */
	private void postToServer1(String classCode2) {
		Checkattendance_entity m1 = new Checkattendance_entity();
		Checkattendance_entity ssd = new Checkattendance_entity();
		// Identity, class, type code and day travel in one Parameter object alongside the row
		// list.
		Checkattendance_entity.MParameter Parameter = ssd.new MParameter();
		Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
		Parameter.PassWord = Instance.getUser().getPassWord();
		Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();
		Parameter.ClassCode = classCode2;
		Parameter.TypeCode = "B";
		Parameter.ObservationDay = str;
		m1.DailyLists = new ArrayList<>();
		// 获取目前listview的行数
		int itemCount = listview.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			// 获取到每个item在当前的view
			View view = listview.getChildAt(i);
			// Child view i is paired with listttt entry i by index.
			String childCode = listttt.get(i).getChildCode();
			RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
			RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
			RadioButton rbb3 = (RadioButton) view.findViewById(R.id.b3);
			Checkattendance_entity m = new Checkattendance_entity();
			Checkattendance_entity.List ds = m.new List();
			ds.ChildCode = childCode;
			ds.Is_1 = rbb1.isChecked();
			ds.Is_2 = rbb2.isChecked();
			ds.Is_3 = rbb3.isChecked();
			m1.DailyLists.add(ds);
			System.out.println("codeid" + childCode);
			System.out.println("Is_1" + rbb1.isChecked());
			System.out.println("Is_2" + rbb2.isChecked());
			System.out.println("Is_3" + rbb3.isChecked());

		}
		
		RequestParams params = new RequestParams("http://api.example/Daily3/Update");	// 要访问的服务器接口地址
		params.setConnectTimeout(5000);	// 设置访问超时时间
		// The body carries two JSON members, Parameter and DailyList.
		params.addParameter("Parameter", Parameter);
		params.addParameter("DailyList", m1.DailyLists);
		params.setAsJsonContent(true);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result + "保存成功=====================Diligent1");
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
             System.out.println(ex.toString() + "保失败=====================");
             // Uses the application context, which outlives this activity, finished right after
             // the request starts.
             ToastTool.Show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				System.out.println("==finish==================");
			}
		});
	}
}
