/*
 * Shows the checkout summary for a channel-pack change and submits it. onCreate reads an
 * OptimizedList and a flow type ("DPO", "FTA" or "BestFit") from the launching Intent and fills
 * the price views and three-item channel previews. With the "Optimizer" extra it instead reruns
 * the optimizer service straight away. A local broadcast receiver, live between onStart and
 * onStop, edits the comma-separated package or FTA id strings and calls RunOptimizer again; its
 * callback replaces optimizedList, rebuilds the previews and saves id lists to preferences.
 * Submitting calls D2HProductMapping, whose success feeds packageChange; that builds the final
 * request from the mapping result, those saved preferences, isCopyAll and the AddRemoveNCFIs
 * string set by getNCFdetails.
 */
package com.welriren.videocond2h.adapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.BaseNavActivity;
import com.welriren.videocond2h.activity.GainActivity;
import com.welriren.videocond2h.activity.GainOptimizedActivity;
import com.welriren.videocond2h.activity.ViewAllGainActivity;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.view.RoomWiseDetailCollection;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.D2HProductMappingResponse;
import com.welriren.videocond2h.viewmodel.D2HProductMappingRqVM;
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.LossChannelList;
import com.welriren.videocond2h.viewmodel.NCFdetailsRequest;
import com.welriren.videocond2h.viewmodel.NCFdetailsResponse;
import com.welriren.videocond2h.viewmodel.OptimizePackageList;
import com.welriren.videocond2h.viewmodel.OptimizedList;
import com.welriren.videocond2h.viewmodel.RunOptimizerResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerRqVM;
import com.welriren.videocond2h.viewmodel.SmartCardModel;
import com.welriren.videocond2h.viewmodel.packageChangeResponse;
import com.welriren.videocond2h.viewmodel.packageChangeRqVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps all screen state in fields shared by onCreate, the checkbox listener, the broadcast
 * receiver and three service callbacks, so whichever of these runs last decides what the price
 * views and the next request show.
 */
public class CheckoutActivity extends BaseNavActivity {

    /**
     * Room rows copied from the stored customer response when copy-all is applied; its length is
     * the multiplier for the bouquet price in the copy-all totals.
     */
    RoomWiseDetailCollection[] roomWiseDetailCollectionatCheck ;
    private CheckBox chk_copy_all;
    private TextView txv_all_smartcard ;
    /**
     * Compared case-insensitively against "FTA", "DPO" and "BestFit" by the receiver,
     * D2HProductMapping and packageChange; while it stays empty none of their flow branches run.
     */
    String Flow="";
    /**
     * Comma-separated package ids sent as PackageIds to the optimizer; the receiver appends added
     * ids to it and removes deleted ids from it.
     */
    String Selectedpacakgeids="";
    /**
     * Comma-separated FTA ids sent as FTAList to the optimizer; in the FTA flow the receiver
     * removes deleted ids from it.
     */
    String Ftalist="";
    /**
     * The All* arrays hold full lists from the latest optimizer result for the view-all screens,
     * while the Three* arrays hold at most the first three entries for the on-screen previews.
     */
    LossChannelList[] AlllostChannelLists;
    LossChannelList[] lostChannelLists;
    public OptimizePackageList[] AllOptimizedChannellist;
    /**
     * Fixed three-slot preview buffer; RunOptimizer fills it only when the response has at least
     * three packages, otherwise the adapter gets the full array.
     */
    OptimizePackageList[] OptimizedChannellist = new OptimizePackageList[3];
    public ChannelList [] AllSelectedPackChannelList;
    ChannelList [] ThreeSelectedPackChannelList = new ChannelList[3];
    GainChannelList[] gainChannelLists;
    GainChannelList[] AllgainChannelLists;
    GainChannelList[] ThreegainChannelLists = new GainChannelList[3];
    OptimizedList optimizedList ;
    LossChannelList[] ThreelostChannelLists = new LossChannelList[3];
    /**
     * Collects add-on and a-la-carte names, each followed by a comma, while onCreate walks the
     * package list; the text is trimmed of leading and trailing commas before display.
     */
    StringBuffer addonText_buffer = new StringBuffer();
    StringBuffer alacarteText_buffer = new StringBuffer();

    private com.rey.material.widget.Button btn_submit;
    public ImageView homeIcon;
    private  RecyclerView recycler_channellist;
    RecyclerView rvCards;
    private ProgressBar progressBar;
    LinearLayout pack_linearlayout,dpo_linearlayout;
    public TextView totalprice_text,gst_text,Bouquet_total_price,NCF_price,dpo_ncf_price,subtotal_text,bouquet_ncf_total_price,dpo_ncf_name;
    ContentInfoAdapter contentInfoAdapter ;
    private ComparissionInfoLossAdapter comparissionInfoLossAdapter;
    OptimizerInfoAdapter optimizerInfoAdapter ;
    ComparissionInfoAdapter comparissionInfoAdapter ;
    private TextView pack_price ;
    private TextView priceText,titleText,addonText,alacarteText,textPrimaryPack,pack_name;
    TextView ContentInfo,loss_heading,gain_heading,tv_ViewAlloptimizedinfo,filter_optimized_info,optimizerlist_text;
    private Button btn_Choose ;
    RecyclerView recycler_view_list_channels,recycler_view_list_Content_info,recycler_view_list_Content_info_cons,recycler_view_optimizedlist;
    public  TextView tv_ViewAllcontentinfo,tv_ViewAllgain,tv_ViewAllloss;
    TextView filter_content_info,filter_gain_info,filter_loss_info;
    View view_line_opt;
    private  String CustomrId;
    private LinearLayout linCardHeader;
    private String NewPackageId;
    private String SelectedAddons,SelectedAlacartes;
    private String selectedDPOPackageName,selectedDPackagePrice ;
    /**
     * Read only while drawing the Intent-supplied totals; when it equals "true" the bouquet total
     * shows zero instead of BouquetPrice.
     */
    public String RemoveBuquet = "false";
    private TextView channel_total_price;
    private  double totalchannelprice=0.;
    GetCustomerPackDetailsWithCustomerIdResponseVM customerDetailResponse ;
    List<CommercialListCollection> selected_item_main = new ArrayList<CommercialListCollection>();
    int newNCFPrice =0;
    boolean flag = false;
    /**
     * True when the Intent carries "optimized" or "Optimizer"; D2HProductMapping and packageChange
     * use it to pick between optimizer-saved id lists and the plain selection.
     */
    boolean optimize = false;
    /**
     * 1 once copy-all totals have been computed, 0 otherwise; packageChange sends it as CopyToAll
     * and uses it to decide whether AddRemoveNCF is sent.
     */
    private  int isCopyAll=0;
    /**
     * ncfWithChilds is added to by the checkbox listener, 50 per room whose current package
     * category is not "1", and reset to 0 on uncheck; ncfWithChilds1 is the same sum for the
     * forced copy-all in onCreate.
     */
    int ncfWithChilds=0,ncfWithChilds1=0,packPriceWithChilds=0;

    /**
     * Filled only by the getNCFdetails callback for the selected smart card; the price is cut to a
     * whole number before being stored.
     */
    private double ncfPriceFromNCFApi=0;
    private int ncfIdFromNCFApi=0;

    /**
     * Handles the two local broadcasts registered in onStart; both actions reuse the id lists kept
     * in preferences and end by calling RunOptimizer, whose callback redraws the screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("add_channel")) {
                try {
                    List<String> lastCompleted = new ArrayList();
                    lastCompleted = intent.getStringArrayListExtra("message");
                    // FTA and BestFit add the stored added-id string only when it is not already a
                    // whole comma-separated entry. Example: Selectedpacakgeids "10,20" with added
                    // "2": ",10,20," does not contain ",2,", so it becomes "10,20,2".
                    if (Flow.equalsIgnoreCase("FTA")) {
                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                            if (!("," + Selectedpacakgeids + ",").contains("," + SharedPreferencesUtil.getInstance().getAddedIDs() + ",")) {
                                Selectedpacakgeids = Selectedpacakgeids + "," + SharedPreferencesUtil.getInstance().getAddedIDs();
                            }
                        }
                        RunOptimizer();
                    } else if (Flow.equalsIgnoreCase("DPO")) {
                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                            if (!Selectedpacakgeids.contains(SharedPreferencesUtil.getInstance().getAddedIDs())) {
                                Selectedpacakgeids = Selectedpacakgeids + "," + SharedPreferencesUtil.getInstance().getAddedIDs();
                            }
                        }
                        // The DPO rerun sends the stored selected IBSID string as its package ids.
                        Selectedpacakgeids = SharedPreferencesUtil.getInstance().getSelectedIBSID();
                        RunOptimizer();
                    }
                    // This is a separate if rather than else-if, but Flow can equal only one of
                    // the three values, so at most one branch runs for a broadcast.
                    if (Flow.equalsIgnoreCase("BestFit")) {
                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                            if (!("," + Selectedpacakgeids + ",").contains("," + SharedPreferencesUtil.getInstance().getAddedIDs() + ",")) {
                                Selectedpacakgeids = Selectedpacakgeids + "," + SharedPreferencesUtil.getInstance().getAddedIDs();
                            }
                        }
                        RunOptimizer();
                    }
                }
                catch (Exception e)
                {
                    // An exception anywhere in this block is only printed, and the steps after it,
                    // including the optimizer call, do not run for this broadcast.
                    e.printStackTrace();
                }

            }
            // The stored deleted-id string is split on commas and each id is removed in turn; FTA
            // edits Ftalist and DPO edits Selectedpacakgeids, while BestFit has no delete handling
            // here.
            if(intent.getAction().equalsIgnoreCase("delete_channel")) {
                try {
                    if (Flow.equalsIgnoreCase("FTA")) {
                        // The optimizer reruns only when the stored deleted-id string is
                        // non-empty; an empty string leaves both the lists and the screen
                        // unchanged.
                        if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {
                            List<String> items = new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));
                            for (int i = 0; i < items.size(); i++) {
                                String deletedId = items.get(i);
                                String cToRemove = "," + deletedId + ",";
                                // Only the last ",id," occurrence is cut, one per deleted id.
                                // Example: Ftalist "5,12,34" with deleted "12" becomes "5,34". The
                                // list is wrapped in commas, so the first id matches too.
                                int start = ("," + Ftalist + ",").lastIndexOf(cToRemove);
                                StringBuffer strBuf = new StringBuffer("," + Ftalist + ",");
                                if (start >= 0) {
                                    strBuf.replace(start, start + cToRemove.length(), ",");
                                }
                                // Drops the two wrapping commas again. The buffer is never shorter
                                // than ",," so this always takes the middle: an empty Ftalist
                                // gives ",," and then "", and ",5,34," gives "5,34".
                                Ftalist = strBuf.length() > 1 ? strBuf.substring(1, strBuf.length() - 1) : "";
                            }
                            RunOptimizer();
                        }
                    } else if (Flow.equalsIgnoreCase("DPO")) {
                        if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {
                            List<String> items = new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));
                            for (int i = 0; i < items.size(); i++) {
                                String deletedId = items.get(i);
                                String cToRemove = "," + deletedId + ",";

                                // Same last-occurrence cut applied to package ids. Example:
                                // "10,20,30" with deleted "20" wraps to ",10,20,30,", finds ",20,"
                                // at index 3, replaces those four characters with "," and unwraps
                                // to "10,30".
                                int start = ("," + Selectedpacakgeids + ",").lastIndexOf(cToRemove);
                                StringBuffer strBuf = new StringBuffer("," + Selectedpacakgeids + ",");
                                if (start >= 0) {
                                    strBuf.replace(start, start + cToRemove.length(), ",");
                                }
                                Selectedpacakgeids = strBuf.length() > 1 ? strBuf.substring(1, strBuf.length() - 1) : "";

                            }
                            RunOptimizer();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


        }


    };


    /**
     * Builds the screen from the Intent in one of three modes: "Optimizer" reruns the optimizer,
     * "OptimizedList" draws the given result directly, and with neither only the submit button is
     * enabled. Copy-all handling and the per-room NCF fetch follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_checkout, R.string.app_name);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        // A custom action bar view replaces the title, with the up arrow and home also shown.
        int options =  ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME;

        actionBar.setDisplayOptions(options);
        actionBar.setCustomView(mInflater.inflate(R.layout.main_actionbar, null));
        actionBar.setDisplayShowCustomEnabled(true);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Must run before everything below, because it binds every view used here and loads
        // customerDetailResponse; the home icon listener and all price writes depend on it.
        initUI();
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CheckoutActivity.this);
            }
        });

        Intent intent = getIntent();
        try {
            // The "optimized" extra only sets the mode flag; the "Optimizer" branch below forces
            // it to true anyway.
            if (intent.hasExtra("optimized")) {
                optimize = true;
            } else {
                optimize = false;
            }


            if (intent.hasExtra("Optimizer")) {

                CustomrId = getIntent().getStringExtra("CustomrId");
                optimizedList = (OptimizedList) getIntent().getSerializableExtra("OptimizedList");
                // Flow is cast from a Serializable extra; a missing or non-String value makes
                // later calls throw, and the outer catch then skips the rest of this block,
                // including enabling the submit button.
                Flow = (String) getIntent().getSerializableExtra("Flow");

                optimize = true;

                try {
                    // Each flow type is shown in its own try so a bad price string in one does not
                    // stop the others. Prices print with two decimals after a rupee sign: "199"
                    // shows as "₹199.00". If several category "1" entries exist, the last one's
                    // price remains.
                    if (optimizedList.FlowType.equalsIgnoreCase("DPO")) {
                        if (optimizedList.OptimizePackageList != null) {
                            for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                                if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    double X = Double.parseDouble(optimizedList.OptimizePackageList[i].Price);
                                    dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (optimizedList.FlowType.equalsIgnoreCase("FTA")) {
                        dpo_ncf_name.setText("FTA Price");
                        double X = Double.parseDouble(optimizedList.FTAPrice);
                        dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (optimizedList.FlowType.equalsIgnoreCase("BestFit")) {
                        dpo_ncf_name.setText("BestFit Price");
                        double X = Double.parseDouble(optimizedList.BestFitPrice);
                        dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The added-id string is appended after a comma even when it is empty, so "10,20"
                // becomes "10,20," in that case before being sent.
                Selectedpacakgeids = (String) getIntent().getSerializableExtra("Selectedpacakgeids");
                Ftalist = (String) getIntent().getSerializableExtra("Ftalist");
                Selectedpacakgeids = Selectedpacakgeids + "," + SharedPreferencesUtil.getInstance().getAddedIDs();
                // This branch draws no lists itself; the asynchronous optimizer response fills
                // them and the totals.
                RunOptimizer();

            } else if (intent.hasExtra("OptimizedList")) {
                CustomrId = getIntent().getStringExtra("CustomrId");
                optimizedList = (OptimizedList) getIntent().getSerializableExtra("OptimizedList");


                Flow = (String) getIntent().getSerializableExtra("Flow");
                try {
                    // Sorts package names by CategoryId: "1" becomes the primary pack name and
                    // price, "2" goes to the add-on buffer, and any other value goes to the
                    // a-la-carte buffer.
                    if (optimizedList.FlowType.equalsIgnoreCase("DPO")) {
                        if (optimizedList.OptimizePackageList != null) {
                            for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                                if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    try {
                                        // Cleaning writes back into the shared optimizedList
                                        // entry. Example: " ,Gold," trims to ",Gold,", loses its
                                        // leading comma to ",Gold" and its trailing comma to
                                        // "Gold".
                                        optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.trim();
                                        while (optimizedList.OptimizePackageList[i].Name.startsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(1);
                                        }
                                        while (optimizedList.OptimizePackageList[i].Name.endsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(0, optimizedList.OptimizePackageList[i].Name.length() - 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    textPrimaryPack.setText(optimizedList.OptimizePackageList[i].Name);
                                    double X = Double.parseDouble(optimizedList.OptimizePackageList[i].Price);
                                    dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));

                                } else if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("2")) {
                                    addonText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");
                                } else {
                                    alacarteText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");

                                }
                            }
                            // Removes every leading and trailing comma from the joined names.
                            // Example: "News,Sports," shows as "News,Sports"; an empty buffer
                            // shows as "".
                            String buffer_item = "";
                            try {
                                buffer_item = addonText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            addonText.setText(buffer_item);
                            buffer_item = "";
                            try {
                                buffer_item = alacarteText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            alacarteText.setText(buffer_item);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The FTA flow repeats the DPO split but also writes the category "1" price to
                    // priceText; after the loop FTAPrice overwrites the price field.
                    if (optimizedList.FlowType.equalsIgnoreCase("FTA")) {
                        dpo_ncf_name.setText("FTA Price");
                        if (optimizedList.OptimizePackageList != null) {

                            for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                                if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    try {
                                        optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.trim();
                                        while (optimizedList.OptimizePackageList[i].Name.startsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(1);
                                        }
                                        while (optimizedList.OptimizePackageList[i].Name.endsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(0, optimizedList.OptimizePackageList[i].Name.length() - 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    textPrimaryPack.setText(optimizedList.OptimizePackageList[i].Name);
                                    double X = Double.parseDouble(optimizedList.OptimizePackageList[i].Price);
                                    dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                                    priceText.setText("\u20B9" + String.format("%.2f", X));

                                } else if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("2")) {
                                    addonText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");
                                } else {
                                    alacarteText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");

                                }
                            }
                            String buffer_item = "";
                            try {
                                buffer_item = addonText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            addonText.setText(buffer_item);
                            buffer_item = "";
                            try {
                                buffer_item = alacarteText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            alacarteText.setText(buffer_item);
                        }


                        // If FTAPrice does not parse, the exception is caught after the pack names
                        // and add-on texts have already been set, so only the price field keeps
                        // the category "1" value.
                        double X = Double.parseDouble(optimizedList.FTAPrice);
                        dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // BestFit uses the same split as FTA, and BestFitPrice takes over the price
                    // field after the loop.
                    if (optimizedList.FlowType.equalsIgnoreCase("BestFit")) {
                        dpo_ncf_name.setText("BestFit Price");
                        if (optimizedList.OptimizePackageList != null) {

                            for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                                if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    try {
                                        optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.trim();
                                        while (optimizedList.OptimizePackageList[i].Name.startsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(1);
                                        }
                                        while (optimizedList.OptimizePackageList[i].Name.endsWith(",")) {
                                            optimizedList.OptimizePackageList[i].Name = optimizedList.OptimizePackageList[i].Name.substring(0, optimizedList.OptimizePackageList[i].Name.length() - 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    textPrimaryPack.setText(optimizedList.OptimizePackageList[i].Name);
                                    double X = Double.parseDouble(optimizedList.OptimizePackageList[i].Price);
                                    dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                                    priceText.setText("\u20B9" + String.format("%.2f", X));


                                } else if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("2")) {
                                    addonText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");
                                } else {
                                    alacarteText_buffer.append(optimizedList.OptimizePackageList[i].Name + ",");

                                }
                            }
                            String buffer_item = "";
                            try {
                                buffer_item = addonText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            addonText.setText(buffer_item);
                            buffer_item = "";
                            try {
                                buffer_item = alacarteText_buffer.toString().trim();
                                while (buffer_item.startsWith(",")) {
                                    buffer_item = buffer_item.substring(1);
                                }
                                while (buffer_item.endsWith(",")) {
                                    buffer_item = buffer_item.substring(0, buffer_item.length() - 1);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            alacarteText.setText(buffer_item);
                        }

                        double X = Double.parseDouble(optimizedList.BestFitPrice);
                        dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Unlike the "Optimizer" branch, the ids are taken from the extras as they are,
                // with no added ids appended.
                Selectedpacakgeids = (String) getIntent().getSerializableExtra("Selectedpacakgeids");


                Ftalist = (String) getIntent().getSerializableExtra("Ftalist");


                AlllostChannelLists = optimizedList.LossChannelList;
                try {
                    // Sorts the channels by upper-cased name through a list backed by the same
                    // array, then copies the result back. A null array or a null ChannelName
                    // throws NullPointerException, which is swallowed, so the order may stay as
                    // received.
                    List<ChannelList> hold = Arrays.asList(optimizedList.ChannelList);
                    Collections.sort(hold, NameComparator);
                    optimizedList.ChannelList = hold.toArray(new ChannelList[hold.size()]);
                } catch (NullPointerException e) {
                }
                AllSelectedPackChannelList = optimizedList.ChannelList;
                AllgainChannelLists = optimizedList.GainChannelList;


                try {

                    // A null or empty channel list hides both the filter link and the view-all
                    // link instead of drawing a preview.
                    if (AllSelectedPackChannelList != null) {

                        if (AllSelectedPackChannelList.length != 0) {

                            // Copies at most three channels. With fewer, the index error is caught
                            // and the loop stops, so the remaining slots stay null and reach the
                            // adapter that way; with exactly one channel, slots 1 and 2 are null.
                            for (int i = 0; i < 3; i++) {
                                try {
                                    ThreeSelectedPackChannelList[i] = AllSelectedPackChannelList[i];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            contentInfoAdapter = new ContentInfoAdapter(CheckoutActivity.this, ThreeSelectedPackChannelList, null);
                            GridLayoutManager layoutManager = new GridLayoutManager(CheckoutActivity.this, 2);

                            recycler_view_list_channels.setLayoutManager(layoutManager);
                            // The spacing is 0, so this decoration adds zero offsets on every
                            // side; each call adds one more decoration to the view.
                            recycler_view_list_channels.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                            recycler_view_list_channels.setItemAnimator(new DefaultItemAnimator());
                            recycler_view_list_channels.setAdapter(contentInfoAdapter);
                        } else {
                            filter_content_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        filter_content_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    filter_content_info.setVisibility(View.INVISIBLE);
                    tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                }
                // The GST line is the difference between TotalPriceWithGST and BouquetNCFFTAPrice,
                // printed as a plain double. Example: "354" minus "300" shows "₹54.0". An empty
                // total shows only the rupee sign and no GST line.
                if (optimizedList.TotalPriceWithGST != null) {
                    if (!optimizedList.TotalPriceWithGST.equalsIgnoreCase("")) {
                        totalprice_text.setText("\u20B9" + optimizedList.TotalPriceWithGST);
                        gst_text.setText("\u20B9" + String.valueOf(Double.valueOf(optimizedList.TotalPriceWithGST) - Double.valueOf(optimizedList.BouquetNCFFTAPrice)));

                        subtotal_text.setText("\u20B9" + optimizedList.BouquetNCFFTAPrice);
                        if (RemoveBuquet.equalsIgnoreCase("true")) {
                            Bouquet_total_price.setText(" \u20B90");
                        } else {
                            Bouquet_total_price.setText("\u20B9" + optimizedList.BouquetPrice);
                        }
                        bouquet_ncf_total_price.setText("\u20B9" + optimizedList.BouquetNCFFTAPrice);
                        NCF_price.setText("\u20B9" + optimizedList.NCFPrice);
                    } else {
                        totalprice_text.setText("\u20B9" + optimizedList.TotalPriceWithGST);
                        gst_text.setText("");
                    }

                } else {
                    totalprice_text.setText("");
                    gst_text.setText("");
                }

                // The "Broadcast_flow" extra hides the price section; otherwise the flow price is
                // written once more, with a space on each side of the rupee sign for FTA and
                // BestFit.
                if (intent.hasExtra("Broadcast_flow")) {
                    dpo_linearlayout.setVisibility(View.GONE);
                } else {

                    try {
                        if (optimizedList.FlowType.equalsIgnoreCase("DPO")) {
                            if (optimizedList.OptimizePackageList != null) {
                                for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                                    if (optimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                        double X = Double.parseDouble(optimizedList.OptimizePackageList[i].Price);
                                        dpo_ncf_price.setText("\u20B9" + String.format("%.2f", X));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (optimizedList.FlowType.equalsIgnoreCase("FTA")) {
                            double X = Double.parseDouble(optimizedList.FTAPrice);
                            dpo_ncf_price.setText(" \u20B9 " + String.format("%.2f", X));
                            dpo_ncf_name.setText("FTA Price");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (optimizedList.FlowType.equalsIgnoreCase("BestFit")) {
                            dpo_ncf_name.setText("BestFit Price");
                            double X = Double.parseDouble(optimizedList.BestFitPrice);
                            dpo_ncf_price.setText(" \u20B9 " + String.format("%.2f", X));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                try {

                    // The gain preview uses the same three-slot rule and hiding of links as the
                    // channel preview above.
                    if (AllgainChannelLists != null) {
                        if (AllgainChannelLists.length != 0) {

                            for (int i = 0; i < 3; i++) {
                                try {
                                    ThreegainChannelLists[i] = AllgainChannelLists[i];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }

                            }


                            comparissionInfoAdapter = new ComparissionInfoAdapter(CheckoutActivity.this, ThreegainChannelLists, null);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                            recycler_view_list_Content_info.setLayoutManager(mLayoutManager);
                            recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                        } else {
                            filter_gain_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllgain.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        filter_gain_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllgain.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    filter_gain_info.setVisibility(View.INVISIBLE);
                    tv_ViewAllgain.setVisibility(View.INVISIBLE);
                }

                // The loss preview follows the same pattern; this part has no try of its own, so a
                // failure here reaches the outer catch and the submit button stays as it was.
                if (AlllostChannelLists != null) {
                    if (AlllostChannelLists.length != 0) {

                        for (int i = 0; i < 3; i++) {
                            try {
                                ThreelostChannelLists[i] = AlllostChannelLists[i];
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }


                        comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(CheckoutActivity.this, ThreelostChannelLists, null);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    } else {
                        filter_loss_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllloss.setVisibility(View.INVISIBLE);

                    }

                } else {
                    filter_loss_info.setVisibility(View.INVISIBLE);
                    tv_ViewAllloss.setVisibility(View.INVISIBLE);
                }


            }
            // Submit is enabled only if nothing before it threw into the outer catch, whichever
            // mode the Intent selected.
            btn_submit.setEnabled(true);
            btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        } catch (Exception e) {
            e.printStackTrace();
        }




        // Submission starts with the product-mapping call; packageChange runs only from its
        // success callback.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D2HProductMapping();
            }
        });


        // Each view-all or filter link opens only when its full array is non-null and passes the
        // whole array, not the three-item preview.
        tv_ViewAllcontentinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(CheckoutActivity.this, GainActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);
                }
            }
        });
        tv_ViewAllloss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AlllostChannelLists != null) {
                    Intent intent = new Intent(CheckoutActivity.this, LossActivity.class);
                    intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                    startActivity(intent);
                }
            }
        });
        tv_ViewAllgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllgainChannelLists != null) {
                    Intent intent = new Intent(CheckoutActivity.this, ViewAllGainActivity.class);
                    intent.putExtra("gainChannelLists", AllgainChannelLists);
                    startActivity(intent);
                }
            }
        });

        filter_content_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(CheckoutActivity.this, GainActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);
                }
            }
        });

        filter_loss_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AlllostChannelLists != null) {
                    Intent intent = new Intent(CheckoutActivity.this, LossActivity.class);
                    intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                    startActivity(intent);
                }
            }
        });

        filter_gain_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllgainChannelLists != null) {
                    Intent intent = new Intent(CheckoutActivity.this, ViewAllGainActivity.class);
                    intent.putExtra("gainChannelLists", AllgainChannelLists);
                    startActivity(intent);
                }
            }
        });

        // AllOptimizedChannellist is assigned only in the RunOptimizer callback, so these two
        // links do nothing until an optimizer response has arrived.
        tv_ViewAlloptimizedinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllOptimizedChannellist != null) {
                    Intent intent = new Intent(CheckoutActivity.this, GainOptimizedActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllOptimizedChannellist);
                    startActivity(intent);
                }
            }
        });

        filter_optimized_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AllOptimizedChannellist != null) {
                    Intent intent = new Intent(CheckoutActivity.this, GainOptimizedActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllOptimizedChannellist);
                    startActivity(intent);
                }
            }
        });

        // The stored current pack id must be an integer string, because nothing here catches a
        // parse failure.
        int customerCurrentPackId = Integer.parseInt(SharedPreferencesUtil.getInstance().getCustomerCurrentPackId());
        // Below 3653, with a stored customer response, copy-all is forced on and locked, and the
        // totals are recomputed across all rooms exactly as the checkbox listener does. isCopyAll
        // becomes 1 only if the NCF and bouquet strings parse.
        if (customerCurrentPackId < 3653 && customerDetailResponse != null) {
            chk_copy_all.setChecked(true);
            chk_copy_all.setEnabled(false);
            txv_all_smartcard.setVisibility(View.VISIBLE);
            roomWiseDetailCollectionatCheck = customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection;
            String strSmartcardNo = "";
            // Builds one line per room whose current package category is not "1" and adds 50 per
            // such room. Example: three rooms, two of them not category "1", give two card numbers
            // and ncfWithChilds1 = 100.
            for (int i = 0; i < roomWiseDetailCollectionatCheck.length; i++) {
                RoomWiseDetailCollection roomWiseDetailCollection = roomWiseDetailCollectionatCheck[i];
                if (!roomWiseDetailCollection.CurrentProductDetails.PackageDetail.CategoryId.equalsIgnoreCase("1")) {
                    strSmartcardNo += roomWiseDetailCollection.SmartCardNumber + "\n";
                    ncfWithChilds1+=50;

                    packPriceWithChilds=0;
                }
            }

            // A price without a decimal point gets ".00" added before parsing, which gives the
            // same number: "130" and "130.00" both parse to 130.0. A null NCFPrice leaves 0.
            double currentNCFprice=0.0;
            if (optimizedList != null){
                if (optimizedList.NCFPrice != null){
                    if (optimizedList.NCFPrice.contains(".")){
                        currentNCFprice=Double.parseDouble(optimizedList.NCFPrice);
                    }else {
                        currentNCFprice=Double.parseDouble(optimizedList.NCFPrice + ".00");
                    }
                }
            }

            try {
                // The room surcharge is added only when the base NCF is positive. Example: NCF 130
                // plus 100 shows "₹230.0". Three rooms at BouquetPrice 200 give "₹600.00", and the
                // total is 1.18 × (230 + 600) = "₹979.40".
                if (currentNCFprice > 0) {
                    currentNCFprice=currentNCFprice+ncfWithChilds1;
                }
                NCF_price.setText("\u20B9"+currentNCFprice);

                if (optimizedList != null) {
                    if (optimizedList.BouquetPrice != null) {
                        Bouquet_total_price.setText("\u20B9" + String.format("%.2f", roomWiseDetailCollectionatCheck.length * Double.valueOf(optimizedList.BouquetPrice)));
                    }
                }

                if (optimizedList != null) {
                    if (optimizedList.BouquetPrice != null) {
                        totalprice_text.setText("\u20B9" + String.format("%.2f", 1.18 * ((currentNCFprice+ roomWiseDetailCollectionatCheck.length * Double.valueOf(optimizedList.BouquetPrice)))));
                    }
                }
                txv_all_smartcard.setText(strSmartcardNo);
                isCopyAll=1;
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }

        // Multi-room customers without copy-all fetch per-room NCF details, which fill
        // AddRemoveNCFIs for packageChange; the forced copy-all above prevents this call.
        if (customerDetailResponse != null) {
            if (customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length > 1) {
                if (!chk_copy_all.isChecked()) {
                    getNCFdetails();
                }
            }
        }
    }

    /**
     * Binds the views, loads the stored customer response, hides the optimizer section, and sets
     * how the copy-all checkbox shows and behaves.
     */
    private void initUI() {
        recycler_view_list_channels = (RecyclerView) findViewById(R.id.recycler_view_list_channels);

        recycler_view_list_Content_info = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info);
        recycler_view_list_Content_info_cons = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info_cons);
        recycler_view_optimizedlist = (RecyclerView) findViewById(R.id.recycler_view_optimizedlist);
        recycler_channellist = (RecyclerView) findViewById(R.id.recycler_channellist);
        rvCards = (RecyclerView) findViewById(R.id.rvCards);

        pack_name = (TextView) findViewById(R.id.pack_name);
        tv_ViewAlloptimizedinfo = (TextView) findViewById(R.id.tv_ViewAlloptimizedinfo);
        filter_optimized_info = (TextView) findViewById(R.id.filter_optimized_info);
        filter_content_info = (TextView) findViewById(R.id.filter_content_info);
        filter_loss_info = (TextView) findViewById(R.id.filter_loss_info);
        filter_gain_info = (TextView) findViewById(R.id.filter_gain_info);



        tv_ViewAllcontentinfo = (TextView) findViewById(R.id.tv_ViewAllcontentinfo);

        tv_ViewAllgain = (TextView) findViewById(R.id.tv_ViewAllgain);

        tv_ViewAllloss = (TextView) findViewById(R.id.tv_ViewAllloss);

        totalprice_text = (TextView) findViewById(R.id.totalprice_text);

        btn_Choose = (com.rey.material.widget.Button) findViewById(R.id.btn_Choose);

        gst_text = (TextView) findViewById(R.id.gst_text);

        subtotal_text = (TextView) findViewById(R.id.subtotal_text);

        Bouquet_total_price = (TextView) findViewById(R.id.Bouquet_total_price);

        NCF_price = (TextView) findViewById(R.id.NCF_price);
        bouquet_ncf_total_price = (TextView) findViewById(R.id.bouquet_ncf_total_price);


        dpo_ncf_price = (TextView) findViewById(R.id.dpo_ncf_price);
        dpo_ncf_name = (TextView) findViewById(R.id.dpo_ncf_name);
        optimizerlist_text = (TextView) findViewById(R.id.optimizerlist_text);
        ContentInfo = (TextView) findViewById(R.id.ContentInfo);

        gain_heading = (TextView) findViewById(R.id.gain_heading);

        loss_heading = (TextView) findViewById(R.id.loss_heading);
        titleText = (TextView) findViewById(R.id.titleText);



        tv_ViewAllloss = (TextView) findViewById(R.id.tv_ViewAllloss);
        textPrimaryPack = (TextView) findViewById(R.id.textPrimaryPack);
        addonText = (TextView) findViewById(R.id.addonText);
        alacarteText = (TextView) findViewById(R.id.alacarteText);
        priceText = (TextView) findViewById(R.id.priceText);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pack_linearlayout = (LinearLayout) findViewById(R.id.pack_linearlayout);
        dpo_linearlayout = (LinearLayout) findViewById(R.id.dpo_linearlayout);


        view_line_opt = findViewById(R.id.view_line_opt);
        btn_submit = (com.rey.material.widget.Button) findViewById(R.id.btn_submit);
        linCardHeader = (LinearLayout) findViewById(R.id.linCardHeader);
        chk_copy_all = (CheckBox) findViewById(R.id.chk_copy_all);
        // The customer response from preferences is kept in a field; onCreate, the checkbox
        // listener and packageChange all read it later.
        customerDetailResponse = SharedPreferencesUtil.getInstance().getCustomerDetailResponse();
        // Because && binds before ||, the box is hidden when the response exists with fewer than
        // two rooms, or when mirror status is "1". A null response with mirror status other than
        // "1" leaves the box visible.
        if (customerDetailResponse != null && customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length < 2 || SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus().equalsIgnoreCase("1")) {
            chk_copy_all.setVisibility(View.GONE);
        } else {
            chk_copy_all.setVisibility(View.VISIBLE);
        }
        txv_all_smartcard = (TextView) findViewById(R.id.txv_all_smartcard);

        // The optimized-package section starts hidden; only a RunOptimizer response with at least
        // three packages makes it visible.
        recycler_view_optimizedlist.setVisibility(View.GONE);
        tv_ViewAlloptimizedinfo.setVisibility(View.GONE);
        optimizerlist_text.setVisibility(View.GONE);
        view_line_opt.setVisibility(View.GONE);
        filter_optimized_info.setVisibility(View.GONE);

        titleText.setText("Checkout");
        // Checking applies the same copy-all totals as onCreate, using ncfWithChilds. When the box
        // starts unchecked, onCreate's setChecked(true) also fires this listener, because it is
        // registered here first; onCreate then writes the same totals again.
        chk_copy_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double currentNCFprice=0.0;
                if (isChecked) {
                    txv_all_smartcard.setVisibility(View.VISIBLE);
                    // Checking reads the room rows from customerDetailResponse, so a box that is
                    // checked while shown requires a stored response.
                    roomWiseDetailCollectionatCheck = customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection;
                    String strSmartcardNo = "";
                    for (int i = 0; i < roomWiseDetailCollectionatCheck.length; i++) {
                        RoomWiseDetailCollection roomWiseDetailCollection = roomWiseDetailCollectionatCheck[i];
                        if (!roomWiseDetailCollection.CurrentProductDetails.PackageDetail.CategoryId.equalsIgnoreCase("1")) {
                            strSmartcardNo += roomWiseDetailCollection.SmartCardNumber + "\n";
                            ncfWithChilds+=50;

                            packPriceWithChilds=0;
                        }
                    }


                    if (optimizedList != null){
                        if (optimizedList.NCFPrice != null){
                            if (optimizedList.NCFPrice.contains(".")){
                                currentNCFprice=Double.parseDouble(optimizedList.NCFPrice);
                            }else {
                                currentNCFprice=Double.parseDouble(optimizedList.NCFPrice + ".00");
                            }
                        }
                    }

                    try {
                        if (currentNCFprice > 0) {
                            currentNCFprice=currentNCFprice+ncfWithChilds;
                        }
                        NCF_price.setText("\u20B9"+currentNCFprice);

                        if (optimizedList != null) {
                            if (optimizedList.BouquetPrice != null) {
                                Bouquet_total_price.setText("\u20B9" + String.format("%.2f", roomWiseDetailCollectionatCheck.length * Double.valueOf(optimizedList.BouquetPrice)));
                            }
                        }
                        if (optimizedList != null) {
                            if (optimizedList.BouquetPrice != null) {
                                totalprice_text.setText("\u20B9" + String.format("%.2f", 1.18 * ((currentNCFprice + roomWiseDetailCollectionatCheck.length * Double.valueOf(optimizedList.BouquetPrice)))));
                            }
                        }
                        txv_all_smartcard.setText(strSmartcardNo);
                        isCopyAll=1;
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }

                } else {
                    // Unchecking resets the surcharge, shows the optimizer's own NCF, bouquet and
                    // total strings without formatting, and fetches the per-room NCF details again
                    // for multi-room customers.
                    txv_all_smartcard.setVisibility(View.GONE);
                    txv_all_smartcard.setText("");
                    isCopyAll=0;
                    ncfWithChilds=0;
                    NCF_price.setText("\u20B9"+optimizedList.NCFPrice);
                    Bouquet_total_price.setText("\u20B9"+ optimizedList.BouquetPrice);
                    totalprice_text.setText("\u20B9"+ optimizedList.TotalPriceWithGST);
                    if (customerDetailResponse != null) {
                        if (customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length > 1) {
                            if (!chk_copy_all.isChecked()) {
                                getNCFdetails();
                            }
                        }
                    }
                }
            }
        });

    }


    //region D2HProductMapping() SERVICE HIT
    private void D2HProductMapping() {

        // CustomerId is always "0" in this request, and NCFID takes the optimizer's NCF price
        // string with any rupee sign removed.
        D2HProductMappingRqVM d2HProductMappingRqVM = new D2HProductMappingRqVM();
        d2HProductMappingRqVM.CustomerId = "0";
        d2HProductMappingRqVM.NCFID = optimizedList.NCFPrice;
        d2HProductMappingRqVM.NCFID = d2HProductMappingRqVM.NCFID.replace("\u20B9","");
        d2HProductMappingRqVM.PackageIds = Selectedpacakgeids ;
        // Package ids depend on flow and mode. Optimized DPO, FTA and BestFit send the all-ids
        // list saved by RunOptimizer. Plain DPO sends the stored selected IBSID, plain FTA sends
        // the fixed "3612", and plain BestFit keeps Selectedpacakgeids. The flows set ScreenId
        // "2", "3" and "1".
        if (Flow.equalsIgnoreCase("DPO")) {
            if (optimize) {
                d2HProductMappingRqVM.PackageIds = SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta();
            } else {
                d2HProductMappingRqVM.PackageIds = SharedPreferencesUtil.getInstance().getSelectedIBSID();
            }
            d2HProductMappingRqVM.ScreenId = "2";
        } else if (Flow.equalsIgnoreCase("FTA")) {
            if (optimize) {
                d2HProductMappingRqVM.PackageIds = SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta();
            } else {
                d2HProductMappingRqVM.PackageIds = "3612";
            }
            d2HProductMappingRqVM.ScreenId = "3";

        } else if (Flow.equalsIgnoreCase("bestfit")) {
            if (optimize) {
                d2HProductMappingRqVM.PackageIds = SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta();
                d2HProductMappingRqVM.ScreenId = "1";
            }
            // BestFit always ends with ScreenId "1", whether or not the optimized branch ran.
            d2HProductMappingRqVM.ScreenId = "1";
        }


        d2HProductMappingRqVM.isMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        d2HProductMappingRqVM.SCNumber = SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber();
        progressBar.setVisibility(View.VISIBLE);
        // Only ResponseCode "0" moves on to packageChange; any other code just hides the progress
        // bar with no message, and a network failure shows the connection-error toast.
        MyApplication.getApiServiceNew().D2HProductMapping(d2HProductMappingRqVM, new retrofit.Callback<D2HProductMappingResponse>() {
            @Override
            public void success(D2HProductMappingResponse d2HProductMappingResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);
                if (d2HProductMappingResponse.ResponseCode.equals("0")) {
                    packageChange(d2HProductMappingResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(CheckoutActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    //endregion

    //region packageChange() SERVICE HIT
    private void packageChange(D2HProductMappingResponse d2HProductMapping) {

        // Splits the mapping result by CategoryId: "6" goes to the a-la-carte list, "2" to both
        // add-on buffers, and "1" to the plan list. A comma follows each id unless it is the last
        // element of the whole collection. Example: [1:A, 2:B, 6:C] gives plan "A,", add-ons "B,"
        // and a-la-carte "C".
        StringBuffer AllAddOnList = new StringBuffer();
        StringBuffer PlanList = new StringBuffer();
        StringBuffer AlacarteList = new StringBuffer();
        StringBuffer AddOnList = new StringBuffer();
        StringBuffer SelectedAlacarteBufferList= new StringBuffer();

        if (d2HProductMapping.D2HProductMapping.CommercialListCollection != null) {
            if (d2HProductMapping.D2HProductMapping.CommercialListCollection.length > 0) {
                for (int i = 0; i < d2HProductMapping.D2HProductMapping.CommercialListCollection.length; i++) {
                    if (d2HProductMapping.D2HProductMapping.CommercialListCollection[i].CategoryId.equalsIgnoreCase("6")) {
                        AlacarteList.append(d2HProductMapping.D2HProductMapping.CommercialListCollection[i].IBSID);
                        if (i != d2HProductMapping.D2HProductMapping.CommercialListCollection.length - 1) {
                            AlacarteList.append(",");
                        }
                    }


                    if (d2HProductMapping.D2HProductMapping.CommercialListCollection[i].CategoryId.equalsIgnoreCase("2")) {
                        AddOnList.append(d2HProductMapping.D2HProductMapping.CommercialListCollection[i].IBSID);
                        AllAddOnList.append(d2HProductMapping.D2HProductMapping.CommercialListCollection[i].IBSID);
                        if (i != d2HProductMapping.D2HProductMapping.CommercialListCollection.length - 1) {
                            AllAddOnList.append(",");
                            AddOnList.append(",");
                        }
                    }


                    if (d2HProductMapping.D2HProductMapping.CommercialListCollection[i].CategoryId.equalsIgnoreCase("1")) {
                        PlanList.append(d2HProductMapping.D2HProductMapping.CommercialListCollection[i].IBSID);
                        if (i != d2HProductMapping.D2HProductMapping.CommercialListCollection.length - 1) {
                            PlanList.append(",");
                        }
                    }
                }

            }

        }


        packageChangeRqVM packageChangeRqVM = new packageChangeRqVM();
        packageChangeRqVM.CustomerId = CustomrId;
        packageChangeRqVM.DealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();   // Dealer id
        // If the stored IBSID string ends with a comma, it is saved again without it.
        if(SharedPreferencesUtil.getInstance().getIBSID().toString().endsWith(",")){
            SharedPreferencesUtil.getInstance().saveIBSID(SharedPreferencesUtil.getInstance().getIBSID().substring(0,SharedPreferencesUtil.getInstance().getIBSID().length() - 1),null);
        }
        // The a-la-carte text sent is the collected list without a trailing comma: "C,D," becomes
        // "C,D".
        if(AlacarteList.toString().endsWith(",")){
            SelectedAlacarteBufferList.append(AlacarteList.substring(0,AlacarteList.length() - 1));
        }
        else{
            SelectedAlacarteBufferList.append(AlacarteList.toString());
        }
        if(PlanList.toString().endsWith(",")){
            PlanList.substring(0,PlanList.length() - 1);
        }
        if(AllAddOnList.toString().endsWith(",")){
            AllAddOnList.substring(0,AllAddOnList.length() - 1);
        }
        packageChangeRqVM.NewAlacarteList = SelectedAlacarteBufferList.toString();



        // AllAddOnList is replaced by the optimizer IBSID when one is stored, then by the best-fit
        // IBSID when that is stored, so the best-fit value wins. Only the non-optimized BestFit
        // branch reads AllAddOnList.
        if(SharedPreferencesUtil.getInstance().getOptimizerIBSID().length()>0){
            AllAddOnList.setLength(0);
            AllAddOnList.append(SharedPreferencesUtil.getInstance().getOptimizerIBSID());
        }
        if(SharedPreferencesUtil.getInstance().getOptimizerBestFitIBSID().length()>0){
            AllAddOnList.setLength(0);
            AllAddOnList.append(SharedPreferencesUtil.getInstance().getOptimizerBestFitIBSID());
        }
        packageChangeRqVM.RequestFrom = "Dealer App";
        // Optimized BestFit takes the new package from the category "1" ids that RunOptimizer
        // saved, trimmed of a trailing comma, and add-ons from the mapping. Otherwise the
        // mapping's plan ids and AllAddOnList are used.
        if (Flow.equalsIgnoreCase("BestFit")) {
            if (optimize == true) {
                if(SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().toString().endsWith(",")) {
                    packageChangeRqVM.NewPackageId = SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().substring(0, SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().length() - 1);
                }
                else{
                    packageChangeRqVM.NewPackageId = SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA();
                }
                if(AddOnList.toString().endsWith(",")){
                    packageChangeRqVM.NewAddOnList = AddOnList.substring(0,AddOnList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewAddOnList = AddOnList.toString();
                }
            } else {
                if(PlanList.toString().endsWith(",")){
                    packageChangeRqVM.NewPackageId = PlanList.substring(0,PlanList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewPackageId = PlanList.toString();
                }
                packageChangeRqVM.NewAddOnList = AllAddOnList.toString();
            }
        }


        // Optimized DPO takes plan and add-on ids from the mapping; plain DPO sends the stored
        // selected IBSID as the new package, with mapping add-ons.
        if (Flow.equalsIgnoreCase("DPO")) {

            if (optimize == true) {
                if(PlanList.toString().endsWith(",")){
                    packageChangeRqVM.NewPackageId = PlanList.substring(0, PlanList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewPackageId = PlanList.toString();
                }
                if(AddOnList.toString().endsWith(",")){
                    packageChangeRqVM.NewAddOnList = AddOnList.substring(0,AddOnList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewAddOnList = AddOnList.toString();
                }
            } else {
                packageChangeRqVM.NewPackageId = SharedPreferencesUtil.getInstance().getSelectedIBSID();
                if(AddOnList.toString().endsWith(",")){
                    packageChangeRqVM.NewAddOnList = AddOnList.substring(0,AddOnList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewAddOnList = AddOnList.toString();
                }
            }


        }


        // FTA takes plan and add-on ids from the mapping whether or not the flow was optimized;
        // both branches here produce the same result.
        if (Flow.equalsIgnoreCase("FTA")) {

            if (optimize == true) {
                if(PlanList.toString().endsWith(",")){
                    packageChangeRqVM.NewPackageId = PlanList.substring(0,PlanList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewPackageId = PlanList.toString();
                }
            } else {
                if(PlanList.toString().endsWith(",")){
                    packageChangeRqVM.NewPackageId = PlanList.substring(0,PlanList.length() - 1);
                }
                else{
                    packageChangeRqVM.NewPackageId = PlanList.toString();
                }
            }
            if(AddOnList.toString().endsWith(",")){
                packageChangeRqVM.NewAddOnList = AddOnList.substring(0,AddOnList.length() - 1);
            }
            else{
                packageChangeRqVM.NewAddOnList = AddOnList.toString();
            }
        }

        // This final pass expects one of the flow blocks to have set NewAddOnList and strips at
        // most one trailing comma from each list.
        if(packageChangeRqVM.NewAddOnList.toString().endsWith(",")){
            packageChangeRqVM.NewAddOnList = packageChangeRqVM.NewAddOnList.substring(0, packageChangeRqVM.NewAddOnList.length() - 1);
        }
        if(packageChangeRqVM.NewAlacarteList.toString().endsWith(",")){
            packageChangeRqVM.NewAlacarteList = packageChangeRqVM.NewAlacarteList.substring(0, packageChangeRqVM.NewAlacarteList.length() - 1);
        }

        packageChangeRqVM.isMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        packageChangeRqVM.SmartCardNo = SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber();


        // Sent as "1" or "0" from isCopyAll.
        packageChangeRqVM.CopyToAll = String.valueOf(isCopyAll);

        // Multi-room customers send the selected card's NCF change string when copy-all is off, or
        // "" when it is on. AddRemoveNCFIs stays null until getNCFdetails has handled the selected
        // card, and single-room customers leave the field unset here.
        if (this.customerDetailResponse != null) {

            if (this.customerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length > 1) {
                if (isCopyAll == 0) {
                    packageChangeRqVM.AddRemoveNCF = AddRemoveNCFIs;
                } else {
                    packageChangeRqVM.AddRemoveNCF = "";
                }
            }
        }



        // The change is sent only when the add-on list is neither empty nor "0"; otherwise the
        // request is skipped and the connection-error toast is shown.
        if (!packageChangeRqVM.NewAddOnList.equalsIgnoreCase("") && !packageChangeRqVM.NewAddOnList.equalsIgnoreCase("0")) {
            progressBar.setVisibility(View.VISIBLE);
            MyApplication.getApiServiceNew().packageChange(packageChangeRqVM, new retrofit.Callback<packageChangeResponse>() {
                @Override
                public void success(packageChangeResponse packageChangeResponse, Response response) {
                    progressBar.setVisibility(View.GONE);
                    Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);

                    try {
                        // Every parsed outcome shows the service Message in the same dialog,
                        // whatever the code or upgrade flag. An exception while reading the
                        // response is printed and no dialog appears.
                        if (packageChangeResponse.ResponseCode.equals("0")) {

                            if (packageChangeResponse.PackageChangeDetails.isUpgradedField.equalsIgnoreCase("true")) {
                                successDialogforCustomer(packageChangeResponse.Message);
                            } else {
                                successDialogforCustomer(packageChangeResponse.Message);
                            }
                        } else {
                            successDialogforCustomer(packageChangeResponse.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    progressBar.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(CheckoutActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } else {

            Toast toast = Toast.makeText(this, R.string.error_conn, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }
    //endregion


    private void successDialogforCustomer(String message) {

        // The dialog can only be closed with its OK button, which also returns to home.
        // requestWindowFeature has to come before setContentView, which Android requires, and it
        // hides the title set above.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Checkout Dialog");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_dialog);
        dialog.show();

        TextView tv_question = (TextView) dialog.findViewById(R.id.question_text);
        tv_question.setText(message);

        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);

        // The shared popup layout includes an operator spinner that this message does not use, so
        // it is hidden.
        Spinner spinnerOperator = (Spinner) dialog.findViewById(R.id.spinner_operator);
        spinnerOperator.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    ViewUtil.homeClicked(CheckoutActivity.this);

                }
            }
        });
    }

    /**
     * Sends the current ids, flow and selected card to the optimizer and blurs the screen until
     * the reply. A success with code "0" and a non-null OptimizedList saves id lists to
     * preferences, then replaces optimizedList and redraws every preview and price.
     */
    public void RunOptimizer() {
        RunOptimizerRqVM runOptimizerRqVM = new RunOptimizerRqVM();
        flag = true;
        runOptimizerRqVM.CustomerId = CustomrId;
        runOptimizerRqVM.FTAList = Ftalist;
        runOptimizerRqVM.FlowType = Flow;

        runOptimizerRqVM.PackageIds = Selectedpacakgeids;
        runOptimizerRqVM.isMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        runOptimizerRqVM.SCNumber = SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber();
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().RunOptimizer(runOptimizerRqVM, new retrofit.Callback<RunOptimizerResponse>() {
            @Override
            public void success(RunOptimizerResponse runOptimizerResponse, Response response) {
                progressBar.setVisibility(View.GONE);

                Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);
                try {
                    if (runOptimizerResponse.ResponseCode != null && runOptimizerResponse.ResponseCode.equals("0")) {
                        if (runOptimizerResponse.OptimizedList != null) {
                            StringBuffer PackageId = new StringBuffer();
                            StringBuffer IBSID = new StringBuffer();
                            StringBuffer all_ids_for_mapping = new StringBuffer();
                            // The best-fit IBSID is cleared before the loop, so an exception in
                            // the loop leaves it empty rather than stale.
                            SharedPreferencesUtil.getInstance().saveOptimizerBestFitIBSID("", null);
                            // Category "1" packages add both their IBSID and Id; every package
                            // adds its Id to the mapping list. Example: [(cat 1, Id 10, IBSID A),
                            // (cat 2, Id 11)] saves best-fit IBSID "A", mapping ids "10,11" and
                            // optimizer ids "10" once the trailing commas are removed.
                            for (int i = 0; i < runOptimizerResponse.OptimizedList.OptimizePackageList.length; i++) {
                                if (runOptimizerResponse.OptimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    IBSID.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].IBSID);
                                    IBSID.append(",");
                                    PackageId.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                    PackageId.append(",");
                                }
                                all_ids_for_mapping.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                all_ids_for_mapping.append(",");
                            }
                            SharedPreferencesUtil.getInstance().saveOptimizer_all_id_for_mapping(all_ids_for_mapping.toString(), null);
                            SharedPreferencesUtil.getInstance().saveOptimizerBestFitIBSID(IBSID.toString(), null);
                            if (SharedPreferencesUtil.getInstance().getOptimizerBestFitIBSID().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerBestFitIBSID(SharedPreferencesUtil.getInstance().getOptimizerBestFitIBSID().substring(0, SharedPreferencesUtil.getInstance().getOptimizerBestFitIBSID().length() - 1), null);
                            }
                            if (SharedPreferencesUtil.getInstance().getOptimizer_all_id_for_mapping().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizer_all_id_for_mapping(SharedPreferencesUtil.getInstance().getOptimizer_all_id_for_mapping().substring(0, SharedPreferencesUtil.getInstance().getOptimizer_all_id_for_mapping().length() - 1), null);
                            }
                            // The all-FTA list is cleared and then set to the trimmed mapping ids;
                            // D2HProductMapping sends it for optimized flows.
                            SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta("", null);
                            SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta(SharedPreferencesUtil.getInstance().getOptimizer_all_id_for_mapping().toString(), null);
                            SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(PackageId.toString(), null);
                            if (SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().substring(0, SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().length() - 1), null);
                            }
                            // Replacing these fields changes what the view-all links open and what
                            // the later mapping, change and NCF requests read.
                            optimizedList = runOptimizerResponse.OptimizedList;
                            AlllostChannelLists = optimizedList.LossChannelList;

                            AllOptimizedChannellist = optimizedList.OptimizePackageList;
                            AllSelectedPackChannelList = optimizedList.ChannelList;
                            AllgainChannelLists = optimizedList.GainChannelList;


                            if (AllSelectedPackChannelList != null) {

                                // Three or more channels show the first three; fewer show the
                                // whole array, so this path never passes null slots. Each call
                                // adds another zero-spacing decoration.
                                if (AllSelectedPackChannelList.length >= 3) {

                                    for (int i = 0; i < 3; i++) {
                                        ThreeSelectedPackChannelList[i] = AllSelectedPackChannelList[i];
                                    }
                                    contentInfoAdapter = new ContentInfoAdapter(CheckoutActivity.this, ThreeSelectedPackChannelList, null);
                                    GridLayoutManager layoutManager = new GridLayoutManager(CheckoutActivity.this, 2);

                                    recycler_view_list_channels.setLayoutManager(layoutManager);
                                    recycler_view_list_channels.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                                    recycler_view_list_channels.setItemAnimator(new DefaultItemAnimator());
                                    recycler_view_list_channels.setAdapter(contentInfoAdapter);
                                } else {
                                    contentInfoAdapter = new ContentInfoAdapter(CheckoutActivity.this, AllSelectedPackChannelList, null);
                                    GridLayoutManager layoutManager = new GridLayoutManager(CheckoutActivity.this, 2);

                                    recycler_view_list_channels.setLayoutManager(layoutManager);
                                    recycler_view_list_channels.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                                    recycler_view_list_channels.setItemAnimator(new DefaultItemAnimator());
                                    recycler_view_list_channels.setAdapter(contentInfoAdapter);


                                }

                            }

                            // The totals follow the same rules as in onCreate, with a space on
                            // each side of the rupee sign; BouquetPrice is shown even when
                            // RemoveBuquet is "true".
                            if (optimizedList.TotalPriceWithGST != null) {
                                if (!optimizedList.TotalPriceWithGST.equalsIgnoreCase("")) {
                                    totalprice_text.setText(" \u20B9 " + optimizedList.TotalPriceWithGST);

                                    gst_text.setText(" \u20B9 " + String.valueOf(Double.valueOf(optimizedList.TotalPriceWithGST) - Double.valueOf(optimizedList.BouquetNCFFTAPrice)));

                                    subtotal_text.setText(" \u20B9 " + optimizedList.BouquetNCFFTAPrice);

                                    Bouquet_total_price.setText(" \u20B9 " + optimizedList.BouquetPrice);

                                    bouquet_ncf_total_price.setText(" \u20B9 " + optimizedList.BouquetNCFFTAPrice);
                                    NCF_price.setText(" \u20B9 " + optimizedList.NCFPrice);
                                } else {
                                    totalprice_text.setText(" \u20B9 " + optimizedList.TotalPriceWithGST);
                                    gst_text.setText("");
                                }


                            } else {
                                totalprice_text.setText("");
                                gst_text.setText("");
                            }


                            // Shows BestFitPrice in the flow price field for every flow, or a bare
                            // "0" when it is null.
                            if (optimizedList.BestFitPrice == null) {
                                dpo_ncf_price.setText("0");


                            } else {
                                dpo_ncf_price.setText(" \u20B9 " + optimizedList.BestFitPrice);
                            }


                            if (AllgainChannelLists != null) {

                                if (AllgainChannelLists.length >= 3) {

                                    for (int i = 0; i < 3; i++) {
                                        ThreegainChannelLists[i] = AllgainChannelLists[i];
                                    }


                                    comparissionInfoAdapter = new ComparissionInfoAdapter(CheckoutActivity.this, ThreegainChannelLists, null);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                    recycler_view_list_Content_info.setLayoutManager(mLayoutManager);
                                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                                } else {
                                    comparissionInfoAdapter = new ComparissionInfoAdapter(CheckoutActivity.this, AllgainChannelLists, null);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                    recycler_view_list_Content_info.setLayoutManager(mLayoutManager);
                                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                                }
                            }

                            if (AlllostChannelLists != null) {

                                if (AlllostChannelLists.length >= 3) {

                                    for (int i = 0; i < 3; i++) {
                                        ThreelostChannelLists[i] = AlllostChannelLists[i];
                                    }


                                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(CheckoutActivity.this, ThreelostChannelLists, null);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager);
                                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                                } else {
                                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(CheckoutActivity.this, AlllostChannelLists, null);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager);
                                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                                }
                            }
                            // Only three or more packages make the optimized section visible. With
                            // one or two, the adapter is set but the section stays hidden unless
                            // an earlier response had shown it.
                            if(AllOptimizedChannellist != null) {
                                if (AllOptimizedChannellist.length > 0) {
                                    if (AllOptimizedChannellist.length >= 3) {

                                        for (int i = 0; i < 3; i++) {
                                            OptimizedChannellist[i] = AllOptimizedChannellist[i];
                                        }
                                        optimizerInfoAdapter = new OptimizerInfoAdapter(CheckoutActivity.this, OptimizedChannellist, null);
                                        recycler_view_optimizedlist.setVisibility(View.VISIBLE);
                                        tv_ViewAlloptimizedinfo.setVisibility(View.VISIBLE);
                                        optimizerlist_text.setVisibility(View.VISIBLE);
                                        view_line_opt.setVisibility(View.VISIBLE);
                                        filter_optimized_info.setVisibility(View.VISIBLE);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                        recycler_view_optimizedlist.setLayoutManager(mLayoutManager);
                                        recycler_view_optimizedlist.setAdapter(optimizerInfoAdapter);
                                    } else {
                                        optimizerInfoAdapter = new OptimizerInfoAdapter(CheckoutActivity.this, AllOptimizedChannellist, null);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheckoutActivity.this);
                                        recycler_view_optimizedlist.setLayoutManager(mLayoutManager);
                                        recycler_view_optimizedlist.setAdapter(optimizerInfoAdapter);
                                    }


                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // A failure partway through leaves the views and preferences updated up to
                    // that point.
                    e.printStackTrace();
                }
            }

            // A failed call only restores the screen; no message is shown and the previous values
            // stay.
            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);
            }
        });
    }

    /**
     * The same receiver is registered once for each action; the single unregister in onStop
     * removes both, so broadcasts arrive only while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("add_channel"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("delete_channel"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }


    /**
     * Divides the spacing between columns so every item gets the same share. Example with spacing
     * 10, two columns and edges: column 0 gets left 10 and right 5, column 1 gets left 5 and right
     * 10. Without edges: column 0 gets 0 and 5, column 1 gets 5 and 0.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer arithmetic; for a view with no adapter position (-1), the column also comes
            // out as -1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Orders channels by name after upper-casing in the default locale, so "abc" and "ABC" compare
     * as equal; a null ChannelName throws.
     */
    public static Comparator<ChannelList> NameComparator = new Comparator<ChannelList>() {

        @Override
        public int compare(ChannelList channel1, ChannelList channel2) {
            String channelName1 = channel1.ChannelName.toUpperCase();
            String channelName2 = channel2.ChannelName.toUpperCase();

            return (channelName1.compareTo(channelName2));
        }

    };

    /**
     * The card list and its header appear only when at least one card model is given; an empty
     * list hides both.
     */
    private void setCardsAdapter(ArrayList<SmartCardModel> smartCardModels) {
        if (smartCardModels.size() > 0) {
            rvCards.setVisibility(View.VISIBLE);
            linCardHeader.setVisibility(View.VISIBLE);
            SmartCardAdapter smartCardAdapter = new SmartCardAdapter(smartCardModels);
            LinearLayoutManager m = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            rvCards.setLayoutManager(m);
            rvCards.setItemAnimator(new DefaultItemAnimator());
            rvCards.setAdapter(smartCardAdapter);
        } else {
            linCardHeader.setVisibility(View.GONE);
            rvCards.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by the getNCFdetails callback for the selected card and read by packageChange; null
     * before any response arrives.
     */
    private String AddRemoveNCFIs;

    /**
     * Asks the NCF service about every package in the current optimizer result, for the selected
     * card. The ids are joined with a trailing comma, such as "A,B,", and the callback updates the
     * NCF views, AddRemoveNCFIs and the card list.
     */
    public void getNCFdetails() {

        StringBuffer buffer = new StringBuffer();
        try {
            if (optimizedList != null) {
                if (optimizedList.OptimizePackageList != null) {
                    for (int i = 0; i < optimizedList.OptimizePackageList.length; i++) {
                        buffer.append(optimizedList.OptimizePackageList[i].IBSID);
                        buffer.append(",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NCFdetailsRequest request = new NCFdetailsRequest();
        request.setCommProdIds(buffer.toString());
        request.setCustomerId(CustomrId);
        request.setProcessType("Android");
        request.setSource("Dealer App");
        request.setSmartCardNo(SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber());
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetNCFdetails(request, new retrofit.Callback<NCFdetailsResponse>() {
            @Override
            public void success(NCFdetailsResponse ncFdetailsResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);

                ArrayList<SmartCardModel> smartCardModels = new ArrayList<>();
                for (int i = 0; i < ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().size(); i++) {

                    if (ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getSmartCardNo().equalsIgnoreCase(
                            SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber())){

                        // intValue drops the fraction before storage: a new NCF of 152.6 is kept
                        // as 152.0.
                        ncfPriceFromNCFApi=ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFPrice().intValue();
                        ncfIdFromNCFApi=ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFId();

                        bouquet_ncf_total_price.setText("\u20B9" + optimizedList.BouquetNCFFTAPrice);

                        double currentNCFprice=0.0;
                        if (optimizedList != null){
                            if (optimizedList.NCFPrice != null){
                                if (optimizedList.NCFPrice.contains(".")){
                                    currentNCFprice=Double.parseDouble(optimizedList.NCFPrice);
                                }else {
                                    currentNCFprice=Double.parseDouble(optimizedList.NCFPrice + ".00");
                                }
                            }
                        }

                        if (ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getIschange()) {
                            // The displayed NCF is replaced only when the service reports a change
                            // and the new price is higher. The new NCF already holds GST, so the
                            // total becomes (BouquetNCFFTAPrice - old NCF) × 1.18 + new NCF.
                            // Example: (300 - 130) × 1.18 + 153 = 353.60.
                            if (ncfPriceFromNCFApi > currentNCFprice) {
                                NCF_price.setText("\u20B9" + ncfPriceFromNCFApi);
                                double total_amt = (Double.parseDouble(optimizedList.BouquetNCFFTAPrice) - currentNCFprice) * 1.18 + ncfPriceFromNCFApi;
                                totalprice_text.setText("\u20B9" + String.format("%.2f", total_amt));
                            }
                        }
                    }

                    // This runs for every room row, but only the selected card's row sets the
                    // value. A row with a change writes "smartcard,newNCFId,oldNCFId" using the
                    // selected card number, and a row without one resets it to "".
                    boolean isSelectedCard = ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getSmartCardNo().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber());
                    if(ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getIschange()){
                        if (isSelectedCard) {
                            AddRemoveNCFIs = (SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber() + "," + ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFId() + "," + ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getOldNCFId());
                        }

                        // Every room reporting a change, not just the selected one, adds a card
                        // row with its number and new NCF price, so the list shows all rooms whose
                        // NCF changes.
                        smartCardModels.add(new SmartCardModel(ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getSmartCardNo(), ncFdetailsResponse.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFPrice() + ""));
                    }else if (isSelectedCard) {
                        AddRemoveNCFIs="";
                    }
                }
                // The card adapter is rebuilt on each response; if no room reports a change, the
                // card section is hidden.
                setCardsAdapter(smartCardModels);
            }

            // A failed call only restores the screen; AddRemoveNCFIs and the displayed prices keep
            // their earlier values.
            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(CheckoutActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }
}
