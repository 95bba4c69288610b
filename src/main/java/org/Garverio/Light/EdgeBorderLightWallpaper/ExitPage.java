/*
 * Exit screen that shows a rating dialog when it opens and, if a network is available, requests a
 * JSON list of apps. onAppsFetched turns that list into a shuffled grid whose items open each
 * app's path. The yes button closes the page, the no button returns to StartActivity, and the back
 * key does nothing. The request queue is created here and stopped in onDestroy.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import app.wallpaper.ui.AppListAdapter;
import app.wallpaper.ui.ErrorResponseListener;
import app.wallpaper.ui.JsonResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitPage extends AppCompatActivity {


    public ImageView noButton,yesButton;
    public GridView gridView;

    public ArrayList<String> imageUrls, appNames,appPaths;
    public RequestQueue mRequestQueue;

    /**
     * Counts a network that is still connecting as available; no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(ExitPage.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit_page);
        // The rating dialog appears each time the page is created, before the grid loads.
        showRateDialog();
        noButton=(ImageView)findViewById(R.id.no);
        yesButton=(ImageView)findViewById(R.id.yes);
        gridView = (GridView) findViewById(R.id.gridView);
        imageUrls = new ArrayList<>();
        appNames = new ArrayList<>();
        appPaths = new ArrayList<>();

        // Without a network no request is made and the grid stays empty.
        if (isNetworkAvailable()) {
            // The progress dialog cannot be cancelled; both response listeners receive it.
            final ProgressDialog progress = ProgressDialog.show(this, "Please wait...", "Fetching data...", false, false);
            // POST request with no body, answered by the two listener objects.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://appsdirectory.example/apps/appslist.php", (JSONObject) null, new JsonResponseListener(this,progress), new ErrorResponseListener(this, progress));
            // A 5 MB disk cache in a volley folder under the cache directory.
            DiskBasedCache diskBasedCache = new DiskBasedCache(new File(this.getCacheDir(), "volley"), 5 * 1024 * 1024);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            // The queue is started before the request is added; onDestroy stops it.
            mRequestQueue = new RequestQueue(diskBasedCache, network);
            mRequestQueue.start();
            mRequestQueue.add(jsonObjectRequest);
        }
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No opens StartActivity and closes this page.
                Intent i= new Intent(ExitPage.this,StartActivity.class);
                startActivity(i);
                finish();

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes only closes this page.
                finish();


            }
        });



    }
    @Override
    public void onBackPressed() {

    }

    /**
     * Stops the request queue's dispatcher threads with the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
    /**
     * Expects an object with an api array whose elements each hold image, name and path strings.
     * The three lists grow together, one index per app.
     */
    public void onAppsFetched(JSONObject response) {
        try {
            JSONArray apps = response.getJSONArray("api");

            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                String image = app.getString("image");
                String name = app.getString("name");
                String path = app.getString("path");
                imageUrls.add(image);
                appNames.add(name);
                appPaths.add(path);
            }
        } catch (JSONException e) {
            // If the JSON is malformed, the entries parsed before the error are kept and still
            // shown, each with its own path: an entry is added only once all three are read.
            e.printStackTrace();
        }
        // One seed for three Random instances gives the same permutation for lists of equal
        // length. This keeps each image, name and path at the same index.
        long seed = System.nanoTime();
        Collections.shuffle(imageUrls, new Random(seed));
        Collections.shuffle(appNames, new Random(seed));
        Collections.shuffle(appPaths, new Random(seed));
        // The adapter gets only images and names; paths stay here, matched to the grid by
        // position.
        AppListAdapter apps = new AppListAdapter(this, imageUrls, appNames);
        gridView.setAdapter(apps);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The clicked position indexes the shuffled paths, which keep the same order as
                // the images and names shown.
                intent.setData(Uri.parse(appPaths.get(position)));
                // A path that no installed app can open is passed over.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showRateDialog()
    {
        final Dialog dialog = new Dialog(this);
        // Untitled dialog with a transparent background, so only the layout's own artwork shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.ratedialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        ImageView later = (ImageView) dialog.findViewById(R.id.later);
        ImageView rate = (ImageView) dialog.findViewById(R.id.rate);
        dialog.show();


        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Later just closes the dialog.
                dialog.dismiss();
            }
        });


        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                // Opens this app's own store listing through the market scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // Opens the store in a separate task that is not kept in history.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web listing when no app handles the market link; this
                    // second call is not caught.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


    }

}
