/*
 * Unchecked exception that carries the absent Feature. Its message is "Missing " plus
 * String.valueOf of the feature, which reads "null" when none was given.
 */
package app.status;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        return "Missing " + String.valueOf(this.feature);
    }
}
