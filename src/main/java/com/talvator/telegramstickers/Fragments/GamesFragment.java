/*
 * Shuffled grid of stickers whose category is exactly "games".
 */
package com.talvator.telegramstickers.Fragments;

public class GamesFragment extends CategoryFragment {
    public GamesFragment() {
        super("games");
    }
}
