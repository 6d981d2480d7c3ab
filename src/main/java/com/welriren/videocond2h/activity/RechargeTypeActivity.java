/*
 * Lets a logged-in terminal user recharge a customer account. The launching intent supplies the
 * customer and the mode. The screen fetches the recharge types and, for "Normal", the period
 * choices, then takes an amount. Enter or the next button opens showDialog, and its yes button
 * calls submitRecharge. A success either asks for the terminal balance at once or first runs a
 * package upgrade (toAddUpgrade or toAddUpgradeSecondary, chosen by check2), and the balance reply
 * opens the success dialog that finishes the screen. Fields such as custId, CustomerID,
 * rechargeSuccessVM and durationAdapter carry values between these asynchronous callbacks, so each
 * must be written by an earlier step before a later one reads it.
 */
package com.welriren.videocond2h.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.DurationAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddUpgradeAddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.DurationVM;
import com.welriren.videocond2h.viewmodel.GetPackageforLTRArgVM;
import com.welriren.videocond2h.viewmodel.GetPackageforLTRResponseVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;
import com.welriren.videocond2h.viewmodel.RechargeDurationVM;
import com.welriren.videocond2h.viewmodel.RechargeSuccessVM;
import com.welriren.videocond2h.viewmodel.RechargeType;
import com.welriren.videocond2h.viewmodel.RechargeVM;
import com.welriren.videocond2h.viewmodel.RequestVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryConnectionInfo;
import com.welriren.videocond2h.viewmodel.SmartCardWithPackage;
import com.welriren.videocond2h.viewmodel.Upgradable;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnRepsonse;
import com.rey.material.widget.Button;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The whole recharge flow lives in this one activity. The Retrofit callbacks run back on this
 * instance and read its fields, so the order in which they fire decides which values are set when
 * a later step needs them.
 */
public class RechargeTypeActivity extends BaseNavActivity {

	/**
	 * Built from the type names returned by getRechargeType. Its getPosition lookups choose the
	 * initial spinner selection.
	 */
	private ArrayAdapter<String> typeAdapter;

	/**
	 * The selected text of this picker decides what the amount area shows. Values include
	 * "Normal", "Installation" and any other names the server returns. The same text is sent as
	 * rechargeName and passed as name to submitRecharge.
	 */
	private MaterialSpinner typeSpinner;
	/**
	 * Holds the period choices from getRechargePeriod and is shown only while "Normal" is
	 * selected.
	 */
	private MaterialSpinner subTypeSpinner;
	private TextView custIdText;
	private TextView custNameText;
	private TextView titleText;
	private TextInputLayout amountLayout;
	private TextInputLayout amountLayout1;
	private EditText amountText;
	private LinearLayout linearLayoutAmount1;
	private LinearLayout linearLayoutAmount2;
	private LinearLayout linearLayoutSubTypeSpinner;

	private Button nextButton;
	private ImageView homeIcon;
	/**
	 * Replaced each time getRechargePeriod gets a non-empty list. It stays null until that first
	 * reply. The sub-type listener reads the picked DurationVM from it.
	 */
	private DurationAdapter durationAdapter;
	/**
	 * Set by the submitRecharge reply and read later by getTerminalBalance, which passes it to
	 * successDialog. It must be set before a balance request can end in the success dialog.
	 */
	public RechargeSuccessVM rechargeSuccessVM;
	/**
	 * Shared by the amount field for Enter and Done. It mirrors the next button's checks, but in
	 * installation mode it shows an inline error instead of a toast.
	 */
	public TextView.OnEditorActionListener actionListener;
	public ProgressBar spinner;
	/**
	 * True when the launching intent carried an "omnioffer" extra of any value. Then the success
	 * dialog's OK button opens OmniActivity.
	 */
	private boolean omnioffer = false;
	/**
	 * Copied from the "Hardware" extra and handed to OmniActivity unchanged.
	 */
	private String Hardware ="";

	/**
	 * Collects commercial product ids for all secondary connections in toAddUpgradeSecondary. This
	 * class never clears it, so ids pile up across calls.
	 */
	private ArrayList<String> toAddSecondaryConnectionIds= new ArrayList<String>();

	/**
	 * The last map read from SecondaryPacks, keyed by SC number.
	 */
	private Map<String, Set<AddonForUpgrade>> secondaryAddons;
	private ResponseVM responseVM;
	/**
	 * Customer id taken from the "id" extra, or from responseVM when that extra is absent.
	 * getRechargeType sets it, and the upgrade requests reuse it.
	 */
	public String custId;
	/**
	 * Customer id that submitRecharge uses outside installation mode. It is copied from custId
	 * when "Normal" is picked and again when the non-upgrade dialog confirms.
	 */
	public String CustomerID;
	/**
	 * Starts as an empty instance so the upgrade methods always have an object. A
	 * "upgradePackAddOnRepsonse" extra replaces it.
	 */
	private UpgradePackAddOnRepsonse upgradePackAddOnRepsonse = new UpgradePackAddOnRepsonse();
	private SmartCardWithPackage cardWithPackage;
	private Intent intent = new Intent();
	/**
	 * Set from the "Upgrade" extra. It switches the confirm dialog layout, the success text, and
	 * whether a package upgrade follows a successful recharge.
	 */
	private boolean upgrade = false;

	private EditText offer_Text;
	public TextView gstamount;
	/**
	 * Last reply from GetPackageforLTRDealerJSON, kept whatever its response code.
	 */
	public GetPackageforLTRResponseVM ltrPackageResponse;
	/**
	 * When true, toAddUpgradeSecondary runs instead of toAddUpgrade after a successful upgrade
	 * recharge.
	 */
	private Boolean check2=false ;

	/**
	 * Passes the layout and title to the base class's three-argument onCreate. It then binds
	 * views, reads the extras that pick the mode and the customer, registers the listeners and
	 * starts getRechargeType.
	 */
	@Override
	@SuppressLint("MissingSuperCall")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_recharge_type,R.string.app_name);
		nextButton = (Button) findViewById(R.id.nextButton);
		typeSpinner = (MaterialSpinner) findViewById(R.id.typeSpinner);
		subTypeSpinner = (MaterialSpinner) findViewById(R.id.subTypeSpinner);
		amountLayout = (TextInputLayout) findViewById(R.id.amountLayout);
		amountLayout1 = (TextInputLayout) findViewById(R.id.amountLayout1);
		amountText = (EditText) findViewById(R.id.amountText);
		offer_Text = (EditText) findViewById(R.id.offer_Text);
		linearLayoutAmount1 = (LinearLayout) findViewById(R.id.linearLayoutAmount1);
		linearLayoutAmount2 = (LinearLayout) findViewById(R.id.linearLayoutAmount2);
		linearLayoutSubTypeSpinner = (LinearLayout) findViewById(R.id.linearLayoutSubTypeSpinner);
		spinner = (ProgressBar) findViewById(R.id.spinner);
		gstamount = (TextView) findViewById(R.id.gstamount);

		// Replaces the default title with the main_actionbar layout. The header views below are
		// looked up only after that custom view is attached.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = LayoutInflater.from(this);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);

		View v = inflator.inflate(R.layout.main_actionbar, null);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowCustomEnabled(true);

		titleText = (TextView) findViewById(R.id.titleText);
		custIdText = (TextView) findViewById(R.id.custIdText);
		custNameText = (TextView) findViewById(R.id.custNameText);
		titleText.setText("Customer Recharge");
		homeIcon = (ImageView) findViewById(R.id.homeIcon);

		// Keeps the keyboard closed when the screen opens, even though the amount field can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Constants.unBlurBackground(this, R.id.drawer_layout);

		System.out.println("responseVM ::::: "+getIntent().getSerializableExtra("responseVM"));
		// Can be null when the caller sends only "id". getRechargeType then relies on "id"
		// instead.
		responseVM = (ResponseVM) getIntent().getSerializableExtra(
				"responseVM");

		// A missing fixed_amount reads as 0 and skips the lock below. Any exception in this block
		// is swallowed, so the rest of onCreate still runs.
		try {
			Double fixed_amount = getIntent().getDoubleExtra("fixed_amount",0);
			// The pattern always writes two decimals. For example, 150.5 gives "150.50", and 0.5
			// gives ".50" because the pattern asks for no integer digit.
			DecimalFormat twoDecimals = new DecimalFormat("##.00");
			System.out.println(twoDecimals.format(fixed_amount));

			// Only the presence of the extra matters, not its value.
			if(getIntent().hasExtra("omnioffer")){
					omnioffer =true;
			}

			if(getIntent().hasExtra("Hardware")){
				Hardware =getIntent().getStringExtra("Hardware");
			}


			// A positive fixed amount locks the field and hides both spinners, leaving only the
			// amount to confirm.
			if (fixed_amount>0.0){
				amountText.setText(String.valueOf(twoDecimals.format(fixed_amount)));
				amountText.setEnabled(false);

				typeSpinner.setSelection(1);
				typeSpinner.setVisibility(View.GONE);
				typeSpinner.setEnabled(false);
				subTypeSpinner.setVisibility(View.GONE);
				linearLayoutSubTypeSpinner.setVisibility(View.GONE);
				amountLayout.setVisibility(View.VISIBLE);
				linearLayoutAmount1.setVisibility(View.VISIBLE);

			}

		}catch (Exception e)
		{
		}

		if (responseVM != null) {
			custIdText.setText(responseVM.custInfo.customerID);
			custNameText.setText(responseVM.custInfo.Name);
		}

		// Upgrade mode needs this object for toAddUpgrade and toAddUpgradeSecondary.
		if (getIntent().getSerializableExtra("upgradePackAddOnRepsonse") != null) {
			upgradePackAddOnRepsonse = (UpgradePackAddOnRepsonse) getIntent().getSerializableExtra("upgradePackAddOnRepsonse");
		}

		// The upgrade confirm dialog reads the package and add-on names from this object.
		if (getIntent().getSerializableExtra("cardWithPackage") != null) {
			cardWithPackage = (SmartCardWithPackage) getIntent().getSerializableExtra("cardWithPackage");
		}
		// When present, the "id" extra replaces the id shown from responseVM.
		if (getIntent().getStringExtra("id") != null) {
			custIdText.setText(getIntent().getStringExtra("id"));

		}

		if (true == getIntent().getBooleanExtra("Upgrade", false)) {
			upgrade = true;
		}

		// Reset on every create, so check2 is false unless the extra is true.
		if (true == getIntent().getBooleanExtra("check2", false)) {
			check2 = true;
		} else {
			check2 = false;
		}

		if (getIntent().getStringExtra("CustomerName") != null) {
			custNameText.setText(getIntent().getStringExtra("CustomerName"));
		}

		// An "amount" extra puts the screen in installation mode. The type spinner is locked, the
		// period picker is hidden and the amount is prefilled. The value becomes the minimum the
		// user may enter. The header then shows the "id" and "name" extras, overwriting earlier
		// values.
		if (getIntent().getStringExtra("amount") != null) {
			typeSpinner.setSelection(1);
			typeSpinner.setEnabled(false);
			subTypeSpinner.setVisibility(View.GONE);
			linearLayoutSubTypeSpinner.setVisibility(View.GONE);
			amountLayout.setVisibility(View.VISIBLE);
			linearLayoutAmount1.setVisibility(View.VISIBLE);
			amountText.setText(getIntent().getStringExtra("amount"));
			custIdText.setText(getIntent().getStringExtra("id"));
			custNameText.setText(getIntent().getStringExtra("name"));
		}


		homeIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtil.homeClicked(RechargeTypeActivity.this);
			}
		});

		// Fires both on user picks and on the setSelection calls made in getRechargeType's
		// callback.
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// For "Normal", the period list is fetched with the current amount text. The reply
				// fills subTypeSpinner later, so durationAdapter stays null until it arrives.
				if (String.valueOf(typeSpinner.getSelectedItem())
						.equals("Normal")) {
					// custId is written by getRechargeType, which onCreate calls right after
					// registering this listener.
					CustomerID = custId;
					getRechargePeriod(CustomerID,
							typeSpinner.getSelectedItem().toString(), "",
							amountText.getText().toString());
					amountLayout.setVisibility(View.VISIBLE);
					linearLayoutAmount1.setVisibility(View.VISIBLE);
					subTypeSpinner.setVisibility(View.VISIBLE);
					linearLayoutSubTypeSpinner.setVisibility(View.VISIBLE);
					System.out.println("i 1:::: ");
					
				} else {
					// Any other type takes a free amount, so the field is enabled and the period
					// picker is hidden.
					System.out.println("i 2:::: ");
					amountLayout.setVisibility(View.VISIBLE);
					linearLayoutAmount1.setVisibility(View.VISIBLE);
					subTypeSpinner.setVisibility(View.GONE);
					linearLayoutSubTypeSpinner.setVisibility(View.GONE);
					amountText.setEnabled(true);
				}

				// Outside installation mode, a selection of INVALID_POSITION (-1) clears and
				// enables the amount field and hides the amount area.
				if (getIntent().getStringExtra("amount") == null) {
					if (position == AdapterView.INVALID_POSITION) {
						if (getIntent().getStringExtra("amount") == null) {
							amountText.getText().clear();
							amountText.setEnabled(true);
						}

						// The extra is null on this path, so this leaves the field empty.
						amountText.setText(getIntent().getStringExtra("amount"));
						System.out.println("i 3:::: ");
						
						amountLayout.setVisibility(View.GONE);
						linearLayoutAmount1.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		getRechargeType();

		subTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Position -1 means nothing is picked. A real position copies that period's amount
				// into a read-only field; for example, a period with amount "299" puts 299 there.
				if (position >= 0) {
					DurationVM vm = durationAdapter.getItem(position);

					amountLayout.setVisibility(View.VISIBLE);
					linearLayoutAmount1.setVisibility(View.VISIBLE);
					amountText.setVisibility(View.VISIBLE);
					// The field holds the plain amount, and that text goes unchanged into the
					// confirm dialog and from there to submitRecharge.
					amountText.setText(vm.amount);
					amountText.setEnabled(false);
					// A period whose months text contains "Custom" lets the user type any amount
					// instead.
					if (vm.months.contains("Custom")) {
						amountText.setEnabled(true);
						amountText.getText().clear();
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Because && binds tighter than ||, the Done action counts even when event is null. A
		// hardware Enter counts only when an event is present.
		actionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					AppLogger.i("", "Enter pressed");
					try {
						// In installation mode this only marks the field when the typed amount is
						// below the extra; for example, a minimum of 500 with 450 typed. Unlike
						// the next button, it opens no dialog even when the amount is enough.
						if (getIntent().getStringExtra("amount") != null) {
							// A non-numeric extra or field throws NumberFormatException, which the
							// catch below prints and ignores.
							double amount = Double.parseDouble(getIntent().getStringExtra("amount"));
							double enteredAmount = Double.parseDouble(amountText.getText().toString());
							if (!(amount <= enteredAmount)) {
								amountText.setError("Amount is less. Please enter valid amount");
							}
						} else {
							// Both type branches call showDialog the same way. An empty field
							// shows a toast instead.
							if (amountText.getText() != null && !amountText.getText().toString().equals("")) {
								if (!typeSpinner.getSelectedItem().toString().equals("Normal")) {
									showDialog(custNameText.getText().toString(),
											amountText.getText().toString());
								} else {
									showDialog(custNameText.getText().toString(),
											amountText.getText().toString());
								}
							} else {
								Toast toast = Toast.makeText(RechargeTypeActivity.this,
										"Enter Recharge amount ..", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returns false on both paths, so the keyboard still runs its default action.
					return false;
				}
				return false;
			}
		};
		amountText.setOnEditorActionListener(actionListener);

		// The main way forward. It validates the amount and opens the confirm dialog.
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A typed amount at or above the extra's value opens the dialog. With a minimum of
				// 500, typing 500 or 650 passes and 499 gets the toast.
				if (getIntent().getStringExtra("amount") != null) {
					double amount = Double.parseDouble(getIntent()
							.getStringExtra("amount"));
					// Empty or non-numeric text stays NaN, which no minimum passes, so it gets the
					// toast below.
					double enteredAmount = Double.NaN;
					try {
						enteredAmount = Double.parseDouble(amountText
								.getText().toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (amount <= enteredAmount) {
						showDialog(custNameText.getText().toString(),
								amountText.getText().toString());
					} else {
						Toast toast = Toast.makeText(RechargeTypeActivity.this,
								"Amount is less. Please enter valid amount..",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// Outside installation mode, any non-empty text is accepted here without a
					// numeric check.
					if (amountText.getText() != null && !amountText.getText().toString().equals("")) {
						if (!typeSpinner.getSelectedItem().toString()
								.equals("Normal")) {
							showDialog(custNameText.getText().toString(),
									amountText.getText().toString());
						} else {
							showDialog(custNameText.getText().toString(),
									amountText.getText().toString());
						}
					} else {
						Toast toast = Toast.makeText(RechargeTypeActivity.this,
								"Enter Recharge amount ..", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
		});

	}

	/**
	 * Asks the server for the dealer offer on the customer shown in the header and writes the
	 * result into offer_Text. The three inputs are disabled while the request runs. Both the
	 * success and the failure callbacks enable them again.
	 */
	private void GetPackageforLTRDealerJSON() {

		GetPackageforLTRArgVM getPackageforLTRArgVM = new GetPackageforLTRArgVM();
		getPackageforLTRArgVM.CustomerID = custIdText.getText().toString();
		getPackageforLTRArgVM.CustomerRTN = "";
		getPackageforLTRArgVM.MethodName = "GetPackageforLTRDealerJSON";


		amountText.setEnabled(false);
		subTypeSpinner.setEnabled(false);
		typeSpinner.setEnabled(false);

		spinner.setVisibility(View.VISIBLE);

		MyApplication
				.getApiService()
				.GetPackageforLTRDealerJSON(
						getPackageforLTRArgVM,
						new retrofit.Callback<GetPackageforLTRResponseVM>() {
							@Override
							public void success(
									GetPackageforLTRResponseVM packageforLTRResponseVM,
									Response response) {
								Constants.unBlurBackground(
										RechargeTypeActivity.this,
										R.id.drawer_layout);
								spinner.setVisibility(View.GONE);
								ltrPackageResponse = packageforLTRResponseVM;
								// Only code "200" counts as a reply with offer data. Any other
								// code sets result 400 and shows that no offer is available.
								if (packageforLTRResponseVM.responseCode!= null
										&& packageforLTRResponseVM.responseCode.equals("200")) {

										amountText.setEnabled(true);
										subTypeSpinner.setEnabled(true);
										typeSpinner.setEnabled(true);

										// A DealerBenefit equal to the text "null", in any letter
										// case, shows not-eligible. Any other value is shown
										// together with NewLTR.
										if (packageforLTRResponseVM.DealerBenefit.equalsIgnoreCase("null")){
											offer_Text.setText("Dealer Offer : Not eligible ");
										}
										else {
											offer_Text.setText("Dealer Offer :"+packageforLTRResponseVM.NewLTR+" Dealer Benefit :  "+packageforLTRResponseVM.DealerBenefit);
										}
								} else {

									offer_Text.setText("Dealer Offer :Not Available");
									setResult(400,new Intent());
									amountText.setEnabled(true);
									subTypeSpinner.setEnabled(true);
									typeSpinner.setEnabled(true);
								}

								// Enabled again after both branches, so the inputs end up on
								// whatever the code was.
								amountText.setEnabled(true);
								subTypeSpinner.setEnabled(true);
								typeSpinner.setEnabled(true);


								AppLogger.d("Success recharge :::: ",
										packageforLTRResponseVM.responseMessage);
							}

							// On a failure the inputs are enabled and the error is logged;
							// offer_Text keeps its previous text.
							@Override
							public void failure(RetrofitError error) {
								Constants.unBlurBackground(
										RechargeTypeActivity.this,
										R.id.drawer_layout);
								spinner.setVisibility(View.GONE);
								amountText.setEnabled(true);
								subTypeSpinner.setEnabled(true);
								typeSpinner.setEnabled(true);

								error.printStackTrace();
								AppLogger.d("error recharge :::: ",error.getUrl());
							}
						});

	}

	/**
	 * Opens the confirm dialog for the given name and amount. In upgrade mode it uses a layout
	 * that also lists the package and add-ons from cardWithPackage. Its yes button sends the
	 * amount shown in the dialog, which is the amount argument, through submitRecharge.
	 */
	public void showDialog(String name, String amount) {

		if (upgrade) {

			try {
				final Dialog dialog = new Dialog(RechargeTypeActivity.this);
				// The dialog gets its content and is shown only while the activity is not
				// finishing.
				if (!isFinishing()) {
					List<String> smartcards = new ArrayList<>();

					dialog.setTitle("Recharge");
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.recharge_dialog_upgrade);
					dialog.show();
				}

				final TextView noteText = (TextView) dialog.findViewById(R.id.textNote);
				final TextView messageText = (TextView) dialog.findViewById(R.id.messageText);
				Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView customernameText = (TextView) dialog.findViewById(R.id.nameText);
				TextView amount_Text = (TextView) dialog.findViewById(R.id.amountText);
				TextView input_password = (TextView) dialog.findViewById(R.id.input_password);
				TextView packagenameText = (TextView) dialog.findViewById(R.id.packagenameText);
				TextView addonnameText = (TextView) dialog.findViewById(R.id.addonnameText);
				// Installation recharges hide the note line.
				if (typeSpinner.getSelectedItem().toString().equals("Installation")) {
					noteText.setVisibility(View.GONE);
				}
				customernameText.setText(name);
				amount_Text.setText(amount);
				StringBuffer addonnames = new StringBuffer();
				messageText.setText("Do you want to proceed with this recharge ?");
				// Needs cardWithPackage from the intent. Any exception here is caught by the outer
				// catch and only printed.
				packagenameText.setText(cardWithPackage.PackageName);
				// Joins the add-on names with commas and no trailing comma. For example,
				// ["A","B","C"] gives "A,B,C", and an empty list gives empty text.
				for(int i=0; i<cardWithPackage.AddOnsName.size(); i++) {
					String addOnstring = cardWithPackage.AddOnsName.get(i);
					addonnames.append(addOnstring);
					if(i != cardWithPackage.AddOnsName.size() - 1) {
						addonnames.append(",");
					}
				}
				addonnameText.setText(addonnames);

				yesButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The progress bar and blur stay until submitRecharge's callback
							// clears them. In installation mode the bar is hidden right away.
							spinner.setVisibility(View.VISIBLE);
							Constants.blurBackground(RechargeTypeActivity.this, R.id.drawer_layout);
							// Installation mode recharges the "id" extra's customer; otherwise
							// CustomerID is used.
							if (getIntent().getStringExtra("amount") != null) {
								submitRecharge(SharedPreferencesUtil.getInstance().getTerminalPassword(), getIntent().getStringExtra("id"), typeSpinner.getSelectedItem().toString(), "", amount_Text.getText().toString());
								spinner.setVisibility(View.GONE);
								dialog.cancel();
							} else {
								submitRecharge(SharedPreferencesUtil.getInstance().getTerminalPassword(), CustomerID, typeSpinner.getSelectedItem().toString(), "", amount_Text.getText().toString());
								dialog.cancel();
							}
						} catch (Exception e) {
							dialog.cancel();
							e.printStackTrace();
						}
					}
				});

				noButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else

		{

			try {

				final Dialog dialog = new Dialog(RechargeTypeActivity.this);
				if (!isFinishing()) {
					dialog.setTitle("Recharge");
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Plain layout without package details, used when upgrade is false.
					dialog.setContentView(R.layout.recharge_dialog);
					dialog.show();
				}

				final TextView noteText = (TextView) dialog
						.findViewById(R.id.textNote);
				final TextView messageText = (TextView) dialog
						.findViewById(R.id.messageText);
				Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView customernameText = (TextView) dialog
						.findViewById(R.id.nameText);
				TextView amount_Text = (TextView) dialog
						.findViewById(R.id.amountText);
				TextView input_password = (TextView) dialog
						.findViewById(R.id.input_password);
				if (typeSpinner.getSelectedItem().toString().equals("Installation")) {
					noteText.setVisibility(View.GONE);
				}

				customernameText.setText(name);
				amount_Text.setText(amount);
				messageText
						.setText("Do you want to proceed with this recharge ?");

				yesButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							spinner.setVisibility(View.VISIBLE);
							Constants.blurBackground(RechargeTypeActivity.this,
									R.id.drawer_layout);
							if (getIntent().getStringExtra("amount") != null) {
								submitRecharge(SharedPreferencesUtil
										.getInstance().getTerminalPassword(),
										getIntent().getStringExtra("id"),
										typeSpinner.getSelectedItem()
												.toString(), "", amount_Text
												.getText().toString());
								spinner.setVisibility(View.GONE);
								dialog.cancel();
							} else {
								// custId is copied over CustomerID only when it is set. If custId
								// is null, an earlier CustomerID stays.
								if (custId != null) {
									CustomerID = custId;
								}
								submitRecharge(SharedPreferencesUtil
										.getInstance().getTerminalPassword(),
										CustomerID, typeSpinner
												.getSelectedItem().toString(),
										"", amount_Text.getText().toString());
								dialog.cancel();

							}

						} catch (Exception e) {
							dialog.cancel();
							e.printStackTrace();
						}
					}
				});

				noButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Shows the recharge result: transaction id, old and new balance, the terminal balance passed
	 * as pcsbalance, the customer and the amount. The OK button sets RESULT_OK, finishes
	 * MainActivity's static instance if there is one, and then finishes this screen.
	 */
	public void successDialog(RechargeSuccessVM rechargeSuccessVM,String pcsbalance) {
		final Dialog dialog = new Dialog(RechargeTypeActivity.this);
		dialog.setTitle("Recharge Successful");
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.recharge_success_dialog);
		// A dialog built just above is not showing yet, so this calls show each time.
		if (!dialog.isShowing()) {
			dialog.show();
		}

		final TextView messageText = (TextView) dialog
				.findViewById(R.id.recharge_label);
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		TextView newtText = (TextView) dialog.findViewById(R.id.newText);
		TextView oldText = (TextView) dialog.findViewById(R.id.oldText);
		TextView rechargebalanceText = (TextView) dialog.findViewById(R.id.pcsbalanceText);
		TextView customerIdtext = (TextView) dialog.findViewById(R.id.customerIdText);
		TextView pamountText = (TextView) dialog.findViewById(R.id.rechargeAmountText);
		LinearLayout amount_Ll = (LinearLayout) dialog.findViewById(R.id.rechargeAmountLl);



		amount_Ll.setVisibility(View.VISIBLE);
		LinearLayout customerIdll = (LinearLayout) dialog.findViewById(R.id.customerIdLl);
		LinearLayout pcsbalanceLl = (LinearLayout) dialog.findViewById(R.id.pcsbalanceLl);
		LinearLayout transactionll = (LinearLayout) dialog.findViewById(R.id.transactionLl);


		customerIdll.setVisibility(View.VISIBLE);
		pcsbalanceLl.setVisibility(View.VISIBLE);
		transactionll.setVisibility(View.VISIBLE);
		TextView transactionText = (TextView) dialog
				.findViewById(R.id.transactionText);
		// Upgrade mode replaces the success text to mention the package update.
		if (upgrade) {
			messageText
					.setText("Your Recharge has been successfully done and package is updated succesfully");
		}
		try {
			if (rechargeSuccessVM != null) {
				if (Long.valueOf(rechargeSuccessVM.transactionId) != null) {
					transactionText.setText(rechargeSuccessVM.transactionId
							+ "");
				} else {
					transactionText.setText("N.A.");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These reads sit outside the try, so rechargeSuccessVM must be non-null here.
		oldText.setText(rechargeSuccessVM.oldBalance + "");
		newtText.setText(rechargeSuccessVM.newBalance + "");
		rechargebalanceText.setText(pcsbalance + "");
		customerIdtext.setText(CustomerID+"");
		// Shows the amount field's current text.
		pamountText.setText( amountText.getText().toString());


		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With omnioffer set, OmniActivity opens next with the header's customer id and
				// Hardware. The result is RESULT_OK on both branches.
				if (omnioffer){
					dialog.dismiss();
					setResult(RESULT_OK, new Intent());
					Intent i = new Intent(RechargeTypeActivity.this,OmniActivity.class);
					i.putExtra("customerId" ,custIdText.getText().toString());
					i.putExtra("Hardware", Hardware);
					startActivity(i);



				}else {
					dialog.dismiss();
					setResult(RESULT_OK, new Intent());
				}

				// MainActivity.mainActivity is a static reference; it is finished only when it is
				// set.
				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.finish();
				}

				RechargeTypeActivity.this.finish();
			}
		});
	}

	/**
	 * Sends the recharge and routes the reply. Code "200" leads to the upgrade call or the balance
	 * fetch, "7009" to the insufficient-balance dialog, and anything else to a toast with result
	 * 400. The name argument is the selected type text.
	 */
	public void submitRecharge(String pass, String customeridentification, String name, String customerName, String amount) {
		String type = "";
		// The key is chosen by the first substring found, checked in the order Service,
		// Subscription, VPC, Reconnection. For example, "Service Subscription" gives
		// serviceRecharge, and no match leaves it empty. It is only logged.
		if (name.contains("Service")) {
			type = "serviceRecharge";
		} else if (name.contains("Subscription")) {
			type = "subscriptionRecharge";
		} else if (name.contains("VPC")) {
			type = "vpscRecharge";
		} else if (name.contains("Reconnection")) {
			type = "reconnectionRecharge";
		}
		AppLogger.d("Amount ::: ", amount);
		AppLogger.d("rechargeType ::: ", type);
		AppLogger.d("type ::: ", name);

		// getLoginResponse must return a saved login, or the pincode, type and account reads below
		// throw.
		LoginResponseVM loginResponse = SharedPreferencesUtil.getInstance()
				.getLoginResponse();
		RequestVM requestVM = new RequestVM();
		requestVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		requestVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.customeridentification = customeridentification;
		requestVM.stateId = "";
		requestVM.pincode = loginResponse.Pincode;
		requestVM.userType =loginResponse.TerminalType;
		// The customer id and amount go through Constants.Base64 here, while getRechargePeriod
		// sends them as given.
		requestVM.custID = Constants.Base64(customeridentification);
		requestVM.custRTN = "";
		requestVM.boxNo = "";
		requestVM.cardNo = "";
		requestVM.dealerID = loginResponse.AccountID;
		requestVM.rechargeId = "";
		// Read from the spinner again rather than from name; the callers pass that same text.
		requestVM.rechargeName = typeSpinner.getSelectedItem().toString();
		requestVM.rechargeAmount = Constants.Base64(amount);
		requestVM.TerminalNumber = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		// Every caller passes the stored terminal password, so this matches the password field
		// above.
		requestVM.TerminalPassword = pass;

		MyApplication.getApiService().submitRecharge(requestVM,
				new retrofit.Callback<RechargeSuccessVM>() {
					@Override
					public void success(RechargeSuccessVM rechargeSuccessVM,
							Response response) {
						Constants.unBlurBackground(RechargeTypeActivity.this,
								R.id.drawer_layout);
						spinner.setVisibility(View.GONE);
						// Stored for getTerminalBalance, which runs later and passes it on to
						// successDialog.
						RechargeTypeActivity.this.rechargeSuccessVM = rechargeSuccessVM;
						if (rechargeSuccessVM.responseCode != null && rechargeSuccessVM.responseCode.equals("200")) {
							setResult(RESULT_OK, new Intent());
							// After a successful upgrade recharge the package change follows, and
							// only its own success leads to the balance fetch. While the activity
							// is finishing, nothing follows.
							if (upgrade) {
								if (!isFinishing()) {
										if(check2 ){
											toAddUpgradeSecondary();
										}else {
											toAddUpgrade();
										}

								}
							} else if (!upgrade) {
								getTerminalBalance();
							}
						} else if (rechargeSuccessVM.responseCode != null
								&& rechargeSuccessVM.responseCode.equals("7009") ) {
							rechargeInSufficient(rechargeSuccessVM);
						} else {
							// Any other code, including a null one, marks result 400 and shows the
							// server message.
							setResult(400,new Intent());
							Toast toast = Toast.makeText(
									getApplicationContext(),
									rechargeSuccessVM.responseMessage,
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						AppLogger.d("Success recharge :::: ",
								rechargeSuccessVM.responseMessage);
					}

					// A network failure only clears the progress and logs; no message is shown and
					// the result is unchanged.
					@Override
					public void failure(RetrofitError error) {
						Constants.unBlurBackground(RechargeTypeActivity.this,
								R.id.drawer_layout);
						spinner.setVisibility(View.GONE);
						error.printStackTrace();
						AppLogger.d("error recharge :::: ",error.getUrl());
					}
				});
	}

	/**
	 * Fetches the recharge type names and fills typeSpinner. It also fixes custId, which the
	 * period, submit and upgrade requests reuse.
	 */
	public void getRechargeType() {
		RequestVM requestVM = new RequestVM();

		requestVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.stateId = "";
		requestVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();

		custId = (String) getIntent().getSerializableExtra("id");
		if (custId != null) {
			requestVM.customeridentification = custId;
		} else {
			// Without an "id" extra, responseVM is required, or this line throws.
			requestVM.customeridentification = responseVM.custInfo.customerID;
			custId = responseVM.custInfo.customerID;
		}

		requestVM.pincode = SharedPreferencesUtil.getInstance()
				.getLoginResponse().Pincode;
		requestVM.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;

		MyApplication.getApiService().getRechargeType(requestVM,
				new retrofit.Callback<RechargeType>() {
					@Override
					public void success(RechargeType rechargeType,
							Response response) {
						System.out.println("recharge type success ::::: "
								+ rechargeType.rechargeType.size());
						List<String> SpinnerItems = new ArrayList<String>();
						for (RechargeVM vm : rechargeType.rechargeType) {
							SpinnerItems.add(vm.rechargeTypeName);
						}

						System.out.println("ITEMS ::: " + SpinnerItems.size());
						typeAdapter = new ArrayAdapter<String>(
								RechargeTypeActivity.this,
								android.R.layout.simple_spinner_item,
								SpinnerItems);

						typeAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						typeSpinner.setAdapter(typeAdapter);
						// getPosition returns -1 when "Normal" is missing, so the selection
						// becomes 0. Otherwise the selection is one past the adapter index, the
						// same offset used for "Installation" below.
						int pos = typeAdapter.getPosition("Normal");
						typeSpinner.setSelection(pos + 1);
						// Installation mode overrides the "Normal" pick and locks the spinner.
						if (getIntent().getStringExtra("amount") != null) {
							int pos_1 = typeAdapter.getPosition("Installation");
							typeSpinner.setSelection(pos_1 + 1);
							System.out.println("Installation set ::: " + pos_1);
							typeSpinner.setEnabled(false);
						}

					}

					// On failure the spinner keeps no adapter and a connection error toast is
					// shown.
					@Override
					public void failure(RetrofitError error) {
						Toast toast = Toast.makeText(getApplicationContext(),
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						error.printStackTrace();
					}
				});
	}

	/**
	 * Fetches the period choices for the given type and amount and puts them in subTypeSpinner.
	 * Success here is code "0", not the "200" used by the recharge and balance calls.
	 */
	public void getRechargePeriod(String customeridentification,
			final String name, String stateId, String amount) {
		LoginResponseVM loginResponse = SharedPreferencesUtil.getInstance()
				.getLoginResponse();

		RequestVM requestVM = new RequestVM();
		requestVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		requestVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		requestVM.stateId = "";
		requestVM.customeridentification = customeridentification;
		requestVM.pincode = loginResponse.Pincode;
		requestVM.userType = loginResponse.TerminalType;
		requestVM.custID = customeridentification;
		requestVM.custRTN = "";
		requestVM.boxNo = "";
		requestVM.cardNo = "";
		requestVM.dealerID = loginResponse.AccountID;
		requestVM.rechargeId = "";
		requestVM.rechargeName = name;
		requestVM.rechargeAmount = amount;
		requestVM.TerminalNumber = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		requestVM.TerminalPassword = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();

		MyApplication.getApiService().getRechargePeriod(requestVM,
				new retrofit.Callback<RechargeDurationVM>() {
					@Override
					public void success(RechargeDurationVM rechrage,
							Response response) {
						// A non-zero code, an empty list or a failure leaves any earlier adapter
						// in place.
						if (rechrage.responseCode != null
								&& rechrage.responseCode.equals("0")) {
							if (rechrage.rechargeDuration.size() != 0) {
								if (rechrage.rechargeDuration.size() > 0) {
									durationAdapter = new DurationAdapter(
											RechargeTypeActivity.this,
											rechrage.rechargeDuration);
									subTypeSpinner.setAdapter(durationAdapter);
								}

							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						System.out.println("recharge period failure :::: ");
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen under the fixed name "Recharge Screen" on every resume.
		MyApplication.getInstance().trackScreenView("Recharge Screen");
	}

	/**
	 * Overrides the base class version. It fetches this terminal's balance, using the terminal
	 * number as the identification, and on code "200" opens successDialog with the stored
	 * rechargeSuccessVM and that balance. It is the last call before the success dialog in all
	 * three recharge paths.
	 */
	@Override
	public void getTerminalBalance() {
		LoginArgVM loginArgVM = new LoginArgVM();
		loginArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		loginArgVM.stateId = "";
		loginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		loginArgVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		loginArgVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		loginArgVM.pincode = SharedPreferencesUtil.getInstance()
				.getLoginResponse().Pincode;
		loginArgVM.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;
		loginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		loginArgVM.customeridentification = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		loginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();

		MyApplication.getApiService().getTerminalBalance(
				loginArgVM,
				new retrofit.Callback<BalanceResponseVM>() {
					@Override
					public void success(BalanceResponseVM vm, Response response) {
						if ("200".equals(vm.responseCode)) {
							successDialog(rechargeSuccessVM,vm.Balance);
						} else {
							// A non-200 code shows the server message and no success dialog.
							Toast.makeText(getApplicationContext(),
									"" + vm.responseMessage, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						error.printStackTrace();
						Toast toast = Toast.makeText(getApplicationContext(),R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});

	}
// Recharge Insufficient
	public void rechargeInSufficient(RechargeSuccessVM rechargeSuccessVM) {

		// Reuses the recharge_dialog layout for code 7009. It hides the name, amount and password
		// views and rewrites the texts to offer a balance request.
		try {
			final Dialog dialog = new Dialog(RechargeTypeActivity.this);
			if (!isFinishing()) {
				dialog.setTitle("Insufficient Balance");
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.recharge_dialog);
				dialog.show();
			}

			final TextView noteText = (TextView) dialog
					.findViewById(R.id.textNote);
			final TextView messageText = (TextView) dialog
					.findViewById(R.id.messageText);
			TextView customerName = (TextView) dialog.findViewById(R.id.customer_name);
			TextView amount_text = (TextView) dialog.findViewById(R.id.amount_text);
			customerName.setVisibility(View.GONE);
			amount_text.setVisibility(View.GONE);

			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			TextView customernameText = (TextView) dialog
					.findViewById(R.id.nameText);
			TextView amount_Text = (TextView) dialog
					.findViewById(R.id.amountText);
			TextView input_password = (TextView) dialog
					.findViewById(R.id.input_password);
			amount_Text.setVisibility(View.GONE);
			input_password.setVisibility(View.GONE);
			customernameText.setVisibility(View.GONE);
			messageText.setText("Sorry,your recharge balance is insufficient. Transaction cannot be completed.");
			messageText.setGravity(Gravity.LEFT);
			noteText.setText("Want to request for recharge ?");
			noteText.setGravity(Gravity.LEFT);
			// The labels are swapped. noButton now reads YES and opens OrderPcsAmountHomeActivity,
			// while yesButton reads NO and closes the dialog.
			noButton.setText("YES");
			yesButton.setText("NO");
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						spinner.setVisibility(View.VISIBLE);
						startActivity(new Intent(RechargeTypeActivity.this,OrderPcsAmountHomeActivity.class));
					} catch (Exception e) {
						dialog.cancel();
						e.printStackTrace();
					}

				}
			});

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the package upgrade request after a successful recharge. It adds one entry for the
	 * primary connection with cardWithPackage's add-ons, then one per secondary connection with
	 * add-ons from getIdsForSCNumber. Code "0" leads to getTerminalBalance; other codes show the
	 * server message.
	 */
	public void toAddUpgrade() {
		AddUpgradeAddonArgVM addUpgradeAddonArgVM = new AddUpgradeAddonArgVM();
		addUpgradeAddonArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		addUpgradeAddonArgVM.deviceId = SharedPreferencesUtil.getInstance()
				.getDeviceId();
		addUpgradeAddonArgVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		addUpgradeAddonArgVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		addUpgradeAddonArgVM.pincode = SharedPreferencesUtil.getInstance()
				.getLoginResponse().Pincode;
		addUpgradeAddonArgVM.stateId = "";

		addUpgradeAddonArgVM.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;
		addUpgradeAddonArgVM.CustomerId = custId;

		addUpgradeAddonArgVM.customeridentification = custId;
		Upgradable upgradable = new Upgradable();
		List<SmartCardWithPackage> smartCardWithPackage = new ArrayList<>();
		List<Integer> addOns = new ArrayList<>();

		// If building the primary entry fails, for example on a non-numeric package id, the error
		// is printed and the primary is left out. The secondary loop below has no such guard.
		try {
			addOns = new ArrayList<Integer>();
			addOns = cardWithPackage.AddOns;

			SmartCardWithPackage scwp = new SmartCardWithPackage();
			scwp.IsMirror = upgradePackAddOnRepsonse.primaryConnectionInfo.isMirror;
			scwp.PackageID = Integer
					.parseInt(upgradePackAddOnRepsonse.primaryConnectionInfo.selectedPackageId);
			scwp.SCNumber = upgradePackAddOnRepsonse.primaryConnectionInfo.SCNumber;
			scwp.AddOns = addOns;
			smartCardWithPackage.add(scwp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty secondary list sends only the primary entry.
		for (SecondaryConnectionInfo secondaryConnectionInfo : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
			System.out.println("Adding Secondories ");
			SmartCardWithPackage scwp = new SmartCardWithPackage();
			scwp.IsMirror = secondaryConnectionInfo.isMirror;
			scwp.PackageID = Integer
					.parseInt(secondaryConnectionInfo.selectedPackageId);
			scwp.SCNumber = secondaryConnectionInfo.SCNumber;
			scwp.AddOns = getIdsForSCNumber(secondaryConnectionInfo.SCNumber);
			smartCardWithPackage.add(scwp);
		}
		upgradable.SmartCardWithPackage = smartCardWithPackage;
		addUpgradeAddonArgVM.upgradable = upgradable;

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(RechargeTypeActivity.this, R.id.drawer_layout);
		MyApplication.getApiService().toPackageUpgrade(addUpgradeAddonArgVM,
				new retrofit.Callback<BaseResponseVM>() {
					@Override
					public void success(BaseResponseVM upgradeResponse,
							Response response) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(RechargeTypeActivity.this,
								R.id.drawer_layout);
						// A null code gets the connection error toast rather than a server
						// message.
						if (upgradeResponse.responseCode != null) {
							if (upgradeResponse.responseCode.equals("0")) {
								getTerminalBalance(); // Success !!!
							} else {
								Toast toast = Toast.makeText(RechargeTypeActivity.this,
										upgradeResponse.responseMessage,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {

							Toast toast = Toast.makeText(RechargeTypeActivity.this,
									R.string.error_conn, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Constants.unBlurBackground(RechargeTypeActivity.this,
								R.id.drawer_layout);
						spinner.setVisibility(View.GONE);
						error.printStackTrace();
						Toast toast = Toast.makeText(RechargeTypeActivity.this,
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
	}

	/**
	 * Success dialog for upgrades. Its OK button sets RESULT_OK, opens MainActivity with "Wallet"
	 * set to "Home", finishes the instance held in MainActivity.mainActivity, and then finishes
	 * this screen.
	 */
	public void successDialog() {
		final Dialog dialog = new Dialog(RechargeTypeActivity.this);
		dialog.setTitle("Package is Upgraded Successfully !!");
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.success_dialog);
		dialog.show();

		Button okButton = (Button) dialog.findViewById(R.id.okButton);

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setResult(RESULT_OK, new Intent());
				startActivity(new Intent(RechargeTypeActivity.this,
						MainActivity.class).putExtra("Wallet", "Home"));
				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.finish();
				}

				RechargeTypeActivity.this.finish();


			}
		});
	}

	/**
	 * Returns the add-on ids chosen for one secondary smart card, parsed to integers in the set's
	 * iteration order. Each call reloads the map from SecondaryPacks. The map must hold scNumber:
	 * a missing key gives null and the loop then throws, and a non-numeric id throws
	 * NumberFormatException.
	 */
	private List<Integer> getIdsForSCNumber(String scNumber) {
		secondaryAddons = SecondaryPacks.getSecondaryAddOnForUpgrades();
		Set<AddonForUpgrade> set = secondaryAddons.get(scNumber);
		List<Integer> result = new ArrayList<>();
		for (AddonForUpgrade addInfo : set) {
			result.add(Integer.parseInt(addInfo.addOnId));
		}
		return result;

	}

	// For Multi Connections
	public void toAddUpgradeSecondary() {
		// Sends one add-on request that covers every secondary connection. Code "0" continues to
		// getTerminalBalance; anything else shows the server message.
		AvailableAlaCarteArgVM argVM = new AvailableAlaCarteArgVM();
		List<String> CommercialProductsIdList= new ArrayList<>();
		// Each pass overwrites SCNumber and appends that card's ids to the shared list. For
		// example, card X with ids 1 and 2 followed by card Y with id 3 leaves SCNumber Y and
		// CommercialProductIds "1","2","3". With no secondaries, both fields stay unset.
		for (SecondaryConnectionInfo secondaryConnectionInfo : upgradePackAddOnRepsonse.secondaryConnectionInfo) {

			argVM.CustomerId= custId;
			argVM.SCNumber=secondaryConnectionInfo.SCNumber;
			List<Integer> ids = getIdsForSCNumber(secondaryConnectionInfo.SCNumber);

			for (Integer value : ids) {
				String productIsd = String.valueOf(value);
				toAddSecondaryConnectionIds.add(productIsd);

			}
			argVM.CommercialProductIds = toAddSecondaryConnectionIds;

		}

		argVM.customeridentification = custId;
		argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		argVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		argVM.stateId = "";
		argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		// The date is sent as the current milliseconds written as text.
		argVM.date = String.valueOf(System.currentTimeMillis());

		argVM.dealerId = SharedPreferencesUtil.getInstance().getAccountId();  // Dealer Account ID
		argVM.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
		argVM.dealerState = SharedPreferencesUtil.getInstance().getStateName();
		argVM.dealerPinCode = SharedPreferencesUtil.getInstance().getPincode();
		// CustomerId ends up as CustomerID, replacing the custId written inside the loop.
		argVM.CustomerId = CustomerID;

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(RechargeTypeActivity.this, R.id.drawer_layout);
		MyApplication.getApiService().toAddAlaCarte(argVM,new retrofit.Callback<AddAlaCarteResponseVM>() {
					@Override
					public void success(AddAlaCarteResponseVM addAlaCarteResponseVM, Response response) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(RechargeTypeActivity.this,R.id.drawer_layout);

						// Only code "0" counts as success, and it moves on to the balance fetch
						// and success dialog.
						if (addAlaCarteResponseVM.responseCode != null && addAlaCarteResponseVM.responseCode.equals("0")) {
							getTerminalBalance();
						} else {
							Toast toast = Toast.makeText(getApplicationContext(), addAlaCarteResponseVM.responseMessage,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

					@Override
					public void failure(RetrofitError error) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(RechargeTypeActivity.this,R.id.drawer_layout);
						error.printStackTrace();
						AppLogger.d("error recharge :::: ",error.getUrl());
						Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}
				});

	}

}
