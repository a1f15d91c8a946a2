package com.caldanor.huhehaote.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.main.life.fragment.OpsWebViewActivity;
import com.caldanor.huhehaote.main.user.AccountNameVerifyActivity;
import com.caldanor.huhehaote.main.user.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The life package's web page screen, as the real-name screen opens it for its agreement. */
public class LifePagesTest extends TestSupport {

    @Test
    public void agreementLinkOpensTheWebPage() throws Exception {
        Intent intent = new Intent(app(), AccountNameVerifyActivity.class)
                .putExtra("comefrom", SettingActivity.class.getName());
        AccountNameVerifyActivity verify = Robolectric.buildActivity(AccountNameVerifyActivity.class, intent).setup().get();
        click(verify, R.id.tv_web);
        OpsWebViewActivity page = next(verify, OpsWebViewActivity.class);
        assertEquals(verify.getString(R.string.webview_title1_accout_verify), text(page, R.id.life_web_title));
        WebView web = (WebView) page.findViewById(R.id.life_web_view);
        assertEquals("http://docs.example/agreement_real.html", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.life_web_back);
        assertTrue(page.isFinishing());
    }
}
