/*
 * Holds one module tile; ModuleAdapter assigns the icon and both labels after construction, and
 * IconLoadTask writes into them when a load finishes.
 */
package com.tordetix.nsdk.privacy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ModuleViewHolder extends RecyclerView.ViewHolder {

	 ImageView icon;
	 TextView nameLabel,contentLabel;
	 final ModuleAdapter adapter;



    public ModuleViewHolder(ModuleAdapter adapter,View itemView) {
        super(itemView);
        this.adapter =   adapter;
    }
}
