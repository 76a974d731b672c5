/*
 * Lists NewsItem objects as text-only card rows with a title and a display date, using a layout
 * that has no image. A row is inflated in onCreateViewHolder, which also builds the settings
 * helper. onBindViewHolder later reads that helper to choose the text size and the day or night
 * colours. Tapping a card opens Detail with the item at that row's bound position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MoviesAdapter3 extends RecyclerView.Adapter<MoviesAdapter3.MyViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so the adapter must be notified after it
     * changes.
     */
    private ArrayList<NewsItem> newsItemsList;
    /**
     * Rebuilt on each holder creation from the parent's context; bindings read the latest one.
     */
    sharedaynightswitch dayNightSwitch;
    View itemView;
    /**
     * Reset on each bind to the item at that position and not read by the click handler.
     */
    NewsItem item;
    /**
     * Holds the row's text views and containers so rebinding a recycled row needs no fresh
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdate;
        LinearLayout view2;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            tvtitle =  view.findViewById(R.id.textView1id);
            tvdate =  view.findViewById(R.id.pubDateid);
            view2 =  view.findViewById(R.id.rowlistlayout);
            cardView =  view.findViewById(R.id.cardlay);
        }
    }

    public MoviesAdapter3(ArrayList<NewsItem> newsItemsList) {
        this.newsItemsList = newsItemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dayNightSwitch = new sharedaynightswitch(parent.getContext());
        // The parent is passed for layout params but the row is not attached, since RecyclerView
        // attaches it.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsitemlist_layout22, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onBindViewHolder(MyViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        item = newsItemsList.get(position);
        holder.tvtitle.setText(item.getTitle());
        holder.tvdate.setText(item.getDatedisplay());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup happens at tap time with the position fixed at bind time, so it
                // depends on the list and the rows being kept in step.
                NewsItem newsItem = newsItemsList.get(position);

                Intent i = new Intent(view.getContext(), Detail.class);
                // Detail must use the NEWS key to get this item back.
                i.putExtra("NEWS", newsItem);
                // Lets the activity start even when the view's context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                view.getContext().startActivity(i);
            }
        });

        // Sizes are chosen in the order small, normal, large, with small sizes as the fallback.
        // With normal true and small false, the title is 22sp and the date 18sp. Each branch sets
        // both sizes, so recycled rows never keep old ones.
        if(dayNightSwitch.loadtextsizesmall()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else if(dayNightSwitch.loadtextsizenormal()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }else if(dayNightSwitch.loadtextsizelarge()){
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }else{
            holder.tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.tvdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        }

        // Each branch sets card, container and both text colours, so nothing from a previous mode
        // survives in a reused row.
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
        // Returns zero for an empty list, leaving the view with no rows.
        return newsItemsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position;
    }

}
