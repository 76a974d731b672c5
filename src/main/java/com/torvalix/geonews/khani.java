/*
 * Loads three RSS feeds from one news site into one shared list and shows it in a RecyclerView
 * whose adapter kind is picked from saved switches. onResume decides, from connectivity and the
 * switches read through sharedaynightswitch, whether to show a message or the list. When the list
 * is empty and no request is pending, it starts jung3, jung and jung2 together. Each answer is
 * parsed with Jsoup, its titles and dates are cleaned by remjung, rem1 and rem, and its items are
 * added to newsItemsList, which is then re-sorted. The three requests share one retry counter and
 * one progress dialog, and onDestroy cancels them and clears the cache.
 */
package com.torvalix.geonews;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * onCreateView must run before onResume, since onResume reads the list, the message view and the
 * switch object that onCreateView sets up.
 */
public class khani extends Fragment {
    /**
     * At most one of the three adapters is kept non-null. Each place that builds one sets the
     * other two to null, and the response handlers test these fields to know which kind is
     * attached.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;
    /**
     * Message view shown in place of the list when nothing is loaded; onResume toggles it against
     * lvRss.
     */
    TextView textView;

    RecyclerView lvRss;

    /**
     * One list shared by all three feeds and by every adapter built over it. It is reassigned only
     * in onCreateView; elsewhere it is only cleared and filled, so an attached adapter sees new
     * items after notifyDataSetChanged.
     */
    ArrayList<NewsItem> newsItemsList;

    /**
     * Each field holds the latest request for its feed. The error listener replaces it on a retry,
     * loading() reads all three, and onDestroy cancels them.
     */
    StringRequest stringRequestjung1;
    StringRequest stringRequestjung2;
    StringRequest stringRequestjung3;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;

    ProgressDialog pDialog;
    /**
     * Source of every boolean switch this fragment reads: the list layout, the night colour, and
     * the loadkhani switch that gates loading.
     */
    sharedaynightswitch sharedaynightswitch;

    public khani() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_khani, container, false);

        lvRss= v.findViewById(R.id.khani);
        // A fresh empty list each time the view is made, so the next onResume finds it empty and
        // loads again.
        newsItemsList=new ArrayList<>();
        textView = v.findViewById(R.id.khanitex);
        sharedaynightswitch = new sharedaynightswitch(getContext());




        return v;
    }

    /**
     * Requests one feed and, when it answers, adds its items to newsItemsList. jung3 and jung2 do
     * the same for two other feeds, so the items of all three end up mixed in one sorted list.
     */
    public void jung() {

        stringRequestjung1 = new StringRequest("https://jang.com.pk/rss/1/104", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Marks the finished request as cancelled so loading() stops counting it as
                    // pending. Any exception is swallowed so that parsing still goes ahead.
                    stringRequestjung1.cancel();
                }catch (Exception e){

                }






                // The feed text goes through Jsoup's HTML parser, and each item is found by tag
                // name. remjung and rem1 also strip CDATA markers, should any appear in the text.
                Document doc =Jsoup.parse(response);
                Elements items = doc.getElementsByTag("item");



                // Every item becomes one NewsItem, even when a tag is missing, because Jsoup gives
                // empty text, not null, for a tag that isn't there.
                for (int i = 0; i < items.size(); i++) {
                    Element item= items.get(i);


                    String title = null;
                    String link = null;
                    String date= null;
                    String datetime=null;


                    try {
                        // The guid text, not a link tag, becomes the item's link.
                        link = item.getElementsByTag("guid").text();
                    }catch (Exception e){

                    }


                    try {
                        title = remjung(item.getElementsByTag("title").text());
                    }catch (Exception e){

                    }



                    try {
                        // rem1 drops zone suffixes and markup fragments so that the text fits the
                        // parse pattern below.
                        datetime= rem1(item.getElementsByTag("pubDate").text());
                    } catch (Exception e){

                    }

                    // Builds the sortable form for setDate: the text is parsed, then reformatted
                    // as yyyy-MM-dd'T'HH:mm:ss. If parsing fails, date22 stays null, formatting it
                    // throws, and the catch keeps the cleaned raw text instead.
                    try {


                        String date11 = datetime;
                        // Day and month names are parsed as English, the feed's language for
                        // them, whatever the device's language.
                        // SimpleDateFormat.parse reads from the start of the string and ignores
                        // trailing text, such as a space left after rem1 strips the zone.
                        SimpleDateFormat dt11 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date22 = null;
                        try {
                            date22 = dt11.parse(date11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This formatter and dt2 use the device's default locale, unlike the two
                        // parsers.
                        SimpleDateFormat dt12 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        date = dt12.format(date22);


                    }catch (Exception e){
                        date = datetime;
                    }

                    // Builds the display form: hour and minutes, AM or PM, then day, month name
                    // and year. On a failed parse the format call throws, and datetime keeps the
                    // cleaned raw text.
                    try {
                        String date1= datetime;
                        SimpleDateFormat dt1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date2 = null;
                        try {
                            date2 = dt1.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dt2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        datetime = dt2.format(date2);

                    } catch (Exception e){

                    }






                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    // rem runs on whatever datetime ended up as, formatted or raw, and rewrites
                    // each capital T in it.
                    newsItem.setDatedisplay(rem(datetime));

                    newsItemsList.add(newsItem);

                    // The whole list, including items from the other feeds, is re-sorted after
                    // every single add, in falling order of dateInMilliSec. Ties keep their order
                    // because Collections.sort is stable.
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem s1, NewsItem s2) {
                            double value1 = s1.dateInMilliSec;
                            double value2 = s2.dateInMilliSec;

                            // The larger value goes first: an item with 2000 returns -1 against
                            // one with 1000, so it sorts ahead of it.
                            int compare = (value1 > value2) ? -1 :
                                    (value1 < value2 ) ? 1 : 0;
                            return compare;
                        }
                    });

                }
                // Picks the adapter kind with the same switches as onResume, but rebuilds only
                // when that kind is already attached. The new adapter wraps the same list and is
                // attached with a new layout manager.
                if (!sharedaynightswitch.loaddownimg()){
                    if (adapter3 != null){
                        adapter=null;
                        adapter2=null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager5);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();}

                }else if (sharedaynightswitch.loadlayout1()){
                    if (adapter != null) {

                        adapter2=null;
                        adapter3=null;


                        adapter = new MoviesAdapter(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager2);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    if (adapter2 != null) {

                        adapter=null;
                        adapter3=null;


                        adapter2=new MoviesAdapter2(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager4);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                }





            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cancelled first so that loading() no longer counts the failed request before
                // jung() stores the retry in the same field.
                try{
                    stringRequestjung1.cancel();

                }catch (Exception e){

                }

                // An error issues a fresh request for the same feed and replaces the stored
                // request, while the load has retried fewer than three times.
                if (++retries <= 3) jung(); else dismissProgressDialog();
            }
        });
        // MySingleton supplies the shared Volley queue. The request runs off the main thread, and
        // Volley calls its listeners back on the main thread.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung1);


    }





    /**
     * Same steps as jung, for a second feed. onResume starts it first, but nothing waits on it.
     */
    public void jung3() {

        stringRequestjung3 = new StringRequest("https://jang.com.pk/rss/1/105", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stringRequestjung3.cancel();
                }catch (Exception e){

                }






                Document doc =Jsoup.parse(response);
                Elements items = doc.getElementsByTag("item");



                for (int i = 0; i < items.size(); i++) {
                    Element item= items.get(i);


                    String title = null;
                    String link = null;
                    String date= null;
                    String datetime=null;


                    try {
                        link = item.getElementsByTag("guid").text();
                    }catch (Exception e){

                    }


                    try {
                        title = remjung(item.getElementsByTag("title").text());
                    }catch (Exception e){

                    }



                    try {
                        datetime= rem1(item.getElementsByTag("pubDate").text());
                    } catch (Exception e){

                    }

                    try {


                        String date11 = datetime;
                        SimpleDateFormat dt11 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date22 = null;
                        try {
                            date22 = dt11.parse(date11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dt12 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        date = dt12.format(date22);


                    }catch (Exception e){
                        date = datetime;
                    }

                    try {
                        String date1= datetime;
                        SimpleDateFormat dt1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date2 = null;
                        try {
                            date2 = dt1.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dt2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        datetime = dt2.format(date2);

                    } catch (Exception e){

                    }






                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(datetime));

                    // Shares newsItemsList with jung and jung2, so its items mix with theirs in
                    // one sorted list.
                    newsItemsList.add(newsItem);

                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem s1, NewsItem s2) {
                            double value1 = s1.dateInMilliSec;
                            double value2 = s2.dateInMilliSec;

                            int compare = (value1 > value2) ? -1 :
                                    (value1 < value2 ) ? 1 : 0;
                            return compare;
                        }
                    });

                }
                if (!sharedaynightswitch.loaddownimg()){
                    if (adapter3 != null){
                        adapter=null;
                        adapter2=null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager5);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();}
                }
                else if (sharedaynightswitch.loadlayout1()){
                    if (adapter != null) {

                        adapter2=null;
                        adapter3=null;


                        adapter = new MoviesAdapter(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager2);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    if (adapter2 != null) {

                        adapter=null;
                        adapter3=null;


                        adapter2=new MoviesAdapter2(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager4);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                }





            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    stringRequestjung3.cancel();

                }catch (Exception e){

                }

                // Failures of this feed count against the same counter as the other two, so three
                // retries in all, from any feed, end the load.
                if (++retries <= 3) jung3(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung3);


    }


    /**
     * Third feed. Unlike jung and jung3, its answer closes the progress dialog.
     */
    public void jung2() {

        stringRequestjung2 = new StringRequest("https://jang.com.pk/rss/1/107", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stringRequestjung2.cancel();
                }catch (Exception e){

                }



                // The dialog closes before parsing, whether or not jung and jung3 have answered,
                // so the list may still grow after it goes.
                dismissProgressDialog();




                Document doc =Jsoup.parse(response);
                Elements items = doc.getElementsByTag("item");



                for (int i = 0; i < items.size(); i++) {
                    Element item= items.get(i);


                    String title = null;
                    String link = null;
                    String date= null;
                    String datetime=null;


                    try {
                        link = item.getElementsByTag("guid").text();
                    }catch (Exception e){

                    }


                    try {
                        title = remjung(item.getElementsByTag("title").text());
                    }catch (Exception e){

                    }



                    try {
                        datetime= rem1(item.getElementsByTag("pubDate").text());
                    } catch (Exception e){

                    }

                    try {


                        String date11 = datetime;
                        SimpleDateFormat dt11 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date22 = null;
                        try {
                            date22 = dt11.parse(date11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dt12 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        date = dt12.format(date22);


                    }catch (Exception e){
                        date = datetime;
                    }

                    try {
                        String date1= datetime;
                        SimpleDateFormat dt1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date2 = null;
                        try {
                            date2 = dt1.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dt2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        datetime = dt2.format(date2);

                    } catch (Exception e){

                    }






                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(datetime));

                    newsItemsList.add(newsItem);

                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem s1, NewsItem s2) {
                            double value1 = s1.dateInMilliSec;
                            double value2 = s2.dateInMilliSec;

                            int compare = (value1 > value2) ? -1 :
                                    (value1 < value2 ) ? 1 : 0;
                            return compare;
                        }
                    });

                }

                if (!sharedaynightswitch.loaddownimg()){
                    if (adapter3 != null){
                        adapter=null;
                        adapter2=null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager5);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();}
                }
                else if (sharedaynightswitch.loadlayout1()){
                    if (adapter != null) {

                        adapter2=null;
                        adapter3=null;


                        adapter = new MoviesAdapter(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager2);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    if (adapter2 != null) {

                        adapter=null;
                        adapter3=null;


                        adapter2=new MoviesAdapter2(newsItemsList);
                        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager4);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                }





            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    stringRequestjung2.cancel();

                }catch (Exception e){

                }

                if (++retries <= 3) jung2(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung2);


    }

    /**
     * The dialog is created once, then reused on later calls. Setting it cancelable lets the user
     * close it before jung2 answers.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getContext(), R.style.MyDialogTheme);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);


        }
        pDialog.show();

    }

    /**
     * Does nothing when the dialog was never made or is already closed, so its callers may call it
     * more than once.
     */
    public void dismissProgressDialog() {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }




    /**
     * Removes each listed fragment wherever it occurs, in this order: zone offsets and GMT first,
     * then style and background text, then CDATA markers. Because "+0500" is removed before "
     * +0500" is tried, the space in front of that offset stays behind.
     */
    String rem1(String m){
        String n = m.replace("+05:00","");
        String k = n.replace("+0500","");
        String s = k.replace("-0000","");
        String p = s.replace("+0000","");
        String q = p.replace("GMT","");
        String r = q.replace("style=(\n","");
        String a = r.replace(")","");
        String b=a.replace("height:230px;background","");
        String c =b.replace("-image:url","");
        String d=c.replace("(","");
        String e=d.replace(";","");
        String f=e.replace("url","");
        String g=f.replace("background:","");
        String h=g.replace("height:","");
        String j=h.replace("180px","");
        String t =j.replace("<![CDATA[","");
        String h1 =t.replace(" +0500","");
        String i =h1.replace("]]>","");

        return i;
    }

    /**
     * Removes only the CDATA markers and the offset text from a title; all other text passes
     * through unchanged.
     */
    String remjung(String title){
        String t =title.replace("<![CDATA[","");
        String h1 =t.replace(" +0500","");
        String i =h1.replace("]]>","");
        return i;
    }

    /**
     * Replaces every capital T, not only a date separator. Raw text that still holds a day name
     * such as Tue becomes two spaces, then TIME, then ue.
     */
    String rem(String m){
        String n = m.replace("T","  TIME");
        return n;
    }
    /**
     * True only when an active network is connected or connecting, and the Wi-Fi or mobile network
     * is connected or connecting as well. Any other kind of connection counts as offline here.
     */
    public boolean isConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()){
            android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if( mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting())) return true;
        }
        return false;
    }

    /**
     * True while an earlier load is still under way. Each listener cancels its request when the
     * answer or the error comes, so a request that is not cancelled is still pending.
     */
    boolean loading() {
        // Each null check pairs with its own request, since && binds tighter than ||. A request
        // that was never started counts as idle.
        return stringRequestjung1 != null && !stringRequestjung1.isCanceled() ||
                stringRequestjung2 != null && !stringRequestjung2.isCanceled() ||
                stringRequestjung3 != null && !stringRequestjung3.isCanceled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline: nothing is fetched. The message appears only when the list is empty and
        // loadkhani is false.
        if(!isConnected(getContext())){

            if (newsItemsList.isEmpty()){
                if (sharedaynightswitch.loadkhani()){
                    textView.setVisibility(View.GONE);

                }else {
                    textView.setVisibility(View.VISIBLE);

                }
            }

        }else {
            if (sharedaynightswitch.loadkhani()){


                // A load starts only on an empty list with no request pending, so coming back to
                // the fragment after a load, or while one runs, does not fetch twice.
                if (newsItemsList.isEmpty() && !loading()){

                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);


                    if (newsItemsList != null) {
                        newsItemsList.clear();
                    }

                    // The counter is reset before the three requests start, so they all share the
                    // fresh budget.
                    retries = 0;
                    show();

                    // All three requests run at once and fill the same list.
                    jung3();
                    jung();
                    jung2();


                } else {
                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);

                }

            } else {

                // When loadkhani is false, an empty list is replaced by the message, whose colour
                // is set from loadnight.
                if (newsItemsList.isEmpty()){
                    textView.setVisibility(View.VISIBLE);
                    lvRss.setVisibility(View.GONE);


                    if (sharedaynightswitch.loadnight()){
                        textView.setTextColor(Color.RED);
                    }else {
                        textView.setTextColor(Color.BLACK);
                    }


                }
            }
        }

        // Runs on every resume, online or not, because the switches may have changed since the
        // last visit. If no adapter of the chosen kind exists, one is built and attached.
        // Otherwise the attached one is told that the list may have changed.
        if (!sharedaynightswitch.loaddownimg()){
            if (adapter3 == null){
                // Clearing the other two fields keeps only the attached kind non-null, which the
                // response handlers test.
                adapter=null;
                adapter2=null;
                adapter3 = new MoviesAdapter3(newsItemsList);
                RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager5);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
            }else {
                adapter3.notifyDataSetChanged();
            }
        }
        else if (sharedaynightswitch.loadlayout1()){
            if (adapter == null) {
                adapter2=null;
                adapter3=null;
                adapter = new MoviesAdapter(newsItemsList);
                RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager2);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }else {
                adapter.notifyDataSetChanged();

            }


        }else {
            if (adapter2 == null) {
                adapter=null;
                adapter3=null;
                adapter2=new MoviesAdapter2(newsItemsList);
                RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager4);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();

            }else {
                adapter2.notifyDataSetChanged();

            }
        }





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the app's whole cache directory on every destroy, not only files that this
        // fragment wrote.
        deleteCache();
        // No answer or retry reaches this fragment once it is gone, and its dialog is closed.
        if (stringRequestjung1 != null) {
            stringRequestjung1.cancel();
        }
        if (stringRequestjung2 != null) {
            stringRequestjung2.cancel();
        }
        if (stringRequestjung3 != null) {
            stringRequestjung3.cancel();
        }
        dismissProgressDialog();
    }

    /**
     * Any exception, such as one from a null context, is swallowed, so onDestroy still goes on to
     * cancel the requests.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }

    /**
     * Works depth first, deleting children before their parent, since a directory must be empty
     * before it can be deleted. The first child that fails stops the walk and returns false,
     * leaving the rest in place. A null path, or one that is neither file nor directory, returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Shows the dialog only when online and loadkhani is the only one of these six switches that
     * reads true. Otherwise the load runs without a dialog.
     */
    public void show(){

        if (isConnected(getContext())){
            if (!sharedaynightswitch.loadtaza() && !sharedaynightswitch.loaddunya() && !sharedaynightswitch.loadkhal() && !sharedaynightswitch.loadadarti() && !sharedaynightswitch.loadislam() && sharedaynightswitch.loadkhani()){
                showProgressDialog();
            }
        }
    }




}
