/*
 * Builds the fixed avatar list and wraps it in AvatarAdapter for lookups by position. That adapter
 * feeds a RecyclerView adapter that binds one avatar to each page.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.views.carouselpager.model.AvatarModel

/** The avatars a user can pick; a user's photo is the id of one of them. */
object AvatarRepository {
    /**
     * Ids count from 1, so the first drawable gets "avatar_1" and the fourth gets "avatar_4".
     */
    fun getAvatars() = listOf(R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4)
        .mapIndexed { index, icon -> AvatarModel("avatar_${index + 1}", icon) }
}

class AvatarAdapter(val avatars: List<AvatarModel>) {
    /**
     * A position outside the list gives null instead of throwing. For example, position 4 with
     * four avatars gives null.
     */
    fun getPhoto(position: Int): String? = avatars.getOrNull(position)?.id
}

/** The carousel's pages, one row_avatar each. */
class CarouselPagerAdapter(private val avatarAdapter: AvatarAdapter) : RecyclerView.Adapter<CarouselPagerAdapter.Holder>() {
    class Holder(val binding: RowAvatarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = avatarAdapter.avatars.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RowAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setAvatar(avatarAdapter.avatars[position])
        // Runs the pending bindings now, so the recycled page shows its new avatar in this frame
        // and not one pass later.
        holder.binding.executePendingBindings()
    }
}
