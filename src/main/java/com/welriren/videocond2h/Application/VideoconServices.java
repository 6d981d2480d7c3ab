/*
 * Gives the rest of the app one object through which its remote requests go. Each public method
 * takes a request object and a Retrofit Callback, and hands both unchanged, in the same order, to
 * the matching method of the MyApi instance given to the constructor. No method here reads, checks
 * or changes its argument, returns a value or keeps state of its own. Any outcome must therefore
 * reach the caller through the callback it passed. The api field is the only shared state: the
 * constructor sets it and every method reads it, so one MyApi implementation decides how each call
 * is made and delivered. This class imposes no order between calls; it neither remembers a login
 * nor holds back requests before one.
 */
package com.welriren.videocond2h.Application;

import com.google.gson.JsonElement;
import com.welriren.videocond2h.adapter.GetAddonRqVm;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddCustVM;
import com.welriren.videocond2h.viewmodel.AddUpgradeAddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonResponseVM;
import com.welriren.videocond2h.viewmodel.AgreementArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAddonArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAddonResponseVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgForVASVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.BalanceTransferArgVM;
import com.welriren.videocond2h.viewmodel.BalanceTransferResponseVM;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.CancelPcsOrederReqArg;
import com.welriren.videocond2h.viewmodel.ChangePackArg;
import com.welriren.videocond2h.viewmodel.ChangePackageVM;
import com.welriren.videocond2h.viewmodel.ChangePasswordArgVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.CheckCustomerStatusArgVM;
import com.welriren.videocond2h.viewmodel.CheckDealerEligibilityStatusArgVM;
import com.welriren.videocond2h.viewmodel.CheckDealerEligibilityStatusResponseVM;
import com.welriren.videocond2h.viewmodel.CheckFinalElegibilityStatusResponseVM;
import com.welriren.videocond2h.viewmodel.CheckFinalEligibilityVM;
import com.welriren.videocond2h.viewmodel.CheckPcsHistoryReqVM;
import com.welriren.videocond2h.viewmodel.CheckPcsHistoryResponseVM;
import com.welriren.videocond2h.viewmodel.ClassResult;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.CombinedChannelListRqVM;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsResVM;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsVM;
import com.welriren.videocond2h.viewmodel.ConfigResponse;
import com.welriren.videocond2h.viewmodel.CreateCustResponse;
import com.welriren.videocond2h.viewmodel.CreateDealerResponseVM;
import com.welriren.videocond2h.viewmodel.CreateFOSArgVM;
import com.welriren.videocond2h.viewmodel.CreateNewDealerArgVM;
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.D2HProductMappingResponse;
import com.welriren.videocond2h.viewmodel.D2HProductMappingRqVM;
import com.welriren.videocond2h.viewmodel.DisconnectedCustomerArgVM;
import com.welriren.videocond2h.viewmodel.DisconnectedCustomerResponseVM;
import com.welriren.videocond2h.viewmodel.DisributorResponseVM;
import com.welriren.videocond2h.viewmodel.DistributorReqVM;
import com.welriren.videocond2h.viewmodel.EquivalentPackResVM;
import com.welriren.videocond2h.viewmodel.ErrorCommand;
import com.welriren.videocond2h.viewmodel.ExternalRechargeArg;
import com.welriren.videocond2h.viewmodel.FOSReqVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;
import com.welriren.videocond2h.viewmodel.GetBestFitPackResponse;
import com.welriren.videocond2h.viewmodel.GetBestFitPackRqVM;
import com.welriren.videocond2h.viewmodel.GetBouquetListResponse;
import com.welriren.videocond2h.viewmodel.GetBouquetListRqVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdArgVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithRTNArgVM;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListResVM;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListVM;
import com.welriren.videocond2h.viewmodel.GetDPODefalutOptizedListResponse;
import com.welriren.videocond2h.viewmodel.GetDPODefalutOptizedListRqVM;
import com.welriren.videocond2h.viewmodel.GetDPOListResponse;
import com.welriren.videocond2h.viewmodel.GetDPOListRqVM;
import com.welriren.videocond2h.viewmodel.GetDefaultMWPListResponse;
import com.welriren.videocond2h.viewmodel.GetDefaultMWPListRqVM;
import com.welriren.videocond2h.viewmodel.GetFTADefalutOptizedListResponse;
import com.welriren.videocond2h.viewmodel.GetFTADefalutOptizedListRqVM;
import com.welriren.videocond2h.viewmodel.GetFTListResponse;
import com.welriren.videocond2h.viewmodel.GetMWPListAfterResponse;
import com.welriren.videocond2h.viewmodel.GetMWPListAfterRqVM;
import com.welriren.videocond2h.viewmodel.GetMWPListResVM;
import com.welriren.videocond2h.viewmodel.GetMWPListVM;
import com.welriren.videocond2h.viewmodel.GetPackageChangeResVM;
import com.welriren.videocond2h.viewmodel.GetPackageChangeVM;
import com.welriren.videocond2h.viewmodel.GetPackageforLTRArgVM;
import com.welriren.videocond2h.viewmodel.GetPackageforLTRResponseVM;
import com.welriren.videocond2h.viewmodel.GetRegionResponse;
import com.welriren.videocond2h.viewmodel.HardwareArgVM;
import com.welriren.videocond2h.viewmodel.IsODUStatusArgVM;
import com.welriren.videocond2h.viewmodel.LanguageResult;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;
import com.welriren.videocond2h.viewmodel.MiniStmtArgVM;
import com.welriren.videocond2h.viewmodel.MiniStmtResponseVM;
import com.welriren.videocond2h.viewmodel.ModelCategoryResponse;
import com.welriren.videocond2h.viewmodel.ModelRequestVM;
import com.welriren.videocond2h.viewmodel.NCFdetailsRequest;
import com.welriren.videocond2h.viewmodel.NCFdetailsResponse;
import com.welriren.videocond2h.viewmodel.NormalAgreementArgVM;
import com.welriren.videocond2h.viewmodel.OTPArgVM;
import com.welriren.videocond2h.viewmodel.OfferDetailsResponse;
import com.welriren.videocond2h.viewmodel.OfferRequestVM;
import com.welriren.videocond2h.viewmodel.OfferRequestVMNew;
import com.welriren.videocond2h.viewmodel.OfferResponseVM;
import com.welriren.videocond2h.viewmodel.OrderPcsAmountReqVM;
import com.welriren.videocond2h.viewmodel.OrderPcsAmountResponseVM;
import com.welriren.videocond2h.viewmodel.PackageArgVM;
import com.welriren.videocond2h.viewmodel.PackageResponseVM;
import com.welriren.videocond2h.viewmodel.PaidAddonForJioArgVM;
import com.welriren.videocond2h.viewmodel.PendingPcsOrderArgVM;
import com.welriren.videocond2h.viewmodel.PendingPcsOrderResponseVM;
import com.welriren.videocond2h.viewmodel.PinResponseVM;
import com.welriren.videocond2h.viewmodel.RechargeDurationVM;
import com.welriren.videocond2h.viewmodel.RechargeSuccessVM;
import com.welriren.videocond2h.viewmodel.RechargeType;
import com.welriren.videocond2h.viewmodel.RequestVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.ReverseResponseVM;
import com.welriren.videocond2h.viewmodel.ReverseTransArg;
import com.welriren.videocond2h.viewmodel.RunOptimizerForNIResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerRqVM;
import com.welriren.videocond2h.viewmodel.STBValidArgVM;
import com.welriren.videocond2h.viewmodel.STBValidResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryConnectionInfo;
import com.welriren.videocond2h.viewmodel.StatesArgVM;
import com.welriren.videocond2h.viewmodel.StatesResponseVM;
import com.welriren.videocond2h.viewmodel.SumbitNToDataResponse;
import com.welriren.videocond2h.viewmodel.SumbitNToDataRqVM;
import com.welriren.videocond2h.viewmodel.SwapPackage;
import com.welriren.videocond2h.viewmodel.TerminalTypeResponseVM;
import com.welriren.videocond2h.viewmodel.TitleResult;
import com.welriren.videocond2h.viewmodel.TransactionTypeResponseVM;
import com.welriren.videocond2h.viewmodel.UpgradeAddonForSingleConnectionArgVM;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnArgVM;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnRepsonse;
import com.welriren.videocond2h.viewmodel.UpgradePackArg;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.welriren.videocond2h.viewmodel.UserNameListArgVM;
import com.welriren.videocond2h.viewmodel.UserNameListResponseVM;
import com.welriren.videocond2h.viewmodel.UserTypeArgVM;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;
import com.welriren.videocond2h.viewmodel.ValidateMobileAndEmailResponseVM;
import com.welriren.videocond2h.viewmodel.VerifyOTPArgVM;
import com.welriren.videocond2h.viewmodel.VoucherVM;
import com.welriren.videocond2h.viewmodel.WarrantyStatus;
import com.welriren.videocond2h.viewmodel.WorkOrderArgVM;
import com.welriren.videocond2h.viewmodel.WorkOrderResonseVM;
import com.welriren.videocond2h.viewmodel.packageChangeResponse;
import com.welriren.videocond2h.viewmodel.packageChangeRqVM;
import com.welriren.videocond2h.viewmodel.updateDealerArgVM;

import retrofit.Callback;

/**
 * Thin delegate over MyApi. Because every request passes through here, callers depend only on this
 * class and the constructor decides which MyApi implementation serves them. Several methods share
 * request or response types, so one populated argument object or one result handler can often
 * serve more than one call; the groups are noted below.
 */
public class VideoconServices {

	/**
	 * Protected and not final, so a subclass can read or replace it. Every method dereferences it
	 * at call time rather than caching it, so replacing it redirects all later requests, including
	 * ones made from objects that already hold this instance.
	 */
	protected MyApi api;

	/**
	 * Stores the reference without a null check. Built with null, construction still succeeds and
	 * the first forwarded call throws NullPointerException instead.
	 */
	public VideoconServices(MyApi api) {
		this.api = api;
	}

	/**
	 * This method, searchCustomer and getActivationStatus take the same CustInfoArgVM and report
	 * through the same ResponseVM type. The server operation is chosen only by which MyApi method
	 * is invoked, so one filled argument object can be passed to any of the three, and one
	 * callback implementation can handle all of them.
	 */
	public void getCustomerInfo(CustInfoArgVM ciArgVM, Callback<ResponseVM> cbk) {
		api.getCustomerInfo(ciArgVM,  cbk);
	}
	
	public void searchCustomer(CustInfoArgVM ciArgVM, Callback<ResponseVM> cbk) {
		api.searchCustomer(ciArgVM,  cbk);
	}

	public void getActivationStatus(CustInfoArgVM ciArgVM, Callback<ResponseVM> cbk) {
		api.getActivationStatus(ciArgVM,  cbk);
	}

	/**
	 * LoginArgVM is also the argument of getTerminalBalance and logOut, so the object built for
	 * login can be reused for those later calls without conversion. Nothing here stores the login
	 * result; anything the server returns, such as session data, reaches only the callback.
	 */
	public void terminalLogin(LoginArgVM loginArgVM, Callback<LoginResponseVM> cbk) {
		api.terminalLogin(loginArgVM,  cbk);
	}

	/**
	 * RequestVM is the single argument type for this method and the five after it, which differ
	 * only in the MyApi method they reach and the result type their callback receives. The outcome
	 * of a recharge arrives asynchronously through cbk as a RechargeSuccessVM, not as a return
	 * value.
	 */
	public void submitRecharge(RequestVM requestVM, Callback<RechargeSuccessVM> cbk) {
		 api.submitRecharge(requestVM, cbk);
	}

	public void getRechargePeriod(RequestVM requestVM, Callback<RechargeDurationVM> cbk) {
		api.getRechargePeriod(requestVM, cbk);
	}

	public void getWarrantyStatus(RequestVM requestVM, Callback<WarrantyStatus> cbk) {
		api.getWarrantyStatus(requestVM, cbk);
	}

	/**
	 * Reports through the generic ResponseVM, whereas getListOfErrorCommands below returns its own
	 * ErrorCommand type from the same kind of request.
	 */
	public void sendErrorCommands(RequestVM requestVM, Callback<ResponseVM> cbk) {
		api.sendErrorCommands(requestVM, cbk);
		
		
	}
	
	public void getListOfErrorCommands(RequestVM requestVM, Callback<ErrorCommand> cbk) {
		api.getListOfErrorCommands(requestVM, cbk);
	}

	public void getRechargeType(RequestVM requestVM, Callback<RechargeType> cbk) {
		api.getRechargeType(requestVM, cbk);
	}
	
	/**
	 * Shares LoginArgVM with terminalLogin and logOut but delivers a BalanceResponseVM.
	 */
	public void  getTerminalBalance(LoginArgVM loginArgVM, Callback<BalanceResponseVM> cbk) {
		api.getTerminalBalance(loginArgVM, cbk);
	}
	
	/**
	 * CheckArgVM is the argument for this lookup and for checkRTNAvailability, getlanguages,
	 * getTitlesList, getCustomerClasses and validateMobileAndEmail. Each call gets a different
	 * result type, so a caller must pick the callback type that matches the method it calls.
	 */
	public void getPincodeDetails(CheckArgVM checkArgVM, Callback<PinResponseVM> cbk) {
		api.getPincodeDetails(checkArgVM, cbk);
	}


	/**
	 * Yields only a BaseResponseVM, so a caller learns the server's answer to the availability
	 * check from that base type alone.
	 */
	public void  checkRTNAvailability(CheckArgVM checkArgVM, Callback<BaseResponseVM> cbk) {
		api.checkRTNAvailability(checkArgVM, cbk);
	}
	
	public void getlanguages(CheckArgVM checkArgVM, Callback<LanguageResult> cbk) {
		api.getlanguages(checkArgVM, cbk);
	}
	
	/**
	 * Capitalised like the MyApi method it forwards to; the only argument is the AddCustVM built
	 * by the caller, and the created record comes back as a CreateCustResponse through cbk.
	 */
	public void AddCustomerInfo(AddCustVM addCustVM, Callback<CreateCustResponse> cbk) {
		api.AddCustomerInfo(addCustVM, cbk);
	}
	
	public void  getTitlesList(CheckArgVM checkArgVM, Callback<TitleResult> cbk) {
		api.getTitlesList(checkArgVM, cbk);
	}
	
	public void  getCustomerClasses(CheckArgVM checkArgVM, Callback<ClassResult> cbk) {
		api.getCustomerClasses(checkArgVM, cbk);
	}
	
	public void toValidateGLKVoucher(VoucherVM voucherVM, Callback<BaseResponseVM> cbk) {
		api.toValidateGLKVoucher(voucherVM, cbk);
	}

	/**
	 * The result of this model lookup is a ModelCategoryResponse; the next method then lists
	 * packages from a PackageArgVM, the same argument type that getPackageForNormalCustomer uses
	 * later.
	 */
	public void getModelCategoriesForGLK(ModelRequestVM modelRequestVM,
			Callback<ModelCategoryResponse> cbk) {
		api.getModelCategoriesForGLK(modelRequestVM, cbk);		
	}

	public void getPackageListForGLK(PackageArgVM pkgArgVM, Callback<PackageResponseVM> cbk) {
		api.getPackageListForGLK(pkgArgVM, cbk);
	}
	
	/**
	 * This method and getOfferConfigForGLKNew take different request types but both answer with
	 * OfferResponseVM, so code handling the result can be shared between the two.
	 */
	public void getOfferConfigForGLK(OfferRequestVM offerRequestVM, Callback<OfferResponseVM> cbk) {
		api.getOfferConfigForGLK(offerRequestVM,  cbk);
	}
	public void getOfferConfigForGLKNew(OfferRequestVMNew offerRequestVM, Callback<OfferResponseVM> cbk) {
		 api.getOfferConfigForGLKNew(offerRequestVM, cbk);
	}

	/**
	 * Same OfferRequestVM as getOfferConfigForGLK, but delivers OfferDetailsResponse instead of
	 * the config list.
	 */
	public void getOfferDetailsForGLK(OfferRequestVM offerRequestVM,
			Callback<OfferDetailsResponse> cbk) {
		api.getOfferDetailsForGLK(offerRequestVM,  cbk);
		
	}

	/**
	 * Delivers the response already mapped to AddonResponseVM.
	 */
	public void getAddonsByConfigAndPIN(AddonArgVM pkgArgVM, Callback<AddonResponseVM> cbk) {
		api.getAddonsByConfigAndPIN(pkgArgVM, cbk);
		
	}

	/**
	 * Takes the same AddonArgVM as getAddonsByConfigAndPIN, but the callback receives a raw Gson
	 * JsonElement. The caller must walk the tree and read fields itself; nothing maps it to a
	 * model class here.
	 */
	public void getAddonsByConfigAndPIN2(AddonArgVM pkgArgVM, Callback<JsonElement> cbk) {
		api.getAddonsByConfigAndPIN2(pkgArgVM, cbk);
	}
	/**
	 * Answers with a raw JsonElement, so field names and structure are read by the caller rather
	 * than fixed by a model class.
	 */
	public void GetFreeRegionalAddonForJio(HardwareArgVM pkgArgVM, Callback<JsonElement> cbk) {
		api.GetFreeRegionalAddonForJio(pkgArgVM, cbk);
	}

	/**
	 * Also answers with a raw JsonElement; its argument is a PaidAddonForJioArgVM, not the
	 * HardwareArgVM of the method above.
	 */
	public void GetPaidAddonForJio(PaidAddonForJioArgVM pkgArgVM, Callback<JsonElement> cbk) {
		api.GetPaidAddonForJio(pkgArgVM, cbk);




	}
	/**
	 * The method name matches its parameter type SwapPackage. Java keeps method and type names in
	 * separate namespaces, so this compiles. The swap result comes back as a raw JsonElement.
	 */
	public void SwapPackage(SwapPackage pkgArgVM, Callback<JsonElement> cbk) {
		api.SwapPackage(pkgArgVM, cbk);

	}

	/**
	 * Shares ExternalRechargeArg and BaseResponseVM with checkExtInsRechargeForNormal; only the
	 * MyApi method differs, so one argument object serves both paths.
	 */
	public void getExtInstRechargeForGLK(ExternalRechargeArg erArgVM,
			Callback<BaseResponseVM> cbk) {
		api.getExtInstRechargeForGLK(erArgVM, cbk);
		
	}

	public void checkExtInsRechargeForNormal(ExternalRechargeArg erArgVM,
			Callback<BaseResponseVM> cbk) {
		api.checkExtInsRechargeForNormal(erArgVM, cbk);
		
	}

	/**
	 * This method and createAgreementDetailsForNormal take different argument types but both
	 * report through BaseResponseVM.
	 */
	public void createAggrementForGLK(AgreementArgVM aggrementArg,
			Callback<BaseResponseVM> cbk) {
		api.createAggrementForGLK(aggrementArg, cbk);
		
		
	}

	public void createAgreementDetailsForNormal(
			NormalAgreementArgVM normalAgrrementArgVM,
			Callback<BaseResponseVM> cbk) {
		api.createAgreementDetailsForNormal(normalAgrrementArgVM, cbk);
		
	}

	/**
	 * The only method returning WorkOrderResonseVM; the request is passed on exactly as built by
	 * the caller.
	 */
	public void createInstallationWorkOrder(
			WorkOrderArgVM workOrderArg,
			Callback<WorkOrderResonseVM> cbk) {
		api.createInstallationWorkOrder(workOrderArg, cbk);
		
	}

	/**
	 * Looks up hardware from a single STBValidArgVM and reports through STBValidResponseVM.
	 */
	public void getHardwareDetailByBoxAndSCNumber(
			STBValidArgVM scValidArgVM,
			Callback<STBValidResponseVM> cbk) {
		api.getHardwareDetailByBoxAndSCNumber(scValidArgVM, cbk);
		
	}

	/**
	 * Same PackageArgVM and PackageResponseVM as getPackageListForGLK, so a result handler written
	 * for one also fits the other.
	 */
	public void getPackageForNormalCustomer(PackageArgVM packageARg,
			Callback<PackageResponseVM> cbk) {
		api.getPackageForNormalCustomer(packageARg, cbk);
		
	}

	/**
	 * Mirrors getOfferConfigForGLK in argument and result types. The New variant below takes
	 * OfferRequestVMNew but still yields OfferResponseVM.
	 */
	public void getOfferConfigListForNormalCustomer(
			OfferRequestVM offerReqVM,
			Callback<OfferResponseVM> cbk) {
		api.getOfferConfigListForNormalCustomer(offerReqVM, cbk);
		
	}

	public void getOfferConfigListForNormalCustomerNew(
			OfferRequestVMNew offerReqVM,
			Callback<OfferResponseVM> cbk) {
		api.getOfferConfigListForNormalCustomerNew(offerReqVM, cbk);
	}

	public void getOfferDetailForNormalCustomer(
			OfferRequestVM offerReqVM,
			Callback<OfferDetailsResponse> cbk) {
		api.getOfferDetailForNormalCustomer(offerReqVM, cbk);
		
	}

	/**
	 * Statement data arrives only through the callback as a MiniStmtResponseVM.
	 */
	public void getAccountMiniStatement(MiniStmtArgVM miniStmtArgVM,
			Callback<MiniStmtResponseVM> cbk) {
		api.getAccountMiniStatement(miniStmtArgVM, cbk);
	}

	/**
	 * Passes the ReverseTransArg on untouched; the reversal result is delivered as
	 * ReverseResponseVM.
	 */
	public void toReverseTransaction(ReverseTransArg reverseTransArgVM,
			Callback<ReverseResponseVM> cbk) {
		api.toReverseTransaction(reverseTransArgVM, cbk);
		
	}

	/**
	 * Takes the plain BaseArgVM, the same argument type as getTerminalType,
	 * getTransactionTypeList, toGetLoginTypes and getGSTRate.
	 */
	public void getConfigInfo(BaseArgVM baseArg,
			Callback<ConfigResponse> cbk) {
		api.getConfigInfo(baseArg, cbk);
		
	}


	/**
	 * Callback<Void> means no response body is mapped to a model. The caller can tell only whether
	 * the request succeeded or failed.
	 */
	public void logOut(LoginArgVM logoutArg,
			Callback<Void> cbk) {
		api.logOut(logoutArg, cbk);
		
	}

	/**
	 * Available upgrades come back as UpgradePackResponse.
	 */
	public void availableUpgradePack(UpgradePackArg upgradePackArg,
			Callback<UpgradePackResponse> cbk) {
		api.availableUpgradePack(upgradePackArg, cbk);

	}

	/**
	 * ChangePackArg is also the argument of getEquivalentPackList, so the same object can ask for
	 * equivalent packs and then request the change.
	 */
	public void changePack(ChangePackArg changePackArg, Callback<ChangePackageVM> cbk) {
		api.changePack(changePackArg, cbk);

	}

	/**
	 * Channel lists arrive as CombinedChannelListResponse through cbk.
	 */
	public void getCombinedChannelList(CombinedChannelListRqVM combinedChannelListRqVM,
			Callback<CombinedChannelListResponse> cbk) {
		api.getCombinedChannelList(combinedChannelListRqVM, cbk);
		
	}

	public void getEquivalentPackList(ChangePackArg changePackArg,
			Callback<EquivalentPackResVM> cbk) {
		api.getEquivalentPackList(changePackArg, cbk);
		
	}

	/**
	 * Compared channel data is delivered as ComparedChannelDetailsResVM.
	 */
	public void getComparedChannelDetails(ComparedChannelDetailsVM comparedChannelDetailsVM,
			Callback<ComparedChannelDetailsResVM> cbk) {
		api.getComparedChannelDetails(comparedChannelDetailsVM, cbk);
		
	}
	
	public void getPackageChange(
			GetPackageChangeVM getPackageChangeVM,
			Callback<GetPackageChangeResVM> cbk) {
		api.getPackageChange(getPackageChangeVM, cbk);
		
	}
	/**
	 * The MyApi method name keeps the same spelling, so both names must change together.
	 */
	public void getDPOBoquetList(
			GetDPOBoquetListVM getDPOBoquetListVM,
			Callback<GetDPOBoquetListResVM> cbk) {
		api.getDPOBoquetList(getDPOBoquetListVM, cbk);
		
	}

	public void getMWPList(
			GetMWPListVM getMWPListVM,
			Callback<GetMWPListResVM> cbk) {
		api.getMWPList(getMWPListVM, cbk);
	}

	/**
	 * AvailableAlaCarteArgVM is also the argument of toAddAlaCarte, so one object can list the
	 * available items and then add them.
	 */
	public void toGetAvailableAlaCarte(
			AvailableAlaCarteArgVM availableAlaCarteArg,
			Callback<AvailableAlaCarteResponseVM> cbk) {
		api.toGetAvailableAlaCarte(availableAlaCarteArg, cbk);
		
	}

	/**
	 * The VAS variant takes AvailableAlaCarteArgForVASVM but returns the same
	 * AvailableAlaCarteResponseVM as toGetAvailableAlaCarte, so one result handler serves both.
	 */
	public void toGetAvailableAlaCarteForVAS(
			AvailableAlaCarteArgForVASVM ala,
			Callback<AvailableAlaCarteResponseVM> cbk) {
		api.toGetAvailableAlaCarteForVAS(ala, cbk);
	}

	
	public void toAddAlaCarte(
			AvailableAlaCarteArgVM availableAlaCarteArgVM,
			Callback<AddAlaCarteResponseVM> cbk) {
		api.toAddAlaCarte(availableAlaCarteArgVM, cbk);
		
	}


	/**
	 * Pairs with toGetAvailableAlaCarteForVAS through the shared AvailableAlaCarteArgForVASVM; the
	 * result type matches toAddAlaCarte.
	 */
	public void toAddAlaCarteForVAS(
			AvailableAlaCarteArgForVASVM ala,
			Callback<AddAlaCarteResponseVM> cbk) {
		api.toAddAlaCarteForVAS(ala, cbk);
	}

	
	/**
	 * The response type keeps the spelling UpgradePackAddOnRepsonse used in the viewmodel package.
	 */
	public void toGetAddonCompleteListForUpgrade(
			UpgradePackAddOnArgVM upgradePackAddOnArgVM,
			Callback<UpgradePackAddOnRepsonse> cbk) {
		api.toGetAddonCompleteListForUpgrade(upgradePackAddOnArgVM, cbk);
		
	}

	/**
	 * Reports only through BaseResponseVM, unlike the listing call above, which has its own
	 * response type.
	 */
	public void toPackageUpgrade(
			AddUpgradeAddonArgVM upgradeAddonArgVM,
			Callback<BaseResponseVM> cbk) {
		api.toPackageUpgrade(upgradeAddonArgVM, cbk);
		
	}

	/**
	 * The only method whose callback receives SecondaryConnectionInfo.
	 */
	public void toGetAddonForUpgradeForSingleConnection(
			UpgradeAddonForSingleConnectionArgVM upgradeCustPack,
			Callback<SecondaryConnectionInfo> cbk) {
		api.toGetAddonForUpgradeForSingleConnection(upgradeCustPack, cbk);
		
	}

	
	public void getAvailableAddOnDetails(
			AvailableAddonArgVM availableAddonArgVM,Callback<AvailableAddonResponseVM> cbk) {
		api.getAvailableAddOnDetails(availableAddonArgVM, cbk);
		
	}

	/**
	 * Distributor data arrives as DisributorResponseVM, spelled as in the viewmodel package.
	 */
	public void getDistributorsList(DistributorReqVM disributorReqVm, Callback<DisributorResponseVM> cbk) {
		 api.getDistributorsList(disributorReqVm, cbk);
	}

	public void getFosList(FOSReqVM fosReqVM, Callback<FOSResponseVM> cbk) {
		api.getFosList(fosReqVM, cbk);
	}

	/**
	 * Shares CreateNewDealerArgVM and CreateDealerResponseVM with toCreateNewDealerV2; only the
	 * MyApi method called differs.
	 */
	public void createDealer(CreateNewDealerArgVM createNewDealerArgVM, Callback<CreateDealerResponseVM> cbk) {
		api.createDealer(createNewDealerArgVM, cbk);
	}

	public void getTerminalType(BaseArgVM baseArgVM, Callback<TerminalTypeResponseVM> cbk) {
		api.getTerminalType(baseArgVM, cbk);
	}

	/**
	 * The PCS order flow here spans this call, checkPCSHistory, getPendingPCSOrder and
	 * toCancelPcsOrder, each with its own request type; nothing in this class links them.
	 */
	public void toOrderPcsAmount(OrderPcsAmountReqVM orderPcsAmountVM,
			Callback<OrderPcsAmountResponseVM> cbk) {
		api.toOrderPcsAmount(orderPcsAmountVM, cbk);
	}

	/**
	 * The transfer result is delivered as BalanceTransferResponseVM.
	 */
	public void balanceConfirmTransfer(BalanceTransferArgVM balanceTranferArg,
			Callback<BalanceTransferResponseVM> cbk) {
		api.balanceConfirmTransfer(balanceTranferArg, cbk);
	}

	public void checkPCSHistory(CheckPcsHistoryReqVM checkPcsHistoryReqVM,
			Callback<CheckPcsHistoryResponseVM> cbk) {
		api.checkPCSHistory(checkPcsHistoryReqVM, cbk);
	}

	public void checkBalance(CheckBalanceArgVM checkBalanceArgVM,
			Callback<CheckBalanceResponseVM> cbk) {
		api.checkBalance(checkBalanceArgVM, cbk);
	}

	/**
	 * Same UserTypeResponseVM as toGetLoginTypes below, which takes a BaseArgVM instead of
	 * UserTypeArgVM.
	 */
	public void getUserType(UserTypeArgVM userTypeArg,
			Callback<UserTypeResponseVM> cbk) {
		api.getUserType(userTypeArg, cbk);
	}

	public void getUserNameList(UserNameListArgVM userNameListArg,
			Callback<UserNameListResponseVM> cbk) {
		api.getUserNameList(userNameListArg, cbk);

	}


	public void getTransactionTypeList(
			BaseArgVM getTransactionTypeArg,
			Callback<TransactionTypeResponseVM> cbk) {
		api.getTransactionTypeList(getTransactionTypeArg, cbk);
	}

	/**
	 * Reports through BaseResponseVM, not the CreateDealerResponseVM used by createDealer.
	 */
	public void createFOS(CreateFOSArgVM createFosArg,
			Callback<BaseResponseVM> cbk) {
		api.createFOS(createFosArg, cbk);

	}

	public void getPendingPCSOrder(
			PendingPcsOrderArgVM pendingPcsOrderArg,
			Callback<PendingPcsOrderResponseVM> cbk) {
		api.getPendingPCSOrder(pendingPcsOrderArg, cbk);
	}


	/**
	 * Reuses CheckArgVM, the same argument type as the pincode and RTN checks, but returns
	 * ValidateMobileAndEmailResponseVM.
	 */
	public void validateMobileAndEmail(CheckArgVM mobileAndEmailArg,
			Callback<ValidateMobileAndEmailResponseVM> cbk) {
		api.validateMobileAndEmail(mobileAndEmailArg, cbk);
	}

	/**
	 * Cancellation outcome is reported only through BaseResponseVM.
	 */
	public void toCancelPcsOrder(CancelPcsOrederReqArg cancelPcsOrederReqArg,
			Callback<BaseResponseVM> cbk) {
		api.toCancelPcsOrder(cancelPcsOrederReqArg, cbk);
		
	}


	public void toGetLoginTypes(BaseArgVM baseArgVM,
			Callback<UserTypeResponseVM> cbk) {
		api.toGetLoginTypes(baseArgVM, cbk);
		
	}

	/**
	 * The OTP request answers with a raw JsonElement, while verifyOTP below answers with
	 * BaseResponseVM, so callers parse the two replies differently.
	 */
	public void generateOTP(OTPArgVM otpArgVM, Callback<JsonElement> cbk) {
		api.generateOTP(otpArgVM, cbk);
	}

	public void verifyOTP(VerifyOTPArgVM verifyOTPArgVM,
			Callback<BaseResponseVM> cbk) {
		api.verifyOTP(verifyOTPArgVM, cbk);
	}

	public void changePassword(ChangePasswordArgVM changePasswordArgVM,
			Callback<BaseResponseVM> cbk) {
		api.changePassword(changePasswordArgVM, cbk);
	}

	/**
	 * State lists come back as StatesResponseVM.
	 */
	public void getStates(StatesArgVM statesArgVM,Callback<StatesResponseVM> cbk) {
		api.getStates(statesArgVM, cbk);
	}


	/**
	 * Same argument and result types as createDealer, so an object built for one can be sent
	 * through the other.
	 */
	public void toCreateNewDealerV2(CreateNewDealerArgVM updateDealerArgvm, Callback<CreateDealerResponseVM> cbk) {
		api.toCreateNewDealerV2(updateDealerArgvm, cbk);
	}

	/**
	 * Answers with a raw JsonElement rather than a typed model.
	 */
	public void updateDealer(updateDealerArgVM updateDealerArgvm, Callback<JsonElement> cbk) {
		api.updateDealer(updateDealerArgvm, cbk);
	}
	/**
	 * The rate comes back as a raw JsonElement, so the caller extracts and converts the value
	 * itself.
	 */
	public void getGSTRate(BaseArgVM baseArgVM, Callback<JsonElement> cbk) {
		api.getGSTRate(baseArgVM, cbk);
	}

	/**
	 * This method and SetDealerEligibilityStatus share both argument and result types.
	 * checkCustomerElegibilityForWinbackOffer below reuses the same result type with a
	 * customer-status argument.
	 */
	public void checkDealerEligibilityForWinback(CheckDealerEligibilityStatusArgVM eligibilityStatusArgVM,Callback<CheckDealerEligibilityStatusResponseVM> cbk) {
		api.checkDealerEligibilityForWinback(eligibilityStatusArgVM, cbk);

	}

	public void checkCustomerElegibilityForWinbackOffer(CheckCustomerStatusArgVM checkCustomerStatusArgVM,Callback<CheckDealerEligibilityStatusResponseVM> cbk) {
		api.checkCustomerElegibilityForWinbackOffer(checkCustomerStatusArgVM, cbk);
	}

	public void SetDealerEligibilityStatus(CheckDealerEligibilityStatusArgVM eligibilityStatusArgVM,Callback<CheckDealerEligibilityStatusResponseVM> cbk) {
		api.SetDealerEligibilityStatus(eligibilityStatusArgVM, cbk);
	}

	/**
	 * The final status arrives as CheckFinalElegibilityStatusResponseVM, a type no other method
	 * here uses.
	 */
	public void GetFinalDealerStatus(CheckFinalEligibilityVM checkFinalEligibilityVM, Callback<CheckFinalElegibilityStatusResponseVM> cbk) {
		api.GetFinalDealerStatus(checkFinalEligibilityVM, cbk);
	}

	/**
	 * Forwards to getDisconnectCustomerList on MyApi, a slightly different name, so searching for
	 * one name will not find the other.
	 */
	public void getDisconnectedCustomerList(DisconnectedCustomerArgVM disconnectCustArgVM, Callback<DisconnectedCustomerResponseVM> cbk) {
		api.getDisconnectCustomerList(disconnectCustArgVM,  cbk);
	}

	/**
	 * The status comes back as a raw JsonElement for the caller to inspect.
	 */
	public void isNonODUCustomer(IsODUStatusArgVM isODUArgVM, Callback<JsonElement> cbk) {
		api.isNonODUCustomer(isODUArgVM, cbk);

	}

	/**
	 * Name is capitalised to match the MyApi method it calls.
	 */
	public void GetPackageforLTRDealerJSON(GetPackageforLTRArgVM getPackageforLTRArgVM,
			Callback<GetPackageforLTRResponseVM> cbk) {
		api.GetPackageforLTRDealerJSON(getPackageforLTRArgVM, cbk);


	}

	/**
	 * Forwards to the lower-case getCustomerPackDetailsWithCustomerId on MyApi.
	 * GetCustomerPackDetailsWithRTN below delivers the same response type, so one result handler
	 * works for lookup by either key.
	 */
	public void GetCustomerPackDetailsWithCustomerId(GetCustomerPackDetailsWithCustomerIdArgVM arg,
			Callback<GetCustomerPackDetailsWithCustomerIdResponseVM> cbk) {
		api.getCustomerPackDetailsWithCustomerId(arg, cbk);

	}
	public void GetCustomerPackDetailsWithRTN(GetCustomerPackDetailsWithRTNArgVM arg,
			   Callback<GetCustomerPackDetailsWithCustomerIdResponseVM> cbk) {
		api.getCustomerPackDetailsWithRTN(arg, cbk);
	}

	/**
	 * GetDPOListRqVM is the argument for this method, GetFTAList and GetRegion. Each gets its own
	 * response type, so one built request can drive all three lookups. Here the target is the
	 * lower-case getDPOList.
	 */
	public void GetDPOList(GetDPOListRqVM getDPOListRqVM,
							   Callback<GetDPOListResponse> cbk) {
		api.getDPOList(getDPOListRqVM, cbk);
	}

	public void GetFTAList(GetDPOListRqVM getDPOListRqVM,
						   Callback<GetFTListResponse> cbk) {
		api.GetFTAList(getDPOListRqVM, cbk);
	}

	/**
	 * The optimised list comes back as GetDPODefalutOptizedListResponse, spelled as in the
	 * viewmodel package.
	 */
	public void GetDPODefalutOptizedList(GetDPODefalutOptizedListRqVM getDPODefalutOptizedListRqVM,
						   Callback<GetDPODefalutOptizedListResponse> cbk) {
		api.GetDPODefalutOptizedList(getDPODefalutOptizedListRqVM, cbk);
	}

	public void GetRegion(GetDPOListRqVM getDPOListRqVM,
						   Callback<GetRegionResponse> cbk) {
		api.GetRegion(getDPOListRqVM, cbk);
	}

	/**
	 * Shares GetBouquetListResponse with GetAddonList, so code reading bouquet results can also
	 * read add-on results.
	 */
	public void GetBouquetList(GetBouquetListRqVM getBouquetListRqVM,
						  Callback<GetBouquetListResponse> cbk) {
		api.GetBouquetList(getBouquetListRqVM, cbk);
	}

	/**
	 * The default list and GetMWPListAfter below each have their own request and response types.
	 */
	public void GetDefaultMWPList(GetDefaultMWPListRqVM getDefaultMWPListRqVM,
						  Callback<GetDefaultMWPListResponse> cbk) {
		api.GetDefaultMWPList(getDefaultMWPListRqVM, cbk);
	}

	public void GetMWPListAfter(GetMWPListAfterRqVM getMWPListAfterRqVM,
								  Callback<GetMWPListAfterResponse> cbk) {
		api.GetMWPListAfter(getMWPListAfterRqVM, cbk);
	}

	public void GetFTADefalutOptizedList(GetFTADefalutOptizedListRqVM getFTADefalutOptizedListRqVM,
								Callback<GetFTADefalutOptizedListResponse> cbk) {
		api.GetFTADefalutOptizedList(getFTADefalutOptizedListRqVM, cbk);
	}

	/**
	 * RunOptimizerRqVM is also the argument of RunOptimizerForNI, which answers with
	 * RunOptimizerForNIResponse instead, so the same request can be sent through both.
	 */
	public void RunOptimizer(RunOptimizerRqVM runOptimizerRqVM,
								Callback<RunOptimizerResponse> cbk) {
		api.RunOptimizer(runOptimizerRqVM, cbk);
	}

	/**
	 * Method and types keep the spelling Sumbit, matching MyApi and the viewmodel package.
	 */
	public void SumbitNToData(SumbitNToDataRqVM sumbitNToDataRqVM,
							 Callback<SumbitNToDataResponse> cbk) {
		api.SumbitNToData(sumbitNToDataRqVM, cbk);
	}

	public void GetBestFitPack(GetBestFitPackRqVM getBestFitPackRqVM,
							  Callback<GetBestFitPackResponse> cbk) {
		api.GetBestFitPack(getBestFitPackRqVM, cbk);
	}

	public void RunOptimizerForNI(RunOptimizerRqVM runOptimizerRqVM,
							 Callback<RunOptimizerForNIResponse> cbk) {
		api.RunOptimizerForNI(runOptimizerRqVM, cbk);
	}

	/**
	 * Forwards the mapping request as is; the result type is D2HProductMappingResponse.
	 */
	public void D2HProductMapping(D2HProductMappingRqVM d2HProductMappingRqVM,
								  Callback<D2HProductMappingResponse> cbk) {
		api.D2HProductMapping(d2HProductMappingRqVM, cbk);
	}

	/**
	 * Lower-case parameter and response type names come from the viewmodel package and are
	 * distinct from getPackageChange above, which uses GetPackageChangeVM.
	 */
	public void packageChange(packageChangeRqVM packageChangeRqVMRqVM,
								  Callback<packageChangeResponse> cbk) {
		api.packageChange(packageChangeRqVMRqVM, cbk);
	}

	/**
	 * Takes GetAddonRqVm from the adapter package rather than the viewmodel package, yet delivers
	 * GetBouquetListResponse like GetBouquetList.
	 */
	public void GetAddonList(GetAddonRqVm getAddonRqVm, Callback<GetBouquetListResponse> cbk) {
		api.GetAddonList(getAddonRqVm,cbk);
	}
	/**
	 * The NCF details result arrives only through the callback, like every other method in this
	 * class.
	 */
	public void GetNCFdetails(NCFdetailsRequest reqNcf, Callback<NCFdetailsResponse> cbk) {
		api.GetNCFdetails(reqNcf,cbk);
	}

}
