/*
 * A consent screen that must be accepted before MainActivity opens. Agreeing writes a flag to
 * SharedPreferences and moves on, quitting ends the app, and two text links open web pages. Before
 * inflating the layout, setCustomDensity rescales the display metrics so 360 units span the screen
 * height. ShowAgeLimitTxt then sizes an age label against the original system density that
 * setCustomDensity stored. The static fields are shared with any other activity that calls
 * setCustomDensity.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 隐私政策
 */
public class PrivacyActivity extends Activity implements View.OnClickListener
{
    /**
     * System density and scaled density from the first setCustomDensity call. Later overrides
     * never replace these base values, except that a font-scale change refreshes the scaled one.
     */
    private static float sComponentDensity;
    private static float sComponentScaleDensity;
    private static boolean inited;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before setContentView so the layout inflates with the overridden density.
        // It must also run before ShowAgeLimitTxt, which divides by sComponentDensity.
        setCustomDensity(this, 360);


        MainActivity.HideBottomUIMenu(this);

        setContentView(R.layout.privacy_layout);  

        TextView textView_use = findViewById(R.id.txt_use);
        textView_use.setOnClickListener(this);

        TextView txt_privacy = findViewById(R.id.txt_privacy);
        txt_privacy.setOnClickListener(this);
        
        Button btn_quit = findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(this); 
        Button btn_agree = findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(this);
        ShowAgeLimitTxt();
    }
    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
    public void onClick(View v) 
    {
        int id = v.getId();
        // The same string names both the preferences file and the key that holds the consent flag.
        if (id == R.id.btn_agree) 
        {
            //把隐私协议是否达成一致的变量保存在SharedPreferences中
            SharedPreferences pref = getSharedPreferences(Constants.PRIVACY_SAVE_KEY, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();  
            editor.putBoolean(Constants.PRIVACY_SAVE_KEY, true); 

            // commit writes synchronously, so the flag is stored before MainActivity starts.
            editor.commit(); 
                
            //点击同意直接进入app启动页面 并且销毁
            Intent intent =new Intent(PrivacyActivity.this,MainActivity.class);
            startActivity(intent);
            // Finishing removes the consent screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
	    }
        else if (id == R.id.btn_quit)
        {
            // finishAffinity closes every activity in this task, and System.exit then ends the
            // whole process.
            finishAffinity();
            System.exit(0);
        }
        else if (id == R.id.txt_use)
        {
            StartActionView("https://app.example/udc/app/agreement/");//使用协议
        }
        else if (id == R.id.txt_privacy)
        { 

            StartActionView("https://app.example/html5/wap/20240130032235.html");
        }  
    }
    /**
     * Opens the url with an implicit VIEW intent. startActivity throws ActivityNotFoundException
     * if no app on the device handles it.
     */
    public void StartActionView(String url)
    {
    	Intent intent = new Intent();  
       		intent.setAction(Intent.ACTION_VIEW);  
       		intent.setData(Uri.parse(url));
       		startActivity(intent);  	
    } 
    
    /**
     * Sets density = heightPixels / uiSize on this activity's shared DisplayMetrics object,
     * changing it in place. Scaled density keeps the same font-scale ratio as the system values.
     */
    public static void setCustomDensity(final Activity activity, final int uiSize) {

        final DisplayMetrics appDisplayMetrics = activity.getResources().getDisplayMetrics();
        final Application application = activity.getApplication();

        if (!inited) {
            inited = true;

            sComponentDensity = appDisplayMetrics.density;
            sComponentScaleDensity = appDisplayMetrics.scaledDensity;

            // Registered only once, on the application, so that no finished activity is kept.
            // Font-scale changes refresh the stored scaled density; the new value is applied on
            // the next call.
            application.registerComponentCallbacks(new ComponentCallbacks() {

                @Override
                public void onLowMemory() {

                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                    if (newConfig != null && newConfig.fontScale > 0) {

                        sComponentScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;

                    }

                }
            });

        }
        // The height is spread over uiSize units. For example, 1080/360 gives 3 and 1200/360
        // gives 3.33.
        final float targetDensity = (float) appDisplayMetrics.heightPixels / uiSize;
        // For example, system density 2.75 and scaled density 3.025 (font scale 1.1) with a target
        // of 3 give 3.3.
        final float targetScaleDensity = targetDensity * (sComponentScaleDensity / sComponentDensity);

        // 160 dpi corresponds to density 1, so a target of 3 gives 480.
        final int targetDensityDpi = (int) (160 * targetDensity);
            
        // Targets of 4.7 and above (1692 px high or more with 360) leave the system metrics
        // untouched.
        if (targetDensity < 4.7f) 
        {
            appDisplayMetrics.density = targetDensity;

            appDisplayMetrics.scaledDensity = targetScaleDensity;
            appDisplayMetrics.densityDpi = targetDensityDpi;
        }

    }
    //设置年龄的文字位置
    private void ShowAgeLimitTxt()
    {
        // Adds a label in the bottom-right corner. Its text size grows with display width and
        // ignores the density override.
        FrameLayout lay = findViewById(R.id.privacyLayout);
        Display display = getWindowManager().getDefaultDisplay();
        // 获取Display对象
        Point outSize = new Point();
        display.getSize(outSize);
        //获取高度和宽度
        float scale = (float)outSize.x / 1920;
        // The width is divided by 1920 and clamped to the range 1 to 1.5. For example, 2400 px
        // gives 1.25, 1280 gives 1, and 3840 gives 1.5.
        if (scale < 1)
        {
            scale = 1;

        }
        else if (scale > 1.5f)
        { 

            scale = 1.5f;
        }
        DisplayMetrics  appDisplayMetrics = getResources().getDisplayMetrics();

        // This undoes the override. With a system density of 2.75 and an override of 3, 12 × 1.25
        // × 2.75/3 ≈ 13.75 dip, which renders at 41.25 px, the same as 12 × 1.25 dip at the system
        // density.
        scale *= (sComponentDensity / appDisplayMetrics.density);

        TextView ageLimitTextView = new TextView(this);

        ageLimitTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ageLimitTextView.setText("建议年龄：6+");
        ageLimitTextView.setTextColor(Color.WHITE);
        ageLimitTextView.getPaint().setFakeBoldText(true); 
        ageLimitTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        
        // This runs after the view is attached. It measures the view's natural size, then sets
        // margins that place its right and bottom edges 40 px from the display edges. For example,
        // a width of 1920 and a text width of 150 give a left margin of 1730.
        ageLimitTextView.post(new Runnable()
        {
            @Override
            public void run()
            {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                ageLimitTextView.measure(w, h);
                int width = ageLimitTextView.getMeasuredWidth();
                int height = ageLimitTextView.getMeasuredHeight();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(outSize.x - width - 40, outSize.y - height - 40, 40, 40); 
                ageLimitTextView.setLayoutParams(params);
                // Removing and adding the view again makes the parent apply the new margins.
                lay.removeView(ageLimitTextView);
                lay.addView(ageLimitTextView);
            }
        });
        lay.addView(ageLimitTextView);
    }
}
