/*
 * Feeds the saved-account list to the dropdown's ListView, building rows through AccountDropdown
 * and binding a tap listener and a delete listener to each. Rows are recycled through the
 * ViewHolder stored in their tag. A delete removes the account from the account store and from the
 * shared items list, then refreshes the list.
 */
package com.tordetix.sdk.widget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tordetix.sdk.account.RequestDispatcher;

import org.json.JSONObject;

class DropdownAdapter extends BaseAdapter {

    final EditText usernameEdit;
    final EditText passwordEdit;
    final PopupWindow popup;
    final AccountDropdown owner;

    DropdownAdapter(AccountDropdown instance, EditText usernameEdit, EditText passwordEdit, PopupWindow popup) {
        super();
        this.owner = instance;

        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.popup = popup;
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so removals show up on the next notifyDataSetChanged.
        return owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSONObject; code that needs the account reads
        // owner.items.
        return position;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View oldView, ViewGroup parent) {
        View row;
        AccountDropdown.ViewHolder holder;

        // A new row is built once and cached through its tag; a recycled row keeps its holder and
        // only gets new text and listeners.
        if (null == oldView) {
            holder = owner.new ViewHolder();

            holder.deleteIcon = owner.createDeleteIcon();
            holder.usernameView = owner.createTextView(holder.deleteIcon.getId());

            row = owner.createRow(holder.usernameView, holder.deleteIcon);
            row.setTag(holder);
        } else {
            row = oldView;
            holder = (AccountDropdown.ViewHolder) row.getTag();
        }

        try {
            JSONObject user = owner.items.get(index);
            String username = user.getString("username");
            holder.usernameView.setText(username);
        } catch (Exception e) {
            Log.e("YYSDK", "生成下拉列表异常：", e);
            // When an entry has no "username" key, the row is returned as it is, without binding
            // listeners.
            return row;
        }


        // Listeners are bound again on every call, because the row may have been recycled from
        // another position.
        holder.usernameView.setOnClickListener(new DropdownItemClickListener(this, index));
        holder.deleteIcon.setOnClickListener(v -> {
            // The account is removed from the store by the name shown in the row, then from the
            // list by index.
            RequestDispatcher.getInstance().getAccountHelper(owner.activity).removeAccount(holder.usernameView.getText().toString());
            owner.items.remove(index);
            notifyDataSetChanged();
        });

        return row;
    }
}
