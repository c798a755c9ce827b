/*
 * Holds one Kotlin two-argument function per named label or title of a sub-account detail view,
 * each fetched once from a matching singleton's getInstance() when this class initializes. Callers
 * read them through INSTANCE's getters, which return the current static field values. Because the
 * fields are public and not final, any reassignment changes what every later getter call returns.
 */
package app.summary.subaccount;

import kotlin.jvm.functions.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class SubAccountDetailLambdas {

    /**
     * Static initializers run in textual order, so this shared instance is created before any
     * function field below is assigned; the default constructor reads none of them.
     */
    public static final SubAccountDetailLambdas INSTANCE = new SubAccountDetailLambdas();

    /**
     * Each field is set at class load by its singleton's getInstance(), one after another in field
     * order. The raw Function2 type leaves arguments and results unchecked at compile time, so
     * callers must pass what each function expects.
     */
    public static Function2 realTimePaymentsStatusLabel = RealTimePaymentsStatusLabel.INSTANCE.getInstance();

    public static Function2 realTimePaymentsXrefLabel = RealTimePaymentsXrefLabel.INSTANCE.getInstance();

    public static Function2 loanBalanceLabel = LoanBalanceLabel.INSTANCE.getInstance();

    public static Function2 loanAvailableLabel = LoanAvailableLabel.INSTANCE.getInstance();

    public static Function2 loanPayoffLabel = LoanPayoffLabel.INSTANCE.getInstance();

    public static Function2 loanPaymentSatisfiedLabel = LoanPaymentSatisfiedLabel.INSTANCE.getInstance();

    public static Function2 loanDelinquentLabel = LoanDelinquentLabel.INSTANCE.getInstance();

    public static Function2 loanPaymentLabel = LoanPaymentLabel.INSTANCE.getInstance();

    public static Function2 loanRateCategoriesLabel = LoanRateCategoriesLabel.INSTANCE.getInstance();

    public static Function2 loanRateLabel = LoanRateLabel.INSTANCE.getInstance();

    public static Function2 shareAvailableLabel = ShareAvailableLabel.INSTANCE.getInstance();

    public static Function2 certBalanceLabel = CertBalanceLabel.INSTANCE.getInstance();

    public static Function2 certMaturesLabel = CertMaturesLabel.INSTANCE.getInstance();

    /**
     * wireinfoTitle, fedNowTitle and realTimePaymentsTitle use the titleMedium text style, and
     * loanRateCategoriesLabel uses titleSmall. Every other label uses the default style.
     */
    public static Function2 wireinfoTitle = WireinfoTitle.INSTANCE.getInstance();

    /**
     * Field order here only decides when each getInstance() runs during initialization. Getter
     * order has no such effect.
     */
    public static Function2 accountLabel = AccountLabel.INSTANCE.getInstance();

    public static Function2 routingLabel = RoutingLabel.INSTANCE.getInstance();

    public static Function2 fedNowTitle = FedNowTitle.INSTANCE.getInstance();

    public static Function2 fedNowStatusLabel = FedNowStatusLabel.INSTANCE.getInstance();

    public static Function2 fedNowXrefLabel = FedNowXrefLabel.INSTANCE.getInstance();

    public static Function2 realTimePaymentsTitle = RealTimePaymentsTitle.INSTANCE.getInstance();

    /**
     * Assigned last during initialization, although its getter is declared first.
     */
    public static Function2 shareBalanceLabel = ShareBalanceLabel.INSTANCE.getInstance();

    /**
     * Each getter is an instance method that reads a static field. It returns the same value
     * through INSTANCE or through any other instance built with the default constructor.
     */
    public final Function2 getShareBalanceLabel() {
        return shareBalanceLabel;
    }

    public final Function2 getRealTimePaymentsStatusLabel() {
        return realTimePaymentsStatusLabel;
    }

    public final Function2 getRealTimePaymentsXrefLabel() {
        return realTimePaymentsXrefLabel;
    }

    public final Function2 getLoanBalanceLabel() {
        return loanBalanceLabel;
    }

    public final Function2 getLoanAvailableLabel() {
        return loanAvailableLabel;
    }

    public final Function2 getLoanPayoffLabel() {
        return loanPayoffLabel;
    }

    public final Function2 getLoanPaymentSatisfiedLabel() {
        return loanPaymentSatisfiedLabel;
    }

    public final Function2 getLoanDelinquentLabel() {
        return loanDelinquentLabel;
    }

    public final Function2 getLoanPaymentLabel() {
        return loanPaymentLabel;
    }

    public final Function2 getLoanRateCategoriesLabel() {
        return loanRateCategoriesLabel;
    }

    public final Function2 getLoanRateLabel() {
        return loanRateLabel;
    }

    public final Function2 getShareAvailableLabel() {
        return shareAvailableLabel;
    }

    public final Function2 getCertBalanceLabel() {
        return certBalanceLabel;
    }

    public final Function2 getCertMaturesLabel() {
        return certMaturesLabel;
    }

    /**
     * Returns the function styled with titleMedium, alongside the FedNow and real-time payments
     * titles.
     */
    public final Function2 getWireinfoTitle() {
        return wireinfoTitle;
    }

    public final Function2 getAccountLabel() {
        return accountLabel;
    }

    public final Function2 getRoutingLabel() {
        return routingLabel;
    }

    public final Function2 getFedNowTitle() {
        return fedNowTitle;
    }

    public final Function2 getFedNowStatusLabel() {
        return fedNowStatusLabel;
    }

    public final Function2 getFedNowXrefLabel() {
        return fedNowXrefLabel;
    }

    /**
     * Like every getter here, it does no null check and no copying, so callers get exactly the
     * reference currently stored in the field.
     */
    public final Function2 getRealTimePaymentsTitle() {
        return realTimePaymentsTitle;
    }
}
