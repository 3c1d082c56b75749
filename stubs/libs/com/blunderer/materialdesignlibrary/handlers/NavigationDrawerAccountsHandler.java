/* Stand-in for the drawer library's NavigationDrawerAccountsHandler; the app hands none in. */
package com.blunderer.materialdesignlibrary.handlers;

public class NavigationDrawerAccountsHandler {
}
