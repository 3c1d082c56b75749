/* Stand-in for the drawer library's OnSearchListener: called when a search is submitted. */
package com.blunderer.materialdesignlibrary.listeners;

public interface OnSearchListener {
    void onSearched(String text);
}
