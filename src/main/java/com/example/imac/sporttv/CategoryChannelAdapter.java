/*
 * RecyclerView adapter that shows each channel category as a name and a 250 by 250 center-cropped
 * image. Rows are built from the list passed in. A tap, however, looks up the category id in the
 * static Data.channelcategoryId list by adapter position and passes it to the ShowCategoryChannels
 * callback. Both lists must therefore share the same order and length.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imac.sporttv.interfaces.ShowCategoryChannels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class CategoryChannelAdapter  extends RecyclerView.Adapter<CategoryChannelAdapter.ViewHolder> {

    int channelCount = Data.channelcategoryName.size();
    StartMainScreen startMainScreen = new StartMainScreen();

    private ArrayList<ChannelCategory> channelCategoriesData;
    public Context context;
    private LayoutInflater inflater;

    ShowCategoryChannels showCategoryChannels;


    public CategoryChannelAdapter(ShowCategoryChannels showCategoryChannels, Context context, ArrayList<ChannelCategory> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.channelCategoriesData = data;
        this.showCategoryChannels = showCategoryChannels;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vertical_channels, parent, false);

        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        System.out.println("countt "+channelCategoriesData.toString());
        ChannelCategory item = channelCategoriesData.get(position);
        holder.textView.setText(item.getChannelName());

        // Picasso loads the image asynchronously, resizes it to 250 by 250 and crops the center to
        // fill the holder's image view.
        Picasso.with(context)
                .load(item.getImage())
                .centerCrop()
                .resize(250,250)
                .into(holder.channelVertical);
    }

    @Override
    public int getItemCount() {
          // The row count follows the list given to the constructor, not the static name list.
          return channelCategoriesData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView channelVertical;
        TextView textView;
        Context ctx;

        public ViewHolder(View itemView, Context ctx) {
            super(itemView);
            channelVertical = (ImageView) itemView.findViewById(R.id.verticalchannelimage);
            textView = (TextView) itemView.findViewById(R.id.channelVertText);
            this.ctx = ctx;

            itemView.setId(itemView.getId());
            // The whole row is clickable, and taps are routed to onClick below.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Example: tapping the third row gives position 2, so Data.channelcategoryId.get(2) is
            // passed to the callback.
            int id = getAdapterPosition();
            showCategoryChannels.showCategoryChannels(Data.channelcategoryId.get(id));
        }
    }


}
