/*
 * Shows the menu for one exam course, passed in the launching Intent as the serialized MuLu under
 * "mulu", and tracks whether that course is activated. The activate field holds the state: empty
 * means activated, and otherwise it holds the notice text that the title area shows. Each of the
 * four type buttons opens ShiTiListActivity with the same mulu, an MType label, the button text as
 * title and an isOnline flag. Activation is stored under the "activate" key of the "login_info"
 * preferences: onCreate writes it, and onResume reads it each time the screen returns.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.MuLu;

/**
 * 考试系级目录
 *
 */
public class ShowKaoShiActivity extends Activity {
    private ImageView backImg;
    private Button moni;//模拟考试
    private Button online;//在线考试
    private Button lianxi;//章节练习
    private Button zhenti;//历年真题
    private TextView title_tv;
    private boolean is;
    private MuLu mulu;
    private TextView kaoshi_activate_tv;
    private RelativeLayout kaoshi_title_tv_layout;//激活布局
    private android.content.SharedPreferences sharp;
    /**
     * Empty string means activated. Any other value is the notice text, and while it is non-empty
     * a click on the title layout opens ActivationActivity.
     */
    private String activate = "";
    private String title;
    /**
     * Set to this in initViews and used as the Intent and dialog context.
     */
    private android.content.Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_kao_shi);
        // Must run after setContentView so findViewById finds the views. It must also run before
        // the try block, which uses the views and the context it sets.
        initViews();
        sharp = getSharedPreferences("login_info", MODE_PRIVATE);
        try {
            // A missing extras Bundle or a missing "mulu" entry throws here, and the catch below
            // only logs it. In that case mulu stays null and the title is never set.
            mulu = (MuLu) getIntent().getExtras().getSerializable("mulu");
            String hasjhuo = mulu.getHASJHUO();
            System.out.println("hasjhuo=" + hasjhuo);
            System.out.println("UI=" + mulu.getUID());
            System.out.println("CourseUID=" + mulu.getCourseUID());
            // Only the exact value "Success" counts as activated. Null and any other string go to
            // the else branch, because "Success".equals(null) is false.
            if (!"".equals(hasjhuo) && "Success".equals(hasjhuo)) {
                activate = "";
                kaoshi_activate_tv.setVisibility(android.view.View.GONE);
                //保存activate激活文件
                android.content.SharedPreferences.Editor ed = sharp.edit();
                System.out.println("mulu.getCourseUID=" + mulu.getCourseUID());
                // The key holds a single value, so opening another activated course overwrites
                // this CourseUID.
                ed.putString("activate", mulu.getCourseUID());
                ed.commit();
            } else {
                activate = "(未激活只能看30道题)";
                // The prompt appears every time onCreate runs for an unactivated course, before
                // the title is set.
                activate_alert();
                kaoshi_activate_tv.setText(activate);
            }
            title_tv.setText(mulu.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        kaoshi_title_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens activation only while activate is non-empty, so an activated course
                // ignores the click.
                if (!"".equals(activate)) {
                    Intent intent = new Intent(context, ActivationActivity.class);
                    intent.putExtra("uid", mulu.getUID());
                    intent.putExtra("CourseUID", mulu.getCourseUID());
                    intent.putExtra("PNAME", mulu.getPNAME());
                    intent.putExtra("Name", mulu.getName());
                    startActivity(intent);
                }

            }
        });
        moni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, ShiTiListActivity.class);
                Bundle b = new Bundle();
                b.putString("MType", "模拟考场");
                b.putSerializable("mulu", mulu);
                b.putString("title", moni.getText().toString());
                // The flag is true for the mock and online exams. It is false for chapter practice
                // and past papers below.
                b.putBoolean("isOnline", true);// 是否联网
                in.putExtras(b);
                startActivity(in);
            }
        });
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, ShiTiListActivity.class);
                Bundle b = new Bundle();
                b.putString("MType", "在线考试");
                b.putString("title", online.getText().toString());
                b.putSerializable("mulu", mulu);
                b.putBoolean("isOnline", true);// 是否联网
                in.putExtras(b);
                startActivity(in);
            }
        });
        lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, ShiTiListActivity.class);
                Bundle b = new Bundle();
                b.putString("title", lianxi.getText().toString());
                b.putString("MType", "章节练习");
                // Practice and past papers pass isOnline false, unlike the two exam buttons above.
                b.putBoolean("isOnline", false);// 是否联网
                b.putSerializable("mulu", mulu);
                in.putExtras(b);
                startActivity(in);
            }
        });
        zhenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, ShiTiListActivity.class);
                Bundle b = new Bundle();
                b.putString("MType", "历年真题");
                b.putString("title", zhenti.getText().toString());
                b.putBoolean("isOnline", false);// 是否联网
                b.putSerializable("mulu", mulu);
                in.putExtras(b);
                startActivity(in);
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishing returns to whichever screen started this one.
                ShowKaoShiActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here is paired with StatService.onPause in onPause for the
        // analytics page tracking.
        StatService.onResume(this);
        String activateCode = sharp.getString("activate", "");
        // The stored value must equal the course UID, not the CourseUID. Example: if the stored
        // value is this mulu's UID, it is replaced with the CourseUID and the notice is hidden. If
        // it still holds the CourseUID written by onCreate and that differs from the UID, the else
        // branch runs. This also runs before onCreate has set mulu when the Intent carried none.
        if (!"".equals(activateCode) && activateCode.equals(mulu.getUID())) {
            android.content.SharedPreferences.Editor ed = sharp.edit();
            System.out.println("mulu.getCourseUID=" + mulu.getCourseUID());
            ed.putString("activate", mulu.getCourseUID());
            ed.commit();
            activate = "";
            kaoshi_activate_tv.setText(activate);
            kaoshi_activate_tv.setVisibility(android.view.View.GONE);
        } else {
            // This branch only resets the field; the TextView keeps whatever text and visibility
            // it already had.
            activate = "(未激活只能看30道题)";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    /**
     * 激活提示
     */
    private void activate_alert() {
        // Relies on initViews having set context, since onCreate calls this right after it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您当前试题没有激活，未激活试题只能看30道\r\n是否现在激活？");
        // "Yes" opens ActivationActivity with the same four extras the title click sends.
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ShowKaoShiActivity.this,
                                ActivationActivity.class);
                        intent.putExtra("uid", mulu.getUID());
                        intent.putExtra("CourseUID", mulu.getCourseUID());
                        intent.putExtra("PNAME", mulu.getPNAME());
                        intent.putExtra("Name", mulu.getName());
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton("否",
                new android.content.DialogInterface.OnClickListener() {
                    // "No" only dismisses the dialog, so activate keeps its notice text.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    /**
     * Besides finding the views, this sets context, which the click listeners and the dialog need.
     */
    private void initViews() {
        context = this;
        this.backImg = (ImageView) this.findViewById(R.id.showkaoshi_title_back);
        this.moni = (Button) this.findViewById(R.id.kaoshi_type_moni);
        this.online = (Button) this.findViewById(R.id.kaoshi_type_onlin);
        this.lianxi = (Button) this.findViewById(R.id.kaoshi_type_lianxi);
        this.zhenti = (Button) this.findViewById(R.id.kaoshi_type_zhenti);
        this.title_tv = (TextView) this.findViewById(R.id.kaoshi_title_tv);
        this.kaoshi_activate_tv = (TextView) this.findViewById(R.id.kaoshi_activate_tv);
        this.kaoshi_title_tv_layout = (RelativeLayout) this.findViewById(R.id.kaoshi_title_tv_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_kao_shi, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

}
