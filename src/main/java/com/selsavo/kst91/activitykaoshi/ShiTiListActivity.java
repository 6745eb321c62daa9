/*
 * Shows the papers of one course directory in a pull-to-refresh list, reading them page by page
 * from a local database and asking a SOAP web service for any page that is missing. Loads run on
 * worker threads that post to one Handler on the UI thread: what 3 carries a list of Paper rows
 * from PaperDao, and what 9 carries the raw JSON text from the service. A fetched page is inserted
 * into the database and then read back through the local path, so the list is filled only from
 * stored rows. The fields currentPage, localIsNull and internetIsNull link these steps, and
 * tapping a row opens KaoShiActivity1 with that paper.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyListViewAdapter3;
import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.Paper;
import com.selsavo.kst91.util.PaperManager;
import com.selsavo.kst91.util.ShiTi;
import com.selsavo.kst91.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own XListView listener, so the pull-down and pull-up gestures call onRefresh and
 * onLoadMore below.
 */
public class ShiTiListActivity extends Activity implements XListView.IXListViewListener {

    private Context context;
    private ProgressDialog dialog;
    private ImageView backImg;
    private TextView title_tv;
    private String title;
    private XListView listview;
    private MyListViewAdapter3 adapter;
    private List<ShiTi> list;
    /**
     * Papers shown so far, in load order; the adapter wraps this same instance, and click
     * positions index into it.
     */
    private List<Paper> lists;

    /**
     * The last worker of each kind is kept so a new one starts only after the previous one has
     * finished.
     */
    private LoadFromInternetThread internetThread;
    private LoadFormLocalThread localThread;

    private MuLu mulu;
    private String MType;
    /**
     * Passed on unchanged to KaoShiActivity1 with each tapped paper.
     */
    private boolean isOnline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ti_list);
        initViews();
        // getExtras() is dereferenced for all three keys, so the extras bundle must be present; a
        // null mulu skips the title and all loading.
        mulu = (MuLu) getIntent().getExtras().getSerializable("mulu");
        if (mulu != null) {
            title_tv.setText(mulu.getName());
        } else {
            System.out.println("mulu 为空");
        }
        MType = getIntent().getExtras().getString("MType");
        isOnline = getIntent().getExtras().getBoolean("isOnline");
        System.out.println("isOnline=" + isOnline + " MType=" + MType + " mulu=" + mulu);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview.setXListViewListener(this);

        // 试题的点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.shitilistitem_title);
                String title = tv.getText().toString();
                Intent in = new Intent(context, KaoShiActivity1.class);
                Bundle b = new Bundle();
                b.putString("title", title);
                b.putBoolean("isOnline", isOnline);
                // Positions are offset by one against lists, so list row 1 maps to lists index 0.
                b.putSerializable("paper", lists.get(position - 1));
                in.putExtras(b);
                startActivity(in);
            }
        });
        if (mulu != null) {
            PaperDao dao = new PaperDao(context);
            // When tabIsExist returns true for this MType and course UID, page 1 is read from the
            // database; otherwise page 1 is requested from the service, stored, and then read
            // locally.
            boolean is = dao.tabIsExist("paper", MType, mulu.getCourseUID(), "CourseUID");
            System.out.println("is=" + is);
            if (is) {
                startLocal();
            } else {
                startInternet();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page's start to Baidu mobile statistics, paired with StatService.onPause
        // below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void startInternet() {
        // A call made while the previous fetch is still running is ignored, and no new dialog is
        // shown.
        if (internetThread == null || !internetThread.isAlive()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("正在请求数据...");
            dialog.setCancelable(false);
            dialog.show();
            // The thread copies currentPage now, so later changes to the field do not alter the
            // page it requests; the size 10 matches the local query.
            internetThread = new LoadFromInternetThread(handler, mulu.getCourseUID(), currentPage, 10);
            internetThread.start();
        }
    }

    private void startLocal() {
        if (localThread == null || !localThread.isAlive()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("正在加载数据...");
            dialog.setCancelable(false);
            dialog.show();
            localThread = new LoadFormLocalThread(handler, context);
            localThread.start();
        }
    }

    private void initViews() {
        context = this;
        backImg = (ImageView) findViewById(R.id.shitilist_title_back);
        title_tv = (TextView) findViewById(R.id.shitilist_title);
        listview = (XListView) findViewById(R.id.shitilistview);
        listview.setPullLoadEnable(true);
    }

    /**
     * Next page the local thread will read, starting at 1. Each local query advances it, and an
     * empty local page steps it back.
     */
    private int currentPage = 1;   //目录对应试题当前页
    /**
     * Created on the activity's thread, so both workers' results are handled where views and lists
     * may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //先加载本地数据  如果本地没数据   从网络请求数据	  保存到本地  在重新从本地加载
                case 3:
                    if (dialog.isShowing())
                        dialog.dismiss();
                    onLoad();
                    // Once both flags are set, every later result ends here until onRefresh clears
                    // them. For example, page 3 is empty locally and the service returns an empty
                    // array: internetIsNull is set, the local reread finds both flags set, and the
                    // toast is shown.
                    if(localIsNull && internetIsNull){
                        Toast.makeText(context,"没有更多数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    @SuppressWarnings("unchecked")
                    List<Paper> ll = (List<Paper>) msg.obj;
                    System.out.println("本地加载数据："+ll.size());
                    if (ll != null && ll.size() > 0) {
                        localIsNull = false;
                        lists.addAll(ll);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // The adapter is built only once, over lists, so later appends need
                            // only notifyDataSetChanged.
                            adapter = new MyListViewAdapter3(context, lists);
                            listview.setAdapter(adapter);
                        }
                    } else {
                        localIsNull = true;
                        // Example: the local thread read page 3 and left currentPage at 4.
                        // Stepping back to 3 makes startInternet request page 3.
                        currentPage--;    //本地没有这一页，页码退回后改从网络请求同一页
                        startInternet();
                    }
                    break;

                case 9:  //网络获取数据
                    if (dialog.isShowing())
                        dialog.dismiss();
                    onLoad();
                    if(localIsNull && internetIsNull){
                        Toast.makeText(context,"没有更多数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String s = (String) msg.obj;
                    // getJsonFile returns an empty string when the call or its response fails.
                    if("".equals(s)){
                        Toast.makeText(context,"加载数据失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("网络加载数据：" + s);
                    // On success the rows are already in the database, so the same page is reread
                    // through the local thread instead of being shown from the JSON.
                    boolean is = JieXiJson(s);
                    if(is){
                        startLocal();
                    }else{
                        Toast.makeText(context,"数据加载时出现错误",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * localIsNull is set when a local page comes back empty, and internetIsNull when the service
     * returns an empty array; together they mean there are no more pages.
     */
    private boolean localIsNull = false;
    private boolean internetIsNull = false;
    //解析json串
    private boolean JieXiJson(String s) {
        // Expects an object holding a "data" array; malformed text, a missing key or a row that
        // fails to insert returns false.
        boolean isSuccess = false;
        try {
            JSONObject jobj = new JSONObject(s);
            JSONArray array = jobj.getJSONArray("data");
            if(array.length()==0){
                // A non-empty reply clears localIsNull, so the local reread that follows can add
                // its rows.
                internetIsNull=true;
            }else{
                localIsNull = false;
            }
            for(int i = 0; i<array.length(); i++){
                JSONObject json = array.getJSONObject(i);
                // Each array element becomes one Paper and one database row.
                Paper p = PaperManager.getPaper(json);

                PaperDao dao = new PaperDao(context);
                // A row that fails to insert fails the page, so it is not read back and fetched again.
                try {
                    dao.insert(p);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }


            // Reached only when every row was inserted without an exception.
            isSuccess = true;
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Ends both the pull-down and the pull-up indicators, whichever one started the load, and sets
     * the refresh label to "just now".
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        if (lists != null) {
            // This is the instance the adapter holds; the view updates when page 1 arrives and
            // notifyDataSetChanged runs.
            lists.clear();
        }
        localIsNull = false;
        internetIsNull = false;
        currentPage = 1;
        startLocal();
    }

    @Override
    public void onLoadMore() {
        // currentPage was already advanced by the last local query, so this call reads the next
        // page.
        startLocal();
    }

    /**
     * Runs the blocking SOAP call off the UI thread and hands the text back as a what 9 message.
     */
    private class LoadFromInternetThread extends Thread {
        private Handler handler;
        private String courseUID;
        private int currentPage;
        private int pageSize;

        public LoadFromInternetThread(Handler handler, String courseUID, int currentPage, int pageSize) {
            this.handler = handler;
            this.courseUID = courseUID;
            this.currentPage = currentPage;
            this.pageSize = pageSize;
        }

        @Override
        public void run() {
            super.run();
            // ms is never null; it is an empty string on failure.
            String ms = getJsonFile(courseUID, currentPage, pageSize);
            System.out.println("每次Internet请求时currentPage:" + currentPage);
            Message msg = new Message();
            msg.what = 9;
            msg.obj = ms;
            handler.sendMessage(msg);
        }
    }

    class LoadFormLocalThread extends Thread {
        private Handler handler;
        private Context context;

        public LoadFormLocalThread(Handler handler, Context context) {
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            PaperDao dao = new PaperDao(context);
            System.out.println("每次local请求时currentPage:"+currentPage);
            // Reads the page in currentPage and then advances it; for example, reading page 1
            // leaves 2 for the next load-more.
            List<Paper> list = dao.query(mulu.getCourseUID(), MType, currentPage++, 10);
            //初始化界面
            Message msg = new Message();
            msg.what = 3;
            msg.obj = list;
            handler.sendMessage(msg);

        }
    }

    /**
     * Sends a SOAP 1.0 request for one page of papers and returns the string in the
     * Paper_jsonResult property, or an empty string when no response body could be read.
     */
    public String getJsonFile(String courseUID,int pageindex,int pagesize) {
        System.out.println("Paper_json-courseUID=" + courseUID);
        final String NAME_SPACE = "http://tempuri.org/";
        final String METHOD_NAME = "Paper_json";
        final String END_POINT = "http://dataservice.example/DataService.svc";
        final String SOAP_ACTION = "http://tempuri.org/IDataService/Paper_json";

        SoapObject soapObject = new SoapObject(NAME_SPACE, METHOD_NAME);
        SoapSerializationEnvelope serializationEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER10);
        System.out.println("getJsonFile=" + mulu.getCourseUID());
        // The courseuid value comes from mulu, and the courseUID argument is only logged; type
        // comes from the MType field.
        soapObject.addProperty("courseuid",mulu.getCourseUID());
        soapObject.addProperty("type",MType);
        soapObject.addProperty("pageindex",pageindex);
        soapObject.addProperty("pagesize",pagesize);

        serializationEnvelope.bodyOut = soapObject;
        // Makes ksoap2 encode the request in the form .NET services expect.
        serializationEnvelope.dotNet = true;

        HttpTransportSE ht = new HttpTransportSE(END_POINT);
        try {
            // A failed call is only logged. bodyIn is then left without a usable response, and the
            // check below yields an empty string.
            ht.call(SOAP_ACTION, serializationEnvelope);
        } catch (Exception e) {
            e.printStackTrace();
        }


        SoapObject result = null;
        try {
            // A body that is not a SoapObject throws here and is caught, which leaves result null.
            result = (SoapObject) serializationEnvelope.bodyIn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (result != null) ? result.getPropertyAsString(METHOD_NAME + "Result") : "";
    }

}
