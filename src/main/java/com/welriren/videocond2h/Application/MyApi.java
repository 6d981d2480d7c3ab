/*
 * Declares the Retrofit 1 client contract the app uses to reach its back end, where each method
 * maps to one HTTP POST whose path is resolved against the endpoint of whatever RestAdapter builds
 * the implementation. The request model passed as @Body is serialized by the adapter's converter
 * into the request body, and the response body is converted into the Callback's type argument.
 * Every method returns void and takes a Callback last, so each call runs asynchronously and
 * reports through that callback's success or failure; a caller that needs one result before the
 * next request must start the next call from inside the earlier callback. Paths fall under three
 * prefixes: the videoconD2H service layer, trai and traiAdvance.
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
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit generates the implementation of this interface at runtime from its annotations, so the
 * path strings and parameter types are the whole contract. Renaming a Java method changes nothing
 * on the wire, while editing a path string changes which server operation is hit.
 */
public interface MyApi {
    /**
     * LoginArgVM is also the request for logOut and getTerminalBalance, so any field set on that
     * model is sent to whichever of the three is called.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/terminalLogin")
    void terminalLogin(@Body LoginArgVM params, Callback<LoginResponseVM> response);

    /**
     * No response model is declared (Void), so the caller learns only whether the POST succeeded
     * or failed, not any content the server returned.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/logOut")
    void logOut(@Body LoginArgVM params, Callback<Void> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/changePassword")
    void changePassword(@Body ChangePasswordArgVM params, Callback<BaseResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getStates")
    void getStates(@Body StatesArgVM params, Callback<StatesResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getHardwareDetailByBoxAndSCNumber")
    void getHardwareDetailByBoxAndSCNumber(@Body STBValidArgVM params, Callback<STBValidResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getTerminalType")
    void getTerminalType(@Body BaseArgVM params, Callback<TerminalTypeResponseVM> response);

    /**
     * getCustomerInfo, searchCustomer and getActivationStatus all take CustInfoArgVM and return
     * ResponseVM. The caller must know which operation it called to decide which ResponseVM fields
     * are meaningful.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getCustomerInfo")
    void getCustomerInfo(@Body CustInfoArgVM params, Callback<ResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/searchCustomer")
    void searchCustomer(@Body CustInfoArgVM params, Callback<ResponseVM> response);

    /**
     * Retrofit sends the path exactly as written, including the capitalised AddCustomerInfo
     * segment, so changing its case changes the request path.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/AddCustomerInfo")
    void AddCustomerInfo(@Body AddCustVM params, Callback<CreateCustResponse> response);

    /**
     * The Java name differs from the path segment getUserTypeList, and only the path decides which
     * operation runs. UserTypeResponseVM is also the result type of toGetLoginTypes, so one
     * parsing model serves both lists.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getUserTypeList")
    void getUserType(@Body UserTypeArgVM params, Callback<UserTypeResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getWarrantyStatus")
    void getWarrantyStatus(@Body RequestVM params, Callback<WarrantyStatus> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getDistributorsList")
    void getDistributorsList(@Body DistributorReqVM params, Callback<DisributorResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getFosList")
    void getFosList(@Body FOSReqVM params, Callback<FOSResponseVM> response);

    /**
     * CheckArgVM is the request body for six operations here: pincode details, RTN availability,
     * mobile and email validation, languages, titles and customer classes. A change to that model
     * alters the body of all six requests.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getPincodeDetails")
    void getPincodeDetails(@Body CheckArgVM params, Callback<PinResponseVM> response);

    /**
     * The method is named getTransactionTypeList, but the request goes to getTransactionType,
     * because the path string is what Retrofit uses.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getTransactionType")
    void getTransactionTypeList(@Body BaseArgVM params, Callback<TransactionTypeResponseVM> response);

    /**
     * This call and getAddonsByConfigAndPIN2 share the AddonArgVM request but go to different
     * paths. Here the body is mapped onto AddonResponseVM, and Gson drops JSON fields that the
     * model does not declare.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getAddonsByConfigAndPIN")
    void getAddonsByConfigAndPIN(@Body AddonArgVM params, Callback<AddonResponseVM> response);

    /**
     * The result arrives as a Gson JsonElement tree rather than a typed model. Callers read fields
     * by name, so a renamed or missing field shows up only when the tree is navigated, not during
     * conversion.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getAddonsByConfigAndPIN2")
    void getAddonsByConfigAndPIN2(@Body AddonArgVM addonArgVM, Callback<JsonElement> response);

    /**
     * This call also returns an untyped JsonElement, so the caller does all field extraction, as
     * with getAddonsByConfigAndPIN2.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/GetPaidAddonForJio")
    void GetPaidAddonForJio(@Body PaidAddonForJioArgVM params, Callback<JsonElement> response);

    /**
     * The request reuses HardwareArgVM and the result is a raw JsonElement tree.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/GetFreeRegionalAddonForJio")
    void GetFreeRegionalAddonForJio(@Body HardwareArgVM params, Callback<JsonElement> response);

    /**
     * PackageResponseVM is also the result of getPackageListForGLK, so both package lists can be
     * handled by the same parsing and display code.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getPackageForNormalCustomer")
    void getPackageForNormalCustomer(@Body PackageArgVM params, Callback<PackageResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getAvailableAddOnDetails")
    void getAvailableAddOnDetails(@Body AvailableAddonArgVM params, Callback<AvailableAddonResponseVM> response);

    /**
     * The created work order comes back as WorkOrderResonseVM, with the type name spelled as it
     * stands.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/createInstallationWorkOrder")
    void createInstallationWorkOrder(@Body WorkOrderArgVM params, Callback<WorkOrderResonseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getAccountMiniStatement")
    void getAccountMiniStatement(@Body MiniStmtArgVM params, Callback<MiniStmtResponseVM> response);

    /**
     * Like several create and check calls here, this returns only BaseResponseVM, so the caller
     * gets no operation-specific model.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/checkRTNAvailability")
    void checkRTNAvailability(@Body CheckArgVM params, Callback<BaseResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/validateMobileAndEmail")
    void validateMobileAndEmail(@Body CheckArgVM params, Callback<ValidateMobileAndEmailResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getActivationStatus")
    void getActivationStatus(@Body CustInfoArgVM params, Callback<ResponseVM> response);

    /**
     * ExternalRechargeArg is shared with checkExtInsRechargeForNormal, and both calls return
     * BaseResponseVM; only the path separates the GLK and normal variants.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getExtInstRechargeForGLK")
    void getExtInstRechargeForGLK(@Body ExternalRechargeArg params, Callback<BaseResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/checkExtInsRechargeForNormal")
    void checkExtInsRechargeForNormal(@Body ExternalRechargeArg params, Callback<BaseResponseVM> response);

    /**
     * The path segment is spelled createAggrementForGLK and is sent verbatim, unlike the
     * createAgreementDetailsForNormal path below. Editing the spelling changes the request path.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/createAggrementForGLK")
    void createAggrementForGLK(@Body AgreementArgVM params, Callback<BaseResponseVM> response);

    /**
     * The normal-customer agreement uses its own NormalAgreementArgVM, while the GLK agreement
     * above takes AgreementArgVM.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/createAgreementDetailsForNormal")
    void createAgreementDetailsForNormal(@Body NormalAgreementArgVM params, Callback<BaseResponseVM> response);

    /**
     * getOfferConfigForGLK, getOfferConfigForGLKNew and the two normal-customer offer list calls
     * all parse into OfferResponseVM. Only the request model (OfferRequestVM or OfferRequestVMNew)
     * and the path differ, so one handler can process any of the four results.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferConfigForGLK")
    void getOfferConfigForGLK(@Body OfferRequestVM params, Callback<OfferResponseVM> response);

    /**
     * This variant takes OfferRequestVMNew instead of OfferRequestVM, so callers must build the
     * matching request type for whichever path they choose.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferConfigForGLKNew")
    void getOfferConfigForGLKNew(@Body OfferRequestVMNew params, Callback<OfferResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferConfigListForNormalCustomer")
    void getOfferConfigListForNormalCustomer(@Body OfferRequestVM params, Callback<OfferResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferConfigListForNormalCustomerNew")
    void getOfferConfigListForNormalCustomerNew(@Body OfferRequestVMNew params, Callback<OfferResponseVM> response);

    /**
     * Offer details for GLK and for normal customers both take OfferRequestVM and return
     * OfferDetailsResponse.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferDetailsForGLK")
    void getOfferDetailsForGLK(@Body OfferRequestVM params, Callback<OfferDetailsResponse> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getOfferDetailForNormalCustomer")
    void getOfferDetailForNormalCustomer(@Body OfferRequestVM params, Callback<OfferDetailsResponse> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getPackageListForGLK")
    void getPackageListForGLK(@Body PackageArgVM params, Callback<PackageResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getConfigInfo")
    void getConfigInfo(@Body BaseArgVM params, Callback<ConfigResponse> response);

    /**
     * The Java name is createDealer, but the request goes to toCreateNewDealer.
     * toCreateNewDealerV2 takes the same CreateNewDealerArgVM and returns the same
     * CreateDealerResponseVM, so a caller can switch between the two by method alone.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toCreateNewDealer")
    void createDealer(@Body CreateNewDealerArgVM params, Callback<CreateDealerResponseVM> response);

    /**
     * The request goes to toCreateNewFos and returns only BaseResponseVM, whereas dealer creation
     * has its own CreateDealerResponseVM.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toCreateNewFos")
    void createFOS(@Body CreateFOSArgVM params, Callback<BaseResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getlanguages")
    void getlanguages(@Body CheckArgVM params, Callback<LanguageResult> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getTitlesList")
    void getTitlesList(@Body CheckArgVM params, Callback<TitleResult> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getCustomerClasses")
    void getCustomerClasses(@Body CheckArgVM params, Callback<ClassResult> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toValidateGLKVoucher")
    void toValidateGLKVoucher(@Body VoucherVM params, Callback<BaseResponseVM> response);

    /**
     * The rate is returned as a raw JsonElement, so the caller must read and convert the value
     * itself.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getGSTRate")
    void getGSTRate(@Body BaseArgVM params, Callback<JsonElement> response);

    /**
     * The request goes to toCheckBalance with CheckBalanceArgVM. It is separate from
     * getTerminalBalance below, which reuses the login request model and parses into
     * BalanceResponseVM.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toCheckBalance")
    void checkBalance(@Body CheckBalanceArgVM params, Callback<CheckBalanceResponseVM> response);

    /**
     * The request type is named updateDealerArgVM, starting in lower case, and the result is an
     * untyped JsonElement.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/updateDealer")
    void updateDealer(@Body updateDealerArgVM params, Callback<JsonElement> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getTerminalBalance")
    void getTerminalBalance(@Body LoginArgVM params, Callback<BalanceResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/availableUpgradePack")
    void availableUpgradePack(@Body UpgradePackArg params, Callback<UpgradePackResponse> response);

    /**
     * verifyOTP parses into BaseResponseVM, while generateOTP below returns a raw JsonElement, so
     * the two OTP steps are read in different ways.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/verifyOTP")
    void verifyOTP(@Body VerifyOTPArgVM params, Callback<BaseResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/generateOTP")
    void generateOTP(@Body OTPArgVM params, Callback<JsonElement> response);

    /**
     * The Java name toPackageUpgrade matches the path, but the body is AddUpgradeAddonArgVM, the
     * same add-on upgrade model, not a package-specific one.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toPackageUpgrade")
    void toPackageUpgrade(@Body AddUpgradeAddonArgVM params, Callback<BaseResponseVM> response);

    /**
     * Adding à la carte items takes the same AvailableAlaCarteArgVM as toGetAvailableAlaCarte, so
     * one populated request can be used to list items and then add them.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toAddAlaCarte")
    void toAddAlaCarte(@Body AvailableAlaCarteArgVM params, Callback<AddAlaCarteResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetLoginTypes")
    void toGetLoginTypes(@Body BaseArgVM params, Callback<UserTypeResponseVM> response);

    /**
     * toOrderPcsAmount, toCancelPcsOrder, checkPCSHistory and getPendingPCSOrder each have their
     * own request model. Only the order call returns a dedicated amount response, and the cancel
     * call returns BaseResponseVM.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toOrderPcsAmount")
    void toOrderPcsAmount(@Body OrderPcsAmountReqVM params, Callback<OrderPcsAmountResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toCancelPcsOrder")
    void toCancelPcsOrder(@Body CancelPcsOrederReqArg params, Callback<BaseResponseVM> response);

    /**
     * RequestVM is the generic request body for error command listing and sending, warranty
     * status, and the three recharge calls, so it is shared by six operations.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getListOfErrorCommands")
    void getListOfErrorCommands(@Body RequestVM params, Callback<ErrorCommand> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/sendErrorCommands")
    void sendErrorCommands(@Body RequestVM params, Callback<ResponseVM> response);

    /**
     * The Java name getDisconnectCustomerList differs from the path
     * GetDealerContactedCustomersJSON, which decides the operation called.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/GetDealerContactedCustomersJSON")
    void getDisconnectCustomerList(@Body DisconnectedCustomerArgVM params, Callback<DisconnectedCustomerResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetAvailableAlaCarte")
    void toGetAvailableAlaCarte(@Body AvailableAlaCarteArgVM params, Callback<AvailableAlaCarteResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toReverseTransaction")
    void toReverseTransaction(@Body ReverseTransArg params, Callback<ReverseResponseVM> response);

    /**
     * Like every trai and traiAdvance path here, this one ends with a slash, which Retrofit sends
     * as written. The videoconD2H paths have no trailing slash.
     */
    @POST("/trai/getMWPList/")
    void getMWPList(@Body GetMWPListVM params, Callback<GetMWPListResVM> response);

    @POST("/trai/getDPOBoquetList/")
    void getDPOBoquetList(@Body GetDPOBoquetListVM params, Callback<GetDPOBoquetListResVM> response);

    /**
     * Same request and response models as createDealer, but posted to the V2 path.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toCreateNewDealerV2")
    void toCreateNewDealerV2(@Body CreateNewDealerArgVM params, Callback<CreateDealerResponseVM> response);

    /**
     * The three winback calls that follow all parse into CheckDealerEligibilityStatusResponseVM.
     * Checking and setting dealer status share CheckDealerEligibilityStatusArgVM, and only the
     * path decides whether the call reads or sets the status.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/CheckCustomerElegibilityForWinbackOfferJSON")
    void checkCustomerElegibilityForWinbackOffer(@Body CheckCustomerStatusArgVM params, Callback<CheckDealerEligibilityStatusResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/CheckDealerEligibilityStatusJSON")
    void checkDealerEligibilityForWinback(@Body CheckDealerEligibilityStatusArgVM params, Callback<CheckDealerEligibilityStatusResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/SetDealerEligibilityStatusJSON")
    void SetDealerEligibilityStatus(@Body CheckDealerEligibilityStatusArgVM params, Callback<CheckDealerEligibilityStatusResponseVM> response);

    /**
     * GetFinalDealerStatus posts to CheckDealerElegibilityJSON with its own request and response
     * models, separate from the three calls above.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/CheckDealerElegibilityJSON")
    void GetFinalDealerStatus(@Body CheckFinalEligibilityVM params, Callback<CheckFinalElegibilityStatusResponseVM> response);

    /**
     * The Java name changePack posts to /trai/getCustomerPackDetails/. It shares ChangePackArg
     * with getEquivalentPackList, so one request object serves both calls.
     */
    @POST("/trai/getCustomerPackDetails/")
    void changePack(@Body ChangePackArg params, Callback<ChangePackageVM> response);

    @POST("/trai/getEquivalentPackList/")
    void getEquivalentPackList(@Body ChangePackArg params, Callback<EquivalentPackResVM> response);

    /**
     * Recharge type, recharge period and recharge submission all post RequestVM to separate paths,
     * each with its own response model.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getRechargeType")
    void getRechargeType(@Body RequestVM params, Callback<RechargeType> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getRechargePeriod")
    void getRechargePeriod(@Body RequestVM params, Callback<RechargeDurationVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/submitRecharge")
    void submitRecharge(@Body RequestVM params, Callback<RechargeSuccessVM> response);

    /**
     * GetDPOListRqVM is also the request for GetFTAList and GetRegion, so the same request object
     * can drive all three traiAdvance calls.
     */
    @POST("/traiAdvance/getDPOList_V1/")
    void getDPOList(@Body GetDPOListRqVM params, Callback<GetDPOListResponse> response);

    /**
     * This call goes to /trai/packageChange/ with GetPackageChangeVM. packageChange below goes to
     * /traiAdvance/packageChange_V1/ with packageChangeRqVM, so the two are not interchangeable.
     */
    @POST("/trai/packageChange/")
    void getPackageChange(@Body GetPackageChangeVM params, Callback<GetPackageChangeResVM> response);

    /**
     * The Java name balanceConfirmTransfer posts to the balanceTransfer path.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/balanceTransfer")
    void balanceConfirmTransfer(@Body BalanceTransferArgVM params, Callback<BalanceTransferResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/GetPackageforLTRDealerJSON")
    void GetPackageforLTRDealerJSON(@Body GetPackageforLTRArgVM params, Callback<GetPackageforLTRResponseVM> response);

    /**
     * The response type is spelled UpgradePackAddOnRepsonse and is used as it stands.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetAddonCompleteListForUpgrade")
    void toGetAddonCompleteListForUpgrade(@Body UpgradePackAddOnArgVM params, Callback<UpgradePackAddOnRepsonse> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getUserNameList")
    void getUserNameList(@Body UserNameListArgVM params, Callback<UserNameListResponseVM> response);

    @POST("/traiAdvance/packageChange_V1/")
    void packageChange(@Body packageChangeRqVM params, Callback<packageChangeResponse> response);

    /**
     * GetBouquetListResponse is also the result of GetAddonList, whose request model GetAddonRqVm
     * comes from the adapter package rather than viewmodel.
     */
    @POST("/traiAdvance/getBouquetList/")
    void GetBouquetList(@Body GetBouquetListRqVM params, Callback<GetBouquetListResponse> response);

    /**
     * getCustomerPackDetailsWithRTN returns the same
     * GetCustomerPackDetailsWithCustomerIdResponseVM, so pack details looked up by customer id or
     * by RTN are parsed identically.
     */
    @POST("/traiAdvance/getCustomerPackDetailsWithCustomerId_V1/")
    void getCustomerPackDetailsWithCustomerId(@Body GetCustomerPackDetailsWithCustomerIdArgVM params, Callback<GetCustomerPackDetailsWithCustomerIdResponseVM> response);

    /**
     * RunOptimizer and RunOptimizerForNI take the same RunOptimizerRqVM but parse into different
     * response types, so one request object works for both while results are handled separately.
     */
    @POST("/traiAdvance/RunOptimizer_V1/")
    void RunOptimizer(@Body RunOptimizerRqVM params, Callback<RunOptimizerResponse> response);

    @POST("/traiAdvance/RunOptimizerForNI/")
    void RunOptimizerForNI(@Body RunOptimizerRqVM params, Callback<RunOptimizerForNIResponse> response);

    /**
     * The result is parsed into SecondaryConnectionInfo rather than a response model named after
     * the call.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetAddonForUpgradeForSingleConnection")
    void toGetAddonForUpgradeForSingleConnection(@Body UpgradeAddonForSingleConnectionArgVM params, Callback<SecondaryConnectionInfo> response);

    /**
     * GetDefaultMWPList and GetMWPListAfter post to separate traiAdvance paths with their own
     * request and response models.
     */
    @POST("/traiAdvance/getDefaultMWPList/")
    void GetDefaultMWPList(@Body GetDefaultMWPListRqVM params, Callback<GetDefaultMWPListResponse> response);

    @POST("/traiAdvance/getMWPListAfter/")
    void GetMWPListAfter(@Body GetMWPListAfterRqVM params, Callback<GetMWPListAfterResponse> response);

    /**
     * The path and type names keep the SumbitNToData spelling, which Retrofit sends verbatim.
     */
    @POST("/traiAdvance/SumbitNToData/")
    void SumbitNToData(@Body SumbitNToDataRqVM params, Callback<SumbitNToDataResponse> response);

    /**
     * The FTA and DPO optimized-list calls keep the Defalut and Optized spellings in both paths
     * and type names, so those spellings must be kept wherever the names are used.
     */
    @POST("/traiAdvance/getFTADefalutOptizedList/")
    void GetFTADefalutOptizedList(@Body GetFTADefalutOptizedListRqVM params, Callback<GetFTADefalutOptizedListResponse> response);

    /**
     * GetFTAList reuses GetDPOListRqVM, and its response type is named GetFTListResponse.
     */
    @POST("/traiAdvance/getFTAList_V1/")
    void GetFTAList(@Body GetDPOListRqVM params, Callback<GetFTListResponse> response);

    @POST("/traiAdvance/getDPODefalutOptizedList/")
    void GetDPODefalutOptizedList(@Body GetDPODefalutOptizedListRqVM params, Callback<GetDPODefalutOptizedListResponse> response);

    @POST("/traiAdvance/getRegion/")
    void GetRegion(@Body GetDPOListRqVM params, Callback<GetRegionResponse> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/checkPCSHistory")
    void checkPCSHistory(@Body CheckPcsHistoryReqVM params, Callback<CheckPcsHistoryResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetPendingPcsOrder")
    void getPendingPCSOrder(@Body PendingPcsOrderArgVM params, Callback<PendingPcsOrderResponseVM> response);

    /**
     * The VAS variants share AvailableAlaCarteArgForVASVM for listing and adding, like the non-VAS
     * pair above, and reuse AddAlaCarteResponseVM and AvailableAlaCarteResponseVM.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toAddAlaCarteForVAS")
    void toAddAlaCarteForVAS(@Body AvailableAlaCarteArgForVASVM params, Callback<AddAlaCarteResponseVM> response);

    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/toGetAvailableAlaCarteForVAS")
    void toGetAvailableAlaCarteForVAS(@Body AvailableAlaCarteArgForVASVM params, Callback<AvailableAlaCarteResponseVM> response);

    /**
     * The Java name spells NCFdetails, while the path spells GetNCFDetails_V1. Only the path must
     * match the service.
     */
    @POST("/traiAdvance/GetNCFDetails_V1/")
    void GetNCFdetails(@Body NCFdetailsRequest params, Callback<NCFdetailsResponse> response);

    @POST("/traiAdvance/getBestFitPack/")
    void GetBestFitPack(@Body GetBestFitPackRqVM params, Callback<GetBestFitPackResponse> response);

    @POST("/traiAdvance/getAddonList/")
    void GetAddonList(@Body GetAddonRqVm params, Callback<GetBouquetListResponse> response);

    /**
     * The request model class is also named SwapPackage, the same as the method, and the result is
     * a raw JsonElement.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/SwapPackage")
    void SwapPackage(@Body SwapPackage params, Callback<JsonElement> response);

    @POST("/traiAdvance/getCustomerPackDetailsWithRTN_V1/")
    void getCustomerPackDetailsWithRTN(@Body GetCustomerPackDetailsWithRTNArgVM params, Callback<GetCustomerPackDetailsWithCustomerIdResponseVM> response);

    @POST("/traiAdvance/getD2HProductMapping_V1/")
    void D2HProductMapping(@Body D2HProductMappingRqVM params, Callback<D2HProductMappingResponse> response);

    /**
     * The result comes back as a raw JsonElement, so the caller reads the status from the tree by
     * field name.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/IsNonODUCustomer")
    void isNonODUCustomer(@Body IsODUStatusArgVM params, Callback<JsonElement> response);

    @POST("/traiAdvance/getCombinedChannelList/")
    void getCombinedChannelList(@Body CombinedChannelListRqVM params, Callback<CombinedChannelListResponse> response);

    /**
     * This is under /trai/ rather than /traiAdvance/, even though it sits next to
     * getCombinedChannelList in the listing.
     */
    @POST("/trai/getComparedChannelDetails/")
    void getComparedChannelDetails(@Body ComparedChannelDetailsVM params, Callback<ComparedChannelDetailsResVM> response);

    /**
     * The request body is ModelRequestVM and the result is parsed into ModelCategoryResponse.
     */
    @POST("/ZenVideocond2hRestSvcLayer/rest/videoconD2H/getModelCategoriesForGLK")
    void getModelCategoriesForGLK(@Body ModelRequestVM params, Callback<ModelCategoryResponse> response);

}
