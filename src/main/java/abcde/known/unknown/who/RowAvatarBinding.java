/*
 * A carousel row binding. setAvatar stores the model and marks dirty bit 1, and the next binding
 * pass sets the image resource from the model's icon.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.views.carouselpager.model.AvatarModel;

/** Binding of row_avatar, one avatar page of the carousel. */
public class RowAvatarBinding extends ScreenBinding {
    public final ImageView avatarImage;
    private AvatarModel avatar;

    public RowAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The view is looked up once here, so binding never searches the row's view tree again.
        avatarImage = root.findViewById(R.id.avatar_image);
    }

    @NonNull
    public static RowAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new RowAvatarBinding(null, inflater.inflate(R.layout.row_avatar, parent, attachToParent));
    }

    public void setAvatar(@Nullable AvatarModel avatar) {
        this.avatar = avatar;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        // With no avatar or no icon the view is left untouched, so a recycled row keeps the image
        // it showed before.
        if (avatar != null && avatar.getIcon() != null) avatarImage.setImageResource(avatar.getIcon());
    }
}
