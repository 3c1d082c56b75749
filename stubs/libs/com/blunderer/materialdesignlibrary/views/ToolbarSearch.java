/* Stand-in for the drawer library's ToolbarSearch: only its auto-completion mode is used. */
package com.blunderer.materialdesignlibrary.views;

public class ToolbarSearch {
    public enum AutoCompletionMode { CONTAINS }
}
