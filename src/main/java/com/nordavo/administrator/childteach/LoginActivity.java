/*
 * Signs a user in with a user code and password and opens a different screen depending on the
 * roles the server returns. A click on the login button runs doLogin, which checks the network and
 * empty fields and then calls login. login posts the credentials, parses the JSON reply into the
 * user field and sends message 0 to handler. handler stores the user code, copies the reply into
 * the global user from Instance and picks the next activity. getChildByClassCode follows the same
 * pattern with message 1, and a help dialog can dial a support number.
 */
package com.nordavo.administrator.childteach;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.entity.ChildEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.User;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.StringConverter;
import com.nordavo.administrator.childteach.tools.ToastTool;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Typed into by the user; its text is read on each login click and saved to preferences after
     * a successful login.
     */
    private TextView userCodeTv; // 手机号码
    private TextView pwdTv; // 密码
    private TextView loginTv; // 登录按钮
    private TextView admin_register_tv; // 供园管理员注册
    private TextView needHelpTv; // 帮助

    /**
     * Holds the latest parsed login reply; login writes it before posting message 0, and handler
     * case 0 reads it.
     */
    private User user;
    private AlertDialog.Builder dialog;
    /**
     * Filled by getChildByClassCode from the server reply and read by handler case 1; it stays
     * null until such a reply arrives.
     */
    private ArrayList<ChildEntity> childEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setView();

        // The "UserInfo" preferences are written by handler case 0. Once a login has succeeded
        // there, "isFirstLogin" is false and the saved user code prefills the field; on a fresh
        // install the default true leaves it empty.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        Boolean isFirstLogin = sharedPreferences.getBoolean("isFirstLogin", true);
        if (!isFirstLogin) {
            String userCode = sharedPreferences.getString("UserCode", "");
            userCodeTv.setText(userCode);
        }
    }

    /**
     * 初始化views
     */
    public void initView() {
        userCodeTv = (TextView) findViewById(R.id.login_phone_num_tv);
        pwdTv = (TextView) findViewById(R.id.login_pwd_tv);
        loginTv = (TextView) findViewById(R.id.login_login_tv);
        admin_register_tv = (TextView) findViewById(R.id.admin_register_tv);
        admin_register_tv.setOnClickListener(this);
        needHelpTv = (TextView) findViewById(R.id.need_helpTv);
        needHelpTv.setOnClickListener(this);

        SpannableString s1 = new SpannableString("请输入用户名");
        // The second argument true makes 15 a size in dip, and the span covers the whole hint, so
        // only the hint text is sized and the typed text is not.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        s1.setSpan(ass, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userCodeTv.setHint(new SpannedString(s1));
        SpannableString s2 = new SpannableString("请输入密码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        s2.setSpan(ass2, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdTv.setHint(new SpannedString(s2));
    }

    /**
     * 设置view的各种属性
     */
    public void setView() {
        loginTv.setOnClickListener(this);
    }

    /**
     * 判断手机号码和密码是否为空
     */
    public boolean isPhoneOrPwdNull(String userCode, String pwd) {
        // Returns true when either value is the empty string, so doLogin shows the not-null
        // message instead of sending a request.
        if (userCode.equals("") || userCode == null ||
                pwd.equals("") || pwd == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否连接
     */
    public boolean isInternetConnect() {
        if (NetTools.isNetworkConnected(this)) {
            return true;
        }
        return false;
    }


    /**
     * 用户登录
     */


    public void login(String userCode, String passWord) {
        // The 5000 ms connect timeout and setAsJsonContent(true) make xUtils send LoginCode and
        // PassWord as a JSON body rather than form fields.
        RequestParams params = new RequestParams("http://server.example/Login");

        params.setConnectTimeout(5000);
        params.addBodyParameter("LoginCode", userCode);
        params.addBodyParameter("PassWord", passWord);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("登录成功", result);
                // Registers StringConverter for String.class, so every String field of User is
                // read through that adapter while parsing.
                GsonBuilder gb = new GsonBuilder();
                gb.registerTypeAdapter(String.class, new StringConverter());

                Gson gson = gb.create();
                user = gson.fromJson(result, User.class);
                // The reply is assigned to the field before the message is sent, because handler
                // case 0 reads user rather than anything carried in the message.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures such as a timeout are only logged, so the user gets no message and
                // stays on this screen.
                Log.i("登录失败", ex.toString());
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
     * 点击登录按钮
     */
    public void doLogin(String userCode, String passWord) {
        // The network check comes first, so an offline user sees the network toast even when the
        // fields are empty.
        if (isInternetConnect()) {
            if (isPhoneOrPwdNull(userCode, passWord)) {
                ToastTool.Show(LoginActivity.this, getResources().getString(R.string.not_null), Toast.LENGTH_SHORT);
            } else {
                login(userCode, passWord);

            }

        } else {
            ToastTool.Show(this, "请检查您的网络连接", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper and runs
     * both message cases there. Case 0 handles a login reply and case 1 handles a child list.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only the exact strings "true" and "false" are acted on. Any other success
                    // value does nothing and leaves the screen open.
                    if (user.getSuccess().equals("true")) {

                        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserCode", userCodeTv.getText().toString());
                        editor.putBoolean("isFirstLogin", false);
                        // commit writes synchronously, so the saved code is on disk before finish
                        // closes the activity.
                        editor.commit();

                        // 把登录返回的信息复制到全局的用户对象中
                        if (Instance.getUser() != null) {
                            Instance.getUser().setLoginCode(user.getLoginCode());
                            Instance.getUser().setPassWord(user.getPassWord());
                            Instance.getUser().setSuccess(user.getSuccess());
                            Instance.getUser().setMsg(user.getMsg());
                            Instance.getUser().setIsTeacher(user.getIsTeacher());
                            Instance.getUser().setIsAdmin(user.getIsAdmin());
                            Instance.getUser().setIsPost(user.getIsPost());

                            if (user.getTeacherInfo() != null) {
                                // TeacherInfo is an inner class, so a fresh instance is built on
                                // the global user and filled field by field instead of reusing the
                                // parsed object. The same pattern applies to AdminInfo and
                                // PostInfo.
                                User.TeacherInfo teacherInfo = Instance.getUser().new TeacherInfo();
                                teacherInfo.setUserCode(user.getTeacherInfo().getUserCode());
                                teacherInfo.setUserName(user.getTeacherInfo().getUserName());
                                teacherInfo.setKindCode(user.getTeacherInfo().getKindCode());
                                teacherInfo.setKindName(user.getTeacherInfo().getKindName());
                                teacherInfo.setClassCode(user.getTeacherInfo().getClassCode());
                                teacherInfo.setClassName(user.getTeacherInfo().getClassName());
                                teacherInfo.setYearCode(user.getTeacherInfo().getYearCode());
                                teacherInfo.setDutyCode(user.getTeacherInfo().getDutyCode());
                                Instance.getUser().setTeacherInfo(teacherInfo);
                            }
                            if (user.getAdminInfo() != null) {
                                User.AdminInfo adminInfo = Instance.getUser().new AdminInfo();
                                adminInfo.setUserCode(user.getAdminInfo().getUserCode());
                                adminInfo.setUserName(user.getAdminInfo().getUserName());
                                adminInfo.setKindCode(user.getAdminInfo().getKindCode());
                                adminInfo.setKindName(user.getAdminInfo().getKindName());
                                Instance.getUser().setAdminInfo(adminInfo);
                            }
                            if (user.getPostInfo() != null) {
                                User.PostInfo postInfo = Instance.getUser().new PostInfo();
                                postInfo.setUserCode(user.getPostInfo().getUserCode());
                                postInfo.setUserName(user.getPostInfo().getUserName());
                                postInfo.setKindCode(user.getPostInfo().getKindCode());
                                postInfo.setKindName(user.getPostInfo().getKindName());
                                postInfo.setPostCode(user.getPostInfo().getPostCode());
                                postInfo.setPostName(user.getPostInfo().getPostName());
                                Instance.getUser().setPostInfo(postInfo);
                            }
                            // 根据身份跳转到不同的界面
                            if ((Instance.getUser().getIsAdmin().equals("true")) && (Instance.getUser().getIsTeacher().equals("false"))) {
                                Intent in = new Intent(LoginActivity.this, Registrationcompleted.class);
                                // The static dataSource is set to 1 before the activity starts.
                                // The two Addchildren branches below set the same
                                // Registrationcompleted field.
                                Registrationcompleted.dataSource = 1;
                                startActivity(in);
                                finish();
                            } else if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser().getIsAdmin().equals("true")) {
                                Intent in = new Intent(LoginActivity.this, Addchildren.class);
                                Registrationcompleted.dataSource = 1;
                                startActivity(in);
                                finish();

                            } else if ((Instance.getUser().getIsTeacher().equals("true")) && Instance.getUser().getIsPost().equals("false")) {
                                Intent in = new Intent(LoginActivity.this, Addchildren.class);
                                Registrationcompleted.dataSource = 1;
                                startActivity(in);
                                finish();

                            } else if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
                                // This branch does not call finish itself; the finish after the
                                // whole chain closes this screen.
                                Intent in = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(in);

                            } else
                                if ((Instance.getUser().getIsTeacher().equals("true")) && Instance.getUser().getIsPost().equals("true")) {
                                Intent in = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(in);

                            } else {

                                // This toast is shown even though the login reply had success
                                // "true", and the finish below still runs afterwards.
                                ToastTool.Show(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT);
                            }
                        }
                        // Runs for every reply with success "true", whichever branch was taken, so
                        // this activity is closed in each of those cases.
                        finish();
                    } else if (user.getSuccess().equals("false")) {
                        ToastTool.Show(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT);

                    }
                    break;
                case 1:

                    // A null list means no child reply has been parsed yet, and nothing happens. A
                    // non-empty list opens MainActivity, and an empty list opens Addchildren.
                    if (childEntities != null) {
                        if (childEntities.size() > 0) {

                            Intent intent = new Intent(LoginActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (childEntities.size() == 0) {
                            Intent in = new Intent(LoginActivity.this, Addchildren.class);
                            startActivity(in);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false also passes the message to Handler.handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 用户登录按钮
            case R.id.login_login_tv:
                // Both fields are read at click time, so edits made after the page opened are what
                // get sent.
                String userCode = userCodeTv.getText().toString();//手机号
                String pwd = pwdTv.getText().toString();//密码
                doLogin(userCode, pwd);
                break;
            case R.id.admin_register_tv:
                // Opens registration on top of this screen without finishing it, so going back
                // returns here.
                Intent in = new Intent(this, Administratorregistration.class);
                startActivity(in);
                break;

            case R.id.need_helpTv:
                showHelpDialog();
                break;
            default:
                break;

        }
    }

    /**
     * Requires Instance.getUser() and its TeacherInfo to be set, since the teacher's user code and
     * stored password are sent with the class code. The reply is parsed as a JSON array of
     * ChildEntity into childEntities before message 1 is sent.
     */
    public void getChildByClassCode(String classCode) { //根据班级获取孩子
        RequestParams params = new RequestParams("http://server.example/Child/PostQuery");


        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取班级儿童成功", result);

                Gson g = new Gson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                // ArrayList of ChildEntity instead of a list of maps.
                childEntities = g.fromJson(result, new TypeToken<ArrayList<ChildEntity>>() {
                }.getType());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * 显示帮助对话框
     */
    public void showHelpDialog() {
        // A new builder is made on each help click and kept in the dialog field.
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("客服电话：400-000-0000");
        dialog.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String number = "4000000000";
                // ACTION_CALL dials directly instead of opening the dialer, which is why the
                // CALL_PHONE check below comes first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));

                //检查权限
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission
                        .CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // The call starts only when CALL_PHONE is already granted. Otherwise this
                    // handler does nothing and requests no permission.
                    startActivity(intent);
                    dialog.dismiss();
                }


            }
        });
        dialog.setNegativeButton("取消拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
