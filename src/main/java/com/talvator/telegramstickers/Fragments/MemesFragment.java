/*
 * Shuffled grid of stickers whose category is exactly "memes".
 */
package com.talvator.telegramstickers.Fragments;

public class MemesFragment extends CategoryFragment {
    public MemesFragment() {
        super("memes");
    }
}
