/*
 * Builds one picking screen from three requests. "login/stb_info" fills the box spinner,
 * "login/alacarte_list" splits the operator's items into bouquets and channels for two search
 * fields, and "login/my_alacarte" gives what each box already carries. Choosing a suggestion turns
 * it into a TagModel for the selected box and appends it to the pick list, which showPicked
 * redraws with a total. submit sends every picked id with the selected box to "login/update_stb".
 * boques, channels and subscribedChannels are given to adapters and handlers in onCreate, so they
 * are only filled or cleared in place, never reassigned.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valvivan.ultroncommunication.Adapters.AlacarteListAdapter;
import com.valvivan.ultroncommunication.Adapters.BoqueListAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Interfaces.AddOrRemoveService;
import com.valvivan.ultroncommunication.Models.AlacarteModel;
import com.valvivan.ultroncommunication.Models.StbModel;
import com.valvivan.ultroncommunication.Models.TagModel;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds bouquets and channels to one of the customer's set-top boxes. The search fields suggest the
 * operator's items, those already on the chosen box in grey; the picked items and their total are
 * kept in tagalacarteList until they are submitted.
 */
public class UpdateSTBActivity extends AppCompatActivity implements AddOrRemoveService {
    /**
     * Static, so picks outlive this activity: reopening the screen in the same process shows
     * earlier picks again. It is created only when null and emptied only after a successful
     * submit.
     */
    public static ArrayList<TagModel> tagalacarteList;
    Spinner sp_stb;
    LinearLayout ll_picked;
    TextView tv_total;
    /**
     * Replaced by the box reply. Its order matches the spinner labels, so a spinner position
     * indexes it directly.
     */
    ArrayList<StbModel> stbs = new ArrayList<>();
    ArrayList<AlacarteModel> boques = new ArrayList<>();
    ArrayList<AlacarteModel> channels = new ArrayList<>();
    ArrayList<AlacarteModel> onBoxes = new ArrayList<>();
    /**
     * Holds the cp_ids already on the selected box. Both adapters receive this list, which is why
     * it is cleared and refilled rather than replaced.
     */
    ArrayList<String> subscribedChannels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_stb);
        setTitle("Update STB");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (tagalacarteList == null) {
            tagalacarteList = new ArrayList<>();
        }
        sp_stb = (Spinner) findViewById(R.id.sp_stb);
        ll_picked = (LinearLayout) findViewById(R.id.ll_picked);
        tv_total = (TextView) findViewById(R.id.tv_total);
        // The adapters receive boques and channels while both are still empty; the list reply
        // fills them later.
        searchField(R.id.actv_boque, boques, true).setAdapter(new BoqueListAdapter(this, boques, subscribedChannels));
        searchField(R.id.actv_channel, channels, false).setAdapter(new AlacarteListAdapter(this, channels, subscribedChannels));
        sp_stb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                showSubscribed();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(R.id.btn_updatestb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        showPicked();

        ServerCall.post(this, "login/stb_info", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                stbs = ServerCall.records(reply, StbModel.class);
                ArrayList<String> labels = new ArrayList<>();
                for (StbModel stb : stbs) {
                    labels.add(stb.getStb_type() + "-" + stb.getStb_no());
                }
                sp_stb.setAdapter(new ArrayAdapter<>(UpdateSTBActivity.this, R.layout.spinner_item, labels));
            }
        });
        ServerCall.post(this, "login/alacarte_list", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                // Items are added into the existing lists because the adapters and search handlers
                // hold these exact lists. Any cp_type other than "bouquet" counts as a channel.
                for (AlacarteModel item : ServerCall.records(reply, AlacarteModel.class)) {
                    (item.getCp_type().equals("bouquet") ? boques : channels).add(item);
                }
            }
        });
        // The replies can arrive in any order. showSubscribed runs both on box selection and after
        // this reply, so whichever comes last fills the grey set.
        GetOnBoxes();
    }

    /**
     * Hooks a search field so that choosing a suggestion adds the matching item as a tag for the
     * selected box. items is the list the field searches, and boque selects add_boque over
     * add_channel.
     */
    private AutoCompleteTextView searchField(int id, final ArrayList<AlacarteModel> items, final boolean boque) {
        final AutoCompleteTextView field = (AutoCompleteTextView) findViewById(id);
        field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapters hand out the name; the item is found by it.
                String name = (String) field.getAdapter().getItem(position);
                for (AlacarteModel item : items) {
                    // Every item with that exact name is added, not just the first. Nothing is
                    // added while no box is selected, but the field is cleared either way.
                    if (item.getCp_name().equals(name) && sp_stb.getSelectedItem() != null) {
                        StbModel stb = stbs.get(sp_stb.getSelectedItemPosition());
                        TagModel tag = new TagModel();
                        tag.setTag_id(item.getCp_id());
                        tag.setTag_name(item.getCp_name());
                        tag.setTag_price(item.getCp_price());
                        tag.setTag_userid(SaveAppData.getLoginData().getUserid());
                        tag.setTag_stbid(stb.getStb_id());
                        tag.setTag_stbno(stb.getStb_no());
                        if (boque) {
                            add_boque(tag);
                        } else {
                            add_channel(tag);
                        }
                    }
                }
                field.setText("");
            }
        });
        return field;
    }

    /** The items already on the chosen box, which the suggestions show grey. */
    private void showSubscribed() {
        subscribedChannels.clear();
        if (sp_stb.getSelectedItem() != null) {
            for (AlacarteModel item : onBoxes) {
                // Only items whose stb_id matches the selected box count. For example, with boxes
                // S1 and S2 and S2 selected, items on S1 are left out.
                if (item.getStb_id().equals(stbs.get(sp_stb.getSelectedItemPosition()).getStb_id())) {
                    subscribedChannels.add(item.getCp_id());
                }
            }
        }
    }

    /**
     * Called at start and again after each successful submit, so newly added items turn grey.
     */
    private void GetOnBoxes() {
        ServerCall.post(this, "login/my_alacarte", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                onBoxes = ServerCall.records(reply, AlacarteModel.class);
                showSubscribed();
            }
        });
    }

    /**
     * Rebuilds the picked rows from scratch each time and sums their prices with BigDecimal. For
     * example, prices "150" and "20.5" give 170.5, shown as "170.50".
     */
    private void showPicked() {
        ll_picked.removeAllViews();
        BigDecimal total = BigDecimal.ZERO;
        for (final TagModel tag : tagalacarteList) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.spinner_item, ll_picked, false);
            row.setText(tag.getTag_name() + " - " + getString(R.string._rs) + " " + tag.getTag_price() + "  (tap to drop)");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whether a tag is a bouquet is decided by finding its id among the bouquets;
                    // |= keeps the flag true once any bouquet matches. Both paths remove the tag
                    // and redraw.
                    boolean boque = false;
                    for (AlacarteModel item : boques) {
                        boque |= item.getCp_id().equals(tag.getTag_id());
                    }
                    if (boque) {
                        remove_boque(tag);
                    } else {
                        remove_channel(tag);
                    }
                }
            });
            ll_picked.addView(row);
            total = total.add(new BigDecimal(tag.getTag_price()));
        }
        // setScale(2) has no rounding mode, so a total with more than two decimals would throw
        // ArithmeticException.
        tv_total.setText("Total: " + getString(R.string._rs) + " " + total.setScale(2));
    }

    private void submit() {
        if (tagalacarteList.isEmpty()) {
            Toast.makeText(this, "Please pick a channel or bouquet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with commas and no spaces, e.g. picks 11 and 12 give "11,12". The box
        // sent is the one selected now, not each tag's own stb id.
        StringBuilder items = new StringBuilder();
        for (TagModel tag : tagalacarteList) {
            items.append(items.length() == 0 ? "" : ",").append(tag.getTag_id());
        }
        Map<String, String> params = new HashMap<>();
        params.put("stb_id", stbs.get(sp_stb.getSelectedItemPosition()).getStb_id());
        params.put("items", items.toString());
        ServerCall.post(this, "login/update_stb", params, new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                Toast.makeText(UpdateSTBActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                // After success the picks are cleared and redrawn, and box contents are fetched
                // again so the new items show as subscribed.
                tagalacarteList.clear();
                showPicked();
                GetOnBoxes();
            }
        });
    }

    @Override
    public void add_boque(TagModel tagModel) {
        // Bouquets and channels share one list; each add or remove changes it and then redraws the
        // picks.
        tagalacarteList.add(tagModel);
        showPicked();
    }

    @Override
    public void remove_boque(TagModel tagModel) {
        // remove takes out the first entry equal to the tag, so a tag picked twice needs two taps
        // to drop.
        tagalacarteList.remove(tagModel);
        showPicked();
    }

    @Override
    public void add_channel(TagModel tagModel) {
        tagalacarteList.add(tagModel);
        showPicked();
    }

    @Override
    public void remove_channel(TagModel tagModel) {
        tagalacarteList.remove(tagModel);
        showPicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
