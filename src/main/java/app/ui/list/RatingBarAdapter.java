/*
 * Draws a fixed row of five stars for the rating value, giving each star one of three state pairs:
 * selected and activated, selected only, or neither.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

public final class RatingBarAdapter extends RecyclerView.Adapter {
    /**
     * The rating is set from outside, and the stars only change after the adapter is notified.
     */
    public float rating;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_detail_ratingbar, parent, false);
        RatingViewHolder ratingViewHolder = new RatingViewHolder(layout);
        ratingViewHolder.star = layout.findViewById(R.id.imageView);
        return ratingViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatingViewHolder viewHolder = (RatingViewHolder)holder;
        // Example with rating 3.5: stars 0 to 2 get both states (at position 2, 3.5-1-2 = 0.5).
        // Star 3 is selected only, because 3.5 > 3. Star 4 gets neither. A rating of 5 or more
        // fills all five stars; a rating of 0 or less fills none.
        if(this.rating - 1 -position >= 0){
            viewHolder.star.setSelected(true);
            viewHolder.star.setActivated(true);
        }else if(this.rating > position){
            viewHolder.star.setActivated(false);
            viewHolder.star.setSelected(true);
        }else{
            viewHolder.star.setSelected(false);
            viewHolder.star.setActivated(false);
        }
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
