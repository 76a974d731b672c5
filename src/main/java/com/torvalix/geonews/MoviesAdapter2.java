/*
 * Shows NewsItem objects as tappable card rows with a title, a display date and a Glide-loaded
 * image. It uses its own row layout and image view id, and leaves the image size to that layout.
 * onCreateViewHolder builds the settings helper as well as the row, and onBindViewHolder reads
 * that helper to choose text sizes and day or night colours. A tap on the card reads the list at
 * the bound position and starts Detail with that item.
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

public class MoviesAdapter2 extends RecyclerView.Adapter<MoviesAdapter2.MyViewHolder> {
    /**
     * Kept by reference, not copied; later edits by the caller show up only after the adapter is
     * told about them.
     */
    private ArrayList<NewsItem> newsItemsList;
    /**
     * Set again on each holder creation, so binds always use the helper made from the most recent
     * parent context.
     */
    sharedaynightswitch dayNightSwitch;
    View itemView;
    /**
     * Overwritten on every bind and holds only the last item bound; nothing later depends on it.
     */
    NewsItem item;

    /**
     * Finds the row's child views once when a row is inflated; the image is looked up under the
     * mainimg2 id of this layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdate;
        ImageView imageView2;
        LinearLayout view2;
        CardView cardView;
        public MyViewHolder(View view) {
            super(view);
            tvtitle =  view.findViewById(R.id.textView1id);
            tvdate =  view.findViewById(R.id.pubDateid);
            imageView2 =  view.findViewById(R.id.mainimg2);
            view2 =  view.findViewById(R.id.rowlistlayout);
            cardView =  view.findViewById(R.id.cardlay);
        }
    }

    public MoviesAdapter2(ArrayList<NewsItem> newsItemsList) {
        this.newsItemsList = newsItemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dayNightSwitch = new sharedaynightswitch(parent.getContext());
        // The row is not attached here because RecyclerView adds it to the list itself.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsitemlist_layout3, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onBindViewHolder(MyViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        item = newsItemsList.get(position);
        holder.tvtitle.setText(item.getTitle());
        holder.tvdate.setText(item.getDatedisplay());
        // Disk caching covers original and transformed images, and dontAnimate keeps a reused row
        // from fading between old and new pictures.
        Glide.with(holder.imageView2.getContext())
                .load(item.getImagePath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into(holder.imageView2);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and fetches the item only when the card
                // is tapped.
                NewsItem newsItem = newsItemsList.get(position);

                Intent i = new Intent(view.getContext(), Detail.class);
                i.putExtra("NEWS", newsItem);
                // Required when the context is not an Activity; without a new task, starting
                // Detail from such a context fails.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                view.getContext().startActivity(i);
            }
        });

        // Only text sizes change here, since the image keeps its layout height. If only large is
        // true, the title is 26sp and the date 20sp. A row where no setting is true falls back to
        // the small sizes.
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

        // Night and day branches write the same four properties, so switching mode repaints a
        // reused row completely.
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
        // The count follows the current list size, so an empty list shows no rows.
        return newsItemsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not something stored in the item.
        return position;
    }

}
