/*
 * Fills an offerwall provider row from one OfferwallProvider. The constructor passes the row's
 * views, found by id, to the OfferwallProviderBinding base, and each setOfferwallProvider call
 * marks the binding dirty and requests a rebind. executeBindings then writes title, description,
 * reward, offer type and rating into the four texts and the rating bar.
 */
package abcde.known.unknown.who;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velvera.offerwall.app.R;
import com.velvera.offerwall.app.shared.model.OfferwallProvider;

/** Binds item_offerwall_provider: title, description, reward, type and rating of an offer. */
public class OfferwallProviderBindingImpl extends OfferwallProviderBinding {
    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings.
     */
    private long dirtyFlags = -1L;

    public OfferwallProviderBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0, root.findViewById(R.id.guideline1), root.findViewById(R.id.guideline2),
                root.findViewById(R.id.guideline3), root.findViewById(R.id.guideline4), root.findViewById(R.id.shapeImage1),
                root.findViewById(R.id.iconImage1), root.findViewById(R.id.shapeImage2), root.findViewById(R.id.iconImage2),
                root.findViewById(R.id.iconImage3), root.findViewById(R.id.iconImage4), root.findViewById(R.id.ratingBar),
                root.findViewById(R.id.text1), root.findViewById(R.id.text2), root.findViewById(R.id.text3), root.findViewById(R.id.text4));
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setOfferwallProvider(@Nullable OfferwallProvider offerwallProvider) {
        mOfferwallProvider = offerwallProvider;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Read once into a local so that all five views take their values from the same provider.
        OfferwallProvider p = mOfferwallProvider;
        text1.setText(p == null ? null : p.getTitle());
        text2.setText(p == null ? null : p.getDescription());
        text3.setText(p == null ? null : p.getReward());
        // Underscores in the enum name become spaces, so a value named A_B shows as A B; a null
        // provider or type leaves the text empty.
        text4.setText(p == null || p.getOfferType() == null ? null : p.getOfferType().name().replace('_', ' '));
        // With no provider the bar shows a rating of zero.
        ratingBar.setRating(p == null ? 0f : p.getRating());
    }
}
