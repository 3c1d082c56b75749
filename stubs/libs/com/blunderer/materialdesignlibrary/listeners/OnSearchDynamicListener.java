/* Stand-in for the drawer library's OnSearchDynamicListener: called on each change of the search text. */
package com.blunderer.materialdesignlibrary.listeners;

public interface OnSearchDynamicListener {
    void onSearching(String text, OnSearchingListener onSearchingListener);
}
