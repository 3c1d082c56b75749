/*
 * Drives the main screen of a sticker catalogue: a navigation drawer with a latest-stickers page,
 * category pages and a privacy page, plus a toolbar search over a local sticker database. On
 * creation it compares a refresh deadline kept in shared preferences with the current time. When
 * that deadline has passed, or the local table is empty, it starts LoadAllStickers. That task
 * downloads the sticker list as JSON off the main thread, rebuilds the local table, pushes the
 * deadline forward and notifies the registered FragmentRefreshListener. Every database access
 * opens and closes the shared static DBInterface around its own work.
 */
package com.talvator.telegramstickers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blunderer.materialdesignlibrary.activities.NavigationDrawerActivity;
import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;
import com.blunderer.materialdesignlibrary.handlers.ActionBarSearchHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsMenuHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerBottomHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerStyleHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerTopHandler;
import com.blunderer.materialdesignlibrary.listeners.OnSearchDynamicListener;
import com.blunderer.materialdesignlibrary.listeners.OnSearchListener;
import com.blunderer.materialdesignlibrary.listeners.OnSearchingListener;
import com.blunderer.materialdesignlibrary.models.Account;
import com.blunderer.materialdesignlibrary.views.ToolbarSearch;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kobakei.ratethisapp.RateThisApp;
import com.talvator.telegramstickers.Adapters.DBInterface;
import com.talvator.telegramstickers.Adapters.JSONParser;
import com.talvator.telegramstickers.Fragments.AnimalsFragment;
import com.talvator.telegramstickers.Fragments.CartoonFragment;
import com.talvator.telegramstickers.Fragments.FacesFragment;
import com.talvator.telegramstickers.Fragments.FeedbackFragment;
import com.talvator.telegramstickers.Fragments.GamesFragment;
import com.talvator.telegramstickers.Fragments.MainFragment;
import com.talvator.telegramstickers.Fragments.MemesFragment;
import com.talvator.telegramstickers.Fragments.MessagesFragment;
import com.talvator.telegramstickers.Fragments.MoviesFragment;
import com.talvator.telegramstickers.Fragments.OthersFragment;
import com.talvator.telegramstickers.Fragments.PrivacyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NavigationDrawerActivity {


private FirebaseAnalytics mFirebaseAnalytics;

//JSON PARSER INITIALIZATION
JSONParser jParser = new JSONParser();

// Progress Dialog
private ProgressDialog pDialog;

/**
 * Preferences file that holds the "daterefresh" deadline, stored as epoch seconds.
 */
public static final String PREFS_NAME = "TelegramStickers_Settings";
/**
 * Static, so the search callbacks and the background task reach the same instance; callers must
 * open it before use and close it afterwards.
 */
protected static DBInterface db;

// STICKERS JSONArray
JSONArray stickers = null;

// STICKERS JSONArray Table Columns names
private static final String TAG_SUCCESS = "success";

/**
 * Keys read from each object in the "stickers" array of the server response.
 */
private static final String TAG_PID = "pid";
private static final String TAG_NAME = "name";
private static final String TAG_AUTHOR = "author";
private static final String TAG_IMAGESET = "imageset";
private static final String TAG_NUMIMAGES = "numimages";
private static final String TAG_LINK = "link";
private static final String TAG_CATEGORY = "category";
private static final String TAG_DATEADDED = "created_at";
private static final String TAG_STICKERS = "stickers";

// urls to get stickers data
public String url_stickers;
public String url_all_stickers;


// itens ArrayList
ArrayList<HashMap<String, String>> stickersList;
/**
 * Instance-level list that doInBackground appends to and returns; entries from an earlier refresh
 * in the same activity stay in it.
 */
ArrayList<Sticker> stickersArray = new ArrayList<Sticker>();

/**
 * Kept as a field so that onPostExecute can write the next deadline with the same editor.
 */
SharedPreferences.Editor editor;

/**
 * The deadline is this value times 60 seconds ahead of now, so 60 gives 3600 seconds.
 */
private int timeToRefresh = 60; // time to refresh the db in minutes


@Override
public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);


	// Obtain the FirebaseAnalytics instance.
	mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

	// STICKERS URL's
	url_stickers = getString(R.string.stickers_url);
	url_all_stickers = getString(R.string.stickers_url_all_stickers);


	//SHARED PREFERENCES
	SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	editor = settings.edit();

	// Only on the first launch is the key missing; without this write, the read below would fall
	// back to 0, which is always in the past.
	if(!settings.contains("daterefresh")){
		// First time the app is open, so start counting
		Long date = System.currentTimeMillis()/1000;
		// Example: now = 1000 s gives a stored deadline of 1000 + 60 * 60 = 4600 s.
		editor.putLong("daterefresh", date+(timeToRefresh*60)); // timeToRefresh minutes each call (multiply by 60 because timeToRefresh is in minutes)

		editor.apply();
	}

	Long savedDate = settings.getLong("daterefresh", 0); // gets date saved and initiates getter
	Long currentDate = System.currentTimeMillis()/1000; // current time in seconds

	db = new DBInterface(this);
	db.open();

	// Refresh is skipped only when the deadline is still ahead and the table is not an empty list.
	// On a first launch the deadline is an hour away, but the empty table still forces a download.
	if(!(savedDate<currentDate) &&
			(db.getAllStickers() == null || !db.getAllStickers().isEmpty())) {

		db.close();

	} else {

		// Closed before refreshDB, because onPostExecute opens the database again itself.
		db.close();

		// Without a connection only a titled dialog appears; no retry is scheduled, and the next
		// attempt comes on the next onCreate.
		if(isNetworkConnected())
			refreshDB();
		else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
			alertDialog.setTitle(getString(R.string.no_internet));
			alertDialog.show();
		}
	}

	AddSnackbar(this);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {

	default:
		return super.onOptionsItemSelected(item);
	}
}

private boolean isNetworkConnected() {
	ConnectivityManager cm = (ConnectivityManager) getSystemService(
			Context.CONNECTIVITY_SERVICE);
	// Only checks that an active network exists, not that the server can be reached.
	return cm.getActiveNetworkInfo() != null;
}


public void refreshDB() {
	stickersList = new ArrayList<>();
	// Runs asynchronously, so onCreate goes on to show the snackbar before any data arrives.
	new LoadAllStickers().execute(); // GET ALL STICKERS FROM SERVER DATABASE
}


/**
 * Order matters: the drawer reads these by index 0 to 8, and index 8 is the privacy page rather
 * than a category.
 */
public static int[] categories() {
	return new int[] {

			R.string.cat_animals,
			R.string.cat_comics,
			R.string.cat_faces,
			R.string.cat_movies,
			R.string.cat_games,
			R.string.cat_memes,
			R.string.cat_messages,
			R.string.cat_others,
			R.string.cat_privacy_policy
	};
}

private void AddSnackbar(Activity a) {
	Snackbar.make(a.findViewById(android.R.id.content), R.string.snackbar_hint, Snackbar.LENGTH_LONG).show();
}

@Override
protected ActionBarHandler getActionBarHandler() {

	return new ActionBarSearchHandler(
			this,
			new OnSearchListener() {
				@Override
				public void onSearched(final String text) {
					// Opened and closed inside the callback, because the static db is closed
					// between uses.
					db.open();
					Sticker sticker = db.getSticker(text);
					db.close();

					// When no sticker matches the submitted text, nothing happens.
					if(sticker != null) {
						Intent intent = new Intent(getApplicationContext(), StickerInfoActivity.class);
						// StickerInfoActivity receives only the id, under the "sticker" extra.
						intent.putExtra("sticker",sticker.getId());
						startActivity(intent);
					}

				}
			}
	)
			.enableAutoCompletion()
			.setAutoCompletionMode(ToolbarSearch.AutoCompletionMode.CONTAINS)
			.enableAutoCompletionDynamic(new OnSearchDynamicListener() {
				@Override
				public void onSearching(String text, OnSearchingListener onSearchingListener) {

					db.open();
					ArrayList<Sticker> database = db.getAllStickers();
					db.close();
					final List<String> results = new ArrayList<>();

					// Case-insensitive substring match over every stored name, for example "cat"
					// matches "Happy Cats".
					for (int i = 0; i < database.size(); i++) {
						if (database.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
							results.add(database.get(i).getName());
						}
					}

					// An empty result is never delivered, so the suggestion list is left
					// untouched.
					if (results.size() > 0) {
						onSearchingListener.onGettingResults(results);
					}
				}
			});
}

@Override
public NavigationDrawerTopHandler getNavigationDrawerTopHandler() {

	// Items are added in display order; the first item is the one selected at start by
	// defaultNavigationDrawerItemSelectedPosition.
	return new NavigationDrawerTopHandler(this.getApplicationContext())

			//// DEFAULT
            .addItem(getString(R.string.latest_stickers), R.drawable.star, new MainFragment())

			//// CATEGORIES SEPARATOR, ICONS AND ITENS
			.addSection(getString(R.string.categories) )
            .addItem(getString(categories()[0]), R.drawable.animals, new AnimalsFragment())
            .addItem(getString(categories()[1]), R.drawable.cartoon, new CartoonFragment())
            .addItem(getString(categories()[2]), R.drawable.faces, new FacesFragment())
            .addItem(getString(categories()[3]), R.drawable.movies, new MoviesFragment())
            .addItem(getString(categories()[4]), R.drawable.games, new GamesFragment())
            .addItem(getString(categories()[5]), R.drawable.memes, new MemesFragment())
            .addItem(getString(categories()[6]), R.drawable.messages, new MessagesFragment())
            .addItem(getString(categories()[7]), R.drawable.other, new OthersFragment())

			//// PRIVACY
			.addItem(getString(categories()[8]), R.drawable.ic_user_lock, new PrivacyFragment());

}

@Override
public NavigationDrawerAccountsHandler getNavigationDrawerAccountsHandler() {

	// Returning null here and in the next two handlers supplies no accounts, accounts menu or
	// custom style.
	return null;
}

@Override
public NavigationDrawerAccountsMenuHandler getNavigationDrawerAccountsMenuHandler() {
	return null;
}

@Override
public NavigationDrawerStyleHandler getNavigationDrawerStyleHandler() {
	return null;
}

@Override
public NavigationDrawerBottomHandler getNavigationDrawerBottomHandler() {
	return new NavigationDrawerBottomHandler(this.getApplicationContext())
			.addHelpAndFeedback(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					Intent feedback  = new Intent(getApplicationContext(), FeedbackFragment.class);
					startActivity(feedback);
				}
			});

}

/**
 * Interface notified after the sticker database has been refreshed
 */
public interface FragmentRefreshListener{
	void onRefresh();
}

/**
 * Only one listener is held; each set call replaces the previous one.
 */
private FragmentRefreshListener fragmentRefreshListener;

public FragmentRefreshListener getFragmentRefreshListener(){
	return fragmentRefreshListener;
}

public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
	this.fragmentRefreshListener = fragmentRefreshListener;
}


@Override
protected boolean enableActionBarShadow() {
	return false;
}

@Override
public void onNavigationDrawerAccountChange(Account newSelectedAccount) {

}


@Override
public int defaultNavigationDrawerItemSelectedPosition() {
	// Position 0 is the latest-stickers item added first in getNavigationDrawerTopHandler.
	return 0;
}


@Override
public boolean replaceActionBarTitleByNavigationDrawerItemTitle() {
	return false;
}

@Override
public boolean overlayActionBar() {
	return true;
}

@Override
protected void onStart() {
	super.onStart();
	// Called on every start; RateThisApp decides from its own criteria whether the dialog appears.
	RateThisApp.initialize(this, null);
	// Show a dialog if criteria is satisfied
	RateThisApp.getInstance(this).showRateDialogIfNeeded(false);
}

@Override
public void onBackPressed() {
	// Back never falls through to the default behaviour; the activity closes only through the
	// dialog's positive button.
	backButtonHandler();
}

public void backButtonHandler(){
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	alertDialog.setTitle(R.string.leave_title);
	alertDialog.setMessage(R.string.leave_message);
	alertDialog.setIcon(R.mipmap.ic_launcher);
	alertDialog.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// CONFIRMED -> Finish the application
            finish();
        }
	});

	alertDialog.setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel only closes the dialog and keeps the activity open.
			dialog.cancel();
		}
	});

	alertDialog.show();
}

@Override
protected void onDestroy() {
	// Dismissed before super.onDestroy, because the dialog is attached to this activity's window.
	dismissProgressDialog();
	super.onDestroy();
}

private void dismissProgressDialog() {
	if (pDialog!=null && pDialog.isShowing()) pDialog.dismiss();
}

/**
 * Background Async Task to Load all stickers by making HTTP Request
 */
class LoadAllStickers extends AsyncTask<String, String, ArrayList<Sticker>> {

	/**
	 * Before starting background thread Show Progress Dialog
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the download; pDialog is then dismissed by onPostExecute
		// or onDestroy.
		pDialog = new ProgressDialog(MainActivity.this);
		pDialog.setMessage(getString(R.string.loading_stickers));
		pDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot leave the dialog while the download runs.
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * getting All stickers from url
	 */
	protected ArrayList<Sticker> doInBackground(String... args) {
		// Building Parameters
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// getting JSON string from URL
		JSONObject json = jParser.makeHttpRequest(url_all_stickers, "GET", params);

		// With no response, the current list is returned; if it is still empty, onPostExecute
		// leaves the database untouched.
		if(json == null) return stickersArray;

		// Check your log cat for JSON response
		Log.d("All Stickers: ", json.toString());

		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);

			// Any value other than 1 skips parsing and returns the list unchanged.
			if (success == 1) {
				// stickers found
				// Getting Array of Stickers
				stickers = json.getJSONArray(TAG_STICKERS);

				// looping through All Stickers
				for (int i = 0; i < stickers.length(); i++) {
					// A missing key makes getInt or getString throw JSONException, which ends the
					// loop; stickers parsed before that point are kept.
					JSONObject item = stickers.getJSONObject(i);

					// Storing each json item in variable
					int id = item.getInt(TAG_PID);
					String name = item.getString(TAG_NAME);
					String author = item.getString(TAG_AUTHOR);
					String imageSet = item.getString(TAG_IMAGESET);
					String numImages = item.getString(TAG_NUMIMAGES);
					String category = item.getString(TAG_CATEGORY);
					String link = item.getString(TAG_LINK);
					String dateAdded = item.getString(TAG_DATEADDED);

					stickersArray.add(new Sticker(id, name, author, imageSet, numImages, category, link, dateAdded));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stickersArray;
	}

	/**
	 * After completing background task Dismiss the progress dialog **
	 */
	protected void onPostExecute(final ArrayList<Sticker> stickers_array) {
		// updating UI from Background Thread
		runOnUiThread(new Runnable() {
			/**
			 * Stores the downloaded stickers in the local database
			 */
			public void run() {
				// An empty result keeps the old table, so a failed download does not wipe local
				// data.
				if(!stickers_array.isEmpty()) {
					db.open();
				    // The whole table is replaced, so stickers removed on the server also
				    // disappear locally.
				    db.deleteTable(); // delete all data

					// Add to the DB all stickers available online
					for (int i = 0; i < stickers_array.size(); i++) {
						// Within one download, the first sticker with a given name wins and later
						// ones with the same name are dropped.
						if(!db.checkSticker(stickers_array.get(i).getName())) // skip stickers whose name is already present
							db.addSticker(stickers_array.get(i)); // add sticker to database
                    }

					db.close();
				}
			}
		});

		// dismiss the dialog after getting all stickers
		if (pDialog!=null && pDialog.isShowing()){
			// The deadline and the listener notification happen only while the dialog is still
			// showing; if onDestroy already dismissed it, both are skipped.
			pDialog.dismiss();
			// update date to refresh
			Long date = System.currentTimeMillis()/1000;
			// Example: finishing at 5000 s sets the next refresh to 5000 + 3600 = 8600 s.
			editor.putLong("daterefresh", date+(timeToRefresh*60)); // timeToRefresh minutes each call (multiply by 60 because timeToRefresh is in minutes)
			editor.apply();

            // The database rows were written on the UI thread just above, so the listener sees the
            // new data.
            if (getFragmentRefreshListener() != null) {
                getFragmentRefreshListener().onRefresh();
            }

        }
	}
}

}
