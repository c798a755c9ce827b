/*
 * Registers the app's object graph with Koin, so that any class can receive its collaborators
 * through its constructor instead of building them itself. The single definitions (configuration,
 * session, engine, login queue, error handler, every API and store pair, and the disk cache) each
 * give one shared instance that all requesters see. The factory definitions, mostly view models,
 * give a new instance on each request, and those view models get their stores and APIs from the
 * singletons. Koin builds nothing while this file runs: each object is made when first requested,
 * by resolving its constructor arguments from the same graph.
 */
package app.di

import android.content.Context
import coil.disk.DiskCache

import biometric.BiometricLoginStore
import app.disclosure.DisclosureViewModel
import app.documents.viewmodel.DocumentsViewModel
import postlogin.ErrorHandler
import home.HomeViewModel
import app.login.LoginStepQueue
import app.login.LoginViewModel
import app.more.AccountSettingsViewModel
import data.PageLoader
import app.rcc.RemoteControlCardsViewModel
import rdc.limits.DepositLimitViewModel
import scope.ScopeKey
import scope.ScopedService
import app.login.username.PasswordViewModel
import app.login.username.UsernameChangeViewModel
import ytd.detail.YTDViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import app.qrcode.encoding.QrEncoder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

import com.tortanix.android.config.app.AboutConfig;
import com.tortanix.android.config.app.AppConfig;
import com.tortanix.android.config.app.AppI18n;
import com.tortanix.android.config.app.BrandingConfig;
import com.tortanix.android.config.app.preferences.SharedPreferencesStore;
import com.tortanix.android.config.tortanix.TortanixConfig;
import com.tortanix.android.networking.MMSession;
import com.tortanix.android.networking.TortanixEngine;
import com.tortanix.android.networking.stores.billpay.BillPayAPI;
import com.tortanix.android.networking.stores.billpay.BillPayStore;
import com.tortanix.android.networking.stores.checkimage.CheckImageAPI;
import com.tortanix.android.networking.stores.checkimage.CheckImageStore;
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI;
import com.tortanix.android.networking.stores.deposit.DepositInfoStore;
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI;
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore;
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI;
import com.tortanix.android.networking.stores.disclosures.DisclosureStore;
import com.tortanix.android.networking.stores.documents.DocumentsAPI;
import com.tortanix.android.networking.stores.documents.DocumentsStore;
import com.tortanix.android.networking.stores.email.EmailAPI;
import com.tortanix.android.networking.stores.email.EmailStore;
import com.tortanix.android.networking.stores.forgotpassword.ForgotPasswordAPI;
import com.tortanix.android.networking.stores.forgotusername.ForgotUsernameAPI;
import com.tortanix.android.networking.stores.history.AccountHistoryAPI;
import com.tortanix.android.networking.stores.history.AccountHistoryStore;
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHAPI;
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore;
import com.tortanix.android.networking.stores.location.LocationInfoStore;
import com.tortanix.android.networking.stores.location.LocationsAPI;
import com.tortanix.android.networking.stores.login.LoginAPI;
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI;
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore;
import com.tortanix.android.networking.stores.mfa.MFAAuthStore;
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI;
import com.tortanix.android.networking.stores.notifications.NotificationAPI;
import com.tortanix.android.networking.stores.notifications.NotificationStore;
import com.tortanix.android.networking.stores.nsf.OutstandingNSFAPI;
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore;
import com.tortanix.android.networking.stores.quickaccess.QuickAccessAPI;
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore;
import com.tortanix.android.networking.stores.rcc.RCCAPI;
import com.tortanix.android.networking.stores.rcc.RCCStore;
import com.tortanix.android.networking.stores.regE.RegulationEAPI;
import com.tortanix.android.networking.stores.registration.RegistrationAPI;
import com.tortanix.android.networking.stores.landetor.LandeTorAPI;
import com.tortanix.android.networking.stores.landetor.LandeTorStore;
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI;
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI;
import com.tortanix.android.networking.stores.settings.AccountSettingsStore;
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI;
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI;
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore;
import com.tortanix.android.networking.stores.summary.AccountSummaryAPI;
import com.tortanix.android.networking.stores.summary.AccountSummaryStore;
import com.tortanix.android.networking.stores.transfers.TransferAPI;
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI;
import com.tortanix.android.networking.stores.userinfo.UserInfoStore;
import com.tortanix.android.networking.stores.ytd.YTDAPI;
import com.tortanix.android.networking.stores.ytd.YTDStore;
import com.tortanix.android.ui.about.model.AppInfoViewModel;
import com.tortanix.android.ui.about.model.DeveloperOptionsViewModel;
import com.tortanix.android.ui.ach.model.ACHEarlyPayViewModel;
import com.tortanix.android.ui.ach.model.HoldsPledgesAchViewModel;
import com.tortanix.android.ui.billpay.model.BillpayHistoryViewModel;
import com.tortanix.android.ui.billpay.model.BillpayMakePaymentViewModel;
import com.tortanix.android.ui.billpay.model.BillpayPayeesViewModel;
import com.tortanix.android.ui.billpay.model.BillpayScheduledPaymentsViewModel;
import com.tortanix.android.ui.billpay.model.BillpayViewModel;
import com.tortanix.android.ui.disclosures.model.AvailableDisclosuresViewModel;
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel;
import com.tortanix.android.ui.loanapp.model.LoanAppMenuViewModel;
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel;
import com.tortanix.android.ui.locator.model.LocatorViewModel;
import com.tortanix.android.ui.login.fdx.model.PlaidAuthorizationViewModel;
import com.tortanix.android.ui.login.fdx.model.PlaidViewModel;
import com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model.EmailVerificationViewModel;
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel;
import com.tortanix.android.ui.loginProcess.postLogin.statements.model.PostLoginEmailStatementsViewModel;
import com.tortanix.android.ui.login.forgotpassword.ForgotPasswordViewModel;
import com.tortanix.android.ui.login.forgotusername.ForgotUsernameViewModel;
import com.tortanix.android.ui.messagecenter.model.MessageCenterViewModel;
import com.tortanix.android.ui.mfa.hra.enrollment.model.HRAEnrollmentViewModel;
import com.tortanix.android.ui.mfa.hra.model.HRAChallengeViewModel;
import com.tortanix.android.ui.mfa.model.MFACodeVerificationViewModel;
import com.tortanix.android.ui.mfa.model.MFAEmailOrPhoneSelectionViewModel;
import com.tortanix.android.ui.mfa.model.MFAOneTimePasswordViewModel;
import com.tortanix.android.ui.mfa.model.MFAPromptViewModel;
import com.tortanix.android.ui.notifications.model.NotificationSavingsGoalsViewModel;
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel;
import com.tortanix.android.ui.outstandingitems.model.OutstandingItemsViewModel;
import com.tortanix.android.ui.quickaccess.model.QuickAccessSettingsViewModel;
import com.tortanix.android.ui.quickaccess.model.QuickSummaryViewModel;
import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetConfigurationViewModel;
import com.tortanix.android.ui.rdc.model.DepositProcessTracker;
import com.tortanix.android.ui.rdc.model.RemoteDepositCameraViewModel;
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryDetailViewModel;
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryViewModel;
import com.tortanix.android.ui.rdc.model.RemoteDepositLimitViewModel;
import com.tortanix.android.ui.landetor.model.LandeTorThreadViewModel;
import com.tortanix.android.ui.landetor.model.LandeTorViewModel;
import com.tortanix.android.ui.settings.devicemanagement.model.DeviceManagementViewModel;
import com.tortanix.android.ui.settings.editsuffix.model.EditSuffixViewModel;
import com.tortanix.android.ui.settings.email.model.ManageEmailsViewModel;
import com.tortanix.android.ui.settings.securityinfo.model.TotpSecurityInfoViewModel;
import com.tortanix.android.ui.settings.securityinfo.model.UpdateSecurityInfoViewModel;
import com.tortanix.android.ui.settings.userinfo.model.UserInfoViewModel;
import com.tortanix.android.ui.sso.model.SSOViewModel;
import com.tortanix.android.ui.summary.SummaryViewModel;
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel;
import com.tortanix.android.ui.summary.history.infinite.model.InfinitePendingDetailViewModel;
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteTransactionDetailViewModel;
import com.tortanix.android.ui.summary.history.model.HistoryDetailViewModel;
import com.tortanix.android.ui.summary.history.model.PendingDetailViewModel;
import com.tortanix.android.ui.transfers.external.account.model.AddExternalAccountViewModel;
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountVerificationType;
import com.tortanix.android.ui.transfers.external.account.model.EditExternalAccountViewModel;
import com.tortanix.android.ui.transfers.external.account.model.ManageExternalAccountsViewModel;
import com.tortanix.android.ui.transfers.external.model.ExternalTransferDetailViewModel;
import com.tortanix.android.ui.transfers.external.model.ManageExternalTransfersViewModel;
import com.tortanix.android.ui.transfers.model.TransfersHelpViewModel;
import com.tortanix.android.ui.transfers.model.TransfersMenuViewModel;
import com.tortanix.android.ui.transfers.model.TransfersViewModel;
import com.tortanix.android.ui.transfers.scheduled.model.ManageScheduledTransfersViewModel;
import com.tortanix.android.ui.transfers.scheduled.model.ScheduledTransferDetailViewModel;

/**
 * Built once, when the property is first initialised, and handed to Koin at startup. The builder
 * lambda's receiver is the new Module, so passing this lets defineModule fill it. Because
 * defineModule accepts any Module, the same list of definitions can also be added to a module
 * built elsewhere.
 */
val appModule: Module = module { defineModule(this) }

/**
 * Registration order does not matter, because nothing is built until it is requested. What matters
 * is that every constructor parameter of every class listed here has a definition somewhere in the
 * started graph. If one is missing, the first get of the class that needs it throws at run time,
 * not at compile time.
 */
fun defineModule(module: Module) {
    // Each singleOf(::X) wraps the primary constructor in a lazy singleton. The first get<X>()
    // calls the constructor with get() for each of its parameters, and every later request returns
    // that same object for as long as the Koin application runs.
    module.singleOf(::AppI18n)
    module.singleOf(::TortanixConfig)
    module.singleOf(::AboutConfig)
    module.singleOf(::AppConfig)
    module.singleOf(::BrandingConfig)
    module.singleOf(::BiometricLoginStore)
    // Shared state that many view models read, such as the session and the engine, must stay
    // single. As a factory, each screen would get its own copy and would not see changes made
    // through another.
    module.singleOf(::MMSession)
    module.singleOf(::SharedPreferencesStore)
    module.singleOf(::TortanixEngine)
    module.singleOf(::LoginStepQueue)
    module.singleOf(::ErrorHandler)
    module.singleOf(::QrEncoder)
    // bind adds a second lookup type to the same definition. A request for ScopeKey and a request
    // for ScopedService both return the one ScopedService instance, not two separate objects.
    module.singleOf(::ScopedService) bind ScopeKey::class
    // Inside single, the lambda's receiver is the Koin Scope and its it argument is the
    // ParametersHolder of the request, and both are passed on unchanged. The registered type is
    // the function's return type, DiskCache, so a constructor that asks for DiskCache receives
    // this one shared cache.
    module.single { createImageLoader(this, it) }
    // Each API here has a matching store, and both are singletons. A store built by constructor
    // injection therefore receives the same API instance as any other class that asks for that
    // API, so all of them share one client state.
    module.singleOf(::AccountHistoryAPI)
    module.singleOf(::AccountHistoryStore)
    // PageLoader is a singleton, so every class that injects it shares one instance and any state
    // it holds.
    module.singleOf(::PageLoader)
    module.singleOf(::AccountSettingsAPI)
    module.singleOf(::AccountSettingsStore)
    module.singleOf(::AccountSummaryAPI)
    module.singleOf(::AccountSummaryStore)
    module.singleOf(::BillPayAPI)
    module.singleOf(::BillPayStore)
    module.singleOf(::CheckImageAPI)
    module.singleOf(::CheckImageStore)
    module.singleOf(::DepositInfoAPI)
    module.singleOf(::DepositInfoStore)
    // DepositProcessTracker is registered as a singleton even though it sits in the rdc.model UI
    // package. Every deposit screen that injects it works with the same tracker, so progress
    // recorded on one screen can be read on the next.
    module.singleOf(::DepositProcessTracker)
    module.singleOf(::DeviceManagementAPI)
    module.singleOf(::DeviceManagementStore)
    module.singleOf(::DisclosureAPI)
    module.singleOf(::DisclosureStore)
    module.singleOf(::DocumentsAPI)
    module.singleOf(::DocumentsStore)
    module.singleOf(::EmailAPI)
    module.singleOf(::EmailStore)
    // These two APIs have no store registered next to them. Classes that need them inject the API
    // singleton directly.
    module.singleOf(::ForgotPasswordAPI)
    module.singleOf(::ForgotUsernameAPI)
    module.singleOf(::HoldsPledgesACHAPI)
    module.singleOf(::HoldsPledgesACHStore)
    module.singleOf(::LocationsAPI)
    module.singleOf(::LocationInfoStore)
    module.singleOf(::LoginAPI)
    module.singleOf(::MFAAuthStore)
    module.singleOf(::MessageCenterAPI)
    module.singleOf(::MessageCenterStore)
    module.singleOf(::TortanixConfigAPI)
    module.singleOf(::MultiFactorAuthenticationAPI)
    module.singleOf(::NotificationAPI)
    module.singleOf(::NotificationStore)
    module.singleOf(::OutstandingNSFAPI)
    module.singleOf(::OutstandingNSFStore)
    module.singleOf(::QuickAccessAPI)
    module.singleOf(::QuickAccessStore)
    module.singleOf(::RCCAPI)
    module.singleOf(::RCCStore)
    module.singleOf(::RegulationEAPI)
    module.singleOf(::RegistrationAPI)
    module.singleOf(::LandeTorAPI)
    module.singleOf(::LandeTorStore)
    module.singleOf(::SessionRedirectAPI)
    module.singleOf(::SingleSignOnAPI)
    module.singleOf(::SingleSignOnStore)
    module.singleOf(::TransferAPI)
    module.singleOf(::UserInfoAPI)
    module.singleOf(::UserInfoStore)
    module.singleOf(::YTDAPI)
    module.singleOf(::YTDStore)
    // factoryOf runs the constructor again on every get, so each screen receives a fresh view
    // model, which in turn holds references to the shared singletons above. Keeping these as
    // factories stops one screen's leftover state from leaking into the next screen that uses the
    // same class.
    module.factoryOf(::ACHEarlyPayViewModel)
    module.factoryOf(::AddExternalAccountViewModel)
    // A plain value registered under its own type, ExternalAccountVerificationType. Any
    // constructor built by this module that declares a parameter of that type, such as one reached
    // through factoryOf above, receives MicroDeposit. It is a factory, so the lambda runs on each
    // request, but it returns the same MicroDeposit value each time. A second definition for this
    // type would make the choice ambiguous.
    module.factory { ExternalAccountVerificationType.MicroDeposit }
    module.factoryOf(::AppInfoViewModel)
    module.factoryOf(::AvailableDisclosuresViewModel)
    module.factoryOf(::DeveloperOptionsViewModel)
    module.factoryOf(::DeviceManagementViewModel)
    module.factoryOf(::DisclosureViewModel)
    module.factoryOf(::NeoDisclosureViewModel)
    module.factoryOf(::DocumentsViewModel)
    module.factoryOf(::EditExternalAccountViewModel)
    module.factoryOf(::EditSuffixViewModel)
    module.factoryOf(::ExternalTransferDetailViewModel)
    module.factoryOf(::EmailVerificationViewModel)
    module.factoryOf(::HRAChallengeViewModel)
    module.factoryOf(::HomeViewModel)
    module.factoryOf(::HistoryDetailViewModel)
    module.factoryOf(::InfiniteHistoryViewModel)
    module.factoryOf(::InfiniteTransactionDetailViewModel)
    module.factoryOf(::HoldsPledgesAchViewModel)
    module.factoryOf(::NotificationSavingsGoalsViewModel)
    module.factoryOf(::NotificationSettingsViewModel)
    module.factoryOf(::LoanAppMenuViewModel)
    module.factoryOf(::LoanCalculatorViewModel)
    module.factoryOf(::LocatorViewModel)
    module.factoryOf(::AccountSettingsViewModel)
    // The login view model is a factory while LoginStepQueue is a singleton. A new LoginViewModel
    // still works with the same queue of steps that other login screens have read or changed.
    module.factoryOf(::LoginViewModel)
    module.factoryOf(::UsernameChangeViewModel)
    module.factoryOf(::PasswordViewModel)
    module.factoryOf(::ManageEmailsViewModel)
    module.factoryOf(::MessageCenterViewModel)
    module.factoryOf(::OutstandingItemsViewModel)
    module.factoryOf(::PendingDetailViewModel)
    module.factoryOf(::PlaidViewModel)
    module.factoryOf(::InfinitePendingDetailViewModel)
    module.factoryOf(::PlaidAuthorizationViewModel)
    module.factoryOf(::PostLoginEmailStatementsViewModel)
    module.factoryOf(::DorriLorViewModel)
    module.factoryOf(::RemoteControlCardsViewModel)
    module.factoryOf(::RemoteDepositHistoryViewModel)
    module.factoryOf(::RemoteDepositHistoryDetailViewModel)
    module.factoryOf(::RemoteDepositLimitViewModel)
    module.factoryOf(::RemoteDepositCameraViewModel)
    module.factoryOf(::DepositLimitViewModel)
    module.factoryOf(::ScheduledTransferDetailViewModel)
    module.factoryOf(::LandeTorViewModel)
    module.factoryOf(::LandeTorThreadViewModel)
    module.factoryOf(::SSOViewModel)
    module.factoryOf(::SummaryViewModel)
    module.factoryOf(::TotpSecurityInfoViewModel)
    module.factoryOf(::TransfersViewModel)
    module.factoryOf(::TransfersHelpViewModel)
    module.factoryOf(::TransfersMenuViewModel)
    module.factoryOf(::ManageExternalAccountsViewModel)
    module.factoryOf(::ManageExternalTransfersViewModel)
    module.factoryOf(::ManageScheduledTransfersViewModel)
    module.factoryOf(::UpdateSecurityInfoViewModel)
    module.factoryOf(::UserInfoViewModel)
    module.factoryOf(::YTDViewModel)
    module.factoryOf(::ForgotPasswordViewModel)
    module.factoryOf(::ForgotUsernameViewModel)
    module.factoryOf(::BillpayViewModel)
    module.factoryOf(::BillpayPayeesViewModel)
    module.factoryOf(::BillpayHistoryViewModel)
    module.factoryOf(::BillpayScheduledPaymentsViewModel)
    module.factoryOf(::BillpayMakePaymentViewModel)
    module.factoryOf(::QuickAccessSettingsViewModel)
    module.factoryOf(::QuickSummaryViewModel)
    module.factoryOf(::QuickAccessWidgetConfigurationViewModel)
    module.factoryOf(::MFAPromptViewModel)
    module.factoryOf(::MFAEmailOrPhoneSelectionViewModel)
    module.factoryOf(::MFACodeVerificationViewModel)
    module.factoryOf(::MFAOneTimePasswordViewModel)
    // Last of the factories. A class added to the app is only injectable once a line like this, or
    // a singleOf line for shared instances, is added to defineModule.
    module.factoryOf(::HRAEnrollmentViewModel)
}

// Builds the image cache in the "image_cache" folder of the app's cache directory.
fun createImageLoader(Scope: Scope, ParametersHolder: ParametersHolder): DiskCache {
    // Requires a Context to be resolvable from the same Koin graph. If none was provided when Koin
    // started, this get throws the first time DiskCache is requested.
    val cacheDir = Scope.get<Context>().cacheDir
    // Creates the cache directory and any missing parents. The Boolean result is ignored, so an
    // existing directory is not an error.
    cacheDir.mkdirs()
    // Because this function runs only inside a single definition, the whole app shares one
    // DiskCache for this folder instead of several cache objects writing to the same files. Size
    // limits are left at the builder's defaults.
    return DiskCache.Builder().directory(cacheDir.resolve("image_cache")).build()
}
