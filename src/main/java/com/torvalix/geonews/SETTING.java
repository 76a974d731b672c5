/*
 * Settings screen. onCreate binds the views, shows a welcome dialog on first launch, and reads
 * every option from one sharedaynightswitch instance into its widget. Listeners write each change
 * back through that same instance, and the screen is then painted in night or day colours.
 * Category switches, auto-update, image download, text size and layout choice all follow this
 * load-and-listen pattern, and onCheckboxClicked keeps the text-size and layout choices exclusive.
 * A toggle that onCreateOptionsMenu places in the action bar flips the stored night flag and
 * repaints at once. onPrepareOptionsMenu syncs that toggle before the menu shows, and two menu
 * items open or share the app's store page.
 */
package com.torvalix.geonews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Holds no state of its own beyond view references and the sharedaynightswitch helper; every
 * option value lives behind that helper's load and set methods.
 */
public class SETTING extends AppCompatActivity
{
    /**
     * Each category switch here has a matching row layout in the *layout fields and a label in the
     * *layoutt fields; night() and day() recolour all three together.
     */
    Switch autoupdate,tazalayouts,duynalayouts,khallayouts,adartilayouts,islamlayouts,khanilayouts;
    /**
     * Night-mode toggle taken from the action view of the menu item; it stays null until
     * onCreateOptionsMenu runs.
     */
    ToggleButton sw;
    Toolbar toolbar;
    ImageView setl1,setl2;
    LinearLayout selectlayout2,updatelayout,tazalayout,duynalayout,khallayout,adartilayout,khanilayout,islamlayout;
    TextView updatelayoutt,tazalayoutt,duynalayoutt,khallayoutt,adartilayoutt,khanilayoutt,islamlayoutt;
    CheckBox layout1check,layout2check;
    /**
     * Single helper that every load and set call goes through; downimg() assigns it a fresh
     * instance before any listener is attached, and all listeners read the field at click time.
     */
    sharedaynightswitch sharedaynightswitch;
    CheckBox small,norma,large;
    RelativeLayout settinglayou;
    LinearLayout selectlayout,downimg1,downimg2;
    Switch downimg;
    RelativeLayout textsizelayout;
    TextView pleaseselect,savedatatext,downtext,textsize;
    /**
     * Assigned only inside notificationday and notificationnight, which use it as the source of
     * the window.
     */
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before id(), because id() looks up every widget in it; every
        // later method assumes those fields are non-null.
        setContentView(R.layout.activity_setting);
        id();
        sharedaynightswitch=new sharedaynightswitch(SETTING.this);

        //set for first time
        SharedPreferences pref = getSharedPreferences("MyPrefsFilenn", MODE_PRIVATE);
        // A missing key reads as true, so the dialog shows on the very first open; the flag is
        // then written as false, and every later launch skips it.
        if (pref.getBoolean("my_first_timenn", true)) {
            buildDialog(SETTING.this).show();
            pref.edit().putBoolean("my_first_timenn", false).apply();
        }
        // downimg() and autoupdate() check their switch before attaching a listener, so loading
        // does not write anything back. The category switches get their listeners first (settaza
        // to setkhani), so the setChecked calls in setstartnewsswitch fire them and store the
        // loaded value again unchanged.
        downimg();
        autoupdate();
        startpre();
        settaza();
        setdunya();
        setkhal();
        setadarti();
        setislam();
        setkhani();
        setstartnewsswitch();
        // The stored night flag picks the palette; the status-bar colour is changed only on API 21
        // and above, because the window calls it needs exist only there.
        if (sharedaynightswitch.loadnight())
        {
            night();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationnight();
            }
        }
        else
        {
            day();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationday();
            }
        }
    }

    /**
     * Forwards every change of the switch to settaza with the new state; setdunya, setkhal,
     * setadarti, setislam and setkhani repeat this for their own switch and setter.
     */
    public void settaza(){
        tazalayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.settaza(true);
                }
                else{
                    sharedaynightswitch.settaza(false);
                }
            }
        });
    }
    public void setdunya(){
        duynalayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.setdunya(true);
                }
                else{
                    sharedaynightswitch.setdunya(false);
                }
            }
        });
    }

    public void setkhal(){
        khallayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.setkhal(true);
                }
                else{
                    sharedaynightswitch.setkhal(false);
                }
            }
        });
    }
    public void setadarti(){
        adartilayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.setadarti(true);
                }
                else{
                    sharedaynightswitch.setadarti(false);
                }
            }
        });
    }
    public void setislam(){
        islamlayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.setislam(true);
                }
                else{
                    sharedaynightswitch.setislam(false);
                }
            }
        });
    }
    public void setkhani(){
        khanilayouts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    sharedaynightswitch.setkhani(true);
                }
                else{
                    sharedaynightswitch.setkhani(false);
                }
            }
        });
    }
    /**
     * Copies each stored category flag onto its switch. It runs after the listeners are set, so a
     * switch that goes from unchecked to checked here also calls its setter with true.
     */
    public void setstartnewsswitch(){
        if(sharedaynightswitch.loadtaza()){
            tazalayouts.setChecked(true);
        }
        else{
            tazalayouts.setChecked(false);
        }
        if(sharedaynightswitch.loaddunya()){
            duynalayouts.setChecked(true);
        }
        else{
            duynalayouts.setChecked(false);
        }
        if(sharedaynightswitch.loadadarti()){
            adartilayouts.setChecked(true);
        }
        else{
            adartilayouts.setChecked(false);
        }
        if(sharedaynightswitch.loadkhal()){
            khallayouts.setChecked(true);
        }
        else{
            khallayouts.setChecked(false);
        }
        if(sharedaynightswitch.loadislam()){
            islamlayouts.setChecked(true);
        }
        else{
            islamlayouts.setChecked(false);
        }
        if(sharedaynightswitch.loadkhani()){
            khanilayouts.setChecked(true);
        }
        else{
            khanilayouts.setChecked(false);
        }
    }

    /**
     * Night palette: dark backgrounds on rows and switches, white text, night images and a dark
     * toolbar. Any view added to the screen needs a line here and a matching one in day(), or it
     * keeps the previous palette after a toggle.
     */
    private void night() {
        setl1.setImageResource(R.drawable.nightset2);
        setl2.setImageResource(R.drawable.nightset);
        downimg.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        layout1check.setTextColor(getResources().getColor(R.color.white));
        layout2check.setTextColor(getResources().getColor(R.color.white));
        small.setTextColor(getResources().getColor(R.color.white));
        norma.setTextColor(getResources().getColor(R.color.white));
        large.setTextColor(getResources().getColor(R.color.white));
        textsize.setTextColor(getResources().getColor(R.color.white));
        pleaseselect.setTextColor(getResources().getColor(R.color.white));
        savedatatext.setTextColor(getResources().getColor(R.color.white));
        downtext.setTextColor(getResources().getColor(R.color.white));
        downimg1.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        downimg2.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        textsizelayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        selectlayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        selectlayout2.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        settinglayou.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        updatelayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        tazalayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        duynalayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        khallayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        adartilayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        khanilayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        islamlayout.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        updatelayoutt.setTextColor(getResources().getColor(R.color.white));
        tazalayoutt.setTextColor(getResources().getColor(R.color.white));
        duynalayoutt.setTextColor(getResources().getColor(R.color.white));
        khallayoutt.setTextColor(getResources().getColor(R.color.white));
        adartilayoutt.setTextColor(getResources().getColor(R.color.white));
        khallayoutt.setTextColor(getResources().getColor(R.color.white));
        islamlayoutt.setTextColor(getResources().getColor(R.color.white));
        khanilayoutt.setTextColor(getResources().getColor(R.color.white));

        // Switches get their own card colour, separate from the row behind them.
        autoupdate.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        tazalayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        duynalayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        khallayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        adartilayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        khanilayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));
        islamlayouts.setBackgroundColor(getResources().getColor(R.color.nightcardback));

        toolbar.setTitleTextColor(getResources().getColor(R.color.secondary_text));
        toolbar.setBackgroundColor(getResources().getColor(R.color.layoutnight));
    }

    /**
     * Mirror of night() with light backgrounds, black text and the day images; it is applied at
     * startup and whenever the action-bar toggle is turned off.
     */
    private void day()
    {
        setl1.setImageResource(R.drawable.dayset2);
        setl2.setImageResource(R.drawable.dayset);
        toolbar.setTitleTextColor(getResources().getColor(R.color.mainlayoutnight));
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary));

        downimg.setBackgroundColor(getResources().getColor(R.color.colordetail));

        layout1check.setTextColor(getResources().getColor(R.color.black));
        layout2check.setTextColor(getResources().getColor(R.color.black));

        updatelayoutt.setTextColor(getResources().getColor(R.color.black));
        tazalayoutt.setTextColor(getResources().getColor(R.color.black));
        duynalayoutt.setTextColor(getResources().getColor(R.color.black));
        khallayoutt.setTextColor(getResources().getColor(R.color.black));
        adartilayoutt.setTextColor(getResources().getColor(R.color.black));
        khallayoutt.setTextColor(getResources().getColor(R.color.black));
        khanilayoutt.setTextColor(getResources().getColor(R.color.black));
        islamlayoutt.setTextColor(getResources().getColor(R.color.black));

        small.setTextColor(getResources().getColor(R.color.black));
        norma.setTextColor(getResources().getColor(R.color.black));
        large.setTextColor(getResources().getColor(R.color.black));
        textsize.setTextColor(getResources().getColor(R.color.black));
        pleaseselect.setTextColor(getResources().getColor(R.color.black));
        savedatatext.setTextColor(getResources().getColor(R.color.black));
        downtext.setTextColor(getResources().getColor(R.color.black));
        downimg1.setBackgroundColor(getResources().getColor(R.color.white));
        downimg2.setBackgroundColor(getResources().getColor(R.color.white));
        textsizelayout.setBackgroundColor(getResources().getColor(R.color.white));
        selectlayout.setBackgroundColor(getResources().getColor(R.color.white));
        selectlayout2.setBackgroundColor(getResources().getColor(R.color.white));
        settinglayou.setBackgroundColor(getResources().getColor(R.color.white));
        updatelayout.setBackgroundColor(getResources().getColor(R.color.white));
        tazalayout.setBackgroundColor(getResources().getColor(R.color.white));
        duynalayout.setBackgroundColor(getResources().getColor(R.color.white));
        khallayout.setBackgroundColor(getResources().getColor(R.color.white));
        adartilayout.setBackgroundColor(getResources().getColor(R.color.white));
        khanilayout.setBackgroundColor(getResources().getColor(R.color.white));
        islamlayout.setBackgroundColor(getResources().getColor(R.color.white));

        autoupdate.setBackgroundColor(getResources().getColor(R.color.colordetail));
        tazalayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
        duynalayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
        khallayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
        adartilayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
        khanilayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
        islamlayouts.setBackgroundColor(getResources().getColor(R.color.colordetail));
    }

    /**
     * Binds every widget field by id; it must run before any other method that touches views.
     */
    private void id()
    {
        autoupdate= findViewById(R.id.autocheckupdateswitch);
        tazalayouts= findViewById(R.id.tazaswitch);
        duynalayouts= findViewById(R.id.dunyaswitch);
        khallayouts= findViewById(R.id.khalswitch);
        adartilayouts= findViewById(R.id.adartiswitch);
        islamlayouts= findViewById(R.id.islamswitch);
        khanilayouts= findViewById(R.id.khaniswitch);
        toolbar=findViewById(R.id.toolbar1);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu put its items
        // and the night toggle into it.
        setSupportActionBar(toolbar);

        setl1=findViewById(R.id.img1);
        setl2=findViewById(R.id.l2);
        settinglayou=findViewById(R.id.settinglayout);
        selectlayout2=findViewById(R.id.selectlayout2);
        layout1check=findViewById(R.id.checklauout1);
        layout2check=findViewById(R.id.checklauout2);

        small=findViewById(R.id.checkBoxsmall);
        norma=findViewById(R.id.checkBoxnormal);
        large=findViewById(R.id.checkBoxlarge);

        selectlayout=findViewById(R.id.selectlayout);
        downimg=findViewById(R.id.downimgswitch);
        downimg1=findViewById(R.id.downimglayout);
        downimg2=findViewById(R.id.downimglayout2);
        textsize=findViewById(R.id.sizetaxt);
        downtext=findViewById(R.id.downtext);
        pleaseselect=findViewById(R.id.pleaseselect);
        savedatatext=findViewById(R.id.savedatatext);
        textsizelayout=findViewById(R.id.textsizelayout);
        updatelayout=findViewById(R.id.updatelayout);
        tazalayout=findViewById(R.id.tazalayout);
        duynalayout=findViewById(R.id.dunyalayout);
        khallayout=findViewById(R.id.khallayout);
        adartilayout=findViewById(R.id.adartilayout);
        islamlayout=findViewById(R.id.islamlayout);
        khanilayout=findViewById(R.id.khanilayout);

        updatelayoutt=findViewById(R.id.updatetext);
        tazalayoutt=findViewById(R.id.tazatext);
        duynalayoutt=findViewById(R.id.dunyatext);
        khallayoutt=findViewById(R.id.khaltext);
        adartilayoutt=findViewById(R.id.adartitext);
        islamlayoutt=findViewById(R.id.islamtext);
        khanilayoutt=findViewById(R.id.khanitext);
    }
    /**
     * Restores the text-size and layout checkboxes. A text size is only ever checked here, never
     * cleared, so if no size flag loads true, all three stay unchecked.
     */
    private void startpre() {
        if (sharedaynightswitch.loadtextsizesmall()) {
            small.setChecked(true);
        }
        if (sharedaynightswitch.loadtextsizenormal()) {
            norma.setChecked(true);
        }
        if (sharedaynightswitch.loadtextsizelarge()) {
            large.setChecked(true);
        }
        // A single boolean stores the layout choice: true checks layout 1, false checks layout 2,
        // so exactly one layout box is ticked after loading.
        if(sharedaynightswitch.loadlayout1()){
            layout1check.setChecked(true);
            layout2check.setChecked(false);
        }
        else{
            layout2check.setChecked(true);
            layout1check.setChecked(false);
        }
    }

    /**
     * Receives the clicked checkbox and switches on its id, writing the new state through
     * sharedaynightswitch and updating the sibling boxes to match.
     */
    public void onCheckboxClicked(View view) {
        //is checked
        boolean checked = ((CheckBox) view).isChecked();
        switch(view.getId()) {
            // Example: ticking small while large is stored sets large and normal to false and
            // small to true, then unticks the other two boxes. Unticking small only clears its own
            // flag, which can leave no size selected.
            case R.id.checkBoxsmall:
                if (checked)
                {
                    sharedaynightswitch.settextsizelarge(false);
                    sharedaynightswitch.settextsizenormal(false);
                    sharedaynightswitch.settextsizesmall(true);
                    norma.setChecked(false);
                    large.setChecked(false);
                }
                else
                {
                    sharedaynightswitch.settextsizesmall(false);
                }
                break;
            case R.id.checkBoxnormal:
                if (checked)
                {
                    sharedaynightswitch.settextsizelarge(false);
                    sharedaynightswitch.settextsizenormal(true);
                    sharedaynightswitch.settextsizesmall(false);
                    small.setChecked(false);
                    large.setChecked(false);
                }
                else
                {
                    sharedaynightswitch.settextsizenormal(false);
                }
                break;
            case R.id.checkBoxlarge:
                if (checked)
                {
                    sharedaynightswitch.settextsizelarge(true);
                    sharedaynightswitch.settextsizenormal(false);
                    sharedaynightswitch.settextsizesmall(false);
                    small.setChecked(false);
                    norma.setChecked(false);
                }
                else
                {
                    sharedaynightswitch.settextsizelarge(false);
                }
                break;
            // Unlike text size, the layout pair can never be left empty: unticking layout 1 stores
            // false and ticks layout 2.
            case R.id.checklauout1:
                if (checked)
                {
                    sharedaynightswitch.setlayout1(true);
                    layout2check.setChecked(false);
                }
                else
                {
                    sharedaynightswitch.setlayout1(false);
                    layout2check.setChecked(true);
                }
                break;
            // Ticking layout 2 stores false for layout 1; unticking it ticks layout 1 and stores
            // true, so the stored flag always matches the ticked box.
            case R.id.checklauout2:
                if (checked)
                {
                    sharedaynightswitch.setlayout1(false);
                    layout1check.setChecked(false);
                }
                else
                {
                    layout1check.setChecked(true);
                    sharedaynightswitch.setlayout1(true);
                }
                break;
        }
    }
    /**
     * Builds, but does not show, the themed welcome dialog from the da2 layout; onCreate calls
     * show() on the returned builder.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c,R.style.MyDialogTheme);
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.da2,null);
        builder.setView(dialogView);
        // The single button is added as the negative button, with its label coloured through an
        // HTML font tag; pressing it only shows a short toast before the dialog closes.
        builder.setNegativeButton(Html.fromHtml("<font color='#ededed'>OK</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(SETTING.this, "THANK YOU", Toast.LENGTH_SHORT).show();
            }
        });
        return builder;
    }

    /**
     * Ticks the switch if the stored flag is true, then attaches the listener, so loading never
     * triggers a write; later changes store the new state.
     */
    public void autoupdate() {
        if (sharedaynightswitch.loadautoupdate()) {
            autoupdate.setChecked(true);
        }
        autoupdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedaynightswitch.setautoupdate(true);
                } else {
                    sharedaynightswitch.setautoupdate(false);
                }
            }
        });
    }

    /**
     * Same load-then-listen order as autoupdate(), for the image-download option; it also creates
     * the sharedaynightswitch instance that the rest of onCreate uses.
     */
    public void downimg()
    {
        sharedaynightswitch =new sharedaynightswitch(SETTING.this);
        if (sharedaynightswitch.loaddownimg())
        {
            downimg.setChecked(true);
        }
        downimg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    sharedaynightswitch.setdownimg(true);
                }
                else
                {
                    sharedaynightswitch.setdownimg(false);
                }
            }
        });
    }

    /**
     * Sets the status bar to the day colour; callers check the SDK level first, since
     * setStatusBarColor needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void notificationday(){
        //======================== notification color ============================

        activity=SETTING.this;
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity,R.color.colorPrimaryDark));
    }
    /**
     * Night counterpart of notificationday, with the same flag steps but the night status-bar
     * colour.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void notificationnight(){
        //========================notification color============================

        activity=SETTING.this;
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity,R.color.mainlayoutnight));
    }

    /**
     * Both known items build a store-page address from the package name; any other id, and these
     * two as well, fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id=item.getItemId();
        if(id==R.id.rateset){
            String packagename=getApplicationContext().getPackageName();
            Intent i=new Intent(Intent.ACTION_VIEW);
            // The view intent opens the app's store listing in whatever app handles that web
            // address.
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(i);
        }
        // Sends the same store address as plain text and lets the user pick the target app from a
        // chooser titled "Share Via".
        if(id==R.id.shareset){
            String packagname=getApplicationContext().getPackageName();
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+packagname);
            startActivity(Intent.createChooser(i,"Share Via"));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Inflates the menu and replaces one item's view with the userswitch layout, whose
     * ToggleButton becomes the night-mode control held in sw.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater blowup=getMenuInflater();
        blowup.inflate(R.menu.menuset, menu);
        MenuItem item = menu.findItem(R.id.mainshareset);
        item.setActionView(R.layout.userswitch);
        // This cast assumes the userswitch layout holds a ToggleButton with id myswitch; any other
        // view type there throws when the menu is built.
        sw = (ToggleButton )item.getActionView().findViewById(R.id.myswitch);
        // Each flip stores the night flag first, then recolours the status bar (API 21 and above)
        // and repaints every view, so the theme changes without restarting the screen.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedaynightswitch.setnight(true);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationnight();
                    }
                    night();

                } else {
                    sharedaynightswitch.setnight(false);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationday();
                    }
                    day();
                }
            }
        });
        return  super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs before the menu is shown and sets the toggle to match the stored night flag. If this
     * changes its state, the toggle listener runs, stores the same value and repaints.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Any exception raised while syncing the toggle is caught and ignored, so the toggle keeps
        // its current state and the menu is still prepared.
        try {
            if (sharedaynightswitch.loadnight()) {
                sw.setChecked(true);
            } else {
                sw.setChecked(false);
            }
        }
        catch (Exception ex)
        {

        }
        return super.onPrepareOptionsMenu(menu);

    }
}
