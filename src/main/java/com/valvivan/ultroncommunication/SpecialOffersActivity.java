/*
 * Lists promotional banners for the logged-in owner in a vertical list and opens a tapped banner
 * enlarged in a dialog. onCreate records the screen size and starts GetBanners, which posts the
 * owner to the banner endpoint. Its listener turns every non-msg key of the reply into a
 * BannerModel and drops those in the Home Page category. It then attaches an inner
 * SpecialOffersAdapter that holds the rest. The adapter reads the activity's screen height to size
 * its rows and uses Glide to load each banner image, both in the row and in the dialog.
 */
package com.valvivan.ultroncommunication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.BannerModel;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOffersActivity extends AppCompatActivity {


    RecyclerView rv_specialOffers;
    /**
     * Read once in onCreate from the display metrics. The adapter needs mScreen_height set before
     * any row is created, which holds because the adapter is built only after GetBanners gets its
     * reply.
     */
    private int mScreen_height, mScreen_width;

    private SpecialOffersAdapter specialOffersAdapter;
    /**
     * Rebuilt on each parsed reply, then passed by reference to the adapter.
     */
    private ArrayList<BannerModel> offer_banners;
    ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offers);
        setTitle(getString(R.string.special_offers));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rv_specialOffers=(RecyclerView)findViewById(R.id.rv_specialOffers);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        mScreen_height = dm.heightPixels;
        mScreen_width = dm.widthPixels;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_specialOffers.setLayoutManager(linearLayoutManager);
        GetBanners();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and returns to whatever opened it; super is
        // still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the owner from the saved login data to the homepage_banner path of the base URL. The
     * reply is a JSON object whose msg field holds the status and whose other keys each hold one
     * banner object.
     */
    private void GetBanners() {
        String URL = BaseUrlClass.getBaseUrl() + "login/homepage_banner";
        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(this);
        progressdialog.show();
        progressdialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            try {
                                // Replaced before the status check; on a failed reply the new list
                                // stays empty and no adapter is set, so the list shows nothing.
                                offer_banners = new ArrayList<>();
                                // The status match ignores case, so Success, success and SUCCESS
                                // are all accepted.
                                if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                    Iterator<String> iterator = jsonObject.keys();

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        // The status key is skipped. Every other key must map to
                                        // an object, because a non-object value makes
                                        // getJSONObject throw and the catch below drops the whole
                                        // list.
                                        if (key.equalsIgnoreCase("msg")) {

                                        } else {
                                            JSONObject bannerObject = jsonObject.getJSONObject(key);
                                            Gson gson = new Gson();
                                            // Gson fills a BannerModel from the banner object's
                                            // JSON text.
                                            BannerModel banner = gson.fromJson(bannerObject.toString(), new TypeToken<BannerModel>() {
                                            }.getType());
                                            // Banners in the Home Page category are left out; for
                                            // example, a reply with three banners, one of them in
                                            // Home Page, yields two rows.
                                            if(banner.getBanner_cat().equals("Home Page")){

                                            }
                                            else {
                                                offer_banners.add(banner);
                                            }
                                        }
                                    }
                                    specialOffersAdapter = new SpecialOffersAdapter(offer_banners);
                                    rv_specialOffers.setAdapter(specialOffersAdapter);
                                } else {

                                    Toast.makeText(SpecialOffersActivity.this, "No Banners Found", Toast.LENGTH_SHORT).show();

                                }
                                // Dismissed here for both the success branch and the no-banners
                                // branch; the catch blocks below cover parse failures.
                                progressdialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressdialog.dismiss();
                        // The error is only logged; the user sees the dialog close with no
                        // message.
                        VolleyLog.e("Error: ", error.getMessage());
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("owner", SaveAppData.getLoginData().getOwner());

                return params;
            }
        };
        // 7500 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 7500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = ServerCall.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * An inner, non-static class, so it can read mScreen_height and open dialogs on the enclosing
     * activity; it renders one image row per banner.
     */
    class SpecialOffersAdapter extends RecyclerView.Adapter<SpecialOffersAdapter.SpecialOffersViewHolder> {

        /**
         * The initial empty list is discarded; the constructor stores the reference it is given
         * rather than a copy.
         */
        ArrayList<BannerModel> offer_banners = new ArrayList<>();

        public SpecialOffersAdapter(ArrayList<BannerModel> banners) {
            offer_banners=banners;
        }

        @Override
        public SpecialOffersAdapter.SpecialOffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from (parent.getContext()).inflate (R.layout.adapter_special_offers, parent, false);
            // Each row is a quarter of the screen height whatever the image size; for example,
            // 1920 / 4 gives 480 px.
            itemView.getLayoutParams().height = mScreen_height/4;
            return new SpecialOffersAdapter.SpecialOffersViewHolder (itemView);
        }



        @Override
        public void onBindViewHolder(SpecialOffersAdapter.SpecialOffersViewHolder holder,
                                     final int position) {
            final BannerModel offers = offer_banners.get(position);

            // Loaded with the application context, so this request is not tied to the activity's
            // lifecycle. The placeholder shows until the bitmap arrives, and fitCenter keeps the
            // whole banner visible inside the row.
            Glide.with(getApplicationContext()).load(offers.getBanner_url()).asBitmap()
                    .fitCenter()
                    .placeholder(R.mipmap.ic_digital_rupay).into(new BitmapImageViewTarget(holder.iv_specialoffers));

            holder.iv_specialoffers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the value captured when this row was bound, so the dialog shows
                    // the banner that sat at that index at bind time.
                    final BannerModel model = offer_banners.get(position);

                    final Dialog dialog = new Dialog(SpecialOffersActivity.this);

                    // Show the banner in a dialog without a title bar
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.image_dialog);
                    final DisplayMetrics dm = SpecialOffersActivity.this.getResources().getDisplayMetrics();
                    int mScreen_Width = dm.widthPixels;
                    ImageView image = (ImageView) dialog.findViewById(R.id.imageDialog);
                    RelativeLayout rl_parent = (RelativeLayout) dialog.findViewById(R.id.rl_parent);

                    // Six tenths of the screen width, integer division first. For example,
                    // 1080 / 10 * 6 gives 648 px.
                    rl_parent.getLayoutParams().width = (mScreen_Width / 10) * 6;

                    // Uses the activity as the Glide context, so this load follows the activity's
                    // lifecycle, unlike the row image.
                    Glide.with(SpecialOffersActivity.this).load(model.getBanner_url()).asBitmap()
                            .fitCenter()
                            .placeholder(R.mipmap.ic_digital_rupay).into(new BitmapImageViewTarget(image));


                    dialog.show();
                }
            });
        }



        @Override
        public int getItemCount() {
            // Equals the number of banners kept after the Home Page filter.
            return offer_banners.size();
        }

        public class SpecialOffersViewHolder extends RecyclerView.ViewHolder {


            ImageView iv_specialoffers;
            public SpecialOffersViewHolder(View itemView) {
                super (itemView);
                iv_specialoffers= (ImageView)itemView.findViewById(R.id.iv_specialoffers);
            }
        }
    }
}
