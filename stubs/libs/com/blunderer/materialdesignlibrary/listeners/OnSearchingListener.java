/* Stand-in for the drawer library's OnSearchingListener: takes the names to offer. */
package com.blunderer.materialdesignlibrary.listeners;

import java.util.List;

public interface OnSearchingListener {
    void onGettingResults(List<String> results);
}
