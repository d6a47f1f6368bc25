/*
 * Shows a fixed row of six tool shortcuts, each cell with the tool's name and icon. Tapping a cell
 * opens the tool's target activity and logs an event carrying the tool's tag. The list is filled
 * only in the constructor and nothing else in the class changes it, so the item count stays at
 * six.
 */
package com.fm.filemanager.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;

import dl.stats.EventTracker;
import dl.mainfunc.ToolType;

import java.util.ArrayList;
import java.util.List;

public class BottomToolsAdapter extends RecyclerView.Adapter<BottomToolsAdapter.ViewHolder> {
    private final List<ToolType> data = new ArrayList<>();
    private final Context context;

    public BottomToolsAdapter(Context context) {
        this.context = context;
        // The order in which tools are added here is the order in which they are displayed.
        data.add(ToolType.PIC_COMPRESS);
        data.add(ToolType.PHONE_BOOST);
        data.add(ToolType.NOTIFY_MANAGER);
        data.add(ToolType.BATTERY_SAVER);
        data.add(ToolType.ANTI_VIRUS);
        data.add(ToolType.CPU_COOLER);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.txtName.setText(data.get(position).getNameRes());
        viewHolder.toolsIcon.setImageResource(data.get(position).getIconRes());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fm_item_bottom_tools, parent, false));
        // The listener is attached once per holder rather than on every bind. It reads the
        // holder's position at click time, so a recycled holder opens the tool it currently shows.
        holder.toolWrapper.setOnClickListener(v -> {
            context.startActivity(new Intent(context, this.data.get(holder.getAbsoluteAdapterPosition()).getTargetActivity()));
            // The event is logged after startActivity is called and uses the tool's tag as its
            // value.
            EventTracker.trackEvent(StringDecoder.decode(""), data.get(holder.getAbsoluteAdapterPosition()).getTag());
        });
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtName;
        private final ImageView toolsIcon;
        private final LinearLayout toolWrapper;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toolsIcon = itemView.findViewById(R.id.image_tools);
            txtName = itemView.findViewById(R.id.txt_tools);
            // toolWrapper is the clickable area that carries the listener set in
            // onCreateViewHolder.
            toolWrapper = itemView.findViewById(R.id.tool_wrapper);

        }
    }
}
