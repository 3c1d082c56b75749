/*
 * Shuffled grid of stickers whose category is exactly "messages".
 */
package com.talvator.telegramstickers.Fragments;

public class MessagesFragment extends CategoryFragment {
    public MessagesFragment() {
        super("messages");
    }
}
