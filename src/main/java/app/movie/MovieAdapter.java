/*
 * Binds a copied list of ChannelBean items to movie cells. It shows each item's name, and its
 * large poster image, falling back to the small one and then to a placeholder. It stores the bean
 * as the cell's tag and gives each cell a KeyNavListener that holds this adapter and the cell's
 * holder. The detail panel passed in is only stored here.
 */
package app.movie;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lnmp.android.tvbox.R;

import java.util.ArrayList;
import java.util.List;

import app.cell.CellHolder;
import app.ui.list.DetailPanel;
import app.ui.list.KeyNavListener;
import org.bitspark.android.beans.ChannelBean;

/**
 * Movie grid (7 columns): poster and name; keys go to KeyNavListener kind 3.
 */
public final class MovieAdapter extends RecyclerView.Adapter {
    /**
     * A private copy: changes to the caller's list after construction are not shown until items is
     * changed and the adapter notified.
     */
    public final ArrayList<ChannelBean> items = new ArrayList<>();
    public DetailPanel detailPanel;

    public MovieAdapter(List<ChannelBean> items, DetailPanel detailPanel) {
        this.items.addAll(items);
        this.detailPanel = detailPanel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        // The holder's poster and name views are looked up once here, so binding does not search
        // the view tree.
        CellHolder holder = new CellHolder(view);
        holder.posterView = view.findViewById(R.id.movie_poster);
        holder.nameView = view.findViewById(R.id.movie_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CellHolder holder = (CellHolder) viewHolder;
        ChannelBean bean = items.get(position);
        holder.nameView.setText(bean.getName().getInit());
        ChannelBean.LogoBean.ImageBean image = bean.getLogo().getImage();
        // The big image is preferred; when it is empty the small one is used, and when both are
        // empty the placeholder logo is loaded.
        String url = !TextUtils.isEmpty(image.getBig()) ? image.getBig() : image.getSmall();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(holder.itemView.getContext()).load(url).into(holder.posterView);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.channel_logo_holder).into(holder.posterView);
        }
        // The tag lets key and click handling read the bean from the cell view alone.
        holder.itemView.setTag(bean);
        // A new listener is set on every bind, so a recycled cell always refers to its current
        // holder.
        holder.itemView.setOnKeyListener(new KeyNavListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
