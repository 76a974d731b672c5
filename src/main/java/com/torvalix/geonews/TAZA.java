/*
 * Loads headlines from six web sources and shows them in a RecyclerView inside a fragment.
 * onResume queues all six requests together when the device is online, loadtaza is on and the list
 * is empty. Each answer is parsed with jsoup into NewsItem objects, which are appended to the one
 * shared newsItemsList and re-sorted, and then the adapter for the current mode is rebuilt. A
 * failed request is queued again by its own method while the shared retries count allows. A
 * progress dialog opens before the load, and onDestroy cancels pending requests and empties the
 * app cache.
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
import android.util.Log;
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
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Merges items scraped from six web sources into one list ordered newest first by dateInMilliSec.
 * The list is shown through one of three adapters, chosen by loaddownimg and loadlayout1.
 */
public class TAZA extends Fragment {
    /**
     * The one list that every response handler appends to and every adapter is built over. It is
     * created in onCreateView, and onResume clears it only when it is already empty, so items from
     * a load stay until the view is created again.
     */
    ArrayList<NewsItem> newsItemsList;
    /**
     * Each display mode has its own adapter field. Whenever one is built, the other two are set to
     * null, so at most one of the three is non-null, and that one names the mode the list was last
     * drawn in.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;
    /**
     * The list view found in onCreateView. Each redraw gives it a new LinearLayoutManager and a
     * new DefaultItemAnimator along with the adapter.
     */
    RecyclerView lvRss;
    /**
     * Null until the first showProgressDialog call, then reused. dismissProgressDialog and
     * onDestroy both check it for null before touching it.
     */
    ProgressDialog pDialog;
    /**
     * Message view from the tazatext id. onResume shows it in place of the list when loadtaza is
     * off and nothing is loaded, and hides it whenever the list is shown.
     */
    TextView text1;

    /**
     * Object whose boolean methods this fragment checks: loadtaza decides whether to fetch,
     * loaddownimg and loadlayout1 pick the adapter, and loadnight picks the message colour. They
     * are read again at every onResume and every answer, so a changed value takes effect at the
     * next of these.
     */
    sharedaynightswitch sharedaynightswitch;
    /**
     * The request last queued for each source. A retry replaces the field with a new request, so
     * each field holds the newest attempt, which is what requests() and loading() inspect.
     */
    StringRequest stringRequestary,stringRequestexp1,stringRequestexp2,stringRequestdawn, stringRequestneo, stringRequesttwenty;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;
    /**
     * Inflates the taza layout, finds the list and message views and creates an empty list.
     * Nothing is fetched here; onResume does that once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.taza, container, false);
        lvRss = view.findViewById(R.id.recycler_view);
        text1=view.findViewById(R.id.tazatext);
        // Built with the fragment's context. Every later setting check in this fragment goes
        // through this one object.
        sharedaynightswitch=new sharedaynightswitch(getContext());
        // A new list on each view creation, so onResume's empty-list test sees nothing loaded and
        // starts a fresh load after the view is rebuilt, unless requests from before are still
        // pending.
        newsItemsList = new ArrayList<>();
        // The returned queue is not kept. This call only gets the MySingleton instance with the
        // application context before any request is queued; each source method later reaches it
        // again through getInstance(getContext()).
        MySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        return view;
    }





    /**
     * Fetches the first page of the author listing and turns each story block into a NewsItem.
     * Stories are looked up under three class strings that end in first, in nothing, or in last,
     * and the three loops are the same apart from that string. The method returns at once, and all
     * work happens in the listeners when Volley answers.
     */
    public void exp1() {
        stringRequestexp1 = new StringRequest("https://www.express.pk/author/29/web-desk/",
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        try {
                            // Marks this request finished. loading() treats a request that is not
                            // cancelled as still under way, so without this the source would count
                            // as loading for good and onResume would never start another load
                            // while the list is empty.
                            stringRequestexp1.cancel();
                        } catch (Exception e) {

                        }
                        // jsoup does not throw on malformed markup, so an unexpected page just
                        // yields no matching blocks and adds nothing.
                        Document doc = Jsoup.parse(response);
                        // Only blocks whose class string matches this exact text are read, and the
                        // double space is part of the string.
                        Elements firstStories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix first");
                        for (int i = 0; i < firstStories.size(); i++) {
                            Element link = firstStories.get(i);
                            String date=null;
                            String date2=null;
                            try {
                                // The timestamp's title attribute, with rem1 removing a zone
                                // suffix such as +05:00, gives the stored date in
                                // yyyy-MM-dd'T'HH:mm:ss form. If the block has no timestamp, attr
                                // returns an empty string rather than null, so date becomes empty.
                                date =rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    // On a ParseException, dateObj stays null and format(null) two
                                    // lines down throws. The outer catch then sets date2 to date,
                                    // so an unparsable time is shown as the raw string.
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                // Display form: for example, hour 14 and minute 30 become 2:30 PM,
                                // followed by the day, the short month name and the year. Parsing
                                // and formatting both use the device zone, so the clock time is
                                // not shifted. With no Locale given, month names and the AM/PM
                                // marker follow the device language.
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                // Fallback: the display text becomes the unformatted date, and rem
                                // later turns its T separator into two spaces and TIME.
                                date2 = date;
                            }

                            String imge=null;

                            try {
                                // Images are read from data-cfsrc, not src. first() returns null
                                // when the block has no img, and the resulting exception leaves
                                // imge null.
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1=null;

                            try {
                                // The first anchor's href as written in the page. It is not turned
                                // into an absolute address, so a relative href stays relative.
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title=null;

                            try {
                                // text() joins the text of every element with class title inside
                                // the block. With no such element it gives an empty string, not
                                // null.
                                title = link.getElementsByClass("title").text();

                            } catch (Exception ex) {
                            }
                            // Any field may be null or empty when its lookup failed. The item is
                            // added anyway, so a block without a title or link still appears in
                            // the list.
                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            // rem runs only on the display text. A time formatted in English has
                            // no capital T, so it passes unchanged; on the raw fallback, rem
                            // replaces the separator between date and time.
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            // Re-sorting the whole list after each add keeps it ordered at every
                            // step, at the cost of one full sort per item. The comparator puts the
                            // larger dateInMilliSec first: 5000 against 3000 gives -1, so the 5000
                            // item comes first. Equal values give 0, and because Collections.sort
                            // is stable, such items keep the order they were added in.
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }

                        // Middle blocks: the same extraction as the loop above, using the class
                        // string without a trailing word.
                        Elements stories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix");
                        for (int i = 0; i < stories.size(); i++) {
                            Element link = stories.get(i);
                            String date = null;
                            String date2 = null;
                            try {
                                date = rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                date2 = date;
                            }

                            String imge = null;

                            try {
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1 = null;

                            try {
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title = null;

                            try {
                                title = (link.getElementsByClass("title").text());

                            } catch (Exception ex) {
                            }


                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });

                        }

                        // Last blocks: the third class variant, handled like the other two.
                        Elements lastStories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix last");
                        for (int i = 0; i < lastStories.size(); i++) {
                            Element link = lastStories.get(i);
                            String date=null;
                            String date2=null;
                            try {
                                date =rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                date2 = date;
                            }


                            String imge=null;

                            try {
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1=null;

                            try {
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title=null;

                            try {
                                title = (link.getElementsByClass("title").text());

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }
                        // Redraws with the adapter that matches the current settings, but only if
                        // onResume already built that adapter. If the settings changed since then,
                        // its field is null, so this answer adds items without redrawing until the
                        // next onResume picks up the new mode.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    // Each answer builds a new adapter and a new
                                    // LinearLayoutManager rather than notifying the existing
                                    // adapter. A fresh layout manager starts at the top, so the
                                    // visible position goes back to the start whenever a source
                                    // answers.
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    // Asks for a redraw and a new measure pass after the layout
                                    // manager has been swapped.
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // The same redraw for the second layout, used when loaddownimg is
                                // on and loadlayout1 is off.
                                if (adapter2 != null) {

                                    adapter = null;

                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();

                                }

                            }

                        } else {
                            // The third adapter, used whenever loaddownimg is off, whatever
                            // loadlayout1 returns.
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }

                        }
                    }
                },

                new Response.ErrorListener() {

                    // Retries by queuing a brand-new request at once. The six sources share three
                    // retries per load; after those the progress dialog is closed.
                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequestexp1.cancel();
                        } catch (Exception e) {

                        }

                        // retries is shared by all six sources and is not reset here. Starting
                        // from 0 after onResume, the first four failures from any sources raise it
                        // to 1, 2, 3 and 4. The first three of these queue their own source again;
                        // the fourth closes the dialog and that source stops. Every later failure
                        // also stops at once.
                        if (++retries <= 3) exp1(); else dismissProgressDialog();


                    }
                }
        );
        // The field already points at this request when it is queued, so either listener can
        // cancel it. The method returns before any answer arrives.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestexp1);
    }
    /**
     * The same parsing as exp1, for the second page of the same listing. Both pages feed the one
     * list and nothing compares items, so a story that moves from one page to the other between
     * the two fetches can appear twice.
     */
    public void exp2() {
        stringRequestexp2 = new StringRequest("https://www.express.pk/author/29/web-desk/?page=2",
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        try {
                            stringRequestexp2.cancel();
                        } catch (Exception e) {

                        }
                        Document doc = Jsoup.parse(response);
                        // Page two is read with the same three class strings as page one.
                        Elements firstStories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix first");
                        for (int i = 0; i < firstStories.size(); i++) {
                            Element link = firstStories.get(i);
                            String date=null;
                            String date2=null;
                            try {
                                date =rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                date2 = date;
                            }

                            String imge=null;

                            try {
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1=null;

                            try {
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title=null;

                            try {
                                title = link.getElementsByClass("title").text();

                            } catch (Exception ex) {
                            }
                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }

                        Elements stories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix");
                        for (int i = 0; i < stories.size(); i++) {
                            Element link = stories.get(i);
                            String date = null;
                            String date2 = null;
                            try {
                                date = rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                date2 = date;
                            }

                            String imge = null;

                            try {
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1 = null;

                            try {
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title = null;

                            try {
                                title = (link.getElementsByClass("title").text());

                            } catch (Exception ex) {
                            }


                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });

                        }

                        Elements lastStories = doc.getElementsByClass("story  cat-0 group-0 position-0 couplet clearfix last");
                        for (int i = 0; i < lastStories.size(); i++) {
                            Element link = lastStories.get(i);
                            String date=null;
                            String date2=null;
                            try {
                                date =rem1(link.getElementsByClass("timestamp").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception ex) {
                                date2 = date;
                            }


                            String imge=null;

                            try {
                                imge = link.getElementsByTag("img").first().attr("data-cfsrc");

                            } catch (Exception ex) {
                            }

                            String link1=null;

                            try {
                                link1 = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            String title=null;

                            try {
                                title = (link.getElementsByClass("title").text());

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setImagePath(imge);
                            updateData.setLink(link1);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setDate(date);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }
                        // The same redraw rule as in exp1. The rebuilt adapter covers the items
                        // from every source that has answered so far, not only this page.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();

                                }

                            }

                        } else {

                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }


                        }


                    }
                },

                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequestexp2.cancel();
                        } catch (Exception e) {

                        }
                        // A retry here uses up the same count as a failure of any other source, so
                        // heavy failures elsewhere can leave this page with no retries.
                        if (++retries <= 3) exp2(); else dismissProgressDialog();


                    }
                }
        );
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestexp2);
    }

    /**
     * Reads the latest-news page of the dawn source. The story class, the timestamp class and the
     * image attribute differ from exp1, but the date handling, item building, sort and redraw
     * follow the same steps.
     */
    public void dawn() {

        stringRequestdawn = new StringRequest("https://www.dawnnews.tv/latest-news",
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            stringRequestdawn.cancel();

                        } catch (Exception e) {
                        }


                        Document doc = Jsoup.parse(response);
                        Elements stories = doc.getElementsByClass("box  story    mb-4  pb-1  border--bottom");
                        // at most the first 40 stories
                        for (int i = 0; i < 40 && i < stories.size(); i++) {
                            Element link = stories.get(i);
                            String date=null;
                            String date2=null;
                            try {
                                // Here the timestamp class string is timestamp--time followed by
                                // two spaces and timeago. Its title attribute goes through rem1
                                // like the other timestamps.
                                date = rem1(link.getElementsByClass("timestamp--time  timeago").attr("title"));

                                SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                date2 = timeformatter.format(dateObj);
                            } catch (Exception e) {
                                date2 = date;
                            }

                            String title = null;

                            try {
                                // The class string includes trailing spaces, and these are passed
                                // to the lookup as written.
                                title = link.getElementsByClass("story__title          ").text();

                            } catch (Exception ex) {
                            }
                            String imge = null;

                            try {
                                // This source gives the image in plain src rather than data-cfsrc.
                                imge = link.getElementsByTag("img").first().attr("src");

                            } catch (Exception ex) {
                            }


                            String links = null;

                            try {
                                links = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setTitle(title);
                            updateData.setDate(date);
                            updateData.setDatedisplay(rem(date2));
                            updateData.setImagePath(imge);
                            updateData.setLink(links);

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });

                        }
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                    // Debug log with tag asd, written only when the second adapter
                                    // is rebuilt.
                                    Log.d("asd", "2");
                                }

                            }

                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequestdawn.cancel();
                        } catch (Exception e) {

                        }
                        // A failed retry re-enters dawn, which builds a new request and stores it
                        // in stringRequestdawn, so loading() keeps seeing this source as under
                        // way.
                        if (++retries <= 3) dawn(); else dismissProgressDialog();

                    }
                });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestdawn);
    }

    /**
     * Reads the source's RSS feed instead of a page. Each item element gives its guid as the link,
     * its title, its pubDate and an image found inside its description. Its answer also closes the
     * progress dialog before any parsing, so the dialog can close while other sources are still
     * loading.
     */
    public void ary() {

        stringRequestary = new StringRequest("https://urdu.arynews.tv/feed/",
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            stringRequestary.cancel();

                        } catch (Exception e) {
                        }
                        try {
                            // twentynews does the same, so whichever of the two answers first
                            // closes the dialog. The other four sources close it only once retries
                            // run out.
                            dismissProgressDialog();

                        } catch (Exception e) {
                        }
                        Document doc = Jsoup.parse(response);


                        // The feed is read with jsoup's HTML parser, and items are found by tag
                        // name.
                        Elements items = doc.getElementsByTag("item");
                        for (int i = 0; i < items.size(); i++) {
                            Element link = items.get(i);

                            String links = null;

                            try {
                                // The guid text serves as the article link.
                                links = link.getElementsByTag("guid").text();

                            } catch (Exception ex) {
                            }


                            String title = null;

                            try {
                                title = link.getElementsByTag("title").text();

                            } catch (Exception ex) {
                            }
                            String date=null;
                            String date2=null;
                            try {
                                // rem1 strips "+0000" or "GMT" and leaves a trailing space, which
                                // parse(String) ignores because it stops after the pattern. Day
                                // and month names are English whatever the device's language, and
                                // the time is read in GMT, the zone that was stripped.
                                String pubDate = rem1(link.getElementsByTag("pubDate").text());
                                try {
                                    SimpleDateFormat timeformatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                    timeformatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date dateObj = null;
                                    try {
                                        dateObj = timeformatter.parse(pubDate);
                                    } catch (ParseException e) {

                                        e.printStackTrace();
                                    }
                                    timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    // Stored date: the GMT time written as yyyy-MM-dd'T'HH:mm:ss
                                    // in the device zone, the same form the page sources store. If
                                    // parsing failed, dateObj is null, format throws, and the
                                    // catch keeps the raw pubDate for both fields.
                                    date = timeformatter.format(dateObj);
                                } catch (Exception e) {
                                    date = pubDate;
                                    date2 = pubDate;
                                }
                                // date2 is still null only when the first conversion worked. In
                                // that case pubDate is parsed again and formatted for display in
                                // the device zone and language.
                                if (date2 == null) {
                                    try {
                                        SimpleDateFormat timeformatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                        timeformatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        Date dateObj = null;
                                        try {
                                            dateObj = timeformatter.parse(pubDate);
                                        } catch (ParseException e) {

                                            e.printStackTrace();
                                        }
                                        timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                                        date2 = timeformatter.format(dateObj);
                                    } catch (Exception e) {
                                        date2 = pubDate;
                                    }
                                }
                            } catch (Exception e) {

                            }


                            String imge = null;

                            try {
                                // The description's text is itself HTML markup, so it is parsed a
                                // second time and the src of its first img becomes the image. With
                                // no img, first() is null and imge stays null.
                                imge = Jsoup.parse(link.getElementsByTag("description").text()).getElementsByTag("img").first().attr("src");

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setImagePath(imge);
                            updateData.setDate(date);
                            updateData.setTitle(title);
                            updateData.setLink(links);
                            updateData.setDatedisplay(rem(date2));

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });

                        }
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                if (adapter2 != null) {

                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                    // Debug log with tag asd for a rebuild of the second adapter.
                                    Log.d("asd", "2");
                                }

                            }

                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequestary.cancel();
                        } catch (Exception e) {

                        }
                        if (++retries <= 3) ary(); else dismissProgressDialog();

                    }
                });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestary);
    }


    /**
     * Reads the latest page of the twentynews source. Unlike the sources above, it takes the
     * display text straight from the page and derives the stored date from it. Like ary, its
     * answer closes the progress dialog.
     */
    public void twentynews() {

        stringRequesttwenty = new StringRequest("https://www.24newshd.tv/latest",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            dismissProgressDialog();

                        } catch (Exception e) {
                        }


                        try {
                            stringRequesttwenty.cancel();

                        } catch (Exception e) {
                        }

                        Document doc = Jsoup.parse(response);
                        Elements posts = doc.getElementsByClass("zm-post-lay-c zm-single-post clearfix");
                        for (int i = 0; i < posts.size(); i++) {
                            Element link = posts.get(i);

                            String links=null;

                            try {
                                links = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }
                            String title = null;

                            try {
                                title = link.getElementsByClass("zm-post-title").text();

                            } catch (Exception ex) {
                            }

                            String date=null;
                            String date1=null;
                            try {
                                // The s-meta text is read in the h:mm a, dd MMM, yyyy form with
                                // English names; for example, 2:30 PM becomes hour 14 in the
                                // stored yyyy-MM-dd'T'HH:mm:ss value. Both steps use the device
                                // zone, so the clock time is kept.
                                date= (link.getElementsByClass("s-meta").text());
                                SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy", Locale.ENGLISH);
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                date1 = timeformatter.format(dateObj);

                            } catch (Exception ex) {
                                // If the meta text does not fit the pattern, the stored date is
                                // the raw meta text rather than an ISO value.
                                date1 = date;
                            }


                            String imge = null;

                            try {
                                // The image address comes from the inline style of the first
                                // top-center element, with rem1 removing the CSS around it. For
                                // height:230px;background-image:url(X); the steps remove ')', then
                                // height:230px;background, then -image:url, then '(' and then ';',
                                // leaving X.
                                imge = rem1(link.getElementsByClass("top-center").first().attr("style"));

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setImagePath(imge);
                            updateData.setDate(date1);
                            updateData.setTitle(title);
                            updateData.setLink(links);
                            // Display uses the raw meta text passed through rem, while the stored
                            // value is the converted one. This is the reverse of the page sources
                            // above.
                            updateData.setDatedisplay(rem(date));

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                    Log.d("asd", "2");
                                }

                            }

                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequesttwenty.cancel();
                        } catch (Exception e) {

                        }
                        if (++retries <= 3) twentynews(); else dismissProgressDialog();

                    }
                });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequesttwenty);
    }


    /**
     * Reads the latest page of the neonews source, with the same date and image handling as
     * twentynews apart from class names. Its answer does not close the dialog.
     */
    public void neonews() {

        stringRequestneo = new StringRequest("https://www.neonetwork.pk/latest",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            stringRequestneo.cancel();

                        } catch (Exception e) {
                        }

                        Document doc = Jsoup.parse(response);
                        // Blocks are matched by their full class string, which here includes
                        // animation classes.
                        Elements articles = doc.getElementsByClass("article-content-wrapper wow fadeInUp animated");
                        for (int i = 0; i < articles.size(); i++) {
                            Element link = articles.get(i);

                            String links=null;

                            try {
                                links = link.getElementsByTag("a").first().attr("href");

                            } catch (Exception ex) {
                            }
                            String title = null;

                            try {
                                title = link.getElementsByClass("entry-title").text();

                            } catch (Exception ex) {
                            }

                            String date=null;
                            String date1=null;
                            try {
                                // The entry-posted-on text has to read like 2:30 PM, then the day,
                                // the short English month and the year. Anything else keeps the
                                // raw text as the stored date.
                                date= (link.getElementsByClass("entry-posted-on").text());
                                SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a, dd MMM, yyyy", Locale.ENGLISH);
                                Date dateObj = null;
                                try {
                                    dateObj = timeformatter.parse(date);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                timeformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                date1 = timeformatter.format(dateObj);

                            } catch (Exception ex) {
                                date1 = date;
                            }


                            String imge = null;

                            try {
                                // After rem1 removes the CSS, the remainder is parsed as HTML and
                                // its text is taken, which decodes entities such as &amp; and
                                // trims surrounding whitespace.
                                imge = Jsoup.parse(rem1(link.getElementsByClass("top-center").first().attr("style"))).text();

                            } catch (Exception ex) {
                            }

                            NewsItem updateData = new NewsItem();

                            updateData.setImagePath(imge);
                            updateData.setDate(date1);
                            updateData.setTitle(title);
                            updateData.setLink(links);
                            // Display is the raw entry-posted-on text after rem.
                            updateData.setDatedisplay(rem(date));

                            newsItemsList.add(updateData);
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {

                                    return o1.dateInMilliSec > o2.dateInMilliSec ?
                                            -1 : (o1.dateInMilliSec < o2.dateInMilliSec) ? 1 : 0;
                                }
                            });


                        }
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager2);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                    Log.d("asd", "2");
                                }

                            }

                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager3);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();

                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            stringRequestneo.cancel();
                        } catch (Exception e) {

                        }
                        // When neonews gives up, only the dialog is closed. Items from sources
                        // that did answer stay in the list.
                        if (++retries <= 3) neonews(); else dismissProgressDialog();

                    }
                });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestneo);
    }


    /**
     * Creates the dialog once with MyDialogTheme and reuses it afterwards. It is cancelable, so
     * the user can close it with back before any answer arrives. Calling this while the dialog is
     * showing just calls show again.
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
     * Does nothing when no dialog was created or it is already closed, so its several callers need
     * no checks of their own.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Removes fixed substrings in the listed order, everywhere in the text: zone suffixes from
     * timestamps (+05:00, +0500, -0000, +0000, GMT) and pieces of CSS from style attributes. Each
     * replacement covers the whole string, so any of these pieces inside an address or title
     * attribute is removed too. The order matters: ')' goes before height:230px;background and
     * -image:url are matched, and '(' goes after them. A null text throws NullPointerException.
     */
    String rem1(String text) {

        return text.replace("+05:00", "").replace("+0500","").replace("-0000","").replace("+0000","").replace("GMT","").replace("style=(\n","").replace(")","").replace("height:230px;background","").replace("-image:url","").replace("(","").replace(";","").replace("url","").replace("background:","").replace("height:","").replace("180px","");

    }
    /**
     * Replaces every capital T with two spaces and TIME. A raw value with a T between date and
     * time shows as the date, two spaces, TIME, then the time. A time formatted in English has no
     * capital T and passes unchanged.
     */
    String rem(String text) {

        return text.replace("T", "  TIME");

    }

    /**
     * Returns true only when there is an active network that is connected or connecting and, in
     * addition, the Wi-Fi or mobile network is connected or connecting. Any other type of active
     * network, or no active network, gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if ((mobile != null && mobile.isConnectedOrConnecting())
                        || (wifi != null && wifi.isConnectedOrConnecting()))
                    return true;
                else return false;
            } else return false;
        } else return false;

    }

    /**
     * deleteCache empties the whole app cache directory, not only files this fragment wrote, and
     * it runs before the pending requests are cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteCache();
        // No answer or retry reaches this fragment once it is gone.
        for (StringRequest request : requests()) {
            if (request != null) {
                request.cancel();
            }
        }

        // The dialog is closed so that it does not outlive the fragment, and any exception here is
        // swallowed.
        try {
            if (pDialog != null && pDialog.isShowing()) {
                dismissProgressDialog();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Deletes the directory returned by getCacheDir together with everything under it. The boolean
     * result is ignored, and any exception, such as getContext() returning null, is swallowed.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children are removed before their directory, because File.delete fails
     * on a non-empty directory. It stops at the first child that cannot be deleted and returns
     * false, leaving the rest in place. An empty directory is deleted at once, and null or a path
     * that is neither directory nor file gives false. If list() returns null, the loop throws
     * NullPointerException to the caller.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }

    }
    /**
     * The latest request of each source. Each listener cancels its request when the answer or the
     * error comes, so one that is not cancelled is still under way.
     */
    StringRequest[] requests() {
        return new StringRequest[]{stringRequestary, stringRequestexp1, stringRequestexp2, stringRequestdawn, stringRequestneo, stringRequesttwenty};
    }

    /**
     * Before the first load all fields are null, so this is false. During a load it stays true
     * until every source has answered or stopped retrying, because each retry puts a new request
     * that is not cancelled in place of the old one.
     */
    boolean loading() {
        for (StringRequest request : requests()) {
            if (request != null && !request.isCanceled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetching starts only when the device is online, loadtaza is true, the list is empty and no
     * earlier load is still under way. A resume with items already loaded only redraws.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Offline: only the message view changes, and only when nothing is loaded. The list keeps
        // whatever visibility it had, and no request is made.
        if (!isConnected(getContext())) {

            if (newsItemsList.isEmpty()) {
                if (sharedaynightswitch.loadtaza()) {
                    text1.setVisibility(View.GONE);
                } else
                {
                    text1.setVisibility(View.VISIBLE);
                }

            }
        }
        else {
            if (sharedaynightswitch.loadtaza()) {
                // The !loading() check keeps a resume during a load, for example a return to the
                // screen before any answer, from queuing a second set of six requests.
                if (newsItemsList.isEmpty() && !loading()) {
                    text1.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);
                    // The list is already empty here, so clear changes nothing; newsItemsList is
                    // not null after onCreateView.
                    if(newsItemsList!=null)
                    newsItemsList.clear();
                    retries = 0;
                    // show repeats the connectivity and loadtaza checks already passed here, so it
                    // opens the dialog unless connectivity changed in between.
                    show();
                    // The six requests are queued together and answer in any order. Each answer
                    // adds its items and re-sorts, so apart from ties, the final order does not
                    // depend on which source answers first.
                    exp1();
                    exp2();
                    dawn();
                    ary();
                    twentynews();
                    neonews();
                } else {
                    text1.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);
                }
            } else {
                // Fetching is off: with nothing loaded, the message replaces the list, red when
                // loadnight is on and black otherwise. Items left from an earlier load stay
                // visible.
                if (newsItemsList.isEmpty()) {

                    text1.setVisibility(View.VISIBLE);
                    lvRss.setVisibility(View.GONE);
                    if (sharedaynightswitch.loadnight()) {
                        text1.setTextColor(Color.RED);
                    } else {
                        text1.setTextColor(Color.BLACK);
                    }
                }
            }
        }
        // This adapter step runs on every resume, online or not. If the current mode's field is
        // null, either the first time or because another mode's adapter was built, the adapter is
        // created over newsItemsList with a fresh layout; otherwise the existing one is only
        // notified. Building it here, before any answer arrives, is what lets the answer handlers
        // redraw, since they skip a null adapter.
        if(sharedaynightswitch.loaddownimg())
        {
            if(sharedaynightswitch.loadlayout1())
            {
                if(adapter==null)
                {
                    adapter2=null;
                    adapter3=null;
                    adapter= new MoviesAdapter(newsItemsList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
                else
                {
                    adapter.notifyDataSetChanged();
                }

            }
            else {
                if(adapter2==null)
                {
                    adapter=null;
                    adapter3=null;
                    adapter2 = new MoviesAdapter2(newsItemsList);
                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager2);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }
                else
                {
                    adapter2.notifyDataSetChanged();
                }

            }

        }

        else
        {
            if(adapter3==null)
            {
                adapter2=null;
                adapter=null;
                adapter3= new MoviesAdapter3(newsItemsList);
                RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager3);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
            }
            else
            {
                adapter3.notifyDataSetChanged();
            }

        }
    }
    /**
     * Opens the progress dialog only when the device is online and loadtaza is on, the same two
     * conditions onResume checks before loading.
     */
    public void show() {
        if (isConnected(getContext())) {
            if (sharedaynightswitch.loadtaza()) {
                showProgressDialog();
            }
        }
    }
}
