/*
 * Shows every stored sticker, in the order getAllStickers returns, newest first, instead of a
 * single category. It also registers a refresh callback with MainActivity that reruns
 * refreshCategory on the same root view.
 */
package com.talvator.telegramstickers.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvator.telegramstickers.MainActivity;
import com.talvator.telegramstickers.Sticker;

import java.util.ArrayList;

/**
 * The latest stickers, newest first. The grid reloads when MainActivity's download ends.
 */
public class MainFragment extends CategoryFragment {

    public MainFragment() {
        // No category is needed, because the overriding loadStickers below never reads it.
        super(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).setFragmentRefreshListener(new MainActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCategory(rootView);
            }
        });
        return rootView;
    }

    @Override
    protected ArrayList<Sticker> loadStickers() {
        // There is no shuffle here, so the grid keeps the newest-first order of getAllStickers.
        return db.getAllStickers();
    }
}
