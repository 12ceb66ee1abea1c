/*
 * Shows a list of assessment items for one course, fetched from a remote endpoint. When its view
 * is created, it reads the course id from the hosting Opencourse activity and posts it, with the
 * user's code and password, as JSON. On success, Gson parses the reply into recommendCompanyBe.
 * Its AssIndex list then backs a new adapter, and its ActivityTitle goes into the header text.
 * Each row shows an item name and one, two or three option rows. Tapping an option opens one of
 * three activities with CurriculumID, that option's GRCode and the item's AssCode.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Opencourse;
import com.nordavo.administrator.childteach.Opencoutse_Fragent1;
import com.nordavo.administrator.childteach.Opencoutse_Fragent2;
import com.nordavo.administrator.childteach.Opencoutse_Fragent3;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Opencout_Fram_Childentity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Opencourse_Fragment_Childrenevaluation extends Fragment {

    /**
     * Set once in onCreateView from the host activity, then used in the request body and in every
     * Intent launched from a row.
     */
    private String CurriculumID;
    private MyListView mylistview;
    MyAdapter myAdapter ;
    /**
     * Holds the most recently parsed response; parseData replaces it before onSuccess reads its
     * AssIndex and ActivityTitle.
     */
    Opencout_Fram_Childentity recommendCompanyBe;
    /**
     * Backs the adapter; stays null until the first successful response, and getCount then reports
     * zero rows.
     */
    private ArrayList<Opencout_Fram_Childentity.MAssIndex> listttt ;
    private TextView tex_huod;
    private View mView ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.opencourse_fragment_childrenevaluation, container, false);
        mylistview = (MyListView)mView.findViewById(R.id.mylistview);
        tex_huod = (TextView) mView.findViewById(R.id.tex_huod);

        // The cast requires the host to be Opencourse; any other activity throws
        // ClassCastException here. CurriculumID must be read before getDataFromServer, because the
        // request body uses it.
        Opencourse opencourse = (Opencourse)getActivity();
        CurriculumID = opencourse.CurriculumID;
        // A new request is sent each time the view is created; the list fills in later from the
        // callback, not before this method returns.
        getDataFromServer();

        return mView;
    }
    private void getDataFromServer() {
        RequestParams requestParams = new RequestParams("http://server.example/NEndC/GetCAIndex");
        requestParams.addBodyParameter("UserCode",RoleJudgeTools.getUserCodeByRole());
        requestParams.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        requestParams.addBodyParameter("CurriculumID",CurriculumID);
        // Sends the body parameters as JSON content rather than as form fields; the connect
        // timeout of 5000 ms is five seconds.
        requestParams.setAsJsonContent(true);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // Parsing must come first, since the next lines read fields of the object it
                // creates. Each success builds a fresh adapter rather than updating the old one.
                parseData(result);
                listttt=recommendCompanyBe.AssIndex;
                myAdapter = new MyAdapter();
                mylistview.setAdapter(myAdapter);
                tex_huod.setText(recommendCompanyBe.ActivityTitle);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed, so the list keeps its previous contents, which is
                // empty on first load.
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
     * Gson fills Opencout_Fram_Childentity from the JSON by field name, and the result replaces
     * the previous response object.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        recommendCompanyBe = gson.fromJson(result, Opencout_Fram_Childentity.class);

    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listttt != null? listttt.size() :0;
        }
        /**
         * Returns the fragment's own list reference, so any change made through it alters what the
         * rows show.
         */
        public ArrayList<Opencout_Fram_Childentity.MAssIndex> getDatasFromAsapter() {
            return listttt;

        }

        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids carry no meaning beyond order.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A new row is inflated only when there is nothing to recycle; the holder caches the
            // view lookups and is stored as the tag for later reuse.
            if (null == convertView) {
                view = View.inflate(getActivity(), R.layout.opencoutr_fragmen_chi_itm, null);
                viewHolder = new ViewHolder();
                viewHolder.text_rubrics = (TextView) view.findViewById(R.id.text_rubrics);
                viewHolder.radioButton1o = (TextView) view.findViewById(R.id.radioButton1o);
                viewHolder.radioButton2o = (TextView) view.findViewById(R.id.radioButton2o);
                viewHolder.radioButton3o= (TextView) view.findViewById(R.id.radioButton3o);
                viewHolder.lineat1= (RelativeLayout) view.findViewById(R.id.lineat1);
                viewHolder.lineat2= (RelativeLayout) view.findViewById(R.id.lineat2);
                viewHolder.lineat3= (RelativeLayout) view.findViewById(R.id.lineat3);
                // All option rows start hidden so that the size check below reveals only as many
                // as the item has.
                viewHolder.lineat1.setVisibility(View.INVISIBLE);
                viewHolder.lineat2.setVisibility(View.INVISIBLE);
                viewHolder.lineat3.setVisibility(View.INVISIBLE);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
                // a recycled row may still show options from its previous item
                viewHolder.lineat1.setVisibility(View.INVISIBLE);
                viewHolder.lineat2.setVisibility(View.INVISIBLE);
                viewHolder.lineat3.setVisibility(View.INVISIBLE);

            }
            viewHolder.text_rubrics.setText(listttt.get(position).AssName);
            // Example: if GR holds two entries, the first two labels are set and lineat1 and
            // lineat2 become visible, while lineat3 stays hidden. A GR of size zero or more than
            // three leaves all three hidden.
            if(listttt.get(position).GR.size()==1){
                viewHolder.radioButton1o.setText(listttt.get(position).GR.get(0).GRName);
                viewHolder.lineat1.setVisibility(View.VISIBLE);
            }else if(listttt.get(position).GR.size()==2){
                viewHolder.radioButton1o.setText(listttt.get(position).GR.get(0).GRName);
                viewHolder.radioButton2o.setText(listttt.get(position).GR.get(1).GRName);
                viewHolder.lineat1.setVisibility(View.VISIBLE);
                viewHolder.lineat2.setVisibility(View.VISIBLE);
            }else if(listttt.get(position).GR.size()==3){
                viewHolder.radioButton1o.setText(listttt.get(position).GR.get(0).GRName);
                viewHolder.radioButton2o.setText(listttt.get(position).GR.get(1).GRName);
                viewHolder.radioButton3o.setText(listttt.get(position).GR.get(2).GRName);
                viewHolder.lineat1.setVisibility(View.VISIBLE);
                viewHolder.lineat2.setVisibility(View.VISIBLE);
                viewHolder.lineat3.setVisibility(View.VISIBLE);
            }
            // Listeners are reattached on every bind, so a recycled row opens the item at its
            // current position. Invisible views receive no touches, so GR index 1 or 2 is read
            // only for rows where that option is shown.
            viewHolder.lineat1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the chosen option's GRCode before the new screen starts; the 0 is
                    // passed through to ToastTool unchanged.
                    ToastTool.Show(getActivity(),listttt.get(position).GR.get(0).GRCode,0);
                    Intent intent = new Intent(getActivity(),Opencoutse_Fragent1.class);
                    intent.putExtra("CurriculumID",CurriculumID);
                    intent.putExtra("GRCode",listttt.get(position).GR.get(0).GRCode);
                    intent.putExtra("AssCode",listttt.get(position).AssCode);
                    startActivity(intent);
                }
            });
            // The second option reads GR index 1 and opens Opencoutse_Fragent2 with the same three
            // extras.
            viewHolder.lineat2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ToastTool.Show(getActivity(),listttt.get(position).GR.get(1).GRCode,0);
                    Intent intent1 = new Intent(getActivity(),Opencoutse_Fragent2.class);
                    intent1.putExtra("CurriculumID",CurriculumID);
                    intent1.putExtra("GRCode",listttt.get(position).GR.get(1).GRCode);
                    intent1.putExtra("AssCode",listttt.get(position).AssCode);
                    startActivity(intent1);
                }
            });
            // The third option reads GR index 2 and opens Opencoutse_Fragent3.
            viewHolder.lineat3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ToastTool.Show(getActivity(),listttt.get(position).GR.get(2).GRCode,0);
                    Intent intent2 = new Intent(getActivity(),Opencoutse_Fragent3.class);
                    intent2.putExtra("CurriculumID",CurriculumID);
                    intent2.putExtra("GRCode",listttt.get(position).GR.get(2).GRCode);
                    intent2.putExtra("AssCode",listttt.get(position).AssCode);
                    startActivity(intent2);
                }
            });

            return view;
        }
        /**
         * Stored as the row's tag so recycled rows skip findViewById; the fields are filled only
         * in the inflate branch of getView.
         */
        public class ViewHolder {
            TextView radioButton1o,radioButton2o,radioButton3o;
            RelativeLayout lineat1,lineat2,lineat3;
            TextView text_rubrics;


        }
    }


}
