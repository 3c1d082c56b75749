/*
 * Shuffled grid of stickers whose category is exactly "cartoon".
 */
package com.talvator.telegramstickers.Fragments;

public class CartoonFragment extends CategoryFragment {
    public CartoonFragment() {
        super("cartoon");
    }
}
