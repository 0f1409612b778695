/*
 * Shows the help screen: an HTML tips page loaded from the app's assets into a WebView, and a
 * button that opens an email chooser addressed to the support address. The click handler builds
 * the email intent from string resources, and shows a toast if no app can handle the chooser.
 * getHtmlFromAsset returns null when the asset can't be read, and the WebView is then left empty.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FragmentHelpTips extends BaseCoreFragment {
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        final View view = inflater.inflate(R.layout.fragment_helptips,
                container, false);

        final ImageButton btnContactSupport = (ImageButton) view
                .findViewById(R.id.btnContactSupport);
        btnContactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent iEmailSupport = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                iEmailSupport.setType("message/rfc822");
                iEmailSupport.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        getResources().getString(
                                R.string.app_support_email_address),});
                // The subject is the result of getAppSubmissionPrefix(), then app_name, then "
                // Support"; with app_name "Notes" it ends in "Notes Support".
                iEmailSupport.putExtra(Intent.EXTRA_SUBJECT,
                        getAppSubmissionPrefix() + getResources().getString(R.string.app_name)
                                + " Support");
                iEmailSupport.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.support_text));
                try {
                    startActivity(Intent.createChooser(iEmailSupport, getResources().getString(R.string.support_send)));
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(getSherlockActivity(),
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        final WebView mWebView = (WebView) view.findViewById(R.id.webviewTips);
        final String htmlString = getHtmlFromAsset();
        if (htmlString != null) {
            // With this base URL, relative image paths in the HTML resolve under assets/images/.
            mWebView.loadDataWithBaseURL("file:///android_asset/images/",
                    htmlString, "text/html", "UTF-8", null);
        }
        return view;
    }

    /**
     * Reads assets/tips.html line by line into one string. readLine drops line terminators, so the
     * lines are joined with no breaks between them. An IOException on open or read is printed and
     * null is returned.
     */
    private String getHtmlFromAsset() {
        final StringBuilder buf = new StringBuilder();
        String htmlString = null;
        try {
            final InputStream html = getSherlockActivity().getAssets().open("tips.html");
            if (html != null) {
                final BufferedReader in = new BufferedReader(new InputStreamReader(
                        html));
                try {
                    String str;
                    while ((str = in.readLine()) != null) {
                        buf.append(str);
                    }
                    htmlString = buf.toString();
                } finally {
                    // Closing the reader in finally also closes the wrapped asset stream, even if
                    // a read fails.
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmlString;
    }
}
