/*
 * Android screen that loads a kindergarten's stored record, lets the user edit its name, chain
 * status, province, city, district and street address, and posts the edited record back. onCreate
 * reads the codes from the Intent, then fetches the current record and the province list. Picking
 * a province fetches that province's cities, and picking a city fetches its districts; each reply
 * rebuilds the matching PopMenu. The picked IDs AreaID, AreaID1 and AreaID2 are shared state, and
 * a new pick at one level resets the levels below it to -1. Save checks the text fields, asks for
 * confirmation in a dialog, then posts; the other button opens Registrationcompleted with codes
 * kept from the fetch and closes this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Administrators_entity;
import com.nordavo.administrator.childteach.entity.Area_entity;
import com.nordavo.administrator.childteach.entity.City_entity;
import com.nordavo.administrator.childteach.entity.Province_entity;
import com.nordavo.administrator.childteach.entity.Viewthepark_entity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：查看园所
 * */
public class Viewthepark extends AppCompatActivity {
/**
 * The te_ views show the current choice and open their drop-down on tap; tex_bao saves and tex_xia
 * leaves for Registrationcompleted.
 */
private TextView te_whether,te_province,te_city,te_region;
    private TextView tex_bao,tex_xia;

    private PopupWindowAdapter cityAdapter;
    private PopupWindowAdapter provinceAdapter;
    private PopupWindowAdapter whetherAdapter;
    private PopupWindowAdapter regionAdapter;
    private PopMenu popMenu_whether;
    private PopMenu popMenu_province;
    private PopMenu popMenu_region;
    private PopMenu popMenu_city;
    /**
     * Each list holds the display names for one PopMenu. The province, city and region lists are
     * rebuilt from every reply in the same order as province, city and area, so a clicked position
     * indexes straight back into the entity list.
     */
    private ArrayList<String> whetherContents,cityContents,regionContents,provinceContents;
   private EditText edit_Kindergartenname,add_content;

   /**
    * Index into whetherContents: 0 for 是, 1 for 否, sent as IsChain on save.
    */
   private int searchType;
    /**
     * UserCode2, PassWord2 and KindCode2 come from the Intent and go out with the fetch and the
     * save; the saved ones are filled from the fetch reply and handed on by tex_xia.
     */
    private String LoginCode,PassWord,UserCode2,PassWord2,KindCode2,savedUserCode,savedPassWord,savedKindCode;
   private Administrators_entity mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewthepark);

        // Read under the extras "sType", "sText" and "sKind", these are sent as UserCode, PassWord
        // and KindCode.
        UserCode2 = getIntent().getStringExtra("sType");
        System.out.println(UserCode2+"qqqqqqqqqqqqqqqqqqqqqq1");
        PassWord2 = getIntent().getStringExtra("sText");
        KindCode2 = getIntent().getStringExtra("sKind");
        // initClickable must follow initView because it uses te_city and te_region assigned there,
        // and because setOnClickListener marks a view clickable, which the later call turns off
        // again.
        initView();
        initClickable();
        // Both requests are asynchronous, so the record and the province list may arrive in either
        // order.
        getDaomServeryou();
        getprovinceServer();
    }
/**
 * Parsed from the matching replies; each stays null until its reply arrives.
 */
List<Province_entity> province;
    List<City_entity> city;
    List<Area_entity> area;
    /**
     * AreaID is the picked province, AreaID1 the city, AreaID2 the district; -1 means nothing
     * picked. The listener uses -1 to block a city before a province and a district before a city,
     * and AreaID2 is sent as DistrictID as it stands, so -1 goes out if no district was picked.
     */
    private  int AreaID=-1;
    private  int AreaID1=-1;
    private  int AreaID2=-1;
    /**
     * Binds the views to the one shared listener and builds the yes/no menu locally, since its two
     * choices need no server.
     */
    private void initView() {
        tex_bao=(TextView)findViewById(R.id.tex_bao);
        edit_Kindergartenname=(EditText)findViewById(R.id.edit_Kindergartenname);
        te_whether=(TextView)findViewById(R.id.te_whether);
        te_province=(TextView)findViewById(R.id.te_province);
        te_city=(TextView)findViewById(R.id.te_city);
        te_region=(TextView)findViewById(R.id.te_region);
        add_content=(EditText)findViewById(R.id.add_content);
        tex_xia=(TextView)findViewById(R.id.tex_xia);
        tex_bao.setOnClickListener(listener);
        te_whether.setOnClickListener(listener);
        te_province.setOnClickListener(listener);
        te_city.setOnClickListener(listener);
        te_region.setOnClickListener(listener);
        tex_xia.setOnClickListener(listener);
        whetherContents=new ArrayList<>();
        whetherContents.add("是");
        whetherContents.add("否");
        whetherAdapter=new PopupWindowAdapter(this, whetherContents);
        popMenu_whether=new PopMenu(this,whetherContents,whetherAdapter);
        popMenu_whether.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_whether.setText(whetherContents.get(position));
                // Position 0 (是) gives searchType 0, position 1 (否) gives 1.
                searchType = position;
                System.out.println(searchType+"!!!!!!!!!!!!!!!!!!!!!!!!!");

                popMenu_whether.dismiss();
            }
        });

    }



    private  AlertDialog dialog;
    /**
     * The confirm button submits and then closes the dialog; setCancelable(false) means the back
     * key and outside taps cannot close it. The dialog field is assigned by builder.show() before
     * any click can occur, so dismiss() in onClick finds it set.
     */
    private void showSetupPwdDialog() {//显示确认提交园所信息的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.acb, null);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDataFromServer();//提交园所信息
                dialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.te_whether:
                    popMenu_whether.showAsDropDown(v);
                    break;
                case R.id.te_province:
                    // popMenu_province is null until the province reply arrives, so an earlier tap
                    // does nothing.
                    if (popMenu_province != null) {
                        popMenu_province.showAsDropDown(v);
                        te_city.setClickable(true);
                    }
                    break;
                case R.id.te_city:
                    // A city tap needs a picked province; even then popMenu_city stays null, and
                    // the tap silently does nothing, until the first city reply is parsed.
                    if(AreaID==-1){
                        ToastTool.Show(Viewthepark.this,"请先选择省份",Toast.LENGTH_SHORT);
                    }else if (popMenu_city != null) {
                        popMenu_city.showAsDropDown(v);
                        te_region.setClickable(true);
                    }
                    break;

                case R.id.te_region:
                    if(AreaID1==-1){
                        ToastTool.Show(Viewthepark.this,"请先选择市",Toast.LENGTH_SHORT);
                    }else if (popMenu_region != null) {
                        popMenu_region.showAsDropDown(v);
                    }

                    break;

                case R.id.tex_xia:
                    // This fetch is asynchronous and the Intent is built at once, so the extras
                    // carry whatever an earlier reply stored, or null if none has arrived.
                    getDaomServeryou();
                    Intent re=new Intent(Viewthepark.this,Registrationcompleted.class);
                    re.putExtra("sea",savedUserCode);
                    re.putExtra("seb",savedPassWord);
                    re.putExtra("sec",savedKindCode);
                    // The static dataSource is set to 2 before the next screen starts.
                    Registrationcompleted.dataSource=2;
                    startActivity(re);
                    finish();
                    break;
                case R.id.tex_bao://保存按钮的点击事件
                    // Only the trimmed name and street address are checked; the district is not,
                    // so a save can send DistrictID -1.
                    if (edit_Kindergartenname.getText().toString().trim().isEmpty()) {

                        Toast.makeText(Viewthepark.this, "幼儿园名称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (add_content.getText().toString().trim().isEmpty()) {

                        Toast.makeText(Viewthepark.this, "详细街道门牌号码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        showSetupPwdDialog();

                    }


                    break;
                default:
                    break;
            }

        }
    };


    private void getprovinceServer() {//省份
        // Type 1 with ParentID 0 asks for provinces; the city and district requests use Type 2 and
        // 3 with the parent's ID. All are sent as a JSON body with a 5000 ms connect timeout.
        RequestParams params = new RequestParams("http://server.example/Area/PostGet");//请送参数对象

        params.addBodyParameter("Type",1+"");
        params.addBodyParameter("ParentID",0+"");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");

                // On error the reply is only logged, so the province menu stays null and province
                // taps do nothing.
                provinceData(result);
                popmenuprovince();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void provinceData(String result) {
        Gson gson = new Gson();
        // The reply must be a JSON array; the TypeToken carries the generic List type to Gson.
        province=gson.fromJson(result,new TypeToken<List<Province_entity>>(){}.getType());
    }

    /**
     * Builds a fresh province menu on each reply, replacing any earlier one.
     */
    private void popmenuprovince() {
        provinceContents = new ArrayList<>();
        for(int m=0;m<province.size();m++){
            provinceContents.add(province.get(m).AreaName);
        }
        provinceAdapter = new PopupWindowAdapter(this, provinceContents);
        popMenu_province = new PopMenu(this, provinceContents, provinceAdapter);
        popMenu_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_province.setText(provinceContents.get(position));
                // AreaID arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException.
                AreaID=Integer.parseInt(province.get(position).AreaID);
                // Clearing the lower levels keeps a city or district of the old province from
                // being sent with the new one.
                AreaID1 = -1;
                AreaID2 = -1;
                te_city.setText("");
                te_region.setText("");
                System.out.println(AreaID+"gggggggggggggggggggggggggggggggggggggg");

                popMenu_province.dismiss();
                // The existing popMenu_city, if any, stays in place until this reply replaces it.
                getcityServer();

            }
        });
    }




    private void getcityServer() {//城市
        RequestParams params = new RequestParams("http://server.example/Area/PostGet");//请送参数对象

        params.addBodyParameter("Type",2+"");
        params.addBodyParameter("ParentID",AreaID+"");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");

                cityData(result);
                popmenucity();



            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void cityData(String result) {

        Gson gson = new Gson();
        // Same array parsing as the province reply, into City_entity.
        city=gson.fromJson(result,new TypeToken<List<City_entity>>(){}.getType());
    }

    private void popmenucity() {
        cityContents = new ArrayList<>();
        for(int m=0;m<city.size();m++){
            cityContents.add(city.get(m).AreaName);
        }
        cityAdapter = new PopupWindowAdapter(this, cityContents);
        popMenu_city = new PopMenu(this, cityContents, cityAdapter);
        popMenu_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_city.setText(cityContents.get(position));

                AreaID1=Integer.parseInt(city.get(position).AreaID);
                // A new city drops the district picked under the old one.
                AreaID2 = -1;
                te_region.setText("");
                System.out.println(AreaID1+"gggggggggggggggg++++++gggggggggggggggggggggg");
                popMenu_city.dismiss();
                getareaServer();

            }
        });
    }

    /**
     * Type 3 request keyed by the picked city AreaID1.
     */
    private void getareaServer() {//区
        RequestParams params = new RequestParams("http://server.example/Area/PostGet");//请送参数对象

        params.addBodyParameter("Type",3+"");
        params.addBodyParameter("ParentID",AreaID1+"");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");

                areaData(result);
                popmenuarea();



            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void areaData(String result) {
        Gson gson = new Gson();
        area=gson.fromJson(result,new TypeToken<List<Area_entity>>(){}.getType());

    }

    private void popmenuarea() {
        regionContents = new ArrayList<>();
        for(int m=0;m<area.size();m++){
            regionContents.add(area.get(m).AreaName);
        }
        regionAdapter = new PopupWindowAdapter(this, regionContents);
        popMenu_region = new PopMenu(this, regionContents, regionAdapter);
        popMenu_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te_region.setText(regionContents.get(position));

                // This is the value sent as DistrictID on save.
                AreaID2=Integer.parseInt(area.get(position).AreaID);
                popMenu_region.dismiss();
            }
        });
    }

    private void getDataFromServer() {
        RequestParams params = new RequestParams("http://server.example/BasKind/PostUpd");//请送参数对象

        params.addBodyParameter("UserCode",UserCode2);
        params.addBodyParameter("PassWord",PassWord2);
        params.addBodyParameter("KindCode",KindCode2);
        params.addBodyParameter("KindName",edit_Kindergartenname.getText().toString().trim());
        // searchType goes out as "0" or "1"; for example, choosing 否 sends IsChain "1".
        params.addBodyParameter("IsChain",searchType+"");
        params.addBodyParameter("DistrictID",AreaID2+"");
        params.addBodyParameter("KindAddress",add_content.getText().toString().trim());




        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "1111111111111111111111111");

                parseData(result);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                // Only the failure path gives feedback; a successful save is parsed with no
                // message.
                ToastTool.Show(Viewthepark.this,"保存失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void parseData(String result) {

        Gson gson = new Gson();
        // The save reply is parsed into a single object, not a list.
        mDatas = gson.fromJson(result, Administrators_entity.class);


    }








    /**
     * Fetches the current record with only UserCode and PassWord and fills the form from it.
     */
    private void getDaomServeryou() {
        RequestParams params = new RequestParams("http://server.example/BasKind/PostQuery");//请送参数对象
        params.addBodyParameter("UserCode", UserCode2);
        params.addBodyParameter("PassWord", PassWord2);



        params.setAsJsonContent(true);

        params.setConnectTimeout(5000);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsing must come first because every following line reads viewthepark_entity.
                parseDatayou(result);
                System.out.println(result + "sssssssssssssssssssssssssss");
                edit_Kindergartenname.setText(viewthepark_entity.KindName);
                // IsChain is compared as the string "true"; any other value, null included, shows
                // 否 with searchType 1.
                if("true".equals(viewthepark_entity.IsChain))
                {te_whether.setText("是"); searchType = 0;
                } else{te_whether.setText("否"); searchType = 1;}

                // Only names are shown; AreaID, AreaID1 and AreaID2 stay -1, so a city or district
                // tap asks for a province first, and an unchanged save sends DistrictID -1.
                te_province.setText(viewthepark_entity.ProName);
                te_city.setText(viewthepark_entity.CityName);
                te_region.setText(viewthepark_entity.DisName);
                add_content.setText(viewthepark_entity.KindAddress);


                // Kept so that tex_xia can pass them to Registrationcompleted.
                savedUserCode=viewthepark_entity.UserCode;
                savedPassWord=viewthepark_entity.PassWord;
                savedKindCode=viewthepark_entity.KindCode;






            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    Viewthepark_entity viewthepark_entity;
    protected void parseDatayou(String result) {//查看园所的信息
        Gson gson = new Gson();
        viewthepark_entity = gson.fromJson(result, Viewthepark_entity.class);


    }
    /**
     * Neither the city nor the region starts out clickable; a province tap turns the city on, and
     * a city tap that opens its menu turns the region on.
     */
    public void initClickable() {
        te_city.setClickable(false);
        te_region.setClickable(false);

    }
}
