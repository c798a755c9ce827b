package app.summary.subaccount;

import vj.Function2;

import w1.ComposableLambdaKt;

/* compiled from: SubAccountDetailDialog.kt */
public final class SubAccountDetailLambdas {

    /**
     * This instance holds no state. Every field and getter below works on static fields, so the
     * instance only gives callers something to call the getters on.
     */
    public static final SubAccountDetailLambdas INSTANCE = new SubAccountDetailLambdas();

    /**
     * Each key here is the same number the wrapped class passes as the first argument of
     * ComposerKt.Q, here -1413392685. Change the two together. All 21 keys in this class are
     * distinct.
     */
    public static Function2 realTimePaymentsStatusLabel = ComposableLambdaKt.c(-1413392685, false, RealTimePaymentsStatusLabel.INSTANCE);

    public static Function2 realTimePaymentsXrefLabel = ComposableLambdaKt.c(-610802631, false, RealTimePaymentsXrefLabel.INSTANCE);

    public static Function2 loanBalanceLabel = ComposableLambdaKt.c(-1650640902, false, LoanBalanceLabel.INSTANCE);

    public static Function2 loanAvailableLabel = ComposableLambdaKt.c(1961504817, false, LoanAvailableLabel.INSTANCE);

    public static Function2 loanPayoffLabel = ComposableLambdaKt.c(-1754696334, false, LoanPayoffLabel.INSTANCE);

    public static Function2 loanPaymentSatisfiedLabel = ComposableLambdaKt.c(-1795654001, false, LoanPaymentSatisfiedLabel.INSTANCE);

    public static Function2 loanDelinquentLabel = ComposableLambdaKt.c(1048978490, false, LoanDelinquentLabel.INSTANCE);

    public static Function2 loanPaymentLabel = ComposableLambdaKt.c(1123258202, false, LoanPaymentLabel.INSTANCE);

    public static Function2 loanRateCategoriesLabel = ComposableLambdaKt.c(2138325971, false, LoanRateCategoriesLabel.INSTANCE);

    public static Function2 loanRateLabel = ComposableLambdaKt.c(836447390, false, LoanRateLabel.INSTANCE);

    public static Function2 shareAvailableLabel = ComposableLambdaKt.c(419914820, false, ShareAvailableLabel.INSTANCE);

    public static Function2 certBalanceLabel = ComposableLambdaKt.c(529415314, false, CertBalanceLabel.INSTANCE);

    public static Function2 certMaturesLabel = ComposableLambdaKt.c(-153406263, false, CertMaturesLabel.INSTANCE);

    /**
     * wireinfoTitle, fedNowTitle and realTimePaymentsTitle wrap classes that pass t0_2...m() into
     * q1_2.b, and loanRateCategoriesLabel passes .n(). Every other label passes null in that
     * position.
     */
    public static Function2 wireinfoTitle = ComposableLambdaKt.c(1809238242, false, WireinfoTitle.INSTANCE);

    public static Function2 accountLabel = ComposableLambdaKt.c(-505342455, false, AccountLabel.INSTANCE);

    public static Function2 routingLabel = ComposableLambdaKt.c(-1542352856, false, RoutingLabel.INSTANCE);

    public static Function2 fedNowTitle = ComposableLambdaKt.c(2028588327, false, FedNowTitle.INSTANCE);

    public static Function2 fedNowStatusLabel = ComposableLambdaKt.c(709780458, false, FedNowStatusLabel.INSTANCE);

    public static Function2 fedNowXrefLabel = ComposableLambdaKt.c(-250277168, false, FedNowXrefLabel.INSTANCE);

    public static Function2 realTimePaymentsTitle = ComposableLambdaKt.c(-1054382896, false, RealTimePaymentsTitle.INSTANCE);

    public static Function2 shareBalanceLabel = ComposableLambdaKt.c(1617807259, false, ShareBalanceLabel.INSTANCE);

    /**
     * Each getter returns its static field as it stands. The fields are public and not final, so
     * an assignment elsewhere changes what the getters return.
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

    public final Function2 getRealTimePaymentsTitle() {
        return realTimePaymentsTitle;
    }
}
