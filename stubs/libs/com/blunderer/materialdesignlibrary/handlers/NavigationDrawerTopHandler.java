/* Stand-in for the drawer library's NavigationDrawerTopHandler: the drawer's items and sections, in order. */
package com.blunderer.materialdesignlibrary.handlers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerTopHandler {

    /** One row of the drawer; a section has neither a fragment nor a listener. */
    public static class Item {
        public final String title;
        public final int icon;
        public final Fragment fragment;
        public final View.OnClickListener listener;

        Item(String title, int icon, Fragment fragment, View.OnClickListener listener) {
            this.title = title;
            this.icon = icon;
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public final List<Item> items = new ArrayList<>();

    public NavigationDrawerTopHandler(Context context) {
    }

    public NavigationDrawerTopHandler addItem(String title, int icon, Fragment fragment) {
        items.add(new Item(title, icon, fragment, null));
        return this;
    }

    public NavigationDrawerTopHandler addSection(String title) {
        items.add(new Item(title, 0, null, null));
        return this;
    }
}
