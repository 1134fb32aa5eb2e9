/*
 * Shows a list of MenuBeans in one of two row styles fixed at construction: title rows for
 * viewType 0, and audio rows with separate selected and unselected layouts otherwise. The
 * inherited selectedIndex decides the highlighted row, and the inherited listeners are hooked to
 * rows only when set, each with its own code so shared listener classes can tell the source apart.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import java.util.List;

import org.bitspark.android.beans.MenuBean;
import app.util.ScreenUtils;

public final class MenuOptionAdapter extends BaseListAdapter{
    /**
     * Fixed per adapter; onCreateViewHolder ignores its viewType argument and uses this field.
     */
    public final int viewType;
    public MenuOptionAdapter(List items, int viewType) {
        super(items);
        this.viewType = viewType;
    }

    /**
     * Replaces the items through setItems, then redraws every row.
     */
    public void setTracks(List tracks) {
        setItems(tracks);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType){
            case 0:
                View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_season, parent, false);
                TitleViewHolder titleViewHolder = new TitleViewHolder(title);
                titleViewHolder.title = title.findViewById(R.id.item_tv);
                ScreenUtils.scale(titleViewHolder.title,3,2);
                ScreenUtils.scale(titleViewHolder.itemView,3,2);
                return titleViewHolder;
            default:
                // Any viewType other than 0 gets the audio layout.
                View audio = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_audio, parent, false);
                AudioViewHolder audioViewHolder = new AudioViewHolder(audio);
                audioViewHolder.selectedText = audio.findViewById(R.id.tv_selected);
                audioViewHolder.unselectedText = audio.findViewById(R.id.tv_unselected);
                // The icon is only scaled here and is not kept on the holder.
                ImageView imageView = audio.findViewById(R.id.selected_icon);
                audioViewHolder.selectedLayout = audio.findViewById(R.id.selected_layout);
                audioViewHolder.unselectedLayout = audio.findViewById(R.id.unselected_layout);
                ScreenUtils.scale(audioViewHolder.selectedText,3,2);
                ScreenUtils.scale(audioViewHolder.unselectedText,3,2);
                ScreenUtils.scale(imageView,3,2);
                ScreenUtils.scale(audioViewHolder.selectedLayout,3,2);
                ScreenUtils.scale(audioViewHolder.unselectedLayout,3,2);
                ScreenUtils.scale(audioViewHolder.itemView,3,2);
                return audioViewHolder;
        }


    }

    @Override
    public int getItemCount() {
        switch (this.viewType){
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.viewType){
            case 0:
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // Records the selected row's view while that row is bound, so selectedView is
                // current only once that row has been bound.
                if(selectedIndex == position)
                    selectedView = viewHolder.itemView;
                viewHolder.itemView.setSelected(selectedIndex == position);
                MenuBean menu = (MenuBean) this.items.get(position);
                String title = menu.getName();
                viewHolder.title.setText(title);
                // Focus, key and click listeners are each attached only when the matching
                // inherited listener is set; codes 1, 3 and 4 mark title rows.
                if(this.itemListener != null){
                    viewHolder.itemView.setOnFocusChangeListener(new MenuFocusListener(this,position,viewHolder,menu,1));
                }

                if (this.keyListener != null) {
                    viewHolder.itemView.setOnKeyListener(new MultiKeyListener(3, this));
                }
                if (this.clickListener != null) {
                    viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 4));
                }
                break;

            default:
                AudioViewHolder audioHolder = (AudioViewHolder) holder;

                MenuBean audio = (MenuBean) this.items.get(position);
                // Both texts carry the name, since only one of the two layouts is visible at a
                // time.
                audioHolder.selectedText.setText(audio.getName());
                audioHolder.unselectedText.setText(audio.getName());
                // With selectedIndex 2, row 2 shows the selected layout and hides the unselected
                // one, and every other row does the reverse.
                boolean selected = selectedIndex == position;
                audioHolder.itemView.setSelected(selected);
                View unselectedLayout = audioHolder.unselectedLayout;
                View selectedLayout = audioHolder.selectedLayout;
                if(selected){
                    selectedLayout.setVisibility(View.VISIBLE);
                    unselectedLayout.setVisibility(View.GONE);
                }else{
                    selectedLayout.setVisibility(View.GONE);
                    unselectedLayout.setVisibility(View.VISIBLE);
                }

                // The touch listener is attached on every bind, unlike the click and key
                // listeners, which use codes 5 and 4.
                audioHolder.itemView.setOnTouchListener(new KeyItemTouchListener(this,audioHolder,position,3));
                if (this.clickListener != null) {
                    audioHolder.itemView.setOnClickListener(new ItemClickListener(this, position,5));
                }
                if (this.keyListener != null)
                    audioHolder.itemView.setOnKeyListener(new MultiKeyListener(4, this));
                break;
        }

    }
}
