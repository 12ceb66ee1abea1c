/*
 * Handles the second registration step, which collects the kindergarten name, a yes/no chain
 * choice, a province → city → district selection and a street address. onCreate requests provinces
 * from Area/PostGet with Type 1. Picking a province requests its cities with Type 2, and picking a
 * city requests its districts with Type 3. Each reply rebuilds the matching PopMenu. AreaID,
 * AreaID1 and AreaID2 hold the chosen ids, with -1 meaning none chosen, and a higher-level pick
 * resets the levels below it. Submitting goes through a dialog, posts everything with the phone
 * and password from the previous screen to BasKind/PostAdd, and opens Registrationcompleted with
 * the returned codes.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Administrators_entity;
import com.nordavo.administrator.childteach.entity.Area_entity;
import com.nordavo.administrator.childteach.entity.City_entity;
import com.nordavo.administrator.childteach.entity.Province_entity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/*
    注册账号二
 */
public class Administratorregistration1 extends AppCompatActivity{
    //完成注册按钮
    private RelativeLayout registrationcomplete;
    private EditText edit_Kindergartenname;
    //连锁园所
    private TextView te_whether;
    //连锁园所菜单
    private PopMenu popMenu_whether;
    //区域
    private PopMenu popMenu_region;
    //省市
    private PopMenu popMenu_province;
    //城市
    private PopMenu popMenu_city;
    private TextView te_province;
    private TextView te_city;
    private TextView te_region;
    private EditText add_content;
    private ArrayList<String> cityContents;
    private ArrayList<String> whetherContents;
    private ArrayList<String> provinceContents;
    private ArrayList<String> regionContents;
    private PopupWindowAdapter whetherAdapter;
    private PopupWindowAdapter provinceAdapter;
    private PopupWindowAdapter cityAdapter;
    private PopupWindowAdapter regionAdapter;
    /**
     * Position picked in the chain menu, 0 for the first item and 1 for the second. It is sent as
     * IsChain and stays 0 if nothing is picked.
     */
    private int searchType;
    private String adminPassword;
    private String kindCode;
    private String userCode;
    private String LoginCode;
    private String PassWord;
    /**
     * Set by builder.show, then dismissed from either dialog button.
     */
    private AlertDialog dialog;
    //数据的区域id
    private int AreaID = -1;
    /**
     * AreaID1 is the chosen city and AreaID2 the chosen district. AreaID2 is what gets sent as
     * DistrictID.
     */
    private int AreaID1 = -1;
    private int AreaID2 = -1;
    /**
     * Parsed server lists whose order matches the name lists built from them, so a menu position
     * indexes straight back into these.
     */
    List<Province_entity> province;
    List<City_entity> city;
    List<Area_entity>  area;
    /**
     * Filled by parseData from the submit reply, then read in onSuccess.
     */
    private Administrators_entity mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administratorregistration1);
        initView();
        // Must run after initView, because setOnClickListener makes a view clickable again.
        initClickable();
        //区域数据的获取和显示
        getprovinceServer();
    }
    //初始化控件，显示数据
    private void initView() {
        registrationcomplete = (RelativeLayout) this.findViewById(R.id.registrationcomplete);
        edit_Kindergartenname = (EditText) this.findViewById(R.id.edit_Kindergartenname);
        te_whether = (TextView) this.findViewById(R.id.te_whether);
        te_province = (TextView) this.findViewById(R.id.te_province);
        te_city = (TextView) this.findViewById(R.id.te_city);
        te_region = (TextView) this.findViewById(R.id.te_region);
        add_content = (EditText) this.findViewById(R.id.add_content);
        registrationcomplete.setOnClickListener(listener);
        te_whether.setOnClickListener(listener);
        te_province.setOnClickListener(listener);
        te_city.setOnClickListener(listener);
        te_region.setOnClickListener(listener);
        //连锁园所的数据显示
        whetherContents = new ArrayList<>();
        // Item order sets searchType: the first option gives 0 and the second gives 1.
        whetherContents.add("是");
        whetherContents.add("否");
        whetherAdapter = new PopupWindowAdapter(this, whetherContents);
        popMenu_whether = new PopMenu(this, whetherContents, whetherAdapter);
        popMenu_whether.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_whether.setText(whetherContents.get(position));
                searchType = position;
                System.out.println(searchType+"!!!!!!!!!!!!!!!!!!!!!!!!!");
                popMenu_whether.dismiss();
            }
        });
    }
    /**
     * City and district start unclickable. Opening the province menu re-enables the city view, and
     * opening the city menu re-enables the district view.
     */
    public void initClickable(){
        te_city.setClickable(false);
        te_region.setClickable(false);
    }
    /**
     * 事件的设置和操作
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //连锁园所
                case R.id.te_whether:
                    popMenu_whether.showAsDropDown(v);
                    break;
                case R.id.te_province:
                    // popMenu_province stays null until the province reply arrives, so earlier
                    // clicks do nothing.
                    if (popMenu_province == null) {
                        break;
                    }
                    popMenu_province.showAsDropDown(v);
                    te_city.setClickable(true);
                    break;
                case R.id.te_city:
                    // AreaID is still -1 until a province is picked, and popMenu_city is null
                    // until the city reply arrives.
                    if(AreaID==-1){
                        ToastTool.Show(Administratorregistration1.this,"请先选择省份",Toast.LENGTH_SHORT);
                    }else if (popMenu_city != null){
                        popMenu_city.showAsDropDown(v);
                        te_region.setClickable(true);
                    }
                    break;
                case R.id.te_region:
                    // Same pattern one level down: a city must be picked before the district menu
                    // can open.
                    if(AreaID1==-1){
                        ToastTool.Show(Administratorregistration1.this,"请先选择市",Toast.LENGTH_SHORT);
                    }else if (popMenu_region != null){
                        popMenu_region.showAsDropDown(v);
                    }
                    break;
                // Only the name and street address are required before the dialog opens. If no
                // district was picked, DistrictID goes out as "-1".
                case R.id.registrationcomplete:
                    if (edit_Kindergartenname.getText().toString().trim().isEmpty()) {
                        Toast.makeText(Administratorregistration1.this, "幼儿园名称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (add_content.getText().toString().trim().isEmpty()) {
                        Toast.makeText(Administratorregistration1.this, "详细街道门牌号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showSetupPwdDialog();
                    break;
            }
        }
    };
    /**
     * 弹出设置密码的对话框
     */
    private void showSetupPwdDialog() {
        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.shiujijiamm_duihuakuang, null);
        Button butt_shezhianniu1 = (Button) view.findViewById(R.id.butt_shezhianniu1);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        //跳转到登录页面
        butt_shezhianniu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens LoginActivity while this activity stays on the back stack.
                startActivity(new Intent(Administratorregistration1.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        //提交注册信息
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts the asynchronous submit, then closes the dialog at once without waiting
                // for the reply.
                getDataFromServer();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
    }
    /**
     * 连接网络获取省份数据，服务器id等于0
     */
    private void getprovinceServer() {
        // Type 1 with ParentID 0 asks for the top level, the provinces. The city and district
        // requests use Types 2 and 3 with the selected parent id.
        RequestParams params = new RequestParams("http://api.example/Area/PostGet");
        params.addBodyParameter("Type", "1");
        params.addBodyParameter("ParentID", "0");
        //设置json作为请求引文数据
        params.setAsJsonContent(true);
        //设置请求的连接超时时间
        params.setConnectTimeout(5 * 1000);
        //用POST请求服务器的数据
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                System.out.println(result + "1111111111111111111111111");
                // The province menu is built only after a successful reply, which is why the click
                // handler guards against a null menu.
                provinceData(result);
                popmenuprovince();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 把省份数据放到list集合中
     */
    protected void provinceData(String result) {
        Gson gson = new Gson();
        // A TypeToken is needed so Gson can build a List of Province_entity instead of raw maps.
        province = gson.fromJson(result, new TypeToken<List<Province_entity>>() {
        }.getType());
    }
    /**
     * 把省份数据的展示
     */
    private void popmenuprovince() {
        provinceContents = new ArrayList<>();
        // Names are added in list order, so menu position i maps to province.get(i).
        for(int i=0;i<province.size();i++) {
            provinceContents.add(province.get(i).AreaName);
        }
        provinceAdapter = new PopupWindowAdapter(this, provinceContents);
        popMenu_province = new PopMenu(this, provinceContents, provinceAdapter);
        popMenu_province.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_province.setText(provinceContents.get(position));
                // AreaID arrives as a string and is parsed to int. Clearing the city and district
                // ids and texts stops an old choice from outliving a new province.
                AreaID=Integer.parseInt(province.get(position).AreaID);
                AreaID1 = -1;
                AreaID2 = -1;
                te_city.setText("");
                te_region.setText("");
                System.out.println(AreaID+"gggggggggggggggggggggggggggggggggggggg");
                popMenu_province.dismiss();
                //显示城市数据
                getcityServer();
            }
        });
    }
    /**
     * 连接网络获取市辖数据，服务器id等于点击省份的id
     */
    private void getcityServer() {
        RequestParams params = new RequestParams("http://api.example/Area/PostGet");
        params.addBodyParameter("Type", "2");
        // The parent is the chosen province id, so AreaID 5 is sent as "5".
        params.addBodyParameter("ParentID", ""+AreaID);
        //设置json作为请求引文数据
        params.setAsJsonContent(true);
        //设置请求的连接超时时间
        params.setConnectTimeout(5 * 1000);
        //用POST请求服务器的数据
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");
                // Each city reply replaces both the city list and popMenu_city.
                cityData(result);
                popmenucity();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 把市辖数据放到list集合中
     */
    protected void cityData(String result) {
        Gson gson = new Gson();
        city = gson.fromJson(result, new TypeToken<List<City_entity>>() {
        }.getType());
    }
    /**
     * 市辖数据的展示
     */
    private void popmenucity() {
        cityContents = new ArrayList<>();
        for(int i=0;i<city.size();i++) {
            cityContents.add(city.get(i).AreaName);
        }
        cityAdapter = new PopupWindowAdapter(this, cityContents);
        popMenu_city = new PopMenu(this, cityContents, cityAdapter);
        popMenu_city.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_city.setText(cityContents.get(position));
                // Picking a city resets only the district, then requests that city's districts.
                AreaID1=Integer.parseInt(city.get(position).AreaID);
                AreaID2 = -1;
                te_region.setText("");
                System.out.println(AreaID1+"gggggggggggggggg++++++gggggggggggggggggggggg");

                popMenu_city.dismiss();
                //显示各区的数据
                getareaServer();
            }
        });
    }
    /**
     * 连接网络获取各县区数据，服务器id等于点击市辖的id
     */
    private void getareaServer() {
        RequestParams params = new RequestParams("http://api.example/Area/PostGet");
        params.addBodyParameter("Type", "3");
        // The parent is the chosen city id from AreaID1.
        params.addBodyParameter("ParentID", ""+AreaID1);
        //设置json作为请求引文数据
        params.setAsJsonContent(true);
        //设置请求的连接超时时间
        params.setConnectTimeout(5 * 1000);
        //用POST请求服务器的数据
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");
                areaData(result);
                // Each district reply replaces the district list and its menu.
                popmenuarea();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 把区数据放到list集合中
     */
    protected void areaData(String result) {
        Gson gson = new Gson();
        area = gson.fromJson(result, new TypeToken<List<Area_entity>>() {
        }.getType());
    }
    /**
     * 区数据的展示
     */
    private void popmenuarea() {
        regionContents = new ArrayList<>();
        for(int i=0;i<area.size();i++) {
            regionContents.add(area.get(i).AreaName);
        }
        regionAdapter = new PopupWindowAdapter(this, regionContents);
        popMenu_region = new PopMenu(this, regionContents, regionAdapter);
        popMenu_region.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_region.setText(regionContents.get(position));
                // The final district id, which is sent as DistrictID on submit.
                AreaID2=Integer.parseInt(area.get(position).AreaID);
                popMenu_region.dismiss();
            }
        });
    }
    /**
     * 把操作完信息进行一定上传
     */
    private void getDataFromServer() {
        // Reads back the phone and password that the first step put under these keys.
        LoginCode= getIntent().getStringExtra("searchType");
        PassWord= getIntent().getStringExtra("searchText");
        RequestParams params = new RequestParams("http://api.example/BasKind/PostAdd");
        params.addBodyParameter("LoginCode", LoginCode);
        params.addBodyParameter("PassWord", PassWord);
        params.addBodyParameter("KindName", edit_Kindergartenname.getText().toString().trim());
        // IsChain is sent as "0" or "1" from the chain menu position.
        params.addBodyParameter("IsChain", ""+searchType);
        params.addBodyParameter("DistrictID", ""+AreaID2);
        params.addBodyParameter("KindAddress", add_content.getText().toString().trim());
        //设置json作为请求引文数据
        params.setAsJsonContent(true);
        //设置请求的连接超时时间
        params.setConnectTimeout(5 * 1000);
        //用POST请求服务器的数据
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Fills mDatas, whose UserCode, PassWord and KindCode are read next.
                parseData(result);
                /**
                 * 注册完成页面传参
                 */
                userCode = mDatas.UserCode;
                adminPassword = mDatas.PassWord;
                kindCode = mDatas.KindCode;
                Intent intent = new Intent(Administratorregistration1.this, Registrationcompleted.class);
                intent.putExtra("searchType", userCode);
                intent.putExtra("searchText", adminPassword);
                intent.putExtra("searchId", kindCode);
                //区分数据来源
                Registrationcompleted.dataSource = 0;
                ToastTool.Show(Administratorregistration1.this,"注册完成",Toast.LENGTH_SHORT);
                startActivity(intent);
                finish();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed submit is only printed. The dialog is already gone and the screen stays
                // open.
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
        // Gson maps the submit reply onto Administrators_entity.
        mDatas = gson.fromJson(result, Administrators_entity.class);
    }
}
