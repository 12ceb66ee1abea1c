/*
 * Shows three tab fragments on one screen (child observation, leave and departure, morning check
 * and medicine) and feeds them a shared date, class code and child code through listener
 * interfaces. onCreate builds the views, adds the observation tab, then initClassMenu picks the
 * class. Admin and post users fetch every class over HTTP; teachers use their own class. Each HTTP
 * callback stores its parsed result in a field and posts a Handler message, and the Handler then
 * builds the class or child popup menu from that field. Picking a class refetches the child list
 * and notifies class-code listeners; picking a child or a date notifies the child or date
 * listeners.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ChildListEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.EFObserverFragment;
import com.nordavo.administrator.childteach.fragment.TakeMedicineFragment;
import com.nordavo.administrator.childteach.fragment.VacateFragment;
import com.nordavo.administrator.childteach.interfaces.OnChildChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnDateChangedListener;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnScrollListener so that onScroll can move the page title into the top bar once the
 * content has scrolled.
 */
public class EveryDayFocus extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

	private ImageView backToHomeImg;
	private TextView topTitleTv, titleTv, completeTv, studentNameTv, classSelectedTv;

	private TextView vacateTv, observerTv, takeMedicineTv;
	public TextView dateTime;
	public MyScrollView myScrollView;

	/**
	 * Replaced on every click, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction transaction;
	private Fragment efobserverFragment, childVacateFragment, takeMedicineFragment;// 每日关注-观察幼儿
																					// 请假，晨检，服药

	private FragmentManager manager;
	/**
	 * The visible tab. hideOrShowFragment hides it before showing another, and the complete button
	 * uses it to choose which fragment's save method to call.
	 */
	private Fragment currentFragment;

	/**
	 * A single listener, not a list. initChildMenu calls it directly, so it must be registered
	 * before the child list arrives.
	 */
	private OnChildChangeListener onChildChangeListener;
	/**
	 * Setters append without checking, so a listener registered twice is notified twice for each
	 * date change.
	 */
	private List<OnDateChangedListener> onDateChangedListeners = new ArrayList<OnDateChangedListener>();// 三个tab都要知道日期
	private List<OnClassCodeChangeListener> onClassCodeChangeListeners = new ArrayList<OnClassCodeChangeListener>();// 请假、服药两个tab都要知道班级
	private DatePickerPopWindow popWindow;
	// classCode选取
	private PopMenu stuPopMenu, classPopMenu;
	/**
	 * Label lists kept index-aligned with classEntities and the child list, so a menu click
	 * position maps straight to a code.
	 */
	private ArrayList<String> stuPopMenuContent, classContent;
	private PopupWindowAdapter stuAdapter, classAdapter;
	private ArrayList<ClassEntity> classEntities;
	/**
	 * Set from the teacher's own class, or from the first or clicked class entity.
	 */
	public String classCode;
	private ChildListEntity childListEntity;
	private String childCode;
	/**
	 * Written by the tab clicks in onClick: 0, 1 or 2.
	 */
	public int mType = 0;// 0/观察幼儿，1/请假和离园，2/服药

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Passing null instead of the saved bundle means no fragment state is restored, so the
		// observer fragment added in initView is the only one present.
		super.onCreate(null);
		setContentView(R.layout.activity_today_focus);
		// Order matters: setView and initClassMenu use the views that initView looks up.
		initView();
		setView();
		initClassMenu();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		backToHomeImg = (ImageView) findViewById(R.id.everyday_focus_topTitleLeftImg);
		topTitleTv = (TextView) findViewById(R.id.everyday_focus_topTitleTv);
		titleTv = (TextView) findViewById(R.id.everyday_focus_second_titleTv);
		completeTv = (TextView) findViewById(R.id.everyday_focus_completeTv);
		completeTv.setOnClickListener(this);

		studentNameTv = (TextView) findViewById(R.id.everyday_focus_studentSelected);
		classSelectedTv = (TextView) findViewById(R.id.everyday_focus_classSelectTv);
		dateTime = (TextView) findViewById(R.id.everyday_focus_timeTv);
		dateTime.setOnClickListener(this);

		observerTv = (TextView) findViewById(R.id.observerTv);
		observerTv.setOnClickListener(this);

		vacateTv = (TextView) findViewById(R.id.vacateTv);
		vacateTv.setOnClickListener(this);

		takeMedicineTv = (TextView) findViewById(R.id.takeMedicineTv);
		takeMedicineTv.setOnClickListener(this);
		myScrollView = (MyScrollView) findViewById(R.id.everyday_focus_myScrollView);
		myScrollView.smoothScrollTo(0, 0);

		efobserverFragment = new EFObserverFragment();
		childVacateFragment = new VacateFragment();
		takeMedicineFragment = new TakeMedicineFragment();
		manager = getSupportFragmentManager();
		// Only the observation tab is added here; the other two are added the first time
		// hideOrShowFragment shows them.
		transaction = manager.beginTransaction();
		transaction.add(R.id.frameLayout, efobserverFragment);
		observerTv.setTextColor(getResources().getColor(R.color.shome_bg_color));
		currentFragment = efobserverFragment;
		transaction.commit();

		// The label starts at today's date with dashes; the picker can replace it later.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		dateTime.setText(str);
	}

	/**
	 * 设置控件的布局等
	 */
	public void setView() {
		backToHomeImg.setOnClickListener(this);
		topTitleTv.setText("");
		studentNameTv.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickable is turned off afterwards;
		// initChildMenu turns it back on once children are loaded.
		studentNameTv.setClickable(false);

		classSelectedTv.setOnClickListener(this);
		// Re-enabled only by initClassPopMenu when the class list is non-empty.
		classSelectedTv.setClickable(false);
		myScrollView.setOnScrollListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every branch shares this transaction, which is committed at the end even when the branch
		// changed no fragment.
		transaction = manager.beginTransaction();
		switch (v.getId()) {
		case R.id.everyday_focus_topTitleLeftImg:// 返回按钮
			Intent backToHome;
			backToHome = new Intent(this, MainActivity.class);
			startActivity(backToHome);
			finish();
			break;

		case R.id.everyday_focus_completeTv:// 完成按钮
			// The observation tab has no save step; hide() keeps the complete button invisible
			// while that tab is shown.
			if (currentFragment == childVacateFragment) {
				((VacateFragment) childVacateFragment).saveLeaveState();
			} else if (currentFragment == takeMedicineFragment) {
				((TakeMedicineFragment) takeMedicineFragment).saveMedicineData();
			}
			break;

		case R.id.everyday_focus_timeTv:// 选择日期
			Date date = new Date();
			// The picker always opens at the current time in yyyyMMddHHmmss form, not at the date
			// already shown in the label.
			DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			popWindow = new DatePickerPopWindow(EveryDayFocus.this, df.format(date));
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The window is dimmed to half alpha while the picker is open; the dismiss listener
			// restores it to 1.
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popWindow.showAtLocation(findViewById(R.id.everyday_focus_timeTv), Gravity.CENTER, 0, 0);
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					// A null value means nothing was picked, so the label and the date listeners
					// are left unchanged.
					if (popWindow.birthday != null) {
						String str = popWindow.birthday;
						dateTime.setText(str);
						for (OnDateChangedListener onDateChangedListener : onDateChangedListeners) {
							onDateChangedListener.getDate(str);
						}
					}
				}
			});

			break;
		case R.id.everyday_focus_classSelectTv:// 班级选取
			// Stays null until the class list has loaded. On the teacher path it is never built,
			// so the click does nothing.
			if (classPopMenu != null) {
				classPopMenu.showAsDropDown(v);
			}
			break;
		case R.id.everyday_focus_studentSelected:// 学生选取
			if (stuPopMenu != null) {
				stuPopMenu.showAsDropDown(v);
			}
			break;

		case R.id.observerTv:// 观察幼儿
			// Each tab branch follows the same steps: record the type, scroll to the top, reset
			// every tab colour, highlight this tab, swap the fragment, then toggle the header
			// views.
			mType = 0;
			myScrollView.smoothScrollTo(0, 0);
			initTabTextColor();
			observerTv.setTextColor(getResources().getColor(R.color.shome_bg_color));
			hideOrShowFragment(transaction, efobserverFragment);
			hide(efobserverFragment);
			break;

		case R.id.vacateTv:// 请假、离园
			mType = 1;
			myScrollView.smoothScrollTo(0, 0);
			initTabTextColor();
			vacateTv.setTextColor(getResources().getColor(R.color.shome_bg_color));
			hideOrShowFragment(transaction, childVacateFragment);
			hide(childVacateFragment);
			break;

		case R.id.takeMedicineTv:// 晨检、服药

			mType = 2;
			myScrollView.smoothScrollTo(0, 0);
			initTabTextColor();
			takeMedicineTv.setTextColor(getResources().getColor(R.color.shome_bg_color));
			hideOrShowFragment(transaction, takeMedicineFragment);
			hide(takeMedicineFragment);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏其他fragment 显示当前fragment
	 *
	 * @param transaction
	 *            在事务中隐藏当前的fragment
	 * @param fragment
	 *            需要显示的fragment
	 */
	public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
		// A fragment is added on first use and only shown afterwards, so each tab keeps its state
		// between switches.
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.frameLayout, fragment);
		} else {
			transaction.hide(currentFragment).show(fragment);
		}
		// Updated before the transaction commits, so a later click in the same frame already sees
		// the new tab.
		currentFragment = fragment;
	}

	/**
	 * 将所有tab文本颜色设置为白色
	 */
	public void initTabTextColor() {
		observerTv.setTextColor(Color.WHITE);
		vacateTv.setTextColor(Color.WHITE);
		takeMedicineTv.setTextColor(Color.WHITE);
	}

	/**
	 * 隐藏控件
	 */
	public void hide(Fragment currentFragment) {
		// The parameter shadows the field of the same name. The observation tab shows the student
		// picker and hides the complete button; the other tabs do the reverse.
		if (currentFragment == efobserverFragment) {
			completeTv.setVisibility(View.INVISIBLE);
			studentNameTv.setVisibility(View.VISIBLE);
		} else {
			studentNameTv.setVisibility(View.INVISIBLE);
			completeTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(int scrollY) {

		// Threshold in pixels. For example, scrollY 51 puts the title in the top bar and hides the
		// second title, while 50 restores them.
		if (scrollY > 50) {
			topTitleTv.setText(getResources().getString(R.string.everyday_focus));
			titleTv.setVisibility(View.INVISIBLE);
		} else {
			topTitleTv.setText("");
			titleTv.setVisibility(View.VISIBLE);
		}
	}

	public void initClassMenu() {

		// Admin or post users load every class. A non-admin teacher gets a fixed class. Any other
		// role loads nothing, so both menus stay empty.
		if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
			adminGetAllClass();
		} else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
			classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
			classSelectedTv.setClickable(false);
			classCode=Instance.getUser().getTeacherInfo().getClassCode();
			getChildList(classCode);
		}

	}

	/**
	 * 获取园所下所有班级
	 */
	public void adminGetAllClass() {

		// Body is sent as JSON with a 5000 ms connect timeout. If a user is both post and admin,
		// the post credentials are used.
		RequestParams params = new RequestParams("http://api.school.example/BasClass/PostQuery");
		params.setConnectTimeout(5000);
		params.setAsJsonContent(true);
		if (Instance.getUser().getIsPost().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
			params.addBodyParameter("KindCode", Instance.getUser().getPostInfo().getKindCode());
		} else if (Instance.getUser().getIsAdmin().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
			params.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
		}
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("", result);
				Gson g = new Gson();
				classEntities = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
				}.getType());
				// Message 0 defers menu building to the Handler, which reads classEntities back
				// from the field.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failures are only logged, so the class menu is never built and the label keeps
				// its layout text.
				Log.i("", ex.toString());
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				Log.i("", "onFinished");
			}
		});
	}

	/**
	 * 创建班级PopuWindow
	 * 
	 * @param classEntities
	 */
	public void initClassPopMenu(final ArrayList<ClassEntity> classEntities) {

		classContent = new ArrayList<String>();

		// With a null or empty list, a placeholder label is shown and the view stays unclickable.
		if (classEntities != null && classEntities.size() > 0) {
			classSelectedTv.setClickable(true);
			for (int i = 0; i < classEntities.size(); i++) {
				classContent.add(classEntities.get(i).getClassName());
			}
			// The first class is auto-selected: listeners are told, and its children are fetched.
			classCode = classEntities.get(0).getClassCode();
			for (OnClassCodeChangeListener onClassCodeChangeListener : onClassCodeChangeListeners) {
				onClassCodeChangeListener.classCodeChanged(classCode);
			}
			getChildList(classCode);

		} else {
			classContent.add("暂无班级");
			classSelectedTv.setClickable(false);
		}
		// Safe, because both branches add at least one entry.
		classSelectedTv.setText(classContent.get(0));

		classAdapter = new PopupWindowAdapter(this, classContent);
		classPopMenu = new PopMenu(this, classContent, classAdapter);
		classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classSelectedTv.setText(classContent.get(position));
				// position indexes classEntities because classContent was filled in the same
				// order.
				classCode = classEntities.get(position).getClassCode();
				getChildList(classCode);
				for (OnClassCodeChangeListener onClassCodeChangeListener : onClassCodeChangeListeners) {
					onClassCodeChangeListener.classCodeChanged(classCode);
				}
				classPopMenu.dismiss();
			}
		});
	}

	public void getChildList(String ClassCode) {

		RequestParams params = new RequestParams("http://api.school.example/Bas/GetChild");
		// Shorter connect timeout than the class query: 2000 ms.
		params.setConnectTimeout(2000);
		params.setAsJsonContent(true);
		// The user code comes from teacher info first, then admin, then post info.
		if (Instance.getUser().getTeacherInfo()!=null){
			params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());	
		}else if( Instance.getUser().getAdminInfo()!=null){
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
		}else{
			params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());			
		}
		params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
		params.addBodyParameter("ClassCode", ClassCode);
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("", result);
				Gson g = new Gson();
				childListEntity = g.fromJson(result, ChildListEntity.class);
				// Message 1 hands the parsed entity to initChildMenu through the Handler.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.i("", ex.toString());
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * 操作消息队列
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initClassPopMenu(classEntities);
				break;
			case 1:
				initChildMenu(childListEntity);
				break;
			}

			// Returning false lets the Handler's own handleMessage run too; it has no effect here.
			return false;
		}
	});

	public void initChildMenu(final ChildListEntity childListEntity) {

		stuPopMenuContent = new ArrayList<String>();

		// All three checks are needed: parsing can yield null, the list can be absent, or the list
		// can be empty.
		if (childListEntity != null && childListEntity.getChildList() != null && childListEntity.getChildList().size() > 0) {
			studentNameTv.setClickable(true);
			for (int i = 0; i < childListEntity.getChildList().size(); i++) {
				stuPopMenuContent.add(childListEntity.getChildList().get(i).getChildName());
			}
			// The first child is auto-selected and sent to the child listener.
			childCode = childListEntity.getChildList().get(0).getChildCode();
			
			onChildChangeListener.getChildCode(childCode);

		} else {
			stuPopMenuContent.add("暂无数据");
			studentNameTv.setClickable(false);
		}
		studentNameTv.setText(stuPopMenuContent.get(0));

		stuAdapter = new PopupWindowAdapter(this, stuPopMenuContent);
		stuPopMenu = new PopMenu(this, stuPopMenuContent, stuAdapter);
		stuPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				studentNameTv.setText(stuPopMenuContent.get(position));
				// This local shadows the field, so the childCode field keeps the value set when
				// the list loaded while the listener gets the clicked child.
				String childCode = childListEntity.getChildList().get(position).getChildCode();
				onChildChangeListener.getChildCode(childCode);
				stuPopMenu.dismiss();
			}
		});

	}

	/**
	 * 暴露接口
	 * 
	 * @param onChildChangeListener
	 */
	public void setOnChildChangeListener(OnChildChangeListener onChildChangeListener) {
		// Replaces any earlier listener.
		this.onChildChangeListener = onChildChangeListener;
	}

	public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
		// Listeners are only ever appended; none are removed.
		onDateChangedListeners.add(onDateChangedListener);
	}

	public void setOnClassCodeChangeListener(OnClassCodeChangeListener onClassCodeChangeListener) {
		// Notified on the first auto-selected class and on every class click.
		onClassCodeChangeListeners.add(onClassCodeChangeListener);
	}

}
