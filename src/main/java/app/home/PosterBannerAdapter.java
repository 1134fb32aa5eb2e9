/*
 * Binds each EventBean in a banner carousel to its image slot. The image is loaded with Glide from
 * the bean's imageRes and stretched to fill the view.
 */
package app.home;

import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EventBean;

public final class PosterBannerAdapter extends BannerImageAdapter<EventBean> {
    @Override
    public final void onBindView(BannerImageHolder holder, EventBean data, int position, int size) {

        // FIT_XY stretches the image to fill the slot and does not keep the aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Glide is bound to the application context, so the load is not tied to any activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(SpkApplication.instance.getApplicationContext())
                .load(data.imageRes)
                .into(holder.imageView);
    }

    public PosterBannerAdapter(final List<EventBean> data) {
        super(data);
    }
}
