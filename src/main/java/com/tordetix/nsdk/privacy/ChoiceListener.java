/*
 * Turns a button press in PrivacyDialog into a stored answer. Type "0" or "1" is saved as "stats"
 * in the "versionfile" preferences, reported to the dialog's callback, and then the dialog closes.
 * Type "-1" is saved and reported the same way, and then the process ends. Any other type is
 * ignored.
 */
package com.tordetix.nsdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

class ChoiceListener implements ButtonSelectListener {
    final PrivacyDialog dialog;

    ChoiceListener(PrivacyDialog dl) {
        this.dialog = dl;
    }

    @Override
    public void onButtonSelected(int position, String type) {
        // The callback must be set before any button is pressed, because both branches call it.
        SharedPreferences sharedPref = dialog.context.getSharedPreferences("versionfile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(type.equals("0") || type.equals("1")) {
            PrivacyDialog.choiceState = type;
            editor.putString("stats",PrivacyDialog.choiceState);
            editor.commit();
            dialog.callback.onPrivacyChoice(PrivacyDialog.choiceState);
            dialog.dismiss();
        } else if(type.equals("-1")){
            PrivacyDialog.choiceState = type;
            editor.putString("stats",PrivacyDialog.choiceState);
            // commit() writes synchronously, so the answer is on disk before System.exit ends the
            // process.
            editor.commit();
            dialog.callback.onPrivacyChoice(PrivacyDialog.choiceState);
            System.exit(0);
        }
    }
}
