/* Stand-in for the drawer library's ActionBarHandler: what a handler puts in the action bar. */
package com.blunderer.materialdesignlibrary.handlers;

import android.view.View;

public abstract class ActionBarHandler {
    public abstract View getView();
}
