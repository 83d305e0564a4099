/*
 * Loads one module's icon off the UI thread through ModuleAdapter.loadBitmap, then fills the
 * tile's icon, name and description together once the load ends. Before writing, it checks that
 * the holder's tag is still its module, so a rebound holder is left alone.
 */
package com.tordetix.nsdk.privacy;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class IconLoadTask extends AsyncTask {
    final ModuleAdapter adapter;
    final ModuleViewHolder holder;
    final PrivacyModule module;

	IconLoadTask(ModuleAdapter adapter, ModuleViewHolder holder, PrivacyModule module) {
        super();
        this.adapter = adapter;
        this.holder =  holder;
        this.module = module;
    }

    protected Bitmap loadIcon(String... iconUrls) {
        return this.adapter.loadBitmap(iconUrls[0]);
    }

    protected void showResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A holder recycled for another module since this load began keeps that module's tile.
        if (holder.itemView.getTag() != module) {
            return;
        }
        // A failed load yields a null bitmap, which clears the image while the labels are still
        // filled.
        holder.icon.setImageBitmap(bitmap);
        holder.nameLabel.setText(module.getName());
        holder.contentLabel.setText(module.getContent());
    }

    //============================== override ==============================

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because bindViewHolder passes a String[] as the whole varargs array; only
        // its first URL is loaded.
        return loadIcon((String[]) params);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
       showResult((Bitmap) bitmap);
    }
}
