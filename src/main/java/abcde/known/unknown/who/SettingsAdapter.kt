/*
 * Builds the settings rows and shows them. SettingsProvider turns each SettingType into a Setting
 * titled in the caller's context, and SettingsAdapter binds each Setting to a RowSettingBinding
 * and reports clicks to a listener.
 */
package abcde.known.unknown.who

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.settings.model.Setting
import com.app.development.cyber.girl.ui.settings.model.Setting.SettingType

object SettingsProvider {
    /**
     * mapOf keeps insertion order, so the rows appear in this order, with profile first and delete
     * last.
     */
    private val titles = mapOf(
        SettingType.PROFILE to R.string.setting_profile, SettingType.LANGUAGE to R.string.setting_language,
        SettingType.TUTORIAL to R.string.setting_tutorial, SettingType.GET_SPECIAL_REWARD to R.string.setting_special_reward,
        SettingType.XP_OVERLAY to R.string.setting_xp_overlay, SettingType.REFERRAL_CODE to R.string.setting_referral_code,
        SettingType.CONTACT_US to R.string.setting_contact_us, SettingType.POLICY to R.string.setting_policy,
        SettingType.TERMS to R.string.setting_terms, SettingType.DELETE to R.string.setting_delete,
    )

    /**
     * Each call builds a new list, with the titles read from the given context's resources.
     */
    fun getSettings(context: Context) = titles.mapTo(ArrayList()) { (type, title) -> Setting(type, context.getString(title)) }
}

/** The settings rows; a click hands the row's Setting to [listener]. */
class SettingsAdapter(private val settings: ArrayList<Setting>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<SettingsAdapter.Holder>() {
    class Holder(val binding: RowSettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = settings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RowSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setSetting(settings[position])
        // Binding now rather than on the next frame keeps a recycled row from briefly showing its
        // old title.
        holder.binding.executePendingBindings()
        // The position is read at click time, not at bind time, so a row that has moved reports
        // its current Setting.
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition, null, settings[holder.bindingAdapterPosition]) }
    }
}
