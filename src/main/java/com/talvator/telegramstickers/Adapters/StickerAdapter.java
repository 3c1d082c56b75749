/*
 * Lists stickers, with each row showing the sticker's name and a thumbnail loaded by Glide.
 * getView reuses rows the list hands back and caches their two views in a RecordHolder kept in the
 * row tag. A row is inflated from R.layout.sticker_item only when there is none to reuse.
 */
package com.talvator.telegramstickers.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvator.telegramstickers.R;
import com.talvator.telegramstickers.Sticker;

import java.util.ArrayList;

public class StickerAdapter extends ArrayAdapter<Sticker> {

    Context context;
    ArrayList<Sticker> data = new ArrayList<>();

    public StickerAdapter(Context context, ArrayList<Sticker> data) {
        super(context, R.layout.sticker_item, data);
        this.context = context;
        this.data = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        // A new row is inflated only when there is nothing to recycle, and the holder spares later
        // binds the two findViewById lookups.
        if(row == null) {
            // The constructor's context must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.sticker_item, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = row.findViewById(R.id.sticker_name);
            holder.imageItem = row.findViewById(R.id.sticker_thumbnail);
            row.setTag(holder);
        }
        else {
            holder = (RecordHolder) row.getTag();
        }

        // Name and image are set on every call, so a recycled row never keeps the previous
        // sticker's content.
        Sticker s = data.get(position);
        holder.txtTitle.setText(s.getName());
        // The image is whatever thumbnail getRandomThumbnail returns for this sticker, cropped to
        // fill the view and faded in.
        Glide.with(context).load(s.getRandomThumbnail()).centerCrop().crossFade().into(holder.imageItem);

        return row;
    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }
}
