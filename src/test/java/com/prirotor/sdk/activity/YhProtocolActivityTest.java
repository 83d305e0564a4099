/*
 * Drives the login page hosted by YhSDKActivity to its licence link, then checks the agreement
 * page that link starts. That page must load AppConfig.licenseUrl, take the licence title string
 * as its title, and finish when its back control is tapped.
 */
package com.prirotor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.prirotor.sdk.YhSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.login.LinkSpan;
import app.login.ResourceUtil;

/** The agreement pages that the protocol links of the login and register pages open. */
@RunWith(RobolectricTestRunner.class)
public class YhProtocolActivityTest {

    @Test
    public void theLoginPagesLicenceLinkOpensTheLicencePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YhSDKActivity.class)
                .putExtra("layoutId", "ACCOUNT_LOGIN_ACTIVITY");
        Activity login = Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
        // The protocol text view is found by resource name through ResourceUtil rather than by a
        // generated id.
        TextView links = login.findViewById(ResourceUtil.getInstance().getIdId(login, "yhsdk_protocol_layout_protocol"));
        Spanned text = (Spanned) links.getText();
        // Clicking the first LinkSpan is the tap on the licence link. It must start an activity,
        // because the next step reads that started intent.
        text.getSpans(0, text.length(), LinkSpan.class)[0].onClick(links);

        // The captured intent is replayed into a real YhProtocolActivity, so the page sees exactly
        // the extras the login page put in.
        YhProtocolActivity page = Robolectric.buildActivity(YhProtocolActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(AppConfig.licenseUrl, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(ResourceUtil.getInstance().getString2(login, "yhsdk_game_server_license_title"), page.titleView.getText().toString());
        page.backRoot.performClick();
        assertTrue(page.isFinishing());
    }
}
