/*
 * Lets the logged-in user file a complaint in one of four sections. Each section is picked by
 * tapping one of four boxes and has its own category spinner; the first section also needs a
 * set-top box chosen. On view creation the fragment POSTs session data through Volley to fetch the
 * box list and the category list, and splits the categories by their code into four lists that
 * each start with a "Select Category" placeholder whose id is "Id". Spinner listeners store each
 * section's chosen id in its own field, and the box flags record which section is active. The
 * submit button checks only the active section, posts the complaint, and on reply shows the server
 * message, switches the complaints pager to its first page and resets the form to the first
 * section.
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
import com.valvivan.ultroncommunication.R;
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

/**
 * All form state lives in this fragment's fields, and the nested adapters share the same CheckId
 * fields as the spinner listeners.
 */
public class RaiseACoplaintUltronFragment extends Fragment {
    /**
     * The four *box layouts are the tappable tabs; ll_services, ll_internet, ll_voice and ll_home
     * are the sections revealed by the first to fourth tab, and ll_stb is shown only for the first
     * tab.
     */
    LinearLayout ll_servicesbox, ll_billingbox, ll_shiftingbox, ll_homesecurity,
            ll_stb, ll_internet, ll_voice, ll_home, ll_services;
    RelativeLayout rl_parent;
    EditText et_commentsservices;
    /**
     * Each category spinner is tied to one list and one id field: sp_cat to list_tv and CheckId,
     * sp_catinternet to list_services and CheckId2, sp_voicecat to list_billing and CheckId3,
     * sp_homecat to list_shifting and CheckId4.
     */
    Spinner sp_cat, sp_catinternet, sp_voicecat, sp_homecat,sp_stb;
    Button btn_addComplaint;
    /**
     * These lists stay null until the matching reply arrives and are rebuilt as new lists on every
     * reply; in each one, index 0 is the placeholder row.
     */
    private ArrayList<ComplaintsCategoryModel> list_services;
    private ArrayList<ComplaintsCategoryModel> list_billing;
    private ArrayList<ComplaintsCategoryModel> list_shifting;
    private ArrayList<ComplaintsCategoryModel> list_tv;
    private ArrayList<ComplaintsCategoryModel> list_stbinfo;
    TvCatAdapter comp_Catadapter, stb_adapter;
    TvCatAdapter comp_Catadapter1;
    TvCatAdapter comp_Catadapter2;
    TvCatAdapter comp_Catadapter3;
    /**
     * Selected category id per section; "" means nothing picked yet and "Id" means the placeholder
     * row, and the submit checks reject both.
     */
    String CheckId = "", CheckId2 = "", CheckId3 = "", CheckId4 = "";
    /**
     * String flags compared with "true", not booleans; every tab click and the post-submit reset
     * assign all four together, so exactly one is "true", and box1 starts "true" so the first
     * section is active on entry.
     */
    String box1 = "true", box2 = "false", box3 = "false", box4 = "false";
    private String getcatId = "";
    /**
     * Title of the selected set-top box row, which is the box number itself, or "Select Stb Box"
     * while the placeholder is selected.
     */
    String Stb_no="";

    public RaiseACoplaintUltronFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views, wires all listeners and starts both server fetches; the view is returned
     * before either reply arrives, so the spinners have no adapter at first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_raise_complaint_ultron, container, false);

        ll_servicesbox = (LinearLayout) rootView.findViewById(R.id.ll_servicesbox);
        ll_billingbox = (LinearLayout) rootView.findViewById(R.id.ll_billingbox);
        ll_shiftingbox = (LinearLayout) rootView.findViewById(R.id.ll_shiftingbox);
        ll_homesecurity = (LinearLayout) rootView.findViewById(R.id.ll_homesecurity);
        ll_stb = (LinearLayout) rootView.findViewById(R.id.ll_stb);
        ll_internet = (LinearLayout) rootView.findViewById(R.id.ll_internet);
        ll_voice = (LinearLayout) rootView.findViewById(R.id.ll_voice);
        ll_home = (LinearLayout) rootView.findViewById(R.id.ll_home);
        ll_services = (LinearLayout) rootView.findViewById(R.id.ll_services);
        sp_cat = (Spinner) rootView.findViewById(R.id.sp_cat);
        sp_catinternet = (Spinner) rootView.findViewById(R.id.sp_catinternet);
        sp_voicecat = (Spinner) rootView.findViewById(R.id.sp_voicecat);
        sp_homecat = (Spinner) rootView.findViewById(R.id.sp_homecat);
        sp_stb=(Spinner)rootView.findViewById(R.id.sp_stb);

        // These listeners store the row title, not its id; GetComplaintCategoryDropdown replaces
        // each of them with a listener that stores getCt_id() at the moment it installs the
        // adapter, and until then the spinner has no rows and reports no selection.
        sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               ComplaintsCategoryModel item=list_tv.get(position);
               CheckId=item.getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_catinternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplaintsCategoryModel item=list_services.get(position);
                CheckId2=item.getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same pattern for the third section: list_billing feeds CheckId3 until the category reply
        // swaps in the id-storing listener.
        sp_voicecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplaintsCategoryModel item=list_billing.get(position);
                CheckId3=item.getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_homecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplaintsCategoryModel item=list_shifting.get(position);
                CheckId4=item.getCt_title();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rl_parent = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        et_commentsservices = (EditText) rootView.findViewById(R.id.et_commentsservices);
        btn_addComplaint = (Button) rootView.findViewById(R.id.btn_addComplaint);

        // Only the section whose flag is "true" is validated, and the first failing check shows a
        // snackbar and sends nothing. Example: on the first tab with CheckId "7" but sp_stb still
        // on its placeholder, Stb_no is "Select Stb Box", so "Select STB" is shown.
        btn_addComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (box1.equals("true")) {
                    if (CheckId.equals("") || CheckId.equals("Id")) {
                        ShowSnackBarAlert("Select Complaint Category");
                    }else if (Stb_no.equals("") || Stb_no.equals("Select Stb Box") || Stb_no.equals("Id")) {
                        ShowSnackBarAlert("Select STB");
                    }  else if (!CheckId.equals("Id") && et_commentsservices.getText().toString().equals("")) {
                        ShowSnackBarAlert("Please enter comments");
                    } else {
                        // The comment text is read at tap time and captured by AddComplaint, so
                        // later edits to the box do not change what is sent.
                        AddComplaint(CheckId, et_commentsservices.getText().toString());
                    }
                } else if (box2.equals("true")) {
                    if (CheckId2.equals("") || CheckId2.equals("Id")) {
                        ShowSnackBarAlert("Select Complaint Category");
                    } else if (!CheckId2.equals("Id") && et_commentsservices.getText().toString().equals("")) {
                        ShowSnackBarAlert("Please enter comments");
                    } else {
                        AddComplaint(CheckId2, et_commentsservices.getText().toString());
                    }
                } else if (box3.equals("true")) {
                    if (CheckId3.equals("") || CheckId3.equals("Id")) {
                        ShowSnackBarAlert("Select Complaint Category");
                    } else if (!CheckId3.equals("Id") && et_commentsservices.getText().toString().equals("")) {
                        ShowSnackBarAlert("Please enter comments");
                    } else {
                        AddComplaint(CheckId3, et_commentsservices.getText().toString());
                    }
                } else if (box4.equals("true")) {

                    if (CheckId4.equals("") || CheckId4.equals("Id")) {
                        ShowSnackBarAlert("Select Complaint Category");
                    } else if (!CheckId4.equals("Id") && et_commentsservices.getText().toString().equals("")) {
                        ShowSnackBarAlert("Please enter comments");
                    } else {
                        AddComplaint(CheckId4, et_commentsservices.getText().toString());
                    }
                }

            }
        });
        // The box list is fetched once at creation and again each time the first tab is tapped, so
        // that section shows the server's current boxes.
        GetSTBDropDown();
        // Each tab click highlights its own box in colorPrimary, greys the other three, shows only
        // its own section and makes its own flag the only "true" one; the CheckId values of the
        // other sections are kept, so switching back keeps an earlier choice.
        ll_servicesbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                // The other tabs hide ll_stb with INVISIBLE rather than GONE, so it keeps its
                // space in the layout while hidden.
                ll_stb.setVisibility(View.VISIBLE);
                ll_services.setVisibility(View.VISIBLE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                // A successful reply installs a new box adapter that starts on the placeholder
                // row, so the user has to pick a box again.
                GetSTBDropDown();
                box1 = "true";
                box2 = "false";
                box3 = "false";
                box4 = "false";
            }
        });
        // Activates the second section, whose submit uses CheckId2 and sends no box number.
        ll_billingbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.VISIBLE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                box1 = "false";
                box2 = "true";
                box3 = "false";
                box4 = "false";
            }
        });
        ll_shiftingbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.VISIBLE);
                ll_home.setVisibility(View.GONE);
                box1 = "false";
                box2 = "false";
                box3 = "true";
                box4 = "false";
            }
        });
        ll_homesecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                ll_stb.setVisibility(View.INVISIBLE);
                ll_services.setVisibility(View.GONE);
                ll_internet.setVisibility(View.GONE);
                ll_voice.setVisibility(View.GONE);
                ll_home.setVisibility(View.VISIBLE);
                box1 = "false";
                box2 = "false";
                box3 = "false";
                box4 = "true";
            }
        });
        // The category reply replaces the four spinner listeners set above with listeners that
        // store ids.
        GetComplaintCategoryDropdown();
        return rootView;

    }

    /**
     * Shows a progress dialog that can't be cancelled, POSTs the session's owner, userid and
     * username to login/stb_info, and fills sp_stb with a placeholder followed by up to five box
     * numbers. The success path, the JSON-failure path and the error path each dismiss the dialog.
     */
    private void GetSTBDropDown() {

        try {

            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url = BaseUrlClass.getBaseUrl() + "login/stb_info";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    // A new list is built for each reply, and the spinner keeps showing its old
                    // adapter until the swap below.
                    list_stbinfo=new ArrayList<>();
                    try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The placeholder comes first, and its title is what Stb_no holds when
                            // it is selected, which the submit check rejects.
                            ComplaintsCategoryModel placeholder=new ComplaintsCategoryModel();
                            placeholder.setCt_title("Select Stb Box");
                            placeholder.setCt_id("Id");
                            list_stbinfo.add(placeholder);
                            // The reply must be an object whose key "0" holds the box fields; if
                            // "0" or any of stb_no through stb_no5 is missing, getString or
                            // getJSONObject throws JSONException and the catch below runs.
                            JSONObject objects=jsonObject.getJSONObject("0");
                            // Each of the five slots is added only when it holds real text;
                            // org.json returns a JSON null from getString as the text "null", so
                            // that text and "" are skipped. Example:
                            // {"0":{"stb_no":"A1","stb_no2":null,"stb_no3":"","stb_no4":"B2","stb_no5":"null"}}
                            // gives the rows Select Stb Box, A1, B2.
                            if(objects.getString("stb_no")!=null && !objects.getString("stb_no").equals("null") && !objects.getString("stb_no").equals("")){
                                ComplaintsCategoryModel stb=new ComplaintsCategoryModel();
                                stb.setCt_title(objects.getString("stb_no"));
                                // Box rows reuse "Id" as their id; only the title identifies the
                                // box, and the title is what goes out as stb_no.
                                stb.setCt_id("Id");
                                list_stbinfo.add(stb);
                            }
                        if(objects.getString("stb_no2")!=null && !objects.getString("stb_no2").equals("null") && !objects.getString("stb_no2").equals("")){
                            ComplaintsCategoryModel stb=new ComplaintsCategoryModel();
                            stb.setCt_title(objects.getString("stb_no2"));
                            stb.setCt_id("Id");
                            list_stbinfo.add(stb);
                        }
                        if(objects.getString("stb_no3")!=null && !objects.getString("stb_no3").equals("null") && !objects.getString("stb_no3").equals("")){
                            ComplaintsCategoryModel stb=new ComplaintsCategoryModel();
                            stb.setCt_title(objects.getString("stb_no3"));
                            stb.setCt_id("Id");
                            list_stbinfo.add(stb);
                        }
                        if(objects.getString("stb_no4")!=null && !objects.getString("stb_no4").equals("null") && !objects.getString("stb_no4").equals("")){
                            ComplaintsCategoryModel stb=new ComplaintsCategoryModel();
                            stb.setCt_title(objects.getString("stb_no4"));
                            stb.setCt_id("Id");
                            list_stbinfo.add(stb);
                        }
                        if(objects.getString("stb_no5")!=null && !objects.getString("stb_no5").equals("null") && !objects.getString("stb_no5").equals("")){
                            ComplaintsCategoryModel stb=new ComplaintsCategoryModel();
                            stb.setCt_title(objects.getString("stb_no5"));
                            stb.setCt_id("Id");
                            list_stbinfo.add(stb);
                        }



                            // The adapter is swapped only after all five slots have parsed, so a
                            // reply that fails halfway never reaches the screen.
                            stb_adapter = new TvCatAdapter(getActivity(), list_stbinfo);
                            sp_stb.setAdapter(stb_adapter);
                            sp_stb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Read from the shown adapter, which a failed refetch leaves in place.
                                    ComplaintsCategoryModel item=(ComplaintsCategoryModel) stb_adapter.getItem(position);
                                    Stb_no=item.getCt_title();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            progressdialog.dismiss();
                    } catch (JSONException jsonError) {
                        jsonError.printStackTrace();
                        progressdialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {

                // On a network or timeout error the dialog closes and the spinner is left
                // unchanged; the user sees no message beyond that.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressdialog.dismiss();
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {

                // Volley calls getParams when it builds the POST body, so the session values are
                // read at send time, not when GetSTBDropDown was called.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("owner", SaveAppData.getSessionDataInstance().getLoginData().getOwner());
                    params.put("userid", SaveAppData.getSessionDataInstance().getLoginData().getUserid());
                    params.put("username", SaveAppData.getSessionDataInstance().getLoginData().getUserName());

                    return params;
                }


            };



            // A 7.5-second socket timeout with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 7500;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);

            RequestQueue requestQueue = ServerCall.queue(getActivity());
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Long-duration snackbar on rl_parent, used for every validation message.
     */
    private void ShowSnackBarAlert(String msg) {
        Snackbar snackbar = Snackbar.make(rl_parent, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Posts one complaint to login/add_complaint with the session identity, the category id, the
     * comment and, for the first section, the box number. Any reply that parses and has a "msg"
     * key counts as accepted: the message is toasted, the list page is flagged and shown, and the
     * form is reset. A reply without "msg", a reply that is not JSON, or a network error only
     * dismisses the dialog and leaves the form as the user filled it in.
     */
    private void AddComplaint(final String checkId, final String comments) {
        try {
            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url = BaseUrlClass.getBaseUrl() + "login/add_complaint";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        try {
                            // The text of "msg" is shown as-is, whatever it says, so a server-side
                            // rejection also reaches the reset steps below.
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            progressdialog.dismiss();
                            //change the current tab to complain list
                            ComplaintsListFragment.refreshed=true;
                            ComplaintsFragment.viewPager.setCurrentItem(0);

                            //reset all information
                            et_commentsservices.setText("");
                            // The ids are cleared to "", and the setSelection(0) calls below then
                            // move each spinner to its placeholder. A spinner that was on another
                            // row fires its listener and stores "Id"; one already on row 0 fires
                            // nothing and its field stays "". Both values fail the next category
                            // check.
                            CheckId = "";
                            CheckId2 = "";
                            CheckId3 = "";
                            CheckId4 = "";
                            // Redraws each category spinner's rows; the lists themselves are not
                            // changed.
                            comp_Catadapter.notifyDataSetChanged();
                            comp_Catadapter1.notifyDataSetChanged();
                            comp_Catadapter2.notifyDataSetChanged();
                            comp_Catadapter3.notifyDataSetChanged();
                            // Stb_no is not cleared directly; moving sp_stb to row 0 makes its
                            // listener store "Select Stb Box" whenever the row actually changes.
                            sp_stb.setSelection(0);
                            sp_cat.setSelection(0);
                            sp_homecat.setSelection(0);
                            sp_voicecat.setSelection(0);
                            sp_catinternet.setSelection(0);
                            // Puts the tabs back to the first section as a tap on ll_servicesbox
                            // would, except that the box list is not fetched again.
                            ll_servicesbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary));
                            ll_billingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                            ll_shiftingbox.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                            ll_homesecurity.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey_box));
                            ll_home.setVisibility(View.GONE);
                            ll_internet.setVisibility(View.GONE);
                            ll_voice.setVisibility(View.GONE);
                            ll_services.setVisibility(View.VISIBLE);
                            ll_stb.setVisibility(View.VISIBLE);
                            box1 = "true";
                            box2 = "false";
                            box3 = "false";
                            box4 = "false";
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressdialog.dismiss();
                        }
                    } catch (JSONException jsonError) {
                        jsonError.printStackTrace();
                        progressdialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {

                // On failure the typed comment and the choices stay in place, so the user can tap
                // submit again.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressdialog.dismiss();
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("owner", SaveAppData.getSessionDataInstance().getLoginData().getOwner());
                    params.put("username", SaveAppData.getSessionDataInstance().getLoginData().getUserName());
                    params.put("userid", SaveAppData.getSessionDataInstance().getLoginData().getUserid());
                    params.put("category", checkId);
                    params.put("complaint", comments);
                    // box1 is read when Volley builds the body, so stb_no is attached only if the
                    // first section is still active at send time.
                    if(box1.equals("true")) {
                        params.put("stb_no", Stb_no);
                    }
                    return params;
                }


            };

            // A fixed 50-second timeout and no retry: retry() hands the error on, so a failed
            // attempt reaches the error listener.
            stringRequest.setRetryPolicy(new RetryPolicy() {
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
            requestQueue.add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * POSTs the session owner to login/complaint_cat, splits the reply into the four section
     * lists, and gives each spinner a TvCatAdapter and a listener that stores ids. Only a reply
     * whose "msg" equals "Success", ignoring case, fills the spinners; any other msg shows "No
     * Categories Found", installs no adapters and leaves the CheckId fields as they were.
     */
    private void GetComplaintCategoryDropdown() {

        try {

            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url = BaseUrlClass.getBaseUrl() + "login/complaint_cat";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        try {
                            // The lists are rebuilt before the msg test, so a reply that is not a
                            // success leaves them empty rather than null.
                            list_services = new ArrayList<ComplaintsCategoryModel>();
                            list_billing = new ArrayList<ComplaintsCategoryModel>();
                            list_shifting = new ArrayList<ComplaintsCategoryModel>();
                            list_tv = new ArrayList<ComplaintsCategoryModel>();
                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                Iterator<String> keys = jsonObject.keys();
                                // One placeholder object is shared by all four lists, and its id
                                // "Id" makes selecting it count as no choice in the submit checks.
                                ComplaintsCategoryModel placeholder=new ComplaintsCategoryModel();
                                placeholder.setCt_title("Select Category");
                                placeholder.setCt_id("Id");
                                list_services.add(placeholder);
                                list_billing.add(placeholder);
                                list_shifting.add(placeholder);
                                list_tv.add(placeholder);
                                // Every key except "msg" must hold a category object; anything
                                // else makes getJSONObject throw, which reaches the inner catch
                                // before any adapter is set. The order from keys() sets the row
                                // order within each list.
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (!key.equalsIgnoreCase("msg")) {
                                        ComplaintsCategoryModel category = new Gson().fromJson(jsonObject.getJSONObject(key).toString(), new TypeToken<ComplaintsCategoryModel>() {
                                        }.getType());
                                        // Routed by getCt_cat(): "0" goes to list_tv (first tab),
                                        // "1" to list_services (second), "2" to list_billing
                                        // (third), and any other value to list_shifting (fourth).
                                        // Example: entries a, b and c with codes "0", "2" and "5"
                                        // give list_tv [placeholder, a], list_billing
                                        // [placeholder, b], list_shifting [placeholder, c], and
                                        // list_services only the placeholder.
                                        if (category.getCt_cat().equals("0")) {
                                            list_tv.add(category);
                                        } else if (category.getCt_cat().equals("1")) {
                                            list_services.add(category);
                                        } else if (category.getCt_cat().equals("2")) {
                                            list_billing.add(category);
                                        } else {
                                            list_shifting.add(category);
                                        }
                                    }

                                }

                                // From here on, CheckId holds the selected row's id, which
                                // AddComplaint sends as "category".
                                comp_Catadapter = new TvCatAdapter(getActivity(), list_tv);
                                sp_cat.setAdapter(comp_Catadapter);
                                sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ComplaintsCategoryModel item=list_tv.get(position);
                                        CheckId=item.getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                                // Second section: list_services backs sp_catinternet and feeds
                                // CheckId2.
                                comp_Catadapter1 = new TvCatAdapter(getActivity(), list_services);
                                sp_catinternet.setAdapter(comp_Catadapter1);
                                sp_catinternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ComplaintsCategoryModel item=list_services.get(position);
                                        CheckId2=item.getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // Third section: list_billing backs sp_voicecat and feeds
                                // CheckId3.
                                comp_Catadapter2 = new TvCatAdapter(getActivity(), list_billing);
                                sp_voicecat.setAdapter(comp_Catadapter2);
                                sp_voicecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ComplaintsCategoryModel item=list_billing.get(position);
                                        CheckId3=item.getCt_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                                // Fourth section: list_shifting, which holds every code other than
                                // 0, 1 and 2, backs sp_homecat and feeds CheckId4.
                                comp_Catadapter3 = new TvCatAdapter(getActivity(), list_shifting);
                                sp_homecat.setAdapter(comp_Catadapter3);

                                sp_homecat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ComplaintsCategoryModel item=list_shifting.get(position);
                                        CheckId4=item.getCt_id();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                            } else {
                                // No adapter is installed on this path, so on first load the
                                // spinners stay empty and every submit stops at "Select Complaint
                                // Category".
                                Toast.makeText(getActivity(), "No Categories Found", Toast.LENGTH_SHORT).show();
                            }
                            progressdialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressdialog.dismiss();
                        }
                    } catch (JSONException jsonError) {
                        jsonError.printStackTrace();
                        progressdialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Dismissing here keeps the dialog from blocking the screen after a timeout or
                    // connection failure.
                    progressdialog.dismiss();
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Categories are requested by owner only; the user id and name are not sent.
                    params.put("owner", SaveAppData.getSessionDataInstance().getLoginData().getOwner());

                    return params;
                }


            };
            // Same 7.5-second policy as the box request.
            int socketTimeout = 7500;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);

            RequestQueue requestQueue = ServerCall.queue(getActivity());
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * RecyclerView adapter that shows categories as radio buttons tied to CheckId. A click stores
     * the row's id, clears CheckId2 and CheckId3, and notifies the third and second spinner
     * adapters and then itself, so every bound row is checked again against the new ids. Example:
     * rows with ids "4", "5" and "6" and CheckId "5"; tapping "6" sets CheckId to "6", and the
     * rebind unchecks "5".
     */
    class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter(ArrayList<ComplaintsCategoryModel> complaints) {
            this.complaints = complaints;

        }

        @Override
        public ComplaintsAdapter.ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_category_item, parent, false);

            return new ComplaintsAdapter.ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ComplaintsAdapter.ComplaintsViewHolder holder, final int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // The checked state is set in both branches because a recycled row keeps whatever
            // state it had for the row it showed last.
            if (category.getCt_id().equals(CheckId)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }
            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is checked at once, before notifyDataSetChanged rebinds the list.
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
         * Holds the row's RadioButton, found under the id tv_Statename, so binding does not look
         * it up again.
         */
        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {

            RadioButton rb_category;

            public ComplaintsViewHolder(View view) {
                super(view);
                rb_category = (RadioButton) view.findViewById(R.id.tv_Statename);
            }

        }
    }

    /**
     * Same design as ComplaintsAdapter but tied to CheckId2; a click clears CheckId and CheckId3
     * and notifies the first and third spinner adapters.
     */
    class ComplaintsAdapter2 extends RecyclerView.Adapter<ComplaintsAdapter2.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter2(ArrayList<ComplaintsCategoryModel> complaints) {
            this.complaints = complaints;

        }

        @Override
        public ComplaintsAdapter2.ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_category_item, parent, false);

            return new ComplaintsAdapter2.ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ComplaintsAdapter2.ComplaintsViewHolder holder, final int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // A row is checked only when its id equals CheckId2, so clearing CheckId2 elsewhere
            // unchecks every row on the next rebind.
            if (category.getCt_id().equals(CheckId2)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }
            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rb_category.setChecked(true);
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


        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {

            RadioButton rb_category;

            public ComplaintsViewHolder(View view) {
                super(view);
                rb_category = (RadioButton) view.findViewById(R.id.tv_Statename);
            }

        }
    }

    /**
     * Same design tied to CheckId3; a click clears CheckId and CheckId2 and notifies the first and
     * second spinner adapters, and none of the three adapters touches CheckId4.
     */
    class ComplaintsAdapter3 extends RecyclerView.Adapter<ComplaintsAdapter3.ComplaintsViewHolder> {
        ArrayList<ComplaintsCategoryModel> complaints = new ArrayList<>();

        public ComplaintsAdapter3(ArrayList<ComplaintsCategoryModel> complaints) {
            this.complaints = complaints;

        }

        @Override
        public ComplaintsAdapter3.ComplaintsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_category_item, parent, false);

            return new ComplaintsAdapter3.ComplaintsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ComplaintsAdapter3.ComplaintsViewHolder holder, final int position) {
            final ComplaintsCategoryModel category = complaints.get(position);
            holder.rb_category.setText(category.getCt_title());
            // Checked state follows CheckId3 on every bind, so the click handlers in the other two
            // adapters can uncheck these rows by clearing it.
            if (category.getCt_id().equals(CheckId3)) {
                holder.rb_category.setChecked(true);
            } else {
                holder.rb_category.setChecked(false);
            }
            holder.rb_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rb_category.setChecked(true);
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


        public class ComplaintsViewHolder extends RecyclerView.ViewHolder {

            RadioButton rb_category;

            public ComplaintsViewHolder(View view) {
                super(view);
                rb_category = (RadioButton) view.findViewById(R.id.tv_Statename);
            }

        }
    }
}
