/*
 * Shows every typeface of the given list as one row of R.layout.fontstyle_item and sets only the
 * typeface, so the sample text comes from the layout. The layout's root must be a TextView,
 * because onCreateViewHolder casts it.
 */
package com.belvodex.nepalistatusandquotes.Adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvodex.nepalistatusandquotes.R;

import java.util.ArrayList;

/**
 * Font list adapter: one sample line per typeface, in the list's order.
 */
public class fontstyleadaptor extends RecyclerView.Adapter<fontstyleadaptor.ViewHolder> {

    private final Context mcontext;
    /**
     * The caller's list is kept by reference, so the row count follows it. Changes to the list
     * only reach the screen if the caller notifies the adapter.
     */
    private final ArrayList<Typeface> fonts;

    public fontstyleadaptor(Context context, ArrayList<Typeface> fonts) {
        this.mcontext = context;
        this.fonts = fonts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sample;

        public ViewHolder(TextView v) {
            super(v);
            sample = v;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the layout's root view is not a TextView, this cast throws ClassCastException when
        // the first row is created.
        return new ViewHolder((TextView) LayoutInflater.from(mcontext).inflate(R.layout.fontstyle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list directly. Row i always shows fonts.get(i), and a recycled
        // row gets its typeface set again here.
        holder.sample.setTypeface(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
