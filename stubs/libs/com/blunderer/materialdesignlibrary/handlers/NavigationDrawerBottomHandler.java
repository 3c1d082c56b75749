/* Stand-in for the drawer library's NavigationDrawerBottomHandler: the items under the drawer's top ones. */
package com.blunderer.materialdesignlibrary.handlers;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerBottomHandler {

    public final List<NavigationDrawerTopHandler.Item> items = new ArrayList<>();

    public NavigationDrawerBottomHandler(Context context) {
    }

    public NavigationDrawerBottomHandler addHelpAndFeedback(View.OnClickListener listener) {
        items.add(new NavigationDrawerTopHandler.Item(
                "Help & feedback", android.R.drawable.ic_menu_help, null, listener));
        return this;
    }
}
