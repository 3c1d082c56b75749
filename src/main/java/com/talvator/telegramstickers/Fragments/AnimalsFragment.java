/*
 * Shuffled grid of stickers whose category is exactly "animals".
 */
package com.talvator.telegramstickers.Fragments;

public class AnimalsFragment extends CategoryFragment {
    public AnimalsFragment() {
        super("animals");
    }
}
