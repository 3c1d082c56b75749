/*
 * Shows the stickers stored under the "movies" category in a grid, in a new random order each time
 * the view is built, and opens StickerInfoActivity for the one tapped. onCreateView inflates the
 * layout, makes a DBInterface and finds the grid, then calls refreshCategory, which loads the
 * list, binds it through StickerAdapter and sets the tap handler.
 */
package com.talvator.telegramstickers.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.talvator.telegramstickers.Adapters.DBInterface;
import com.talvator.telegramstickers.Adapters.StickerAdapter;
import com.talvator.telegramstickers.R;
import com.talvator.telegramstickers.Sticker;
import com.talvator.telegramstickers.StickerInfoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MoviesFragment extends Fragment {
    /**
     * The same list the adapter shows, so a grid position indexes straight into it when a tap is
     * handled.
     */
    ArrayList<Sticker> gridArray = new ArrayList<Sticker>();
    GridView gridView;
    /**
     * Static, so all instances of this class share one object, and each onCreateView replaces it.
     */
    protected static DBInterface db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.activity_main, container, false);
        // Must be set before refreshCategory, which opens it straight away.
        db = new DBInterface(getActivity());
        gridView = rootView.findViewById(R.id.gridView);
        refreshCategory(rootView);


        return rootView;
    }

    private void refreshCategory(View v) {
        // The query sits between open and close, so the connection is held only for this load.
        db.open();

        gridArray = db.getCategoryStickers("movies");

        db.close();
        // Seeding with System.nanoTime gives a different order each time the view is rebuilt.
        Collections.shuffle(gridArray, new Random(System.nanoTime()));
        if (gridArray != null) {
            gridView.setAdapter(new StickerAdapter(v.getContext(), gridArray));
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(v.getContext(),
                        StickerInfoActivity.class);
                // Only the id is passed, under the "sticker" key, and the position indexes the
                // shuffled list.
                intent.putExtra("sticker", gridArray.get(position).getId());
                startActivity(intent);
            }
        });
    }

}
