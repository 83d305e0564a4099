/*
 * Handles the toolbar back button of WebPrivacyDialog by going back one page when the web view has
 * history, or dismissing the dialog otherwise, and sets C.isFinish either way.
 */
package com.tordetix.nsdk.privacy;

import android.view.View;

import com.tordetix.nsdk.C;

class BackClickListener implements View.OnClickListener {
   final WebPrivacyDialog dialog;

   BackClickListener(WebPrivacyDialog dl) {
       this.dialog = dl;
   }
   @Override
   public void onClick(View view ){

       if(dialog.webView != null && dialog.webView.canGoBack()) {
           dialog.webView.goBack();
       } else {
           dialog.dismiss();
       }
       C.isFinish = true;
   }
}
