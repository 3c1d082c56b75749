/* Stand-in for the drawer library's NavigationDrawerStyleHandler; the app hands none in. */
package com.blunderer.materialdesignlibrary.handlers;

public class NavigationDrawerStyleHandler {
}
