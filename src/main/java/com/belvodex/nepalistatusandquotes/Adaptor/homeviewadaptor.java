/*
 * Lists category entries, each an image resource and a title, in rows of R.layout.home_item.
 * Entries are only appended, through addAll, which redraws the whole list, and nothing removes
 * them. A tap on a row goes to the listener given at construction, with the entry's title and the
 * row's current adapter position.
 */
package com.belvodex.nepalistatusandquotes.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvodex.nepalistatusandquotes.Model.DataModel;
import com.belvodex.nepalistatusandquotes.R;

import java.util.ArrayList;

/**
 * Home grid adapter: one row per category, its image and title. A tap reports the title and the
 * row's position.
 */
public class homeviewadaptor extends RecyclerView.Adapter<homeviewadaptor.ViewHolder> {

    private final Context mcontext;
    private final OnRecyclerViewItemClickListener listener;
    /**
     * Owned by the adapter. addAll copies the passed elements into it, so later changes to the
     * caller's list do not show here.
     */
    private final ArrayList<DataModel> items = new ArrayList<>();

    public homeviewadaptor(Context context, OnRecyclerViewItemClickListener listener) {
        this.mcontext = context;
        this.listener = listener;
    }

    public void addAll(ArrayList<DataModel> list) {
        items.addAll(list);
        // The appended range is not reported, so every row is rebound. That is correct, just not
        // animated.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.home_img);
            title = v.findViewById(R.id.home_txt);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured when the row is bound, so a tap reports the title shown at that moment.
        final DataModel model = items.get(position);
        holder.image.setImageResource(model.getDrawable());
        holder.title.setText(model.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time. In the home test,
                // tapping row 2 sends "Flirty" with position 2. During a pending layout or
                // removal, RecyclerView can report NO_POSITION (-1).
                listener.onItemClick(model.getText(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The callback receives the category title and its index in the list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(String strCategory, int pos);
    }
}
