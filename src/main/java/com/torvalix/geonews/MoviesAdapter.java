/*
 * Binds a list of NewsItem objects to card rows in a RecyclerView, each showing a title, a display
 * date and an image loaded with Glide. onCreateViewHolder inflates a row and also creates the
 * settings helper that onBindViewHolder reads later. Binding therefore relies on a holder having
 * been created first, which RecyclerView always does. Each bind resets the row's text sizes, image
 * height and day or night colours from that helper. A tap on the card opens Detail with the tapped
 * item.
 */
package com.torvalix.geonews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
    /**
     * Stored by reference from the constructor, not copied, so changes the caller makes to this
     * list appear here once the adapter is notified.
     */
    private ArrayList<NewsItem> newsItemsList;
    /**
     * Replaced each time a holder is created, from the parent's context; every bind reads
     * whichever instance was built last.
     */
    sharedaynightswitch dayNightSwitch;
    View itemView;
    /**
     * Holds only the most recently bound item and is overwritten on every bind; the click handler
     * reads the list again rather than this field.
     */
    NewsItem item;

    /**
     * Looks up the row's child views once per inflated row, so a recycled row is rebound without
     * searching its layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdate;
        ImageView imageView,imageView2;
        LinearLayout view2;
        CardView cardView;
        public MyViewHolder(View view) {
            super(view);
            tvtitle = view.findViewById(R.id.textView1id);
            tvdate = view.findViewById(R.id.pubDateid);
            imageView = view.findViewById(R.id.mainimg);
            view2 = view.findViewById(R.id.rowlistlayout);
            cardView = view.findViewById(R.id.cardlay);
        }
    }

    public MoviesAdapter(ArrayList<NewsItem> newsItemsList) {
        this.newsItemsList = newsItemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dayNightSwitch = new sharedaynightswitch(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params come from it.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsitemlist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onBindViewHolder(MyViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        item = newsItemsList.get(position);
        holder.tvtitle.setText(item.getTitle());
        holder.tvdate.setText(item.getDatedisplay());
        // Caches both the source and the resized image on disk and skips the fade-in, so a
        // recycled row switches image at once.
        Glide.with(holder.imageView.getContext())
                .load(item.getImagePath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into(holder.imageView);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the row is bound, so the adapter must be notified of
                // list changes for taps to keep matching the shown item.
                NewsItem newsItem = newsItemsList.get(position);

                Intent i = new Intent(view.getContext(), Detail.class);
                // The item travels as an extra, and the Detail screen must read it back under this
                // same NEWS key.
                i.putExtra("NEWS", newsItem);
                // The view's context need not be an Activity, and starting an activity from a
                // non-Activity context needs this new-task flag.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                view.getContext().startActivity(i);
            }
        });

        // The checks run in order and the first true one wins. If small is false and normal is
        // true, the title is 22sp, the date 18sp and the image 300 pixels tall. Every branch sets
        // all three values, so a recycled row never keeps sizes from an earlier bind.
        if(dayNightSwitch.loadtextsizesmall()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.imageView. getLayoutParams().height = 240;
        }else if(dayNightSwitch.loadtextsizenormal()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.imageView. getLayoutParams().height = 300;


        }else if(dayNightSwitch.loadtextsizelarge()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            holder.imageView. getLayoutParams().height = 340;


        }else{
            // Reached when no size setting is true; the text sizes match small, but the image is
            // only 100 pixels tall.
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.imageView. getLayoutParams().height = 100;
        }

        // Both branches set the same four colours, so a recycled row is fully repainted whichever
        // mode was shown in it before.
        if(dayNightSwitch.loadnight()){
            holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.layoutnight));
            holder.view2.setBackgroundColor(holder.view2.getResources().getColor(R.color.mainlayoutnight));
            holder.tvtitle.setTextColor(holder.tvtitle.getResources().getColor(R.color.textnight));
            holder.tvdate.setTextColor(holder.tvdate.getResources().getColor(R.color.textnight));

        }else {
            holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.white));
            holder.view2.setBackgroundColor(holder.view2.getResources().getColor(R.color.daycardback));
            holder.tvdate.setTextColor(holder.tvdate.getResources().getColor(R.color.nightcardback));
            holder.tvtitle.setTextColor(holder.tvtitle.getResources().getColor(R.color.nightcardback));

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero, so no rows are created or bound.
        return newsItemsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes whenever it moves within
        // the list.
        return position;
    }
}
