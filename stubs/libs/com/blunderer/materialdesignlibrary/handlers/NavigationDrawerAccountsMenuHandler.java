/* Stand-in for the drawer library's NavigationDrawerAccountsMenuHandler; the app hands none in. */
package com.blunderer.materialdesignlibrary.handlers;

public class NavigationDrawerAccountsMenuHandler {
}
