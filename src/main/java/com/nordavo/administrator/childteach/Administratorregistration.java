/*
 * Handles the first registration step for an administrator account. A click on the register view
 * reads and trims the phone and password, then checks them locally. If they pass, it posts them to
 * a verification endpoint. The JSON reply is parsed into `repeat`. Only when `HasError` is the
 * string "false" does it open `Administratorregistration1`, passing the phone and password as
 * extras, and then finish. `LoginCode` and `PassWord` are written in the click handler and read
 * again in the asynchronous success callback.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.entity.Repeat_entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;
import org.xutils.x;

/*
注册账号
 */
public class Administratorregistration extends AppCompatActivity{
    private EditText ed_phone;
    private EditText ed_password;
    private EditText ed_determinepassword;
    private TextView bu_ima_sent;
    private TextView register_tv;
    /**
     * Written by parseData and read right after it in onSuccess, so it always holds the latest
     * verification reply.
     */
    private Repeat_entity repeat;
    /**
     * Both fields are captured trimmed on each register click and are reused later as extras for
     * the next screen.
     */
    private String LoginCode;
    private String PassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administratorregistration);
        initView();
    }
    //初始化控件
    private void initView() {
        register_tv = (TextView) this.findViewById(R.id.register_tv);
        ed_phone = (EditText) this.findViewById(R.id.ed_phone);
        ed_password = (EditText) this.findViewById(R.id.ed_password);
        ed_determinepassword = (EditText) this.findViewById(R.id.ed_determinepassword);
        bu_ima_sent = (TextView) this.findViewById(R.id.bu_ima_sent);
        register_tv.setOnClickListener(listener);
        //返回
        bu_ima_sent.setOnClickListener(listener);
    }

    /**
     * One listener serves both the register view and the back view, and picks the branch by view
     * id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_tv:
                    LoginCode = ed_phone.getText().toString().trim();
                    PassWord = ed_password.getText().toString().trim();
                    // Checks run in this order: empty phone, empty password, empty confirmation,
                    // mismatch, phone format. The first one that fails shows a toast and stops the
                    // rest.
                    if (LoginCode.isEmpty()) {
                        Toast.makeText(Administratorregistration.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PassWord.isEmpty()) {
                        Toast.makeText(Administratorregistration.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The confirmation is tested here untrimmed, so spaces alone pass. They then
                    // fail the trimmed comparison below, because PassWord is non-empty.
                    if (ed_determinepassword.getText().toString().isEmpty()) {
                        Toast.makeText(Administratorregistration.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PassWord.equals(ed_determinepassword.getText().toString().trim())) {
                        //判断手机号
                        if (LoginCode.length() == 11 && isPhoneNumber(LoginCode)) {
                            getDataFromServer(LoginCode, PassWord);
                        } else {
                            Toast.makeText(Administratorregistration.this, "手机号不合法", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Administratorregistration.this, "密码不一致", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.bu_ima_sent:
                    Administratorregistration.this.finish();
                    break;
            }
        }
    };
    //验证手机号是否合格
    public static boolean isPhoneNumber(String phone) {
        // Needs "1", then one of 3, 4, 5, 7 or 8, then nine digits, making 11 digits in all. For
        // example "13812345678" matches, and "16812345678" fails at the second digit.
        Pattern p = Pattern.compile("^1(3|4|5|7|8){1}\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }
    //判断重名
    private void getDataFromServer(final String userCode, final String passWord) {
        // Sends LoginCode and PassWord as a JSON body, with a five-second connect timeout.
        RequestParams params = new RequestParams("http://api.example/UserManager/PostVerification");
        params.addBodyParameter("LoginCode", userCode);
        params.addBodyParameter("PassWord", passWord);
        //设置json作为请求引文数据
        params.setAsJsonContent(true);
        //设置请求的连接超时时间
        params.setConnectTimeout(5 * 1000);
        //用POST请求服务器的数据
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                System.out.println(result + "11111111111111111111111111111");
                // parseData must run first, because the check below reads the repeat it fills.
                parseData(result);
                // The flag is compared as a string, so any value other than "false", such as
                // "true", takes the duplicate-account branch.
                if (repeat.HasError.equals("false")) {
                    Toast.makeText(Administratorregistration.this, "验证成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Administratorregistration.this, Administratorregistration1.class);
                    // The keys "searchType" and "searchText" carry the phone and password. The
                    // next screen reads them back under the same keys.
                    intent.putExtra("searchType", LoginCode);
                    intent.putExtra("searchText", PassWord);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Administratorregistration.this, "存在重复的管理员账号", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is only printed, so the user stays on this screen with no
                // message.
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
    /**
     * 解析json数据
     * @param result
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        // Gson maps the reply's JSON fields onto Repeat_entity.
        repeat = gson.fromJson(result, Repeat_entity.class);
    }
}
