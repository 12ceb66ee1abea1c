/*
 * Manages the children of one class in a kindergarten app: it lists them, adds a child by name and
 * phone number, and deletes the selected child, all through JSON POSTs to the school server using
 * the logged-in user's credentials from Instance. A user flagged as both admin and teacher first
 * loads the class list, picks a class from a drop-down, and works on the class code held in
 * classCode1; a teacher-only user always works on the class in their own teacher info. Every
 * xUtils callback runs on the main thread; successful adds and deletes re-run the child query,
 * which rebuilds the list adapter. Shared fields connect the steps: tapping a row stores its child
 * code in UserCode1 for delete, and intin copies the typed fields for add.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ChildEntity;
import com.nordavo.administrator.childteach.entity.ChildListEntity;
import com.nordavo.administrator.childteach.entity.Children_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.ClassListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.LearningStoryEntity;
import com.nordavo.administrator.childteach.entity.Newkids_entity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Addchildren extends AppCompatActivity {
	/**
	 * Holds whichever dialog was shown last; every dialog button dismisses through this field, so
	 * a newly shown dialog replaces the reference to the previous one.
	 */
	private AlertDialog dialog;
	private PopMenu mPopMenu;
	/**
	 * Children of the current class from the last query response; it is replaced whole on each
	 * successful query and is read by the adapter and the row click handler.
	 */
	private List<Children_entity> allth;
	private TextView mPopMenu_tex;
	private ImageView bu_ima_student;
	private PopupWindowAdapter mPopupWindowAdapter;
	private LearningStoryEntity learningStoryEntity;
	private ClassListEntity classListEntity;
	private ArrayList<ClassEntity> classEntitys;
	private ChildListEntity childListEntity;
	private ArrayList<ChildEntity> childEntities;
	private ArrayList<String> popWindowContent;
	private TextView text_student,text_commonstudent;
	private TextView te1_delete,te1_preservation,te1_addto;
	private EditText edi_name2,edi_phone;
	/**
	 * ChildName and PhoneNumber are filled by intin when save is tapped and are read later by
	 * getDataFromServer1 when the add is confirmed.
	 */
	private String ChildName;
	private String PhoneNumber;
	private String ClassCode;
	int itemCount;
	private Newkids_entity additionsanddel;
	private MyAdapter myAdapter;
	private ListView listView_tow;
	/**
	 * The first child query starts before initView, but its xUtils callback runs on the main
	 * thread after onCreate returns, so the list view exists by then; Delete must run after
	 * initView because it uses listView_tow.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addchildren_actuvuty);
		// For an admin, classCode1 is still null at this point, so this query carries a null
		// ClassCode; initClassMenu queries again once the class list has arrived.
		getDataFromServeryou();
		initView();
		getMclass();
		Delete();
	}
	public void initView (){
		listView_tow = (ListView) findViewById(R.id.listView_tow);
		bu_ima_student = (ImageView) findViewById(R.id.bu_ima_student);
		text_student = (TextView) findViewById(R.id.text_student);
		text_commonstudent = (TextView) findViewById(R.id.text_commonstudent);
		mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
		edi_name2 = (EditText) findViewById(R.id.edi_name2);
		edi_phone = (EditText) findViewById(R.id.edi_phone);
		te1_delete = (TextView) findViewById(R.id.te1_delete);
		te1_preservation= (TextView) findViewById(R.id.te1_preservation);
		te1_addto = (TextView) findViewById(R.id.te1_addto);
		bu_ima_student.setOnClickListener(listener);
		text_student.setOnClickListener(listener);
		te1_delete.setOnClickListener(listener);
		te1_preservation.setOnClickListener(listener);
		te1_addto.setOnClickListener(listener);
		mPopMenu_tex.setOnClickListener(listener);
	}

	/**
	 * 设置按钮的监听事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bu_ima_student:
					// Finishing here keeps the back button from returning to this screen after the
					// user leaves for login or the main screen.
					Intent inte = new Intent(Addchildren.this, LoginActivity.class);
					startActivity(inte);
					finish();
					break;
				case R.id.text_student:
					Intent intent3 = new Intent(Addchildren.this, MainActivity.class);
					Addchildren.this.startActivity(intent3);
					finish();
					break;
				case R.id.te1_delete:
					//删除用弹出框
					showSetupPwdDialog();
					break;
				case R.id.te1_preservation:
					// The field values are copied before the check, and the add dialog reads them
					// only after the user confirms.
					intin();
					// This check uses the untrimmed text, so a field holding only spaces passes it
					// and is sent as an empty string after intin trims it.
					if(edi_name2.getText().toString().isEmpty() || edi_phone.getText().toString().isEmpty()){
						showSetupPwdDialog2();
					}else{
						showSetupPwdDialog1();
					}
					break;
				case R.id.te1_addto:
					// Only the text fields are cleared; UserCode1 keeps the last selected child,
					// so a delete after this still targets that child.
					edi_name2.setText("");
					edi_phone.setText("");
					break;
				case R.id.mPopMenu_tex:
					// Only users flagged as both admin and teacher get a class menu, and mPopMenu
					// stays null until the class list has loaded, so an earlier tap does nothing;
					// a teacher-only user's class is fixed.
					if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
						if (mPopMenu != null) {
							mPopMenu.showAsDropDown(v);
						}
					}else if (Instance.getUser().getIsTeacher().equals("true")){
					}
					break;
			}
		}
	};
	/**
	 * 删除用弹出框
	 */
	private void showSetupPwdDialog() {
		// Delete confirmation: the first button cancels and the second sends the delete for the
		// child stored in UserCode1.
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.shiujijiamm_duihua, null);
		Button butt_shezhianniu1= (Button) view.findViewById(R.id.butt_shezhianniu1);
		Button butt_shezhianniu2= (Button) view.findViewById(R.id.butt_shezhianniu2);
		butt_shezhianniu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// initDelete only starts the request; the dialog closes at once, and the list
				// refreshes later in the request's success callback.
				initDelete();
				dialog.dismiss();
			}
		});
		builder.setView( view);
		// Because the dialog cannot be cancelled, neither back nor an outside tap closes it; only
		// its buttons do.
		builder.setCancelable( false);
		dialog=builder.show();
	}
	/**
	 * 姓名或手机号为空时的提示框
	 */
	private void showSetupPwdDialog2() {
		// Warning shown when the name or phone field is empty; its single button just closes it.
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.bac, null);
		Button butt_shezhianniu2= (Button) view.findViewById(R.id.butt_shezhianniu2);
		butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		builder.setView( view);
		builder.setCancelable( false);
		dialog=builder.show();
	}

	/**
	 * 增加用弹出框
	 */
	private void showSetupPwdDialog1() {
		// Add confirmation: the second button sends the values that intin stored.
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.abc, null);
		Button butt_shezhianniu1= (Button) view.findViewById(R.id.butt_shezhianniu1);
		Button butt_shezhianniu2= (Button) view.findViewById(R.id.butt_shezhianniu2);
		butt_shezhianniu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getDataFromServer1();
				dialog.dismiss();
			}
		});
		builder.setView( view);
		builder.setCancelable( false);
		dialog=builder.show();
	}
	private void intin() {
		ChildName = edi_name2.getText().toString().trim();
		PhoneNumber = edi_phone.getText().toString().trim();
	}
	/**
	 * The handler is created in a field initializer while the activity is constructed on the main
	 * thread; message 0 comes from the class-list callback and runs initClassMenu. Returning false
	 * lets default handling continue.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					initClassMenu();
					break;
			}
			return false;
		}
	});
	/**
	 * Admin-teachers fetch every class; teacher-only users just show their own class name when
	 * teacher info is present. Any other user gets neither a label nor a menu.
	 */
	public void getMclass(){
		if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
			adminGetAllClass();
		}else if (Instance.getUser().getIsTeacher().equals("true")){
			if(Instance.getUser().getTeacherInfo() != null){
				mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
			}
		}
	}
	public void initClassMenu(){
		popWindowContent = new ArrayList<>();
		// Example: with two classes A and B, the menu reads [A, B]; with none, it holds the single
		// placeholder entry "暂无班级" ("no classes yet").
		if (classEntitys.size()>0){
			for (int i = 0; i <classEntitys.size(); i++) {
				popWindowContent.add(classEntitys.get(i).getClassName());
				Log.i("班级",""+ classEntitys.get(i).getClassCode());
			}
		} else {
			popWindowContent.add("暂无班级");
		}
		mPopMenu_tex.setText(popWindowContent.get(0));
		// The first class becomes the default selection; with no classes, classCode1 stays null
		// and the reload that follows sends a null ClassCode.
		classCode1 = classEntitys.size() > 0 ? classEntitys.get(0).getClassCode() : null;
		getDataFromServeryou();
		mPopupWindowAdapter = new PopupWindowAdapter(Addchildren.this, popWindowContent);
		mPopMenu = new PopMenu(Addchildren.this, popWindowContent, mPopupWindowAdapter);
		mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopMenu_tex.setText(popWindowContent.get(position));
				// This guard skips the placeholder row: with no classes, position 0 is not less
				// than size 0, so nothing is reloaded.
				if (position < classEntitys.size()) {
					classCode1=classEntitys.get(position).getClassCode();
					// Switching classes drops the selected child so a delete cannot target a child
					// of the previous class.
					UserCode1 = null;
					getDataFromServeryou();
				}
				mPopMenu.dismiss();
			}
		});
	}

	String classCode1 ;
	public void adminGetAllClass() {
		// The request is sent as a JSON body with a 5 second connect timeout, which is 5 * 1000
		// milliseconds.
		RequestParams params = new RequestParams("http://school-server.example/BasClass/PostQuery");
		params.setConnectTimeout(5 * 1000);
		params.setAsJsonContent(true);
		// The role checks choose whose codes are sent: admin info for admin-teachers, teacher info
		// for teacher-only users.
		if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
		}else if (Instance.getUser().getIsTeacher().equals("true")){
			params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("KindCode", Instance.getUser().getTeacherInfo().getKindCode());
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("", result);
				Gson g = new Gson();
				// Gson turns the JSON array into a list of ClassEntity objects through the
				// TypeToken, which keeps the generic element type.
				classEntitys = g.fromJson(result,
						new TypeToken<List<ClassEntity>>() {
						}.getType());
				// The menu is built through the handler, not directly here; on error nothing is
				// sent, so the menu is never built.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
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

	/*
	 * 增加
	 */
	private void getDataFromServer1() {
		RequestParams params = new RequestParams("http://school-server.example/Child/PostIns");
		if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			// An admin adds to the class chosen in the menu; a teacher-only user always adds to
			// their own class.
			params.addBodyParameter("ClassCode",classCode1);
		}else if (Instance.getUser().getIsTeacher().equals("true")){
			params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
		}
		params.addBodyParameter("ChildName", ChildName);
		System.out.println(ChildName+"44444444444444444444444");
		params.addBodyParameter("PhoneNumber", PhoneNumber);
		System.out.println(PhoneNumber+"55555555555555555555555");
		params.setAsJsonContent(true);
		params.setConnectTimeout(5 * 1000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				parseData2(result);
				System.out.println(result + "wwwwwwwqqqqqqqqqqqqqqqqqqqqq");
				// A HasError value of "false" counts as success; any other value shows the
				// duplicate phone message ("存在重复的手机号!").
				if (additionsanddel.HasError.equals("false")) {
					ToastTool.Show(Addchildren.this, "新增完成!", Toast.LENGTH_SHORT);
					// After a successful add, the list is reloaded so the new child and the
					// updated head count appear.
					getDataFromServeryou();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(Addchildren.this);
					View view = View.inflate(Addchildren.this, R.layout.chengfu, null);
					Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
					TextView textV = (TextView) view.findViewById(R.id.textV);
					textV.setText("存在重复的手机号!");
					butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					builder.setView(view);
					builder.setCancelable(false);
					dialog = builder.show();
				}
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
	protected void parseData2(String result) {
		Gson gson = new Gson();
		// The parsed reply replaces additionsanddel, which the add callback reads right after this
		// call.
		additionsanddel = gson.fromJson(result, Newkids_entity.class);
	}
	private void getDataFromServeryou() {
		// This query fetches the children of the current class, using the same role-based
		// credentials and ClassCode rules as add and delete.
		RequestParams params = new RequestParams("http://school-server.example/Child/PostQuery");
		if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("ClassCode",classCode1);
		}else if (Instance.getUser().getIsTeacher().equals("true")){
			params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
		}
		params.setAsJsonContent(true);
		params.setConnectTimeout(5 * 1000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				parseDatayou(result);
				// Each reload clears the selected child, so a delete needs a fresh row tap.
				UserCode1 = null;
				// A new adapter starts with selectItem at -1, so any earlier row highlight is gone
				// after a reload.
				myAdapter = new MyAdapter();
				listView_tow.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				// Displays the head count as "共N人" (N in total); for example, 12 children give
				// "共12人".
				text_commonstudent.setText("共" + allth.size() + "人");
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
	private class MyAdapter extends BaseAdapter {
		/**
		 * selectItem is the highlighted row position; -1 means no row is highlighted.
		 */
		private int selectItem = -1;

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list shows empty before the first response
			// arrives.
			return allth != null ? allth.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return allth.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, which saves repeated
			// findViewById calls.
			if (convertView == null) {
				view = View.inflate(Addchildren.this, R.layout.addchildren_lis_imt, null);
				holder = new ViewHolder();

				holder.rbb3 = (LinearLayout) view.findViewById(R.id.ww);
				holder.oneitem_tew2 = (TextView) view.findViewById(R.id.oneitem_tew2);
				holder.oneitem_tew3 = (TextView) view.findViewById(R.id.oneitem_tew3);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.oneitem_tew2.setText(allth.get(position).ChildName);
			holder.oneitem_tew3.setText(allth.get(position).PhoneNumber);
			// The background is set in both branches because a recycled row may still carry the
			// highlight from another position.
			if (position == selectItem) {

				holder.rbb3.setBackgroundColor(getResources().getColor(R.color.gray));
			} else {
				holder.rbb3.setBackgroundColor(Color.TRANSPARENT);
			}
			return view;
		}
		/**
		 * This only records the position; the caller must notify the adapter so the rows are
		 * redrawn.
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public class ViewHolder {
			LinearLayout rbb3;
			TextView oneitem_tew2;
			TextView oneitem_tew3;
		}
	}
	private void Delete() {
		// A tapped row becomes the delete target and fills the text fields; saving those fields
		// still sends the add request, not an update.
		listView_tow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myAdapter.setSelectItem(position);
				// Invalidating the data set makes the list redraw every visible row, which moves
				// the highlight to the new position.
				myAdapter.notifyDataSetInvalidated();
				// The child's ChildCode goes into UserCode1, and initDelete sends it as the
				// ChildCode parameter.
				UserCode1 = allth.get(position).ChildCode;
				edi_name2.setText(allth.get(position).ChildName);
				edi_phone.setText(allth.get(position).PhoneNumber);
			}
		});
	}

	protected void parseDatayou(String result) {
		Gson gson = new Gson();
		// The reply must be a JSON array of children; Gson maps each element to a Children_entity
		// object.
		allth = gson.fromJson(result, new TypeToken<List<Children_entity>>() {
		}.getType());
	}
	/**
	 * Holds the child code of the selected row, not a user code; it is null until a row is tapped
	 * and again after each reload or class switch.
	 */
	String UserCode1;
	public void initDelete() {
		// The delete request uses the same role-based credentials and ClassCode rules as the query
		// and add requests.
		RequestParams params = new RequestParams("http://school-server.example/Child/PostDel");
		if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
			params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("ClassCode",classCode1);
			params.addBodyParameter("ChildCode", UserCode1);
		}else if (Instance.getUser().getIsTeacher().equals("true")){
			params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
			params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
			params.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
			params.addBodyParameter("ChildCode", UserCode1);
		}
		params.setAsJsonContent(true);
		params.setConnectTimeout(5 * 1000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result + "888888888888888888888888888888");
				// The list is reloaded on any reply that reaches success, whatever the body says,
				// and that reload also clears UserCode1.
				getDataFromServeryou();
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
}
