/*
 * Fragment that lists the channels of one category. It reads a serialized ArrayList of
 * ChannelClass from its arguments under the key "array". It hands that list to a
 * VertChannelAdapter tagged "category", with the host activity acting as the showVideoListener
 * that receives taps.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.imac.sporttv.adapters.VertChannelAdapter;
import com.example.imac.sporttv.interfaces.showVideoListener;
import com.example.imac.sporttv.model.ChannelClass;

import java.util.ArrayList;

public class CategoryChannelFragment extends Fragment {

    RecyclerView recyclerViewVertical;
    View v;
    private LayoutInflater inflater;
    Context context;
    Bundle b;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_category_channel,container,false);

        context = getContext();
        // Arguments must be set before the fragment is shown; without them b is null and the next
        // line throws NullPointerException.
        b = this.getArguments();
        ArrayList<ChannelClass> channelCategoriesData = (ArrayList<ChannelClass>) b.getSerializable("array");

        init(channelCategoriesData);

        return v;
    }

    private void init(ArrayList<ChannelClass> channelCategoriesData) {

        // The host context is cast to showVideoListener, so the activity must implement that
        // interface or a ClassCastException is thrown.
        VertChannelAdapter adapterMain = new VertChannelAdapter((showVideoListener)getContext(),getContext(),channelCategoriesData,"category");
        LinearLayoutManager llmVerticalList=new LinearLayoutManager(context);
        llmVerticalList.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewVertical  = (RecyclerView) v.findViewById(R.id.category_channel_list);
        recyclerViewVertical.setHasFixedSize(true);
        // Fixed size tells RecyclerView that its own bounds do not change with the adapter's
        // contents, and nested scrolling is off so a scrolling parent handles the motion.
        recyclerViewVertical.setNestedScrollingEnabled(false);
        recyclerViewVertical.setLayoutManager(llmVerticalList);
        recyclerViewVertical.setAdapter(adapterMain);


    }


}
