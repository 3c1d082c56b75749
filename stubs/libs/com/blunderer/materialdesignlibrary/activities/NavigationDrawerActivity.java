/*
 * Stand-in for the drawer library's NavigationDrawerActivity (no registry reached here serves the
 * library): an AppCompatActivity whose drawer lists the items of the top and bottom handlers and
 * shows the fragment of the item tapped, with the search of the action bar handler in the bar.
 */
package com.blunderer.materialdesignlibrary.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsMenuHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerBottomHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerStyleHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerTopHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerTopHandler.Item;
import com.blunderer.materialdesignlibrary.models.Account;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationDrawerActivity extends AppCompatActivity {

    /** A fixed id, so that a recreated activity gets its shown fragment back in it. */
    private static final int CONTAINER = android.R.id.widget_frame;
    private final List<Item> items = new ArrayList<>();
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTAINER);
        ListView list = new ListView(this);
        list.setId(android.R.id.list); // how a test finds the drawer
        list.setBackgroundColor(Color.WHITE);
        drawer = new DrawerLayout(this);
        drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
        drawer.addView(list, new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), -1, Gravity.START));
        setContentView(drawer);

        NavigationDrawerTopHandler top = getNavigationDrawerTopHandler();
        NavigationDrawerBottomHandler bottom = getNavigationDrawerBottomHandler();
        if (top != null) items.addAll(top.items);
        if (bottom != null) items.addAll(bottom.items);
        list.setAdapter(new ArrayAdapter<Item>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public boolean isEnabled(int position) {
                return getItem(position).fragment != null || getItem(position).listener != null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> select(position, row));

        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        ActionBarHandler handler = getActionBarHandler();
        if (handler != null) {
            bar.setCustomView(handler.getView());
            bar.setDisplayShowCustomEnabled(true);
        }
        if (savedInstanceState == null) select(defaultNavigationDrawerItemSelectedPosition(), null);
    }

    private void select(int position, View row) {
        Item item = items.get(position);
        if (item.fragment != null)
            getSupportFragmentManager().beginTransaction().replace(CONTAINER, item.fragment).commit();
        else if (item.listener != null) item.listener.onClick(row);
        drawer.closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);
        drawer.openDrawer(Gravity.START);
        return true;
    }

    protected abstract ActionBarHandler getActionBarHandler();

    public abstract NavigationDrawerTopHandler getNavigationDrawerTopHandler();

    /**
     * This stub never calls the accounts, accounts menu or style handlers, nor
     * enableActionBarShadow, overlayActionBar, replaceActionBarTitleByNavigationDrawerItemTitle or
     * onNavigationDrawerAccountChange, so their values change nothing here. The library's drawer
     * and bar use them.
     */
    public abstract NavigationDrawerAccountsHandler getNavigationDrawerAccountsHandler();

    public abstract NavigationDrawerAccountsMenuHandler getNavigationDrawerAccountsMenuHandler();

    public abstract NavigationDrawerStyleHandler getNavigationDrawerStyleHandler();

    public abstract NavigationDrawerBottomHandler getNavigationDrawerBottomHandler();

    protected abstract boolean enableActionBarShadow();

    public abstract void onNavigationDrawerAccountChange(Account newSelectedAccount);

    public abstract int defaultNavigationDrawerItemSelectedPosition();

    public abstract boolean replaceActionBarTitleByNavigationDrawerItemTitle();

    public abstract boolean overlayActionBar();
}
