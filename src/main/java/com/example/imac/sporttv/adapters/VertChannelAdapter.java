/*
 * RecyclerView adapter that shows channels as rows, each with a name and a picture. A tap reports
 * the row's position and the adapter's type string to the listener, which works out which channel
 * that is.
 */
package com.example.imac.sporttv.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imac.sporttv.R;
import com.example.imac.sporttv.interfaces.showVideoListener;
import com.example.imac.sporttv.model.ChannelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VertChannelAdapter extends RecyclerView.Adapter<VertChannelAdapter.ViewHolder> {

    private showVideoListener listener;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ChannelClass> channels;
    private String type;

    public VertChannelAdapter(showVideoListener listener, Context context, ArrayList<ChannelClass> data, String type) {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        channels = data == null ? new ArrayList<ChannelClass>() : data;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.vertical_channels, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelClass item = channels.get(position);
        holder.textView.setText(item.getChannelName());
        // Images are center-cropped to 250 by 250 pixels before Picasso places them in the row.
        Picasso.with(context)
                .load(item.getImage())
                .centerCrop()
                .resize(250, 250)
                .into(holder.channelImage);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The holder looks up the row's views once so that binding does not search for them again.
         */
        ImageView channelImage;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            channelImage = (ImageView) itemView.findViewById(R.id.verticalchannelimage);
            textView = (TextView) itemView.findViewById(R.id.channelVertText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the position is sent, so the listener must index the same list this adapter
            // shows.
            listener.showVideo(getAdapterPosition(), type);
        }
    }
}
