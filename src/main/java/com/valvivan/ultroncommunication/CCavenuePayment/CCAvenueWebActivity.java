/*
 * Builds an HTML page holding one hidden POST form whose inputs are the intent extras named in
 * ORDER_FIELDS. It loads that page into a WebView, where the body's onload script submits the form
 * to the gateway URL read from default shared preferences. Callers must put their order values
 * under exactly these extra keys.
 */
package com.valvivan.ultroncommunication.CCavenuePayment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valvivan.ultroncommunication.R;

/**
 * The payment screen: a WebView that posts the order it is given (its extras) to the payment
 * gateway's page, whose address is the "PaymentGatewayUrl" setting.
 */
public class CCAvenueWebActivity extends AppCompatActivity {
    /**
     * These names, in this order, become the posted inputs; a missing extra is still sent, as an
     * empty value, rather than left out.
     */
    static final String[] ORDER_FIELDS = {"access_code", "merchant_id", "order_id", "currency", "amount",
            "billing_name", "billing_address", "billing_city", "billing_state", "billing_zip", "billing_country",
            "billing_tel", "billing_email", "redirect_url", "cancel_url", "rsa_key_url"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_web);
        String gatewayUrl = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("PaymentGatewayUrl", "https://payment-gateway.example/transaction/initTrans");

        StringBuilder form = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"")
                .append(TextUtils.htmlEncode(gatewayUrl)).append("\">");
        for (String field : ORDER_FIELDS) {
            String value = getIntent().getStringExtra(field);
            form.append("<input type=\"hidden\" name=\"").append(field).append("\" value=\"")
                    .append(TextUtils.htmlEncode(value == null ? "" : value)).append("\"/>");
        }
        form.append("</form></body></html>");

        WebView webview = (WebView) findViewById(R.id.webview);
        // Without JavaScript the onload submit never runs and the WebView shows an empty page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL(gatewayUrl, form.toString(), "text/html", "UTF-8", null);
    }
}
