/*
 * A four-tab complaint form: tapping one of four boxes picks which panels and category spinner are
 * shown, and records the active tab in the string flags box1 to box4. onCreateView wires the views
 * and listeners, then starts two Volley POST requests: one fills the STB spinner from
 * login/stb_info, and the other splits the categories from login/complaint_cat into four lists by
 * ct_cat, with one spinner adapter per list. The spinner listeners write the chosen category id
 * into CheckId to CheckId4 and the chosen STB into Stb_no and Stb_id. The submit button validates
 * the active tab's values and calls AddComplaint, which posts them with the login data from
 * SaveAppData and then resets the form to the first tab. Three RecyclerView adapters offer
 * radio-button rows that read and write the same CheckId fields.
 */
package com.valvivan.ultroncommunication.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.Adapters.TvCatAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.ComplaintsCategoryModel;
import com.valvivan.ultroncommunication.Models.StbModel;
import com.valvivan.ultroncommunication.R;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RaiseACoplaintUltronFragmentNew extends Fragment {
    /**
     * Selected category per tab: CheckId for box1, CheckId2 for box2, CheckId3 for box3 and
     * CheckId4 for box4. The value is "" before any pick and "Id" when the placeholder row is
     * picked, and the submit check treats both as no selection.
     */
    String CheckId = "", CheckId2 = "", CheckId3 = "", CheckId4 = "";
    /**
     * Each list starts with the same "Select Category" placeholder, so a spinner position is also
     * the index into its list.
     */
    private ArrayList<ComplaintsCategoryModel> list_tv, list_services, list_billing, list_shifting;
    Spinner sp_cat, sp_catinternet, sp_voicecat, sp_homecat, sp_stb;
    /**
     * The first four are the clickable tab boxes. The other five are panels that the tab handlers
     * show or hide.
     */
    LinearLayout ll_servicesbox, ll_billingbox, ll_shiftingbox, ll_homesecurity, ll_stb, ll_internet, ll_voice, ll_home, ll_services;
    RelativeLayout rl_parent;
    /**
     * These adapters are assigned only when the category reply reports success, so they stay null
     * until then.
     */
    TvCatAdapter comp_Catadapter;
    TvCatAdapter comp_Catadapter1;
    TvCatAdapter comp_Catadapter2;
    TvCatAdapter comp_Catadapter3;
    TvCatAdapter stb_adapter;
    EditText et_commentsservices;
    Button btn_addComplaint;
    /**
     * Exactly one flag is "true" after any tab click. The submit handler tests them in the order
     * box1 to box4, and the first "true" decides which checks and id are used. The form opens on
     * the box1 tab.
     */
    String box1="true",box2="false",box3="false",box4="false";
    private  String getcatId="";
    /**
     * Index 0 is a "Select STB" placeholder, and the rest follow the order of the keys in the
     * stb_info reply.
     */
    private ArrayList<StbModel> list_stbinfo;
    ArrayAdapter<String> stbadapter;
    /**
     * Stb_no receives the selected STB's type, not its number, and is checked only against the
     * placeholder values. Stb_id is sent as stb_id. Both stay "" until the STB spinner reports a
     * selection.
     */
    String Stb_no="",Stb_id="";

    public RaiseACoplaintUltronFragmentNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views and listeners are wired first, then the STB and category requests are queued. Their
     * replies fill the spinners later, on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_raise_complaint_ultron, container, false);
        ll_servicesbox =(LinearLayout)rootView.findViewById(R.id.ll_servicesbox);
        ll_billingbox =(LinearLayout)rootView.findViewById(R.id.ll_billingbox);
        ll_shiftingbox =(LinearLayout)rootView.findViewById(R.id.ll_shiftingbox);
        ll_homesecurity =(LinearLayout)rootView.findViewById(R.id.ll_homesecurity);
        ll_stb=(LinearLayout)rootView.findViewById(R.id.ll_stb);
        ll_internet=(LinearLayout)rootView.findViewById(R.id.ll_internet);
        ll_voice=(LinearLayout)rootView.findViewById(R.id.ll_voice);
        ll_home=(LinearLayout)rootView.findViewById(R.id.ll_home);
        ll_services=(LinearLayout)rootView.findViewById(R.id.ll_services);
        sp_cat =(Spinner)rootView.findViewById(R.id.sp_cat);
        sp_catinternet=(Spinner)rootView.findViewById(R.id.sp_catinternet);
        sp_voicecat=(Spinner)rootView.findViewById(R.id.sp_voicecat);
        sp_homecat=(Spinner)rootView.findViewById(R.id.sp_homecat);
        sp_stb=(Spinner)rootView.findViewById(R.id.sp_stb);
        // These four listeners store the category title. GetComplaintCategoryDropdown sets new
        // listeners on the same spinners once categories load, and those store the category id
        // instead.
        sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CheckId= list_tv.get(i).getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_catinternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CheckId2 = list_services.get(i).getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_voicecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CheckId3 = list_billing.get(i).getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_homecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CheckId4 = list_shifting.get(i).getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        rl_parent =(RelativeLayout)rootView.findViewById(R.id.rl_parent);
        et_commentsservices =  rootView.findViewById(R.id.et_commentsservices);
        btn_addComplaint = rootView.findViewById(R.id.btn_addComplaint);
        // Validation runs in a fixed order (category, then STB for box1 only, then comment), and
        // only the first failing check is shown as a snackbar.
        btn_addComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(box1.equals("true"))
                {
                    // "" means nothing has been picked yet, and "Id" is the placeholder row's id.
                    if(CheckId.equals("") || CheckId.equals("Id"))
                    {
                        ShowSnackBarAlert("Select Complaint Category");
                    }
                else if(Stb_no.equals("") || Stb_no.equals("Select STB") || Stb_no.equals("Id"))
                    {
                        // The placeholder row gives Stb_no the value "Select STB", and "" means
                        // the STB list has not loaded or nothing was reported as selected.
                        ShowSnackBarAlert("Select STB");
                    }
                else if(!CheckId.equals("Id") && et_commentsservices.getText().toString().equals(""))
                    {
                        // Reaching this branch already means CheckId is neither "" nor "Id", so
                        // only an empty comment stops the submit. Text made only of spaces passes.
                        ShowSnackBarAlert("Please enter comments");
                    }else
                    {
                        // The id and the raw comment text are passed on, and AddComplaint adds
                        // stb_id only while box1 is "true".
                        AddComplaint(CheckId,et_commentsservices.getText().toString());
                    }
                }else if(box2.equals("true"))
                {
                    // The box2, box3 and box4 tabs have no STB check, and their requests carry no
                    // stb_id.
                    if(CheckId2.equals("") || CheckId2.equals("Id"))
                    {
                        ShowSnackBarAlert("Select Complaint Category");
                    }
                    else if(!CheckId2.equals("Id") && et_commentsservices.getText().toString().equals(""))
                    {
                        ShowSnackBarAlert("Please enter comments");
                    }else
                    {
                        AddComplaint(CheckId2,et_commentsservices.getText().toString());
                    }
                }else if(box3.equals("true"))
                {
                    if(CheckId3.equals("") || CheckId3.equals("Id"))
                    {
                        ShowSnackBarAlert("Select Complaint Category");
                    }
                   else if(!CheckId3.equals("Id") && et_commentsservices.getText().toString().equals(""))
                    {
                        ShowSnackBarAlert("Please enter comments");
                    }else
                    {
                        AddComplaint(CheckId3,et_commentsservices.getText().toString());
                    }
                }else if(box4.equals("true"))
                {
                    if(CheckId4.equals("") || CheckId4.equals("Id"))
                    {
                        ShowSnackBarAlert("Select Complaint Category");
                    }
                    else if(!CheckId4.equals("Id") && et_commentsservices.getText().toString().equals(""))
                    {
                        ShowSnackBarAlert("Please enter comments");
                    }else
                    {
                        AddComplaint(CheckId4,et_commentsservices.getText().toString());
                    }
                }
            }
        });
         // First STB load, made while the box1 tab is the active one.
         GetSTBDropDown();
        // Selecting the services tab highlights its box, shows the STB and services panels and
        // reloads the STB list.
        ll_servicesbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A colour resource is used as the drawable, so the chosen box is painted
                // colorPrimary and the others grey_box.
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_stb.setVisibility(View.VISIBLE);
                ll_services.setVisibility(View.VISIBLE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
               // The reload builds a fresh adapter and selects row 0, so after each tap the STB
               // spinner shows the placeholder again.
               GetSTBDropDown();
                box1="true";
                box2="false";
                box3="false";
                box4="false";
            }
        });
        ll_billingbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                // INVISIBLE hides the STB panel but keeps its space in the layout, while GONE on
                // the other panels removes theirs.
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.VISIBLE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                box1="false";
                box2="true";
                box3="false";
                box4="false";
            }
        });
        ll_shiftingbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.VISIBLE);
                ll_home.setVisibility(View.GONE);
                box1="false";
                box2="false";
                box3="true";
                box4="false";
            }
        });
        ll_homesecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.VISIBLE);
                box1="false";
                box2="false";
                box3="false";
                box4="true";
            }
        });
        // The category request shows a non-cancelable progress dialog until its reply or error
        // arrives.
        GetComplaintCategoryDropdown();
        return rootView;


    }

    /**
     * Queues a POST to login/stb_info and, on a success reply, rebuilds list_stbinfo and the STB
     * spinner. Failures are only logged, and the spinner keeps what it had.
     */
    private void GetSTBDropDown() {
        try {
            String url = BaseUrlClass.getBaseUrl() + "login/stb_info";

            StringRequest postRequest = new StringRequest(
                    Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Iterator<String> keys = jsonObject.keys();
                        // getString throws when "msg" is missing. The catch below then logs it and
                        // the reply is ignored.
                        String resultflag = jsonObject.getString("msg");
                        // Any other msg value leaves the previous list, adapter and selection in
                        // place.
                        if (resultflag.equalsIgnoreCase("success")) {
                            // The list is rebuilt on every successful response, together with the
                            // spinner's adapter. Index 0 is always a placeholder with type "Select
                            // STB" and empty number and id, so spinner positions map one to one onto
                            // list_stbinfo.
                            list_stbinfo = new ArrayList<>();
                            StbModel model = new StbModel();
                            model.setStb_type("Select STB");
                            model.setStb_no("");
                            model.setStb_id("");
                            list_stbinfo.add(model);
                            // Every key except "msg" is expected to hold an STB object. A key
                            // holding any other value throws and ends this pass through the reply.
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (!key.equalsIgnoreCase("msg")) {
                                    StbModel stb = new Gson().fromJson(jsonObject.getJSONObject(key).toString(), new TypeToken<StbModel>() {
                                    }.getType());
                                    list_stbinfo.add(stb);
                                }
                            }
                            // stbLabels has one entry per list row, so a label's position matches
                            // the row in list_stbinfo.
                            String[] stbLabels = new String[list_stbinfo.size()];
                            for (int i = 0; i < list_stbinfo.size(); i++) {
                                // Row 0 has an empty number and gets no dash, so it reads "Select
                                // STB". A row with type "HD" and number "1001" reads "HD-1001".
                                if(i==0)
                                {
                                    stbLabels[i] = list_stbinfo.get(i).getStb_type()+list_stbinfo.get(i).getStb_no();
                                }else
                                {
                                    stbLabels[i] = list_stbinfo.get(i).getStb_type()+"-"+list_stbinfo.get(i).getStb_no();
                                }

                            }
                            List<String> stbLabelList = new ArrayList<>(Arrays.asList(stbLabels));

                            stbadapter = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinner_item, stbLabelList);
                            stbadapter
                                    .setDropDownViewResource(R.layout.spinner_item);
                            sp_stb.setAdapter(stbadapter);

                            // Row 0 is selected explicitly so the spinner starts on the
                            // placeholder and the submit check requires a real pick.
                            sp_stb.setSelection(0);
                            sp_stb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The type goes into Stb_no. The placeholder's type "Select
                                    // STB" is what the submit check rejects.
                                    Stb_no = list_stbinfo.get(position).getStb_type();
                                    Stb_id = list_stbinfo.get(position).getStb_id();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("Error: ", error.getMessage());
                        }
                    }
            ) {
                // Volley calls this when it builds the request body, after the request has been
                // queued.
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    // All three values come from the stored login data at the time the body is
                    // built.
                    params.put("owner", SaveAppData.getLoginData().getOwner());
                    params.put("userid", SaveAppData.getLoginData().getUserid());
                    params.put("username", SaveAppData.getLoginData().getUserName());
                    return params;
                }
            };
            // Each attempt waits up to 7500 ms, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 7500;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
            // The queue comes from ServerCall and is shared with the other requests in this
            // fragment.
            RequestQueue requestQueue = ServerCall.queue(getActivity());
            requestQueue.add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The snackbar is anchored to rl_parent and shows for Snackbar.LENGTH_LONG.
     */
    private void ShowSnackBarAlert(String msg) {
        Snackbar snackbar = Snackbar.make(rl_parent, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Posts one complaint to login/add_complaint. A reply that parses as JSON with a "msg" key
     * resets the whole form, and errors only dismiss the dialog and log.
     */
    private void AddComplaint(final String catid, final String comments) {
        try {
            // The dialog cannot be cancelled by the user. The success path, both catch blocks and
            // the error listener each dismiss it.
            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url = BaseUrlClass.getBaseUrl() + "login/add_complaint";
            StringRequest postRequest = new StringRequest(
                    Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(response);
                        try {

                                // The reply's msg is shown as a toast whatever its text, and the
                                // reset below runs the same way for any value.
                                String resultflag = jsonObject.getString("msg");
                                Toast.makeText(getActivity(),resultflag,Toast.LENGTH_SHORT).show();
                                progressdialog.dismiss();
                                // The complaints list is flagged to reload and the parent
                                // ViewPager is switched to page 0.
                                ComplaintsListFragment.refreshed = true;
                                ComplaintsFragment.viewPager.setCurrentItem(0);
                                et_commentsservices.setText("");
                                // Each tab's selection is cleared, so the next submit starts from
                                // no category.
                                CheckId = "";
                                CheckId2 = "";
                                CheckId3 = "";
                                CheckId4 = "";
                                // If the category request never succeeded these adapters are null.
                                // The inner catch then logs it and the remaining reset steps do
                                // not run.
                                comp_Catadapter.notifyDataSetChanged();
                                comp_Catadapter1.notifyDataSetChanged();
                                comp_Catadapter2.notifyDataSetChanged();
                                comp_Catadapter3.notifyDataSetChanged();
                                // Every spinner goes back to its placeholder row. If the listeners
                                // then fire, they store "Id" or "Select STB", which the submit
                                // check still rejects.
                                sp_stb.setSelection(0);
                                sp_cat.setSelection(0);
                                sp_homecat.setSelection(0);
                                sp_voicecat.setSelection(0);
                                sp_catinternet.setSelection(0);
                                // These steps repeat the services-tab click, except that the STB
                                // list is not requested again.
                                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                                ll_home.setVisibility(View.GONE);
                                ll_internet.setVisibility(View.GONE);
                                ll_voice.setVisibility(View.GONE);
                                ll_services.setVisibility(View.VISIBLE);
                                ll_stb.setVisibility(View.VISIBLE);
                                box1="true";
                                box2="false";
                                box3="false";
                                box4="false";


                        } catch (Exception e) {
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
                            VolleyLog.e("Error: ", error.getMessage());

                        }
                    }
            ) {
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("owner", SaveAppData.getLoginData().getOwner());
                    params.put("username", SaveAppData.getLoginData().getUserName());
                    params.put("userid", SaveAppData.getLoginData().getUserid());
                    params.put("category", catid);
                    params.put("complaint", comments);
                    // box1 is read when Volley builds the body, not when AddComplaint is called,
                    // so a tab change in between changes whether stb_id is sent.
                    if(box1.equals("true"))
                    {
                    params.put("stb_id", Stb_id);
                    }
                    return params;
                }
            };
            // Each attempt waits 50000 ms. The retry count reported here is fixed and retry()
            // hands the error on, so a failed attempt is not resent and reaches the error listener.
            postRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            RequestQueue requestQueue = ServerCall.queue(getActivity());
            requestQueue.add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a POST to login/complaint_cat with only the owner. A success reply splits the
     * categories by ct_cat into four lists and gives each spinner a new adapter and listener.
     */
    private void GetComplaintCategoryDropdown() {
        try {
            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url = BaseUrlClass.getBaseUrl() + "login/complaint_cat";

            StringRequest postRequest = new StringRequest(
                    Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(response);
                        try {
                            // The lists are replaced before the msg check, so they end up empty
                            // when the reply reports no categories.
                            list_services = new ArrayList<>();
                            list_billing = new ArrayList<>();
                            list_shifting = new ArrayList<>();
                            list_tv = new ArrayList<>();
                            String getResult = jsonObject.getString("msg");
                            if(getResult.equalsIgnoreCase("Success"))
                            {
                                Iterator<String> keys = jsonObject.keys();
                                // One placeholder instance with id "Id" is shared by all four
                                // lists as row 0.
                                ComplaintsCategoryModel model = new ComplaintsCategoryModel();
                                model.setCt_title("Select Category");
                                model.setCt_id("Id");
                                list_services.add(model);
                                list_billing.add(model);
                                list_shifting.add(model);
                                list_tv.add(model);
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (!key.equalsIgnoreCase("msg")) {
                                        ComplaintsCategoryModel category = new Gson().fromJson(jsonObject.getJSONObject(key).toString(), new TypeToken<ComplaintsCategoryModel>() {
                                        }.getType());
                                        // ct_cat "0" goes to list_tv, "1" to list_services and "2"
                                        // to list_billing. Any other value, such as "3" or "9",
                                        // goes to list_shifting. A null ct_cat throws and is
                                        // caught below.
                                        if(category.getCt_cat().equals("0"))
                                        {
                                            list_tv.add(category);
                                        }else if (category.getCt_cat().equals("1"))
                                        {
                                            list_services.add(category);
                                        }else if (category.getCt_cat().equals("2"))
                                        {
                                            list_billing.add(category);
                                        }else
                                        {
                                            list_shifting.add(category);
                                        }

                                    }
                                }
                                // Each new listener stores getCt_id, replacing the title-storing
                                // listener set in onCreateView. Row 0 therefore yields "Id".
                                comp_Catadapter = new TvCatAdapter(getActivity(), list_tv);
                                sp_cat.setAdapter(comp_Catadapter);
                                sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        CheckId= list_tv.get(i).getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                comp_Catadapter1 = new TvCatAdapter(getActivity(), list_services);
                                sp_catinternet.setAdapter(comp_Catadapter1);
                                sp_catinternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        CheckId2 = list_services.get(i).getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                comp_Catadapter2 = new TvCatAdapter(getActivity(), list_billing);
                                sp_voicecat.setAdapter(comp_Catadapter2);
                                sp_voicecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        CheckId3 = list_billing.get(i).getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                comp_Catadapter3 = new TvCatAdapter(getActivity(), list_shifting);
                                sp_homecat.setAdapter(comp_Catadapter3);
                                sp_homecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        CheckId4 = list_shifting.get(i).getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });


                            }
                            else
                            {
                                // The spinners and their adapters are not changed in this case.
                                Toast.makeText(getActivity(),"No Categories Found",Toast.LENGTH_SHORT).show();
                            }

                            // The dialog is dismissed both after a success reply and after the "No
                            // Categories Found" toast.
                            progressdialog.dismiss();
                        } catch (Exception e) {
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
                            VolleyLog.e("Error: ", error.getMessage());

                        }
                    }
            ) {
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("owner", SaveAppData.getLoginData().getOwner());
                    return params;
                }
            };
            // Same timeout and retry settings as the STB request. A request that still fails
            // reaches the error listener, which dismisses the dialog.
            int socketTimeout = 7500;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
            RequestQueue requestQueue = ServerCall.queue(getActivity());
            requestQueue.add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * RecyclerView adapter that shows each category as a radio button bound to CheckId. A click
     * makes that category the only selection among CheckId, CheckId2 and CheckId3.
     */
    class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter(ArrayList<ComplaintsCategoryModel> complaints) {
            // The list passed in replaces the initial empty list, so the adapter reads the
            // caller's list directly.
            this.complaints = complaints;
        }

        @Override
        public ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_category_item, parent, false);
            return new ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ComplaintsViewHolder holder, int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // The checked state is set again from CheckId on every bind, so a recycled row never
            // keeps an old check mark.
            if (category.getCt_id().equals(CheckId)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }

            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CheckId2 and CheckId3 are cleared and three adapters are refreshed, so rows
                    // elsewhere lose their check. CheckId4 is left as it is.
                    holder.rb_category.setChecked(true);
                    CheckId = category.getCt_id();
                   CheckId2 = "";
                    CheckId3 = "";
                    comp_Catadapter2.notifyDataSetChanged();
                    comp_Catadapter1.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        /**
         * Holds the radio button found under R.id.tv_Statename in comp_category_item.
         */
        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {
            RadioButton rb_category;

            public ComplaintsViewHolder(View itemView) {
                super(itemView);
                rb_category = (RadioButton) itemView.findViewById(R.id.tv_Statename);
            }
        }
    }

    /**
     * Same pattern as ComplaintsAdapter, but bound to CheckId2. A click clears CheckId and
     * CheckId3.
     */
    class ComplaintsAdapter2 extends RecyclerView.Adapter<ComplaintsAdapter2.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter2(ArrayList<ComplaintsCategoryModel> complaints) {
            this.complaints = complaints;
        }

        @Override
        public ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_category_item, parent, false);
            return new ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ComplaintsViewHolder holder, int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // A row is checked only when its id equals CheckId2.
            if (category.getCt_id().equals(CheckId2)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }

            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.rb_category.setChecked(true);
                    // comp_Catadapter and comp_Catadapter2 are refreshed along with this adapter,
                    // and CheckId4 is left as it is.
                    CheckId2 = category.getCt_id();
                    CheckId = "";
                    CheckId3 = "";
                    comp_Catadapter.notifyDataSetChanged();
                    comp_Catadapter2.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        /**
         * Holds the radio button found under R.id.tv_Statename in comp_category_item.
         */
        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {
            RadioButton rb_category;

            public ComplaintsViewHolder(View itemView) {
                super(itemView);
                rb_category = (RadioButton) itemView.findViewById(R.id.tv_Statename);
            }
        }
    }

    /**
     * Same pattern again, bound to CheckId3. A click clears CheckId and CheckId2.
     */
    class ComplaintsAdapter3 extends RecyclerView.Adapter<ComplaintsAdapter3.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter3(ArrayList<ComplaintsCategoryModel> complaints) {
            this.complaints = complaints;
        }

        @Override
        public ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_category_item, parent, false);
            return new ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ComplaintsViewHolder holder, int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // A row is checked only when its id equals CheckId3.
            if (category.getCt_id().equals(CheckId3)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }

            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.rb_category.setChecked(true);
                    // comp_Catadapter and comp_Catadapter1 are refreshed with this adapter. If the
                    // category adapters have not been created yet, these calls throw.
                    CheckId3 = category.getCt_id();
                    CheckId = "";
                    CheckId2 = "";
                    comp_Catadapter.notifyDataSetChanged();
                    comp_Catadapter1.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        /**
         * Holds the radio button found under R.id.tv_Statename in comp_category_item.
         */
        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {
            RadioButton rb_category;

            public ComplaintsViewHolder(View itemView) {
                super(itemView);
                rb_category = (RadioButton) itemView.findViewById(R.id.tv_Statename);
            }
        }
    }

}
