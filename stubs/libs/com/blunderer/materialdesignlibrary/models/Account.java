/* Stand-in for the drawer library's Account; the app shows no accounts. */
package com.blunderer.materialdesignlibrary.models;

public class Account {
}
