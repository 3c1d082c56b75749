/*
 * Shuffled grid of stickers whose category is exactly "faces".
 */
package com.talvator.telegramstickers.Fragments;

public class FacesFragment extends CategoryFragment {
    public FacesFragment() {
        super("faces");
    }
}
