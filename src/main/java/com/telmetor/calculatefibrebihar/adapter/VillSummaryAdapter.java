/*
 * Shows a list of ListGetSet records as rows built from the village_summ_items layout, each with
 * the record's name and a status button. A record whose id is 0 shows a red "Pending", and any
 * other id shows "Completed" in the logo_green color. The adapter keeps the list it is given, not
 * a copy, so rows reflect whatever that list holds. updateList swaps in a new list and redraws
 * every row.
 */
package com.telmetor.calculatefibrebihar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.CustomTextView;
import com.telmetor.calculatefibrebihar.util.Remember;

import java.util.ArrayList;
import java.util.List;

public class VillSummaryAdapter extends RecyclerView.Adapter<VillSummaryAdapter.MyViewHolder> {

    public Context context;
    /**
     * The constructor replaces this list with its argument; passing null there makes getItemCount
     * throw a NullPointerException on first layout.
     */
    public List<ListGetSet> items = new ArrayList<>();

    public VillSummaryAdapter(Context context, List<ListGetSet> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row with no per-item animation; the new list must
     * not be null.
     */
    public void updateList(List<ListGetSet> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Remember.init(context, Constants.SHARED_PREF);
        holder.villName.setText(items.get(position).getName());

        // Only exactly 0 counts as pending: id 0 gives red "Pending", while 7 or -1 both give
        // "Completed".
        if (items.get(position).getId() == 0) {
            holder.status.setTextColor(Color.RED);
            holder.status.setText("Pending");
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.logo_green));
            holder.status.setText("Completed");
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.village_summ_items, parent, false);

        // By default RecyclerView treats a view flagged with transient state as failing to
        // recycle, so rows scrolled away are not returned to the pool for reuse.
        view.setHasTransientState(true);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView villName;
        public AppCompatImageView done;
        public AppCompatButton status;

        /**
         * The layout must hold R.id.status as an AppCompatButton and R.id.vill_name as a
         * CustomTextView, or these assignments throw while the holder is
         * created.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            villName = itemView.findViewById(R.id.vill_name);
        }
    }
}
