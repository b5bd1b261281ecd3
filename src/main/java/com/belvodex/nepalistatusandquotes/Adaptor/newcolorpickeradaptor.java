/*
 * Displays a list of color ints as a RecyclerView of round swatches. onCreateViewHolder inflates
 * color_picker_item_list for each row, and the holder looks up color_picker_view once.
 * onBindViewHolder then paints that view with the color at the row's position through
 * buildColorPickerView. The row count is the size of the list passed to the constructor.
 */
package com.belvodex.nepalistatusandquotes.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvodex.nepalistatusandquotes.Model.DataModel;
import com.belvodex.nepalistatusandquotes.R;

import java.util.ArrayList;
import java.util.List;

public class newcolorpickeradaptor extends RecyclerView.Adapter<newcolorpickeradaptor.ViewHolder> {

    private List<Integer> colorPickerColors;
    Context mcontext;

    /**
     * The given list is stored as is, not copied, so getItemCount and onBindViewHolder always read
     * the caller's current list.
     */
    public newcolorpickeradaptor(Context context, ArrayList<Integer> values) {
        this.colorPickerColors = values;
        this.mcontext = context;

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.color_picker_view);

        }


    }

    /**
     * Sets the view's background to a two-layer LayerDrawable. The white oval sd1 is first in the
     * array, so it is drawn underneath, and the colored oval sd is drawn on top.
     */
    private void buildColorPickerView(View v, int color) {
        // Visibility is forced on every bind because recycled rows may arrive in any state.
        v.setVisibility(View.VISIBLE);
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.setIntrinsicHeight(20);
        sd.setIntrinsicWidth(20);
        sd.setBounds(new Rect(0, 0, 20, 20));
        sd.getPaint().setColor(color);

        ShapeDrawable sd1 = new ShapeDrawable(new OvalShape());
        sd1.setIntrinsicHeight(5);
        sd1.setIntrinsicWidth(5);
        sd1.setBounds(new Rect(0, 0, 5, 5));
        sd1.getPaint().setColor(Color.WHITE);

        // LayerDrawable insets each later layer by the padding of the earlier ones. The colored
        // oval therefore sits 10 px inside each edge, leaving a white ring around it.
        sd1.setPadding(10, 10, 10, 10);


        Drawable[] drawables = {sd1, sd};
        LayerDrawable ld = new LayerDrawable(drawables);
        v.setBackgroundDrawable(ld);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.color_picker_item_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder Vholder, final int position) {
        // modifies or assigns values to elements present in Ui
        buildColorPickerView(Vholder.imageView, colorPickerColors.get(position));

    }

    @Override
    public int getItemCount() {
        // this returns -no. of items to be displayed on the Ui present in the list data.
        return colorPickerColors.size();
    }

    public interface ItemListener {
        void onItemClick(DataModel item);
    }


}
