/*
 * Loads one sticker by id from the database and fills the name, author and image grid from it. It
 * wires the add button to open the sticker's link with ACTION_VIEW. The database is opened only
 * for that single lookup and is closed before any view is filled.
 */
package com.talvator.telegramstickers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvator.telegramstickers.Adapters.DBInterface;
import com.talvator.telegramstickers.Adapters.ImagesInfoAdapter;

/**
 * Detail of the sticker whose id is the int extra "sticker": its name, author and images, and a
 * button that opens its link, where the pack is added.
 */
public class StickerInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_info);

        DBInterface db = new DBInterface(this);
        db.open();
        // A missing extra falls back to id 0. The sticker is final so that the click listener can
        // still reach it after onCreate returns.
        final Sticker sticker = db.getSticker(getIntent().getIntExtra("sticker", 0));
        db.close();

        ((TextView) findViewById(R.id.info_name)).setText(sticker.getName());
        ((TextView) findViewById(R.id.info_author)).setText(sticker.getAuthor());
        ((GridView) findViewById(R.id.info_images)).setAdapter(new ImagesInfoAdapter(this, sticker.getAllImages()));
        findViewById(R.id.info_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets whichever app handles the link's scheme open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sticker.getLink())));
            }
        });
    }
}
