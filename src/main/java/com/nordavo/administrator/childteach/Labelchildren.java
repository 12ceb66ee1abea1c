/*
 * Lets a user tag the children of a class for one curriculum. It loads the class's children, with
 * their current tag flags, into a checkbox grid and posts the checked child codes back on save.
 * onCreate takes CurriculumID from the intent and then decides the class: administrators and post
 * holders fetch every class from the server and the first one becomes classCode2, while a teacher
 * is fixed to their own class. Each later change of class or date reloads the grid through
 * getDataFromServer, whose response replaces recommendCompanyBean, listttt and the adapter.
 * classCode2 and CurriculumID are shared by the load and the save requests, and the select-all box
 * acts on whatever adapter the latest load produced.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Childs;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Label_entity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyGridView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 幼儿标签设置
 */
public class Labelchildren extends Activity implements MyScrollView.OnScrollListener{
	/**
	 * Last parsed response of the child query; listttt is its ChildList.
	 */
	private Childs recommendCompanyBean;
	private TextView ss1, ss2;
	private ImageView bu_ima_diligent;
	private CheckBox quan_labelchildr_control;// 全选
	private LinearLayout text_labelchildren_preservation;// 保存
	private MyGridView grid_Zhuye;
	private View view = null;
	MyAdapter adapter;
	/**
	 * Date shown in di_yi in yyyy-MM-dd form; it starts as today and is replaced by the picker's
	 * result.
	 */
	String selectedDate;// 日期
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private TextView mPopMenu_tex;

	private ArrayList<ClassEntity> classEntitys;
	/**
	 * Code of the class currently shown, taken from the teacher's info or from the chosen menu
	 * entry and sent with both the load and the save requests.
	 */
	String classCode2;
	private AlertDialog dialog;
	private TextView di_yi;//日期选择
	private String CurriculumID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.labelchildren);
		initView();
		// Read before getDataFromServer below, which puts it into the request body.
		CurriculumID = getIntent().getStringExtra("CurriculumID");
		// Runs before the first load so a teacher's classCode2 is already set. For administrators
		// the class list arrives later, and setDataForMenu loads again with the first class.
		initClassMenu();
		getDataFromServer();
		initData();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		grid_Zhuye = (MyGridView) findViewById(R.id.grid_Zhuye);
		quan_labelchildr_control = (CheckBox) findViewById(R.id.quan_labelchildr_control);
		bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
		di_yi = (TextView) findViewById(R.id.di_yi);
		ss1 = (TextView) findViewById(R.id.ss1);
		ss2 = (TextView) findViewById(R.id.ss2);
		mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
		text_labelchildren_preservation = (LinearLayout) findViewById(R.id.text_labelchildren_preservation);

		ss1.setText("");
		myScrollView.smoothScrollTo(0, 20);
		myScrollView.setOnScrollListener(this);
		mPopMenu_tex.setOnClickListener(listener);
		bu_ima_diligent.setOnClickListener(listener);
		text_labelchildren_preservation.setOnClickListener(listener);
		di_yi.setOnClickListener(listener);
		//日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		// Today's date in year-month-day form becomes the initial selection.
		selectedDate = formatter.format(curDate);
		di_yi.setText(selectedDate);
		
	}

	/**
	 * 全选
	 */
	public void initData() {
		quan_labelchildr_control
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 数据尚未加载时没有适配器
						if (myAdapter != null) {
							myAdapter.setAllcheck(isChecked);
						}
					}
				});
	}

	@Override
	public void onScroll(int scrollY) {
		// Same thresholds as the scroll heading elsewhere: over 50 shows it, -49 through 50 clears
		// it, and -50 or below leaves it unchanged.
		if (scrollY > 50) {
			ss1.setText("未结课程");

		} else if (scrollY > -50) {
			ss1.setText("");
		}

	}

	public void initClassMenu() {
		// 管理员
		if (Instance.getUser().getIsAdmin().equals("true")||Instance.getUser().getIsPost().equals("true")) {
			adminGetAllClass();
		}
		// 非管理员
		else {
			// Only a non-admin teacher is handled here; any other user leaves classCode2 unset and
			// the label unchanged.
			if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
				mPopMenu_tex.setText(Instance.getUser().getTeacherInfo()
						.getClassName());
				// This comes after initView's setOnClickListener, which makes the view clickable.
				// Reversing the order would turn clicks back on.
				mPopMenu_tex.setClickable(false);
				classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
			}
		}
	}

	/**
	 * 管理员获取幼儿园下的班级
	 */
	public void adminGetAllClass() {
		RequestParams params = new RequestParams("http://api.childteach.example/BasClass/PostQuery");

		params.setConnectTimeout(5000);
		params.setAsJsonContent(true);
		// Adds the role-dependent codes to the JSON body, and the password goes alongside them.
		RoleJudgeTools.setUserCodeAndKindCode(params);
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.i("", result);
				// 解析数据
				Gson g = new Gson();

				// 管理员获取班级列表
				classEntitys = g.fromJson(result,
						new TypeToken<List<ClassEntity>>() {
						}.getType());
				// Hands off to the handler, which calls setDataForMenu with the stored
				// classEntitys.
				handler.sendEmptyMessage(0);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On failure the menu is still built, but with only the placeholder entry and
				// clicks disabled.
				setDataForMenu(null);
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

	private ArrayList<String> classContent;

	/**
	 * Only message 0 is handled. Returning false lets Handler fall through to its own
	 * handleMessage, which does nothing here.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				setDataForMenu(classEntitys);
			}
			return false;
		}
	});

	/**
	 * 为班级菜单赋值
	 * 
	 * @param classEntitys
	 */
	public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
		// Rebuilt on each call so entries from an earlier list never linger.
		classContent = new ArrayList<String>();
		// Names are copied in order, so index i in classContent matches index i in classEntitys,
		// which the item click relies on.
		if (classEntitys != null && classEntitys.size() > 0) {
			mPopMenu_tex.setClickable(true);
			for (int i = 0; i < classEntitys.size(); i++) {
				classContent.add(classEntitys.get(i).getClassName());
			}
			// The first class is selected by default and its children are loaded straight away.
			classCode2 = classEntitys.get(0).getClassCode();
			getDataFromServer();
		} else {
			// Null or empty input shows one placeholder entry and disables the label, so the menu
			// cannot be opened to reach the item click that indexes classEntitys.
			classContent.add("暂无班级");
			mPopMenu_tex.setClickable(false);
		}
		// Both branches leave at least one entry, so get(0) always finds an element.
		mPopMenu_tex.setText(classContent.get(0));
		classAdapter = new PopupWindowAdapter(this, classContent);
		classPopMenu = new PopMenu(this, classContent, classAdapter);
		classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				mPopMenu_tex.setText(classContent.get(position));
				// Picking position 2 sets the label to the third name and classCode2 to the third
				// class's code, then reloads the grid.
				classCode2 = classEntitys.get(position).getClassCode();
				getDataFromServer();
				classPopMenu.dismiss();
			}
		});

	}

	private PopupWindowAdapter classAdapter;
	private PopMenu classPopMenu;
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.di_yi:// 日期
					Date date = new Date();
					// The picker is seeded with the current time as a yyyyMMddHHmmss string.
					DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					popWindow = new DatePickerPopWindow(Labelchildren.this,
							df.format(date));
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					// Dims the activity to half opacity while the picker shows; onDismiss restores
					// full opacity.
					lp.alpha = 0.5f;
					getWindow().setAttributes(lp);
					popWindow.showAtLocation(findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
					popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
							// birthday stays null unless the picker produced a date, and only then
							// is the selection updated and the grid reloaded.
							if (popWindow.birthday != null) {
								selectedDate = popWindow.birthday;
								di_yi.setText(selectedDate);
								getDataFromServer();
							}
						}
					});
					break;

				case R.id.mPopMenu_tex:// 下拉框
					// The menu exists only after setDataForMenu has run, so earlier clicks are
					// ignored.
					if (classPopMenu != null) {
						classPopMenu.showAsDropDown(v);
					}
					break;
				case R.id.bu_ima_diligent:// 返回
					finish();
					break;
				case R.id.text_labelchildren_preservation: {// 保存
					// Opens a non-cancelable confirmation dialog. It is kept in the dialog field
					// so the button's listener can dismiss it after sending the save.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Labelchildren.this);
					View view = View.inflate(Labelchildren.this,
							R.layout.shiujijiamm_duihuakuang1, null);
					Button butt_shezhianniu2 = (Button) view
							.findViewById(R.id.butt_shezhianniu2);
					butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							postToServer();
							dialog.dismiss();
						}
					});
					builder.setView(view);
					builder.setCancelable(false);
					dialog = builder.show();

					break;
				}
				default:
					break;
			}
		}
	};
	private MyScrollView myScrollView;
	private DatePickerPopWindow popWindow;
	private Label_entity label_entity;
	private MyAdapter myAdapter;

	/**
	 * 访问网络获取数据
	 */
	private void getDataFromServer() {
		RequestParams requestParams = new RequestParams("http://api.childteach.example/NEndC/GetTagChildA");
		requestParams.addBodyParameter("UserCode",
				RoleJudgeTools.getUserCodeByRole());
		requestParams.addBodyParameter("PassWord", Instance.getUser()
				.getPassWord());
		requestParams.addBodyParameter("ClassCode", classCode2);
		requestParams.addBodyParameter("CurriculumID", CurriculumID);
		requestParams.setAsJsonContent(true);
		requestParams.setConnectTimeout(5000);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result);

				// parseData must run first because it sets recommendCompanyBean, whose ChildList
				// becomes listttt. A fresh adapter replaces the old one, so select-all acts on the
				// new list.
				parseData(result);
				myAdapter = new MyAdapter();
				listttt = recommendCompanyBean.ChildList;
				grid_Zhuye.setAdapter(myAdapter);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private ArrayList<Childs.Child> listttt;

	protected void parseData(String result) {
		Gson gson = new Gson();
		recommendCompanyBean = gson.fromJson(result, Childs.class);
	}

	class ViewHolder {
		TextView textVie1_labelchildr_control;
		CheckBox checkBox1_labelchildr_control;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With no data yet, the grid has zero cells.
			return listttt != null ? listttt.size() : 0;
		}

		public ArrayList<Childs.Child> getDatasFromAsapter() {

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
			ViewHolder viewHolder;

			// The first use of a cell inflates the layout and caches its two views in a ViewHolder
			// tag; recycled cells reuse that tag.
			if (convertView == null) {
				convertView = View.inflate(Labelchildren.this,
						R.layout.labelchildren_control, null);
				viewHolder = new ViewHolder();
				viewHolder.textVie1_labelchildr_control = (TextView) convertView
						.findViewById(R.id.textVie1_labelchildr_control);
				viewHolder.checkBox1_labelchildr_control = (CheckBox) convertView
						.findViewById(R.id.checkBox1_labelchildr_control);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textVie1_labelchildr_control.setText(listttt
					.get(position).ChildName);
			// The checkbox starts from the child's IsTag flag as loaded from the server or set by
			// setAllcheck.
			viewHolder.checkBox1_labelchildr_control
					.setChecked(listttt.get(position).IsTag);

			return convertView;
		}

		/**
		 * Sets IsTag on every child, then notifyDataSetChanged redraws the cells so their
		 * checkboxes follow the flags.
		 */
		public void setAllcheck(boolean check) {
			if (listttt == null) {
				return;
			}
			for (int i = 0; i < listttt.size(); i++) {
				listttt.get(i).setIsTag(check);
			}
			notifyDataSetChanged();
		}
	}

	private void postToServer() {
		label_entity = new Label_entity();
		label_entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
		label_entity.setPassWord(Instance.getUser().getPassWord());
		label_entity.setClassCode(classCode2);
		label_entity.setCurriculumID(CurriculumID);
		ArrayList<String> childeCode = new ArrayList<String>();
		// Reads the checked state from the grid's current child views and pairs child view i with
		// listttt entry i to get its code.
		int itemCount = grid_Zhuye.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			CheckBox rbb1 = (CheckBox) grid_Zhuye.getChildAt(i).findViewById(
					R.id.checkBox1_labelchildr_control);// 根据ID找到CheckBox
			// For example, with three cells where the first and third are checked, the codes of
			// listttt entries 0 and 2 are sent.
			if (rbb1.isChecked()) {
				childeCode.add(listttt.get(i).getChildCode());
			}
		}
		label_entity.setChildCodeList(childeCode);

		Gson g = new Gson();

		RequestParams params = new RequestParams("http://203.0.113.10:8089/NEndC/SetTagChildA");
		params.setConnectTimeout(5000);
		params.setAsJsonContent(true);
		// The whole entity is serialized with Gson as the JSON body, whereas the load request adds
		// body parameters one by one.
		params.setBodyContent(g.toJson(label_entity));
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				// Success is only logged; only an error shows a toast to the user.
				System.out.println(result + "保存成功===========@@@@@@@@@++++@@@@@@@@==========");
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println(ex.toString() + "保失败=====================");
				Toast.makeText(Labelchildren.this, "保存失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				System.out.println("==finish==================");
			}
		});
	}
}
