/*
 * Builds the About screen: a header showing the app name and version, buttons for a store page, a
 * homepage and a change-log dialog, and a cover-flow carousel of other apps. onCreateView loads a
 * store-specific app list from a raw JSON resource into mAppsResponse before setupCoverFlow runs,
 * because the cover images and the name label are both read from that list by index.
 * BaseConstants.mAppTypeEnum picks both which JSON list is loaded and which store's page a clicked
 * cover opens, so the two stay matched. Selecting a cover updates the name label, and clicking one
 * opens that app's store listing.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrevio.android.corelibrary.BaseConstants;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;
import com.pelrevio.android.corelibrary.apps.objects.App;
import com.pelrevio.android.corelibrary.apps.objects.AppsResponse;
import com.pelrevio.android.corelibrary.widgets.coverflow.CoverFlow;
import com.pelrevio.android.corelibrary.widgets.coverflow.ReflectingImageAdapter;
import com.pelrevio.android.corelibrary.widgets.coverflow.ResourceImageAdapter;
import com.inscription.ChangeLogDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FragmentAbout extends BaseCoreFragment {
    /**
     * Parsed app list, set once in onCreateView; setAppText and the click listener index it by
     * carousel position.
     */
    private AppsResponse mAppsResponse;
    private CoverFlow reflectingAboutCoverFlow;
    private BaseAdapter coverAboutImageAdapter;
    /**
     * Label under the carousel that shows the name of the selected app.
     */
    private TextView appNameTextView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        final View view = inflater.inflate(R.layout.fragment_about, container,
                false);
        final TextView theTextAppname = (TextView) view
                .findViewById(R.id.appname);

        try {
            final String appname = getResources().getString(R.string.app_name);
            // The version comes from the installed package's PackageInfo; for example, app_name
            // "Notes" and versionName "2.1" produce "Notes v2.1".
            final String versionName = getSherlockActivity()
                    .getPackageManager().getPackageInfo(
                            getSherlockActivity().getPackageName(), 0).versionName;
            theTextAppname.setText(appname + " v" + versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label keeps the text from the layout.
            e.printStackTrace();
        }
        final ImageButton imageButtonGooglePlusOne = (ImageButton)view.findViewById(R.id.googlePlusOne);
        imageButtonGooglePlusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first; if no installed activity handles it,
                    // ActivityNotFoundException falls back to the web URL prefix followed by the
                    // same package id.
                    getSherlockActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + PackageName())));
                } catch (final android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_details_url_prefix)
                                    + PackageName())));
                }
            }
        });

        final ImageButton imageButtonGooglePlus = (ImageButton) view.findViewById(R.id.googlePlus);
        imageButtonGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = getResources().getString(R.string.me_homepage);
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        final ImageButton imageButtonWhatsNew = (ImageButton) view.findViewById(R.id.whatsNew);
        imageButtonWhatsNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ChangeLogDialog whatsNewDialog = new ChangeLogDialog(getSherlockActivity());
                whatsNewDialog.show();
            }
        });

        if (isGoogleCentricApp()) {
            imageButtonGooglePlus.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button's space from the layout, not just its image.
            imageButtonGooglePlus.setVisibility(View.GONE);
        }

        // Must run before setupCoverFlow, which iterates mAppsResponse to build the cover images.
        mAppsResponse = getAppsResponse();

        appNameTextView = (TextView)view.findViewById(R.id.appNameText);
        reflectingAboutCoverFlow = (CoverFlow)view.findViewById(R.id.coverflowAboutReflect);
        setupCoverFlow(reflectingAboutCoverFlow);

        return view;
    }

    private void setupCoverFlow(CoverFlow mCoverFlow) {
        final List<Integer> items = new ArrayList<>();
        int resID;
        // One drawable id is added per app, in list order, so carousel position i matches
        // getApps().get(i).
        for (final App app : mAppsResponse.getApps()) {
            // Each app's resourceName is looked up as a drawable in this application's own
            // package.
            resID = getResources().getIdentifier(app.getResourceName(), "drawable", getSherlockActivity().getPackageName());
            items.add(resID);
        }
        int[] mImagesArray = buildIntArray(items);
        // The resource adapter supplies the plain images and ReflectingImageAdapter wraps it to
        // draw them with reflections.
        coverAboutImageAdapter = new ReflectingImageAdapter(new ResourceImageAdapter(getSherlockActivity(), mImagesArray));

        mCoverFlow.setAdapter(coverAboutImageAdapter);

        // Selects the first cover and sets its name right away, so the label is filled before the
        // user scrolls.
        mCoverFlow.setSelection(0, true);
        setAppText(0);
        setupListeners(mCoverFlow);
    }

    /**
     * Unboxes the list into a primitive array in the same order, because ResourceImageAdapter
     * takes int[]; for example, [3, 7] becomes {3, 7}.
     */
    private int[] buildIntArray(List<Integer> integers) {
        int[] ints = new int[integers.size()];
        int i = 0;
        for (Integer n : integers) {
            ints[i++] = n;
        }
        return ints;
    }

    private void setAppText(int position) {
        App app = mAppsResponse.getApps().get(position);
        appNameTextView.setText(app.getName());
    }

    private void setupListeners(CoverFlow mCoverFlow) {
        mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, narrowed to int, chooses the label, while position chooses the app
                // whose page is opened.
                int lvPosition = (int) id;
                App app = mAppsResponse.getApps().get(position);
                setAppText(lvPosition);

                // The same enum that chose the JSON list in getAppsResponse chooses the store
                // here. Only GOOGLE tries the market: scheme with a web fallback; the other stores
                // open their web prefix directly, and the default case opens nothing.
                switch (BaseConstants.mAppTypeEnum) {
                    case GOOGLE:
                        try {
                            getSherlockActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                            + app.getPackageName())));
                        } catch (final android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_details_url_prefix)
                                            + app.getPackageName())));
                        }
                        break;
                    case AMAZON:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_details_amazon_url_prefix)
                                        + app.getPackageName())));
                        break;
                    case BLACKBERRY:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_details_blackberry_url_prefix)
                                        + app.getPackageName())));
                        break;
                    case SAMSUNG:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_details_samsung_url_prefix)
                                        + app.getPackageName())));
                        break;
                    default:

                        break;
                }
            }
        });
        mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the label in step with the cover centred while scrolling, not only with
                // clicked covers.
                int lvPosition = (int) id;
                setAppText(lvPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Chooses the raw JSON for the current store. It starts with the Google list, so the default
     * case also loads the Google list.
     */
    public AppsResponse getAppsResponse() {
        int resourceID = R.raw.myotherapps_google_json;

        switch (BaseConstants.mAppTypeEnum) {
            case GOOGLE:
                resourceID = R.raw.myotherapps_google_json;
                break;
            case AMAZON:
                resourceID = R.raw.myotherapps_amazon_json;
                break;
            case BLACKBERRY:
                resourceID = R.raw.myotherapps_blackberry_json;
                break;
            case SAMSUNG:
                resourceID = R.raw.myotherapps_samsung_json;
                break;
            default:

                break;
        }

        // The stream is handed over to loadAppsResponse, which closes it.
        InputStream is = getResources().openRawResource(resourceID);

        return loadAppsResponse(is);
    }

    /**
     * Reads the whole stream into a buffer sized by available(), repeating reads until -1, then
     * decodes the bytes with the platform default charset and parses them with Gson. It returns
     * null if reading throws IOException, and always closes the stream in the finally block, so
     * the caller must not reuse it.
     */
    public AppsResponse loadAppsResponse(InputStream is) {
        AppsResponse appsResponse = null;
        try {
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) != -1) ;

            String jsontext = new String(buffer);
            Gson g = new Gson();
            // A default Gson maps JSON keys to fields with the same name, so the array under
            // "Apps" fills AppsResponse.Apps.
            appsResponse = g.fromJson(jsontext, AppsResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return appsResponse;
    }
}
