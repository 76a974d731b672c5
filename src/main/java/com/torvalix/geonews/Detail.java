/*
 * Shows one news article passed in by intent. It fetches the article's page with Volley, strips
 * page furniture with Jsoup, and joins paragraph text from several site-specific content
 * containers into the description view. The last frame or image URL found is loaded into a web
 * view. onCreate binds the views, starts the load when a network is up (otherwise it offers a
 * Retry/Finish dialog) and paints the stored day or night theme. onResume reapplies image
 * visibility, text size, status-bar color and theme on every return to the screen. A progress
 * dialog covers each load, and the options menu adds refresh, sharing, rating, settings and a
 * night switch that saves the choice and repaints.
 */
package com.torvalix.geonews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Most fields are view references bound once in onCreate. text1, adjusted and newslink are shared
 * between onCreate, the Volley callback, onResume and the menu handlers, all of which run on the
 * main thread.
 */
public class Detail extends AppCompatActivity {


    WebView webView;
    Activity activity;
    RelativeLayout linearLayout;
    android.widget.ImageView imageView;
    android.view.View view;
    sharedaynightswitch s;
    /**
     * text is the latest snapshot of the paragraph builder, and adjusted is that snapshot with
     * blank lines removed; adjusted is what reaches the screen. text1 is the media URL handed to
     * the web view. newslink is both the URL that is fetched and the link that is shared.
     */
    String text,text1,adjusted,adjested2, newstringdetail,newslink;
    Button button;
    ToggleButton sw;
    /**
     * Holds only the most recently queued request, because every vol() call replaces it; onDestroy
     * cancels that one.
     */
    com.android.volley.toolbox.StringRequest stringRequestdetail;
    /**
     * Retries the failed request of one load has had. A load gives up after three, and the next
     * one, from Retry or refresh, starts again from none.
     */
    int retries;
    android.widget.TextView title, date,tvidescription;
    android.widget.ScrollView scrollView;
    AdView adView1;
    Toolbar toolbar;
    CardView carddetail,laycarddetailweb;
    CardView imgcard;
    CardView titlecard;
    /**
     * Created on first use by showProgressDialog and reused by every later load.
     */
    ProgressDialog pDialog;
    NewsItem newsItem;
    android.widget.LinearLayout weblayout;
    android.widget.LinearLayout imglayout;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Wraps the stored preferences (night mode, image loading, text size) that size(),
        // day()/night() and the menu read. onResume builds a fresh one.
        s = new sharedaynightswitch(this);

        // The ads SDK is initialised before the banner request is built and loaded.
        com.google.android.gms.ads.MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView1 = findViewById(R.id.ad1);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView1.loadAd(adRequest);



        this.imglayout=findViewById(R.id.imglayout);
        this.toolbar = findViewById(R.id.toolbar1);
        this.setSupportActionBar(toolbar);


        com.torvalix.geonews.MySingleton.getInstance(getApplicationContext()).
                getRequestQueue();



        this.imageView = findViewById(R.id.imagefrommain);
        this.webView = findViewById(R.id.web1);
        this.weblayout=findViewById(R.id.webviewlayout);

        this.title = findViewById(R.id.detailtitle);
        this.date = findViewById(R.id.detaildate);

        this.carddetail = findViewById(R.id.carddetaildes);
        this.laycarddetailweb = findViewById(R.id.carddetailweb);
        this.titlecard = findViewById(R.id.carddetailtitle);
        this.imgcard = findViewById(R.id.carddetailimg);

        this.linearLayout = findViewById(R.id.detaillay);
        this.tvidescription = findViewById(R.id.full);

        this.scrollView = findViewById(R.id.scroolid);

        scrollView.smoothScrollTo(0, linearLayout.getTop());

        // The item comes from the "NEWS" extra. If it is missing, the try blocks below leave
        // newslink unset and the title and date blank. newslink is read before vol() queues the
        // request for it.
        newsItem = (NewsItem)getIntent().getSerializableExtra("NEWS");


        try {
            newslink = newsItem.link;
        }catch (Exception e){

        }

        // The dialog is shown after the request is queued, and this order holds because Volley
        // posts onResponse to the main thread, so the response cannot be handled before onCreate
        // returns and the dialog is up.
        if (isConnected(this)) {
            vol();

            try{
                this.showProgressDialog();
            }catch (Exception ex){

            }


        } else buildDialog(this).show();

        // Title and date come from the intent item, so they appear even when offline. A null item
        // throws here and is swallowed.
        try {

            this.title.setText(newsItem.getTitle());
            this.date.setText(newsItem.getDatedisplay());

        }catch (Exception e){

        }

        // The popup menu uses the night style whichever mode is active.
        this.toolbar.setPopupTheme(R.style.MainActionBar_Popupnight);


        // Text size is applied before the colors. Both branches below install the same back
        // handler, which closes the screen, and differ only in the theme they paint.
        size();
        if (s.loadnight()) {

            toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
            night();

        } else {

            this.toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
            day();
        }

    }



    /**
     * Each call builds a new GET request for newslink and adds it to the shared queue. On success,
     * the response fills the description and the web view; on failure, the error listener retries.
     * Callers reset retries before a fresh load.
     */
    public void vol() {

        // onResponse runs on the main thread, so the views below can be updated directly. The URL
        // is whatever newslink holds when vol() is called; later changes to newslink do not affect
        // a request already queued.
        this.stringRequestdetail = new com.android.volley.toolbox.StringRequest(newslink, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("NewApi")
            @Override
            public void onResponse(String response) {

                try {

                    // One builder collects paragraphs from every container in document order. text
                    // and adjusted are rewritten after each paragraph, so in the end adjusted
                    // holds everything gathered. If no container matches, adjusted keeps whatever
                    // it held before.
                    StringBuilder stringBuilder = new StringBuilder();

                    org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(response);


                    //remove unnecessary data

                    doc.getElementsByTag("blockquote").remove();
                    // These blocks are removed before any text or media is read, so their words
                    // and iframes never reach the output.
                    doc.getElementsByClass("col-md-4 col-sm-12 widgetized w-3").remove();
                    doc.getElementsByClass("story-image catbdr").remove();
                    doc.getElementsByClass("bs-divider full tiny").remove();
                    doc.getElementsByClass("outstream_main_container").remove();
                    doc.getElementsByClass("mazamen").remove();
                    doc.getElementsByClass("akhbar_page").remove();
                    doc.getElementsByClass("detail_social_text").remove();
                    doc.getElementsByClass("detail_bottom_social").remove();



                    try {
                        // The first iframe's src becomes text1. Later container checks can
                        // overwrite it with an image URL, so the last successful match wins. With
                        // no iframe, first() returns null and the exception is swallowed, leaving
                        // text1 as it was.
                        Elements youtube = doc.getElementsByTag("iframe");
                         text1 = youtube.first().attr("src");
                    }catch (Exception ex){

                    }


                    //set news detail to text view

                    org.jsoup.select.Elements newsDetail = doc.getElementsByClass("description-area");

                    newsDetail.select("p");

                    // This loop walks the description-area elements themselves, so the whole text
                    // of each container becomes a single entry.
                    for (org.jsoup.nodes.Element p : newsDetail) {

                        // Each entry starts on a new line with spaces as indentation; this
                        // container uses nine spaces and zm-post-content uses six.
                        stringBuilder.append("\n" + "         ");
                        stringBuilder.append(rem(p.text()));


                        text = stringBuilder.toString();

                        // The multiline pattern deletes every line made only of spaces or tabs.
                        // For example, "\n   A\n   \n   B" has an empty first line and a blank
                        // third line, and both go, giving "   A\n   B". Paragraphs whose text is
                        // empty therefore leave no gap.
                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }

                    // Each of these class lookups targets one site's layout. A container that is
                    // not on the page yields an empty Elements, and its loop does nothing.
                    Elements data2 = doc.getElementsByClass("zm-post-content");

                    Elements parg = data2.select("p");

                    for (org.jsoup.nodes.Element p : parg) {

                        stringBuilder.append("\n" + "      ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }


                    Elements data3= doc.getElementsByClass("story__content");

                    Elements parg2 = data3.select("p");

                    for (org.jsoup.nodes.Element p : parg2) {

                        stringBuilder.append("\n" + "         ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }


                    Elements data2a= doc.getElementsByClass("span-10 story-content last full mobile-story-content");


                    try {
                        // String.valueOf on Elements gives the matched elements' outer HTML, and
                        // that HTML is reparsed to find its first img. The second read replaces
                        // the first, so text1 ends as the image's data-cfsrc attribute.
                        Document doc2 = Jsoup.parse(String.valueOf(data2a));
                        text1 = doc2.getElementsByTag("img").first().attr("src");
                        text1 = doc2.getElementsByTag("img").first().attr("data-cfsrc");
                    }catch (Exception ex){

                    }


                    org.jsoup.select.Elements parg2a = data2a.select("p");

                    for (Element p : parg2a) {

                        stringBuilder.append("\n"+"         ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }


                    Elements data2b= doc.getElementsByClass("pf-content");


                    try {
                        // Here the image URL is read from data-src. A container with no img throws
                        // at first() and is skipped.
                        Document doc2 = Jsoup.parse(String.valueOf(data2b));
                        text1 = doc2.getElementsByTag("img").first().attr("data-src");
                    }catch (Exception ex){

                    }


                    Elements parg2b = data2b.select("p");

                    for (Element p : parg2b) {

                        stringBuilder.append("\n"+"         ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }








                    Elements data2c= doc.getElementsByClass("entry-content clearfix single-post-content");


                    try {
                        Document doc2 = Jsoup.parse(String.valueOf(data2c));
                        text1 = doc2.getElementsByTag("img").first().attr("data-src");
                    }catch (Exception ex){

                    }



                    org.jsoup.select.Elements parg2c = data2c.select("p");

                    for (Element p : parg2c) {

                        stringBuilder.append("\n"+"         ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }






                    Elements data2d= doc.getElementsByClass("entry-content clearfix detail_page_desc");

                    // Paragraphs are selected from the reparsed HTML of the matched containers
                    // rather than from the Elements directly.
                    Document doc2 = Jsoup.parse(String.valueOf(data2d));


                    Elements parg2d = doc2.select("p");

                    for (Element p : parg2d) {

                        stringBuilder.append("\n"+"         ");
                        stringBuilder.append(rem(p.text()));

                        text = stringBuilder.toString();

                        adjusted = text.replaceAll("(?m)^[ \t]*\r?\n", "");
                    }




                    // JavaScript is enabled so embedded players can run. myWebViewClient stops the
                    // page from navigating anywhere on its own.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.setWebViewClient(new myWebViewClient());
                    try {
                        // The web view is shown only when loaddownimg() is true. Otherwise it
                        // is hidden and text1 is not loaded.
                        if (s.loaddownimg()){

                            weblayout.setVisibility(View.VISIBLE);
                            webView.loadUrl(text1);
                        }else{

                            weblayout.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }

                    try {
                        // The dialog is closed only at the end of the success path. If anything
                        // above throws, the outer catch skips this step, and the dialog stays
                        // until the user cancels it.
                        tvidescription.setText(adjusted);
                    }catch (Exception r){

                    }
                    dismissProgressDialog();

                }catch (Exception e){

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error queues a fresh request for the same URL, at most three times per load.
                // Then the progress dialog is closed and the user can refresh.
                if (++retries <= 3) vol(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequestdetail);
    }

     /**
      * Applies a fixed chain of literal replacements to each paragraph, in order. Longer phrases
      * come before the shorter ones they contain, so a whole phrase goes in one step instead of
      * leaving a fragment. For example, val1 matches the phrase with its final mark and val2 the
      * same phrase without it. Some phrases are swapped for a fixed marker instead of being
      * deleted, and the English word "comments" is removed wherever it appears.
      */
     String rem(String str)
    {
        String val1=str.replace("خبر کے بارے میں اپنی رائے کا اظہار کمنٹس میں کریں‘مذکورہ معلومات کو زیادہ سے زیادہ لوگوں تک پہچانے کے لیے سوشل میڈیا پر شیئر کریں۔","");
        String val2=val1.replace("خبر کے بارے میں اپنی رائے کا اظہار کمنٹس میں کریں‘مذکورہ معلومات کو زیادہ سے زیادہ لوگوں تک پہچانے کے لیے سوشل میڈیا پر شیئر کریں","");
        String val3=val2.replace("خبر کے بارے میں اپنی رائے کا اظہار کمنٹس میں کریں۔ مذکورہ معلومات کو زیادہ سے زیادہ لوگوں تک پہنچانے کے لیے سوشل میڈیا پر شیئر کریں۔","");
        String val4=val3.replace("خبر کے بارے میں اپنی رائے کا اظہار کمنٹس میں کریں‘","");
        String val5=val4.replace("خبر کے بارے میں اپنی رائے کا اظہار کمنٹس میں کریں","");
        String val6=val5.replace("مذکورہ معلومات کو زیادہ سے زیادہ","");
        String val7=val6.replace("لوگوں تک پہنچانے کےلیے سوشل میڈیا پرشیئر کریں","");
        String val8=val7.replace("لوگوں تک پہچانے کے لیے سوشل میڈیا پر شیئر کریں","");
        String val9=val8.replace("یہ خبر بھی پڑھیں:","تازہ خبر---   ");
        String val10=val9.replace("نیو نیوز کی براہ راست نشریات، پروگرامز اور تازہ ترین اپ ڈیٹس کیلئے ہماری ایپ ڈاؤن لوڈ کریں","");
        String val11=val10.replace("یہ بھی لازمی پڑھی---:"," تازہ خبر---   ");
        String val12=val11.replace("یہ بھی لازمی پڑھیں---:"," تازہ خبر---   ");
        String val13=val12.replace("یہ بھی پڑھیں:"," تازہ خبر---   ");
        String val14=val13.replace("مزید پڑھیں:","تازہ خبر---  ");
        String val15=val14.replace("مزید پڑھیں :","تازہ خبر---  ");
        String val16=val15.replace("مزید پڑھیں : ","تازہ خبر---  ");
        String val17=val16.replace("مزید پڑھیں---: ","تازہ خبر---  ");
        String val18=val17.replace("مزید پڑھیں___: ","تازہ خبر---  ");
        String val19=val18.replace("مزید پڑھیئے:","تازہ خبر---  ");
        String val20=val19.replace("یہ خبر بھی پڑھیں:","تازہ خبر---  ");
        String val21=val20.replace("یہ بھی پڑھیئے:","تازہ خبر---  ");
        String val22=val21.replace("یہ خبر بھی پڑھیں---","تازہ خبر---  ");
        String val23=val22.replace("پڑھنا نہ بھولیں","تازہ خبر---  ");
        String val24=val23.replace("یہ خبر بھی لازمی پڑھیں۔۔۔","تازہ خبر---  ");
        String val25=val24.replace("نوٹ: ایکسپریس نیوز اور اس کی پالیسی کا اس بلاگر کے خیالات سے متفق ہونا ضروری نہیں۔","");
        String val26=val25.replace("نیو نیوز کی براہ راست نشریات، پروگرامز اور تازہ ترین اپ ڈیٹس کیلئے ہماری ","");
        String val27=val26.replace("یہ بھی پڑھیں:","");
        String val28=val27.replace("یہ بھی پڑھیں۔۔","");
        String val29=val28.replace(" ایپ ڈاؤن لوڈ کریں","");
        String val30=val29.replace(" لوڈ کریں","");
        String val31=val30.replace("comments","");
        String val32=val31.replace("انگلش میں پڑھیں۔","");
        String val33=val32.replace("ڈان اخبار میں","");

        return val33;

    }

    /**
     * Returns true only when the active network is connected or connecting and either the Wi-Fi or
     * the mobile network reports the same. Any other network type returns false, even if it is up.
     */
    public boolean isConnected(Context context) {

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            android.net.NetworkInfo wifi = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);

            android.net.NetworkInfo mobile = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);

            if ((mobile != null && mobile.isConnectedOrConnecting()) ||
                    (wifi != null && wifi.isConnectedOrConnecting())) return true;
            else return false;
        } else      return false;
    }

    /**
     * Builds, but does not show, the offline dialog around the da layout. Retry checks again:
     * while still offline it shows a fresh dialog, and once online it resets retries and starts a
     * load as Refresh does. Finish closes the screen.
     */
    public AlertDialog.Builder buildDialog(android.content.Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c,R.style.MyDialogTheme);
        android.view.View dialogView=getLayoutInflater().inflate(R.layout.da,null);
        builder.setView(dialogView);
        // The button labels are HTML font markup, so their color comes from this string and not
        // from the theme.
        builder.setPositiveButton(android.text.Html.fromHtml("<font color='#ededed'>Retry</font>"), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {

                if (!isConnected(Detail.this)) buildDialog(Detail.this).show();
                else {

                    retries = 0;
                    vol();
                    try{
                        showProgressDialog();
                    }catch (Exception ex){

                    }

                }

            }

        });
        builder.setNegativeButton(android.text.Html.fromHtml("<font color='#ededed'>Finish</font>"),new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                finish();
            }
        });

        return builder;
    }


    /**
     * The mainshare item is turned into a switch. sw exists only after this runs, which is why
     * onPrepareOptionsMenu guards its use. Turning the switch saves the mode, sets the status bar
     * where supported and repaints.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.getMenuInflater().inflate(R.menu.menudetail, menu);
        MenuItem item=menu.findItem(R.id.mainshare);
        item.setActionView(R.layout.userswitch);
        sw=item.getActionView().findViewById(R.id.myswitch);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {

                // This listener also fires when onPrepareOptionsMenu changes the switch in code.
                // For example, with night stored, the first prepare turns an unchecked switch on,
                // which saves night again and repaints.
                if(b) {
                    s.setnight(true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        notificationnight();
                    }
                    night();
                }else{
                    s.setnight(false);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        notificationday();
                    }
                    day();
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Paints every card, text and toolbar with the night palette and reloads the web page so its
     * content draws against the new background.
     */
    private void night() {

        this.carddetail.setCardBackgroundColor(getResources().getColor(R.color.layoutnight));
        imgcard.setCardBackgroundColor(getResources().getColor(R.color.layoutnight));
        titlecard.setCardBackgroundColor(getResources().getColor(R.color.layoutnight));
        date.setTextColor(getResources().getColor(R.color.textnight));
        title.setTextColor(getResources().getColor(R.color.textnight));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.textnight));
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        this.linearLayout.setBackgroundColor(getResources().getColor(R.color.mainlayoutnight));
        this.tvidescription.setTextColor(getResources().getColor(R.color.textnight));
        this.tvidescription.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        webView.loadUrl("javascript:window.location.reload( true )");
        webView.setBackgroundColor(getResources().getColor(R.color.layoutnight));
        laycarddetailweb.setCardBackgroundColor(getResources().getColor(R.color.layoutnight));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backbut));

    }

    /**
     * Paints the same views as night(), using the day palette and the other back icon.
     */
    private void day() {

        this.carddetail.setCardBackgroundColor(getResources().getColor(R.color.daycardback));
        imgcard.setCardBackgroundColor(getResources().getColor(R.color.daycardback));
        titlecard.setCardBackgroundColor(getResources().getColor(R.color.daycardback));
        this.date.setTextColor(getResources().getColor(R.color.nightcardback));

        title.setTextColor(getResources().getColor(R.color.nightcardback));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.nightcardback));


        this.toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
        this.linearLayout.setBackgroundColor(getResources().getColor(R.color.icons));

        this.tvidescription.setTextColor(getResources().getColor(R.color.layoutnight));
        this.tvidescription.setBackgroundColor(getResources().getColor(R.color.daycardback));
        webView.loadUrl("javascript:window.location.reload( true )");
        webView.setBackgroundColor(getResources().getColor(R.color.daycardback));
        laycarddetailweb.setCardBackgroundColor(getResources().getColor(R.color.daycardback));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backbut2));

    }

    /**
     * The ids are distinct, so at most one branch acts. Only Settings returns true; every other
     * item also falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

         int id = item.getItemId();

        if (id == R.id.ratede){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens this app's own store page, built from the package name.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(intent);

        }

        // Starts a fresh load in the same way as the dialog's Retry.
        if (id == R.id.refreshdet) {
            if (isConnected(Detail.this)) {
                retries = 0;
                vol();
                try{
                    showProgressDialog();
                }catch (Exception ex){

                }

            }
            else buildDialog(Detail.this).show();
        }

        if (id == R.id.sharede){

            String d = getApplicationContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String link ="https://play.google.com/store/apps/details?id="+d;
            intent.putExtra(Intent.EXTRA_TEXT,link);
            startActivity(Intent.createChooser(intent,"Share Via"));
        }
        if (id == R.id.sharenews){

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Shares the article URL, which stays null if the intent carried no item.
            intent.putExtra(Intent.EXTRA_TEXT,newslink);
            startActivity(Intent.createChooser(intent,"Share Via"));
        }


        if (id == R.id.action_setting2) {
            Intent m = new Intent(this, SETTING.class);
            m.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(m);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the switch with the stored mode each time the menu is prepared. The catch covers sw
     * not yet existing.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {

        try {
            if (s.loadnight()) {
                sw.setChecked(true);
            } else {
                sw.setChecked(false);
            }
        } catch (Exception e) {

        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The dialog is built once and then only re-shown. It can be cancelled with back, which closes
     * it without stopping the request.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, R.style.MyDialogTheme);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }

        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already closed.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Closes a dialog that is still showing so it does not outlive its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (pDialog != null && pDialog.isShowing()) {
                dismissProgressDialog();
            }
        } catch (final Exception e) {

        }
        // No answer or retry reaches this screen once it is gone.
        if (stringRequestdetail != null) {
            stringRequestdetail.cancel();
        }
    }

    /**
     * Runs after onCreate and on every return, for example from Settings, so changed preferences
     * take effect without reopening the article.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Images and the web block appear only when loaddownimg() is true. Any failure, such
        // as text1 or newsItem still being null, is caught, and the views keep their prior
        // visibility.
        if (s.loaddownimg()){

            try {
                // Reloads the stored media URL and the item's image through Glide each time. The
                // layouts are made visible only if both calls succeed.
                webView.loadUrl(text1);
                com.bumptech.glide.Glide.with(
                        Detail.this)
                        .load(newsItem.getImagePath())
                        .into(imageView);
                imglayout.setVisibility(View.VISIBLE);
                weblayout.setVisibility(View.VISIBLE);
            }catch (Exception e){

            }
        }else{

            imglayout.setVisibility(View.GONE);
            weblayout.setVisibility(View.GONE);
        }
        size();
        // s is rebuilt after size() has run, and the status bar and theme below read the new one.
        s = new sharedaynightswitch(this);
        if (s.loadnight()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                notificationnight();

            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                notificationday();
            }
        }

        // Enables the up arrow that carries the back handler set in onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            if (s.loadnight()) {

               night();

                this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backbut));

            } else {

                day();
                this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backbut2));
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Maps the stored size to sp, with the first true check winning: small 18, normal 22, large
     * 26, and 18 when none is set.
     */
    public void size(){


        try {
            if (s.loadtextsizesmall()){

                tvidescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else if(s.loadtextsizenormal()){

                tvidescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }else if(s.loadtextsizelarge()){

                tvidescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            }else {
                tvidescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }catch (Exception e){

        }

    }



    /**
     * Returning true cancels every navigation the page itself starts, so links tapped inside the
     * web view do not load. loadUrl calls made by the activity still go through.
     */
    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }


    /**
     * The translucent-status flag is cleared and the bar-background flag set, because
     * setStatusBarColor takes effect only under these flags. The bar then takes the day color.
     */
    public void notificationday(){
        activity = this;

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        }



    }


    /**
     * Same as notificationday, but with the night color for the status bar.
     */
    public void  notificationnight(){
        activity = this;

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mainlayoutnight));

        }



    }
}
