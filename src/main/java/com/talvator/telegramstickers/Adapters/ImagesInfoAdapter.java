/*
 * Shows one image per string in a list, with each row inflated from R.layout.sticker_images. Glide
 * loads the string at each position into the row's ImageView. Rows that the list hands back are
 * reused, and a RecordHolder stored in the view tag keeps the ImageView lookup.
 */
package com.talvator.telegramstickers.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvator.telegramstickers.R;

import java.util.ArrayList;

public class ImagesInfoAdapter extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> data = new ArrayList<>();

    public ImagesInfoAdapter(Context context, ArrayList<String> data) {
        super(context, R.layout.sticker_images, data);
        this.context = context;
        this.data = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        // Inflates only when there is no row to recycle, and the holder spares recycled rows a
        // findViewById.
        if(row == null) {
            // The context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.sticker_images, parent, false);
            holder = new RecordHolder();
            holder.imagesSticker = row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        }
        else {
            holder = (RecordHolder)row.getTag();
        }

        // Runs for new and recycled rows alike, so a reused row's old image is replaced with the
        // one for this position.
        Glide.with(context).load(data.get(position)).centerCrop().crossFade().into(holder.imagesSticker);

        return row;
    }

    static class RecordHolder {
        ImageView imagesSticker;
    }
}
