/*
 * Runs the add/upgrade-package screen. It loads the GST rate, lets the user pick a pack through
 * UpgradePackListActivity, fetches that pack's addon data, and opens UpgradeAddOnListActivity for
 * the primary connection and for each secondary row. Results come back through onActivityResult by
 * request code. Addon choices are kept in the SecondaryPacks maps keyed by smart-card number,
 * while upgradePackAddOnRepsonse holds the latest addon reply. From a confirm dialog the screen
 * either submits the whole upgrade with toPackageUpgrade or, in the single secondary connection
 * flow chosen by check2, posts the chosen ids with toAddAlaCarte; showDialogNew hands the primary
 * selection to RechargeTypeActivity instead. A pack must be chosen before its addons, because the
 * addon reply is what fills the maps that the submit paths read.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonElement;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.UpgradeExpandableListAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddUpgradeAddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;
import com.welriren.videocond2h.viewmodel.AvailablePackList;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryConnectionInfo;
import com.welriren.videocond2h.viewmodel.SecondaryPackLst;
import com.welriren.videocond2h.viewmodel.SingleConnectionDetails;
import com.welriren.videocond2h.viewmodel.SmartCardWithPackage;
import com.welriren.videocond2h.viewmodel.Upgradable;
import com.welriren.videocond2h.viewmodel.UpgradeAddonForSingleConnectionArgVM;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnArgVM;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnRepsonse;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen state lives in fields that are written by Retrofit callbacks and by activity results, so
 * the order in which replies and results arrive decides what a submit sends.
 */
public class UpgradeActivity extends BaseNavActivity {
	private ImageView homeIcon;
	private TextView titleText;
	/**
	 * Set only by the success callback of getGstRate. It stays null until that reply arrives, and
	 * also stays null if parsing fails. It is forwarded unchanged as the GSTRate extra to every
	 * addon list screen.
	 */
	Double GSTRate;

	private Tracker mTracker;
	private Context context;

	private TextInputLayout addonLayout;

	private EditText carteText;
	private EditText packText;
	private LinearLayout secondaryPackLayout;
	private LinearLayout primaryaddontextLayout;

	private EditText editAddon;
	private EditText addonText;

	private EditText custIdText;
	private TextView secondarypack;
	private EditText amountText;
	private EditText totalAmtText;

	private LayoutInflater layoutInflater;

	/**
	 * Set from a 102 result and passed with packId to getPackAddon.
	 */
	private String packName;

	private List<AddonForUpgrade> addOn;

	private ScrollView scrollView;

	/**
	 * Customer and pack data received as the "key" extra. It supplies CustomerId, CustomerType,
	 * ProvienceKey, PostalCode and existingConnectionDetails to the requests, and the pack choices
	 * to UpgradePackListActivity.
	 */
	private UpgradePackResponse packList;
	
	/**
	 * Read only in the check2 flow, from the "SecondaryConnection" extra.
	 */
	private SecondaryPackLst secondaryPackLst;

	private Button upgradeButton;

	ProgressBar spinner;

	/**
	 * Starts as an empty response, takes the reply of a successful addon(), and is replaced by the
	 * "addon" extra of a 101 result. Both submit paths and showDialogNew read it.
	 */
	private UpgradePackAddOnRepsonse upgradePackAddOnRepsonse = new UpgradePackAddOnRepsonse();
	private UpgradePackAddOnRepsonse upgradePackAddOnRepsonseVM;
	/**
	 * Holds the reply of the latest addon() call that returned code "0". A click on addonText
	 * opens the primary addon list only when this is non-null and still carries code "0".
	 */
	private UpgradePackAddOnRepsonse upgradePackAddOnRepsonseVMforAddontext;

	/**
	 * The last packType extra from a 101 result. "Primary" takes the primary text update; any
	 * other value, null included, takes the secondary branch.
	 */
	private String packType;
	/**
	 * Secondary map keyed by smart-card number, read by getIdsForSCNumber. It is refetched from
	 * SecondaryPacks on each secondary 101 result.
	 */
	private Map<String, Set<AddonForUpgrade>> secondaryAddons;

	/**
	 * Primary map keyed by smart-card number, fetched once in onCreate. getIdsForPrimarySCNumber
	 * and getNamesForPrimarySCNumber read their sets from it.
	 */
	private Map<String, Set<AddonForUpgrade>> primaryAddonsMap;

	private Map<String, Set<AddonForUpgrade>> primaryAddons1;

	final Map<String, Set<AddonForUpgrade>> secondaryAddonToSubmit = new HashMap<>();
	/**
	 * Positions last picked in UpgradePackListActivity, sent back to it on the next open. A 102
	 * result replaces the whole list with the one it returns.
	 */
	private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Same role as selectedPositions, but for AlacarteListActivity. A 104 result replaces it.
     */
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<>();

	/**
	 * Zero until a pack is set, either from secondaryPackLst.packID in the check2 flow or from a
	 * 102 result.
	 */
	private int packId = 0;

	private List<AddonForUpgrade> primaryAddons = new ArrayList<>();
	private List<Integer> primarylistaddonIds = new ArrayList<>();
	private List<Integer> secondarylistaddonIds = new ArrayList<>();
	private String secondaryConnectionValue = "SecondaryConnectionValue";
	/**
	 * toAddUpgradeSecondary clears and refills this list. The same list object becomes both the
	 * request's CommercialProductIds and the "SelectedIds" extra of the status screen.
	 */
	private ArrayList<String> toAddSecondaryConnectionIds = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		SecondaryPacks.resetAddonData(); // Clear Static Data
		UpgradeExpandableListAdapter.clearAdapterHistory();
		super.onCreate(savedInstanceState, R.layout.activity_upgrade,
				R.string.app_name);
		
		
		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		mTracker = application.getDefaultTracker();

		secondarypack = (TextView) findViewById(R.id.secondaryLabel);
		// Both maps are keyed by smart-card number. addon() seeds them with each connection's
		// preselected addons, and the submit paths turn their sets back into id lists.
		secondaryAddons = SecondaryPacks.getSecondaryAddOnForUpgrades();
		primaryAddonsMap = SecondaryPacks.getPrimaryAddOnForUpgrades();

		primaryAddons1 = SecondaryPacks.getSecondaryAddOnForUpgrades();

		amountText = (EditText) findViewById(R.id.amountText);

		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		upgradeButton = (Button) findViewById(R.id.upgradeButton);
		packText = (EditText) findViewById(R.id.packText);
		addonText = (EditText) findViewById(R.id.addonText);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		carteText = (EditText) findViewById(R.id.carteText);

		secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
		primaryaddontextLayout = (LinearLayout) findViewById(R.id.primaryaddontext);

		spinner = (ProgressBar) findViewById(R.id.spinner);

		addonLayout = (TextInputLayout) findViewById(R.id.addonLayout);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		// The custom bar layout replaces the default title, so titleText and homeIcon are looked
		// up only after setCustomView has added them.
		actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM
				| actionBar.DISPLAY_SHOW_HOME | actionBar.DISPLAY_HOME_AS_UP);
		View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("Add/Upgrade Package");
		homeIcon = (ImageView) findViewById(R.id.homeIcon);

		homeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home icon goes through ViewUtil rather than homeDialog.
				ViewUtil.homeClicked(UpgradeActivity.this);

			}
		});


		// The GST request is fired early and nothing waits for it. A list screen opened before the
		// reply arrives gets a null GSTRate extra.
		getGstRate();

		// Spinner Drop down elements
		List<String> options = new ArrayList<String>();
		options.add("Premimum Pack");
		options.add("Gold Pack"); 
		options.add("Platinum Pack");
		options.add("Silver Pack");
		options.add("Super Pack");
		options.add("Super Gold Pack");
		options.add("Plantinum HD Pack");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// packList must be present; later lines and most requests dereference it without a check.
		packList = (UpgradePackResponse) getIntent().getSerializableExtra(
				"key");

		// check2 switches the whole screen into the single secondary connection flow.
		check2 = (Boolean) getIntent().getSerializableExtra("check2");
		Constants.unBlurBackground(this, R.id.drawer_layout);
		spinner.setVisibility(View.GONE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The addon field starts disabled. It is enabled only once an addon reply arrives or the
		// check2 flow supplies addon data.
		addonText.setEnabled(false);

		// In the check2 flow the pack is fixed to the passed connection's pack and the pack field
		// is locked. The single-connection addon request starts immediately, and its success opens
		// the addon list directly.
		if (check2) {
			addonText.setEnabled(true);
			secondaryPackLst = (SecondaryPackLst) getIntent()
					.getSerializableExtra("SecondaryConnection");
			packText.setEnabled(false);
			packText.setText(secondaryPackLst.packName);
			// packID must be a decimal integer string. For example, "45" gives 45; any other text
			// throws NumberFormatException here.
			packId = Integer.parseInt(secondaryPackLst.packID);
			System.out.println("zzzzzzzz  " + packId);
			System.out.println("wwwwwwwww  " + secondaryPackLst.packID);
			getPackAddonForSingleconnection(secondaryPackLst);
			secondarypack.setVisibility(View.GONE);

		}

		System.out.println("UpgradeResponseArg::::::"
				+ packList.existingConnectionDetails.secondaryPackLst.size());

		// packText handler
		packText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeButton.setEnabled(false);
				upgradeButton.setBackgroundColor(ContextCompat.getColor(
						getApplicationContext(), R.color.light_gray));
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(packText.getWindowToken(), 0);

				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

				addonText.setEnabled(false);
				addonText.setText("");

				secondaryPackLayout.removeAllViews();
				// When AvailablePackList is null, the click only clears the screen and opens
				// nothing.
				if (packList.AvailablePackList != null) {
					Intent intent = new Intent(UpgradeActivity.this,
							UpgradePackListActivity.class);
					intent.putExtra("package", packList);
					intent.putIntegerArrayListExtra("selectedPositions",
							selectedPositions);
					startActivityForResult(intent, 102);
				}
			}
		});

		// addonText handler
		addonText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Before any successful addon reply this field is null, so the click does nothing.
				if (upgradePackAddOnRepsonseVMforAddontext != null) {
					if (upgradePackAddOnRepsonseVMforAddontext.responseCode != null
							&& upgradePackAddOnRepsonseVMforAddontext.responseCode
									.equals("0")) {
						// The tag "Primary" plus the smart-card number is the same one addon()
						// sets, so both paths tag the field identically.
						addonText
								.setTag("Primary"
										+ upgradePackAddOnRepsonseVMforAddontext.primaryConnectionInfo.SCNumber);
						Intent intent = new Intent(UpgradeActivity.this,
								UpgradeAddOnListActivity.class);

						// The preselected names come from upgradePackAddOnRepsonse, which a 101
						// result may have replaced, while the extras come from the last addon()
						// reply. Each name gets a trailing comma, so ["A","B"] shows as "A,B,".
						StringBuilder s = new StringBuilder();
						if (upgradePackAddOnRepsonse != null
								&& upgradePackAddOnRepsonse.primaryConnectionInfo != null) {
							List<AddonForUpgrade> preSelectedAddon = upgradePackAddOnRepsonse.primaryConnectionInfo.preSelectedAddon;
							if (preSelectedAddon != null) {
								for (AddonForUpgrade upgradeAddon : preSelectedAddon) {
									s.append(upgradeAddon.addOnName);
									s.append(",");
								}
							}
						}
						addonText.setText(s);
						intent.putExtra("addon",
								upgradePackAddOnRepsonseVMforAddontext);
						intent.putExtra(
								"packageId",
								upgradePackAddOnRepsonseVMforAddontext.primaryConnectionInfo.selectedPackageId);
						intent.putExtra("packType", "Primary");
						intent.putExtra("GSTRate", GSTRate);
						intent.putExtra(
								"ViewTag",
								upgradePackAddOnRepsonseVMforAddontext.primaryConnectionInfo.SCNumber);
						// The chosen addons come back through onActivityResult under code 101.
						startActivityForResult(intent, 101);
					} else {
						// A reply with a non-"0" code disables the addon field and shows the
						// server message.
						addonText.setEnabled(false);
						Toast toast = Toast.makeText(getApplicationContext(),
								upgradePackAddOnRepsonseVMforAddontext.responseMessage,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
			
		});

		// Both the click and the focus handler open the a-la-carte list with the last chosen
		// positions. The 104 result fills carteText.
		carteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent=new Intent(UpgradeActivity.this,AlacarteListActivity.class);
				intent.putIntegerArrayListExtra("selectedCartePositions",selectedAddOnPositions);
				startActivityForResult(intent, 104);
			}
		});

		// Handler for carteText OnFocusChangeListener
		carteText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Reacting to focus as well as to clicks means the list opens even when focus
				// arrives without a tap. The 104 branch then makes the field unfocusable.
				if (hasFocus) {
					Intent intent=new Intent(UpgradeActivity.this,AlacarteListActivity.class);
					intent.putIntegerArrayListExtra("selectedCartePositions",selectedAddOnPositions);
					startActivityForResult(intent, 104);
				}
			}
		});

		// The upgrade button only opens the summary dialog; the submit happens from its Yes
		// button.
		upgradeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Dialogue producer");
				showDialog();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each branch requires non-null data, so a screen that returns no intent changes nothing.
		// The request-code checks are separate ifs, but only one code arrives per call.
		if (data != null && requestCode == 101) {
			System.out.println("101 :::: ");
			// The reply returned by the list screen replaces upgradePackAddOnRepsonse outright, so
			// later submits use that version.
			upgradePackAddOnRepsonse = (UpgradePackAddOnRepsonse) data
					.getSerializableExtra("addon");
			packType = (String) data.getSerializableExtra("packType");
			if ("Primary".equals(packType)) {
				// The addOnText extra is shown first and then overwritten by names rebuilt from
				// the primary map for the ViewTag smart card. With no entry in the map, the field
				// ends up empty.
				addonText.setText((String) data.getSerializableExtra("addOnText"));
				Set<AddonForUpgrade> addons = SecondaryPacks
						.getPrimaryAddOnForUpgrades().get(
								data.getSerializableExtra("ViewTag"));
				StringBuilder s = new StringBuilder();
				if (addons != null) {

					for (AddonForUpgrade addon : addons) {
						s.append(addon.addOnName);
						s.append(",");
					}
				}
				addonText.setText(s);

			} else {
				System.out.println(data.getSerializableExtra("ViewTag"));
				// The map is refetched so that getIdsForSCNumber reads the current secondary
				// selections.
				secondaryAddons = SecondaryPacks.getSecondaryAddOnForUpgrades();
				Set<AddonForUpgrade> addons = SecondaryPacks
						.getSecondaryAddOnForUpgrades().get(
								data.getSerializableExtra("ViewTag"));
				StringBuilder s = new StringBuilder();
				if (addons != null) {

					for (AddonForUpgrade addon : addons) {
						s.append(addon.addOnName);
						s.append(",");
					}
				}
				// With the OnlySecondary extra there are no secondary rows, so the returned text
				// goes into the main addon field. Otherwise the row tagged with the smart-card
				// number is found, and its child tagged "editAddOn" plus that number receives the
				// rebuilt names; both tags are set in addon().
				if(data.getSerializableExtra("OnlySecondary")!=null)
				{
					System.out.println("text   "+data.getSerializableExtra("addOnText"));
					addonText.setText((String) data
							.getSerializableExtra("addOnText"));
				}
				else
				{
					((EditText) secondaryPackLayout
							.findViewWithTag((String) data.getSerializableExtra("ViewTag"))
							.findViewWithTag(
									"editAddOn"
											+ data.getSerializableExtra("ViewTag")))
							.requestFocus();
					((EditText) secondaryPackLayout
							.findViewWithTag((String) data.getSerializableExtra("ViewTag"))
							.findViewWithTag(
									"editAddOn"
											+ data.getSerializableExtra("ViewTag")))
							.setText(s);
				}
				

				System.out.println();
				
			}
			// Every 101 result that carries data ends with the confirm-to-recharge dialog.
			showDialogNew();

		}

		System.out.println("Size of primary selected ids  "
				+ SecondaryPacks.getPrimaryAddOnForUpgrades().size());
		System.out.println("Size of Secondary selected ids  "
				+ SecondaryPacks.getSecondaryAddOnForUpgrades().size());
		// A 404 result that carries data re-enables the upgrade button and shows the same recharge
		// dialog.
		if (data != null && requestCode == 404) {
			upgradeButton.setEnabled(true);
			upgradeButton.setBackgroundColor(getResources().getColor(
					R.color.colorPrimary));
			showDialogNew();
		}

		// The new pack's id and name go straight into getPackAddon, which reloads the primary
		// addons and every secondary row.
		if (data != null && requestCode == 102) {
			selectedPositions.clear();
			AvailablePackList resultArr = (AvailablePackList) data
					.getSerializableExtra("selectedItems");
			selectedPositions = data
					.getIntegerArrayListExtra("selectedPositions");
			System.out.println("selectedPositions :::: "
					+ selectedPositions.size());
			System.out.println("resultArr :::: "
					+ resultArr.packageId);
			packText.setText(resultArr.packageName);
			packId = resultArr.packageId;
			packName = resultArr.packageName;
			getPackAddon(packId, packName);
		}
		
		if (data != null && requestCode == 104) {

			 // Names are joined with commas between them, not after each one, so ["A","B","C"]
			 // becomes "A,B,C". The positions list is kept for the next open.
			 ArrayList<String> resultArray = data.getStringArrayListExtra("selectedAlacarte");
			    selectedAddOnPositions.clear();
				selectedAddOnPositions=data.getIntegerArrayListExtra("selectedCartePositions");
				carteText.getText().clear();
				System.out.println("resultArr :: "+resultArray.size());
				for(int i=0;i < resultArray.size(); i++)
				{
					carteText.append(resultArray.get(i));
					if(i != resultArray.size()-1)
					{
					carteText.append(",");
					}
					// Once filled, carteText is made unfocusable, so only clicks reopen the list.
					carteText.setFocusable(false);
				}
		   
		  }
		
		System.out.println("result selectedPositions ::: " + selectedPositions.size());
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Yes packs only the primary connection into a SmartCardWithPackage, with the chosen pack and
	 * the addon ids and names. It passes that, the customer id and name, check2 and the whole
	 * addon reply to RechargeTypeActivity. No only closes the dialog.
	 */
	public void showDialogNew()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to upgrade  package with selected addons ?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int id) {
				// finish() runs after the recharge screen is started, so this screen stays open if
				// building the intent throws.
				ResponseVM rm = new ResponseVM();
			try 
			{
					Intent intent = new Intent(UpgradeActivity.this,RechargeTypeActivity.class);
					// CustomerId
					intent.putExtra("id", packList.CustomerId.toString());
					intent.putExtra("CustomerName", packList.CustomerName.toString());
					intent.putExtra("Upgrade", true);
					SmartCardWithPackage scwp = new SmartCardWithPackage();
					scwp.IsMirror = upgradePackAddOnRepsonse.primaryConnectionInfo.isMirror;
					// selectedPackageId is a decimal string, for example "12" becomes 12.
					scwp.PackageID = Integer.parseInt(upgradePackAddOnRepsonse.primaryConnectionInfo.selectedPackageId);
					scwp.SCNumber = upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber;
					// Throws when the primary map has no entry for this SC number (addon() puts
					// one in for the chosen pack). The catch below then only prints the error,
					// and this screen stays open.
					scwp.AddOns = getIdsForPrimarySCNumber(upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber);
					scwp.PackageName = upgradePackAddOnRepsonse.primaryConnectionInfo.selectedPackageName;
					// Names and ids come from the same primary set, so they line up while that set
					// is unchanged.
					scwp.AddOnsName=getNamesForPrimarySCNumber(upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber);
					intent.putExtra("check2", check2);
					intent.putExtra("upgradePackAddOnRepsonse", upgradePackAddOnRepsonse);
					intent.putExtra("cardWithPackage", scwp);
					startActivity(intent);
					finish();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	});
		              
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Yes opens MainActivity with Wallet set to Home, then finishes this screen.
	 */
	public void homeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to go to home?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(UpgradeActivity.this,MainActivity.class);
				intent.putExtra("Wallet", "Home");
				startActivity(intent);
				finish();
				dialog.cancel();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Builds a confirm summary from the on-screen fields and routes Yes to the submit path that
	 * matches check2. The dialog is not cancellable, so only its buttons close it.
	 */
	public void showDialog() 
	{
		final Dialog dialog = new Dialog(UpgradeActivity.this);
		dialog.setTitle("Upgrade");
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.upgrade_dialog);
		dialog.show();
		Button yesBtn = (Button) dialog.findViewById(R.id.yesButton);
		Button noBtn = (Button) dialog.findViewById(R.id.noButton);

		TextView packText = (TextView) dialog.findViewById(R.id.packText);
		TextView addonText = (TextView) dialog.findViewById(R.id.addonText);
		TextView alacarteText = (TextView) dialog.findViewById(R.id.alacarteText);
		
		TextView alcarteTextview = (TextView) dialog.findViewById(R.id.alcarteTextView);
		
		LinearLayout layout = secondaryPackLayout;

		StringBuilder sb = new StringBuilder();
		// Collects the addon text of each secondary row, followed by a comma. The first child
		// without an addonText1 field throws on getText and ends the scan, so later rows are
		// skipped.
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			try {
				View v = layout.getChildAt(i);
				EditText addonText1 = (EditText) v.findViewById(R.id.addonText1);
				sb.append(addonText1.getText());
				sb.append(",");
			} catch (Exception e) {
				break;
			}
		}

		System.out.println();

		// The dialog's own packText and addonText shadow the fields, so this.packText and
		// this.addonText are needed to read the screen values.
		packText.setText(this.packText.getText().toString());
		
		if(check2)
		{
			alacarteText.setVisibility(View.GONE);
			alcarteTextview.setVisibility(View.GONE);
		}
		else
		{
			// Row texts already end in a comma, so the appended comma doubles it, and replaceAll
			// collapses each pair. For example, "A,B,,C,," becomes "A,B,C,". This label is filled
			// from the secondary rows' addon fields, not from carteText.
			alacarteText.setText((sb.toString()).replaceAll(",,", ","));
		}
		
	
		addonText.setText(this.addonText.getText());
		


		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes runs the submit matching check2, and the dialog closes without waiting for
				// the network reply.
				if (check2) {
					toAddUpgradeSecondary();
				} else {
					toAddUpgrade();
				}
				dialog.cancel();

			}
		});

		noBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Sends one toPackageUpgrade request. It holds a SmartCardWithPackage for the primary
	 * connection plus one for each secondary connection in upgradePackAddOnRepsonse, each carrying
	 * addon ids read back from the SecondaryPacks maps.
	 */
	public void toAddUpgrade() {
		AddUpgradeAddonArgVM arg = new AddUpgradeAddonArgVM();
		// The millisecond time is concatenated with the device id as text. For example, time 1234
		// and device "dev" give "1234dev".
		arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		arg.stateId = "";
		arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		arg.customeridentification = packList.CustomerId;
		arg.CustomerId = packList.CustomerId;
		Upgradable upgradable = new Upgradable();
		List<SmartCardWithPackage> list = new ArrayList<>();
		// If the primary entry cannot be built, the error is printed and the request goes out with
		// only the secondary entries.
		try {
			SmartCardWithPackage scwp = new SmartCardWithPackage();
			scwp.IsMirror = upgradePackAddOnRepsonse.primaryConnectionInfo.isMirror;
			scwp.PackageID = Integer.parseInt(upgradePackAddOnRepsonse.primaryConnectionInfo.selectedPackageId);
			scwp.SCNumber = upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber;
			scwp.AddOns = getIdsForPrimarySCNumber(upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber);
			list.add(scwp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The secondary entries are not wrapped in a try. A missing map entry or a non-numeric
		// selectedPackageId throws out of this method before the spinner is shown and the request
		// is sent.
		for (SecondaryConnectionInfo  sci : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
			System.out.println("Adding Secondories ");
			SmartCardWithPackage scwp = new SmartCardWithPackage();
			scwp.IsMirror = sci.isMirror;
			scwp.PackageID = Integer.parseInt(sci.selectedPackageId);
			scwp.SCNumber = sci.SCNumber;
			scwp.AddOns = getIdsForSCNumber(sci.SCNumber);
			list.add(scwp);
		}
		upgradable.SmartCardWithPackage = list;
		arg.upgradable = upgradable;
		// The spinner and blur stay up until one of the callbacks clears them.
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().toPackageUpgrade(arg,
				new Callback<BaseResponseVM>() {

					@Override
					public void success(BaseResponseVM baseResponseVM,
							Response arg1) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						// A null response code is treated as a connection error. Code "0" shows
						// the success dialog, and any other code shows the server message.
						if (baseResponseVM.responseCode != null) {

							if (baseResponseVM.responseCode
									.equals("0")) {
								successDialog();

							} else {
								Toast toast = Toast.makeText(
										UpgradeActivity.this,
										baseResponseVM.responseMessage,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(UpgradeActivity.this,
									R.string.error_conn, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

					// On failure the spinner and blur are cleared and the connection error is
					// shown.
					@Override
					public void failure(RetrofitError arg0) {
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						spinner.setVisibility(View.GONE);
						Toast toast = Toast.makeText(UpgradeActivity.this,
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

				});
	}
	
	/**
	 * Sends the addon ids of every secondary connection in the reply as a single toAddAlaCarte
	 * request. On code "0" it moves to the status screen.
	 */
	public void toAddUpgradeSecondary() {
		AvailableAlaCarteArgVM availableAlaCarteArgVM = new AvailableAlaCarteArgVM();
		toAddSecondaryConnectionIds.clear();
		// CustomerId, SCNumber and CommercialProductIds are rewritten on each pass, and the ids
		// accumulate in one list. For example, connections with ids [1,2] and then [3] send
		// ["1","2","3"] under the second connection's SCNumber.
		for (SecondaryConnectionInfo sci : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
			availableAlaCarteArgVM.CustomerId = packList.CustomerId;
			availableAlaCarteArgVM.SCNumber = sci.SCNumber;
			for (Integer item : getIdsForSCNumber(sci.SCNumber)) {
				toAddSecondaryConnectionIds.add(String.valueOf(item));
			}
			availableAlaCarteArgVM.CommercialProductIds = toAddSecondaryConnectionIds;
		}
		availableAlaCarteArgVM.customeridentification = packList.CustomerId;
		availableAlaCarteArgVM.deviceId = SharedPreferencesUtil.getInstance()
				.getDeviceId();
		availableAlaCarteArgVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		availableAlaCarteArgVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		// Same request id scheme as toAddUpgrade: the time in milliseconds followed by the device
		// id.
		availableAlaCarteArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		availableAlaCarteArgVM.stateId = "";
		availableAlaCarteArgVM.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;
		availableAlaCarteArgVM.pincode = SharedPreferencesUtil.getInstance()
				.getLoginResponse().Pincode;
		// The date field is the current time in milliseconds, written as a decimal string.
		availableAlaCarteArgVM.date = String
				.valueOf(System.currentTimeMillis());
		availableAlaCarteArgVM.dealerId = SharedPreferencesUtil.getInstance()
				.getAccountId();
		availableAlaCarteArgVM.dealerName = SharedPreferencesUtil.getInstance()
				.getTerminalName();
		availableAlaCarteArgVM.dealerState = SharedPreferencesUtil
				.getInstance().getStateName();
		availableAlaCarteArgVM.dealerPinCode = SharedPreferencesUtil
				.getInstance().getPincode();
		availableAlaCarteArgVM.CustomerId = packList.CustomerId;

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().toAddAlaCarte(availableAlaCarteArgVM,
				new Callback<AddAlaCarteResponseVM>() {

					@Override
					public void success(AddAlaCarteResponseVM addAlaCarteResponseVM,
							Response response) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);

						// On code "0" the status screen gets the sent ids, the a-la-carte reply
						// and the addon reply, and this screen finishes.
						if (addAlaCarteResponseVM.responseCode != null
								&& addAlaCarteResponseVM.responseCode
										.equals("0")) {
							Intent intent = new Intent(UpgradeActivity.this,
									AddSecondaryAddonStatusActivity.class);
							intent.putExtra("SelectedIds",
									toAddSecondaryConnectionIds);
							intent.putExtra("AlaCarteResponse",
									addAlaCarteResponseVM);
							intent.putExtra("SecondaryConnection",
									upgradePackAddOnRepsonse);
							startActivity(intent);
							finish();
						} else {
							Toast toast = Toast.makeText(getApplicationContext(),
									addAlaCarteResponseVM.responseMessage, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						error.printStackTrace();
						// Only the failed request's URL is logged; the user sees the generic
						// connection error.
						AppLogger.d("error recharge :::: ", error.getUrl());
						Toast toast = Toast.makeText(getApplicationContext(),
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
	}

	/**
	 * Parses each addOnId in the primary set for the smart card as a decimal int, in the set's
	 * iteration order. For example, {"7","12"} gives [7, 12]. A non-numeric id throws
	 * NumberFormatException.
	 */
	private List<Integer> getIdsForPrimarySCNumber(String SCNumber) {
		Set<AddonForUpgrade> addons = primaryAddonsMap.get(SCNumber);
		List<Integer> ids = new ArrayList<>();
		for (AddonForUpgrade addonForUpgrade : addons) {
			int addonId = Integer.parseInt(addonForUpgrade.addOnId);
			ids.add(addonId);

		}
		return ids;
	}
	
	
	/**
	 * Iterates the same set as getIdsForPrimarySCNumber, so while the set is unchanged the names
	 * line up index by index with those ids.
	 */
	private List<String> getNamesForPrimarySCNumber(String SCNumber) {
		Set<AddonForUpgrade> addons = primaryAddonsMap.get(SCNumber);
		List<String> names = new ArrayList<>();
		for (AddonForUpgrade addonForUpgrade : addons) {
			names.add(addonForUpgrade.addOnName);

		}
		return names;
	}

	/**
	 * Same conversion as getIdsForPrimarySCNumber, but reads secondaryAddons. A smart card with no
	 * entry makes the loop throw NullPointerException.
	 */
	private List<Integer> getIdsForSCNumber(String sCNumber) {
		Set<AddonForUpgrade> addons = secondaryAddons.get(sCNumber);
		List<Integer> ids = new ArrayList<>();
		for (AddonForUpgrade addonForUpgrade : addons) {
			int addonId = Integer.parseInt(addonForUpgrade.addOnId);
			ids.add(addonId);

		}
		return ids;
	}

	/**
	 * The dialog can only be closed with OK. OK sets RESULT_OK, opens MainActivity with Wallet set
	 * to Home, finishes the instance held in MainActivity.mainActivity when that is set, and then
	 * finishes this screen.
	 */
	public void successDialog() {
		final Dialog dialog = new Dialog(UpgradeActivity.this);
		dialog.setTitle("Package is Upgraded Successfully !!");
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.success_dialog);
		dialog.show();
		Button okBtn = (Button) dialog.findViewById(R.id.okButton);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent result = new Intent();
				setResult(Activity.RESULT_OK, result);
				Intent intent = new Intent(UpgradeActivity.this,
						MainActivity.class);
				intent.putExtra("Wallet", "Home");
				startActivity(intent);
				if(MainActivity.mainActivity != null)
				{
				MainActivity.mainActivity.finish();
				}
				finish();
			}
		});
	}

	/**
	 * Builds the single-connection request from the passed secondary connection, marking it as a
	 * mirror. On code "0" it opens the addon list with the OnlySecondary extra, whose 101 result
	 * writes into the main addon field.
	 */
	public void getPackAddonForSingleconnection(SecondaryPackLst secondaryPackLst) {
		UpgradeAddonForSingleConnectionArgVM arg = new UpgradeAddonForSingleConnectionArgVM();
		SingleConnectionDetails SingleConnectionDetails = new SingleConnectionDetails();
		arg.CustomerTypeId = packList.CustomerType;
		arg.HardwareId = secondaryPackLst.HardwareId;
		arg.OfferTypeId = "2";
		arg.selectedPackageId = secondaryPackLst.packID;
		arg.ProvienceNumber = packList.ProvienceKey;
		SingleConnectionDetails.SCNumber = secondaryPackLst.SCNumber;
		SingleConnectionDetails.STBNumber = secondaryPackLst.STBNumber;
		SingleConnectionDetails.HardwareId = secondaryPackLst.HardwareId;
		SingleConnectionDetails.packID = secondaryPackLst.packID;
		SingleConnectionDetails.packName = secondaryPackLst.packName;
		// isMirror is always true for this request, whatever the passed connection holds.
		SingleConnectionDetails.isMirror = true;
		SingleConnectionDetails.status = secondaryPackLst.status;
		SingleConnectionDetails.addOnLst = secondaryPackLst.addOnLst;
		SingleConnectionDetails.alaCarteLst = secondaryPackLst.alaCarteLst;
		arg.SingleConnectionDetails = SingleConnectionDetails;
		arg.customeridentification = packList.CustomerId;
		arg.deviceId = SharedPreferencesUtil.getInstance()
				.getDeviceId();
		arg.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		arg.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		arg.stateId = "";
		arg.pincode = SharedPreferencesUtil.getInstance()
				.getLoginResponse().Pincode;
		arg.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;
		arg.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		MyApplication.getApiService().toGetAddonForUpgradeForSingleConnection(arg,
				new Callback<SecondaryConnectionInfo>() {
					@Override
					public void success(SecondaryConnectionInfo SecondaryConnectionInfo,
							Response arg1) {
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						spinner.setVisibility(View.GONE);
						// The addon field is enabled on any reply, not only on code "0".
						addonText.setEnabled(true);
						if (SecondaryConnectionInfo.responseCode == null
								|| !SecondaryConnectionInfo.responseCode.equals("0")) {
							Toast toast = Toast.makeText(getApplicationContext(),
									SecondaryConnectionInfo.responseMessage, Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Intent intent = new Intent(UpgradeActivity.this,
									UpgradeAddOnListActivity.class);
							intent.putExtra("addonForSecondary",
									SecondaryConnectionInfo);
							intent.putExtra("packageId", secondaryPackLst.packID);
							intent.putExtra("OnlySecondary", "OnlySecondary");
							intent.putExtra("GSTRate", GSTRate);
							startActivityForResult(intent, 101);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						Toast toast = Toast.makeText(getApplicationContext(),
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						arg0.printStackTrace();
					}
				});

	}
	
	/**
	 * Builds the full-connection addon request for the chosen pack. HardwareId, OfferTypeId,
	 * password, pincode and userType are left blank, and existingConnectionDetails is passed
	 * along. addon() sends it.
	 */
	public void getPackAddon(int packId, String packName) {
		UpgradePackAddOnArgVM arg = new UpgradePackAddOnArgVM();
		arg.CustomerTypeId = packList.CustomerType;
		arg.HardwareId = "";
		arg.PinCode = packList.PostalCode;
		arg.ProvienceNumber = packList.ProvienceKey;
		System.out.println("ppppppppppp  " + packId);
		arg.selectedPackageId = String.valueOf(packId);
		arg.selectedPackageName = packName;
		arg.OfferTypeId = "";
		arg.existingConnectionDetails = packList.existingConnectionDetails;
		arg.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		arg.password = "";
		arg.pincode = "";
		arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		arg.stateId = "";
		arg.userType = "";
		arg.customeridentification = packList.CustomerId;
		addon(arg);
	}

	/**
	 * Locks the upgrade button and clears the secondary rows before the request. On success the
	 * button is re-enabled whatever the code; code "0" then stores the reply, seeds the primary
	 * map and opens the primary addon list at once, while any other code locks the button again.
	 */
	public void addon(UpgradePackAddOnArgVM arg) {
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		addonText.setEnabled(true);
		upgradeButton.setEnabled(false);
		upgradeButton.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), R.color.light_gray));
		secondaryPackLayout.removeAllViews();

		System.out.println("outside success");
		UpgradeExpandableListAdapter.clearAdapterHistory();
		MyApplication.getApiService().toGetAddonCompleteListForUpgrade(arg,
				new Callback<UpgradePackAddOnRepsonse>() {

					@Override
					public void success(final UpgradePackAddOnRepsonse upgradePackAddOnRepsonse,
							Response arg1) {
						System.out.println("Inside success  ");
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						upgradeButton.setEnabled(true);
						upgradeButton.setBackgroundColor(ContextCompat
								.getColor(getApplicationContext(),
										R.color.colorPrimary));

						if (upgradePackAddOnRepsonse.responseCode != null
								&& upgradePackAddOnRepsonse.responseCode
										.equals("0")) {
							addonText.setEnabled(true);
							upgradePackAddOnRepsonseVMforAddontext = upgradePackAddOnRepsonse;
							// UpgradeActivity.this is needed here because the callback parameter
							// has the same name as the field.
							UpgradeActivity.this.upgradePackAddOnRepsonse = upgradePackAddOnRepsonse;
							StringBuilder s = new StringBuilder();
							List<AddonForUpgrade> preSelectedAddon = upgradePackAddOnRepsonse.primaryConnectionInfo.preSelectedAddon;
							if (preSelectedAddon != null) {
								for (AddonForUpgrade upgradeAddon : preSelectedAddon) {
									s.append(upgradeAddon.addOnName);
									s.append(",");

								}

							}

							addonText.setText(s);
							addonText
									.setTag("Primary"
											+ upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber);
							// A fresh set replaces any earlier entry for this smart card, so
							// reloading a pack resets its primary addons to the preselected ones.
							Set<AddonForUpgrade> addons = new HashSet<>();
							if (preSelectedAddon != null) {
								addons.addAll(preSelectedAddon);
							}
							SecondaryPacks.getPrimaryAddOnForUpgrades().put(
									upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber,
									addons);

							Intent intent = new Intent(UpgradeActivity.this,UpgradeAddOnListActivity.class);
							intent.putExtra("addon", upgradePackAddOnRepsonse);
							intent.putExtra("packageId",upgradePackAddOnRepsonse.primaryConnectionInfo.selectedPackageId);
							intent.putExtra("packType", "Primary");
							intent.putExtra("GSTRate", GSTRate);
							intent.putExtra("ViewTag", upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber);
							startActivityForResult(intent, 101);
						} else {
							upgradeButton.setEnabled(false);
							addonText.setEnabled(false);
							upgradeButton.setBackgroundColor(ContextCompat
									.getColor(getApplicationContext(),
											R.color.light_gray));

							Toast toast = Toast.makeText(getApplicationContext(),
									upgradePackAddOnRepsonse.responseMessage, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

						// Secondary rows are built whenever the reply lists them, independent of
						// the response code checked above.
						if (upgradePackAddOnRepsonse.secondaryConnectionInfo != null
								&& upgradePackAddOnRepsonse.secondaryConnectionInfo.size() > 0) {
							for (final SecondaryConnectionInfo vm : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
								if (vm != null) {
									// The row is inflated without attaching and then added, and it
									// is tagged with its smart-card number so onActivityResult can
									// find it again.
									View v = layoutInflater.inflate(R.layout.secondary_upgrade_addon, secondaryPackLayout,false);
									secondaryPackLayout.addView(v);
									v.setTag(vm.SCNumber);
									Set<AddonForUpgrade> addons = new HashSet<>();
									if (vm.preSelectedAddon != null) {
										addons.addAll(vm.preSelectedAddon);
									}

									// Each secondary smart card gets a fresh set of its
									// preselected addons, replacing any earlier selection.
									SecondaryPacks.getSecondaryAddOnForUpgrades()
											.put(vm.SCNumber, addons);
									System.out.println("Secondary Addons For Sc   "+ String.valueOf(secondaryAddons));
									
									TextView packText = (TextView) v.findViewById(R.id.packText1);
									// editAddon ends up pointing at the last row's field. Each
									// row's listener uses its own captured vm.
									editAddon = (EditText) v.findViewById(R.id.addonText1);
									editAddon.setTag("editAddOn" + vm.SCNumber);
									packText.setText(vm.selectedPackageName);
									StringBuilder addonText1 = new StringBuilder();
									for (AddonForUpgrade addon : addons) {
										addonText1.append(addon.addOnName);

										addonText1.append(",");

									}

									editAddon.setText(addonText1);

									// A row click opens the addon list with packType Secondary and
									// the row's smart-card number as ViewTag. It passes the reply
									// received by this callback, not the field.
									editAddon.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											upgradeButton.setEnabled(true);
											Intent intent = new Intent(
													UpgradeActivity.this,
													UpgradeAddOnListActivity.class);
											intent.putExtra("addon",upgradePackAddOnRepsonse);
											intent.putExtra("packageId",vm.selectedPackageId);
											intent.putExtra("packType","Secondary");
											intent.putExtra("ViewTag",vm.SCNumber);
											intent.putExtra("GSTRate", GSTRate);
											startActivityForResult(intent, 101);
											
										}
									});
								}
                               }
							

						}
									
					}
					
					@Override
					public void failure(RetrofitError arg0) {
						// On failure the button stays locked and no message is shown; only the
						// stack trace is printed.
						upgradeButton.setEnabled(false);
						upgradeButton.setBackgroundColor(ContextCompat
								.getColor(getApplicationContext(),
										R.color.light_gray));
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
						arg0.printStackTrace();
					}
				});
	}

	/**
	 * Clears the screen the same way as a packText click and opens the pack list under code 102,
	 * but leaves the keyboard and the addon field's enabled state untouched.
	 */
	public void pack() {
		upgradeButton.setEnabled(false);
		upgradeButton.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), R.color.light_gray));
		addonText.setText("");
		secondaryPackLayout.removeAllViews();

		if (packList.AvailablePackList != null) {
			Intent intent = new Intent(UpgradeActivity.this,
					UpgradePackListActivity.class);
			intent.putExtra("package", packList);
			intent.putIntegerArrayListExtra("selectedPositions",
                    selectedPositions);
			startActivityForResult(intent, 102);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reports a screen view under "Upgrade Screen".
		MyApplication.getInstance().trackScreenView(
				"Upgrade Screen");
	}
	/**
	 * Overwritten in onCreate by the "check2" extra, and read by showDialog and showDialogNew to
	 * pick a flow.
	 */
	private boolean check2=false;

	/**
	 * Fetches the GST rate with the stored login details, showing the spinner and blur until
	 * either callback clears them.
	 */
	private void getGstRate() {
		BaseArgVM arg = new BaseArgVM();
		arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().getGSTRate(arg, new Callback<JsonElement>() {
			@Override
			public void success(JsonElement gstRateResponse, Response arg1) {
				spinner.setVisibility(View.GONE);
				try {
					Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
					// Reads GSTInfo.GSTRate as text and parses it. For example,
					// {"GSTInfo":{"GSTRate":"18"}} gives 18.0.
					GSTRate = Double.parseDouble(gstRateResponse.getAsJsonObject().get("GSTInfo").getAsJsonObject().get("GSTRate").getAsString());
				}catch (Exception e){
					// A missing field or a non-numeric rate is caught and printed here, leaving
					// GSTRate unchanged.
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				// On failure GSTRate stays as it was and no message is shown.
				Constants.unBlurBackground(UpgradeActivity.this, R.id.drawer_layout);
				spinner.setVisibility(View.GONE);
				arg0.printStackTrace();
			}
		});
	}
}
