/*
 * Binds one tutorial page from a TutorialItem. setItem stores the item and marks bit 1 through
 * changed. bind writes the title and the description, and when the item has an image it queues a
 * Coil request that loads the image into introImage.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.TutorialItem;

import coil.Coil;
import coil.request.ImageRequest;

/** Binding of fragment_intro, one tutorial page: image (loaded from its URL), title and description. */
public class FragmentIntroBinding extends ScreenBinding {
    public final ImageView introImage;
    public final TextView introTitle;
    public final TextView introDescription;
    private TutorialItem item;

    public FragmentIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        introImage = root.findViewById(R.id.intro_image);
        introTitle = root.findViewById(R.id.intro_title);
        introDescription = root.findViewById(R.id.intro_description);
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached to parent only when attachToParent is true; with false, parent
        // still supplies the layout params.
        return new FragmentIntroBinding(null, inflater.inflate(R.layout.fragment_intro, parent, attachToParent));
    }

    public void setItem(@Nullable TutorialItem item) {
        this.item = item;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        // A null item leaves every view as it was, so clearing the item does not blank the page.
        if (item == null) return;
        introTitle.setText(item.getTitle());
        introDescription.setText(item.getDescription());
        // With no image nothing is queued and introImage keeps its previous picture, which matters
        // when the binding is reused for another item.
        if (item.getImage() != null) {
            // The request is queued and loads asynchronously, so the image appears after bind
            // returns.
            Coil.imageLoader(introImage.getContext()).enqueue(new ImageRequest.Builder(introImage.getContext()).data(item.getImage()).target(introImage).build());
        }
    }
}
