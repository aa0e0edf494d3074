/*
 * Binds a UserStatistics object and a click handler to a statistics card showing active users,
 * credits, balance, referrals and session time. Setters and observed property changes only set
 * bits in dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits
 * under the instance lock, computes the displayed values and updates only the view groups whose
 * bits were set. The statistics object is observed as local field 0, so its change notifications
 * arrive through onFieldChange.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.UserStatistics;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public class FeatureStatisticsBinding extends FeatureStatisticsBindingBase implements ClickHandler.ClickListener {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // Bits: 1 statistics, 2 click handler, 4 statistics property totalSpentSessionTime, 8 full rebind
   public long dirtyFlags;
   /**
    * Built once in the constructor from this listener and source id 1, and installed on actionIcon
    * only during a full rebind.
    */
   @Nullable
   public final View.OnClickListener clickCallback;
   @NonNull
   public final FrameLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.T0, 8);
      sViewsWithIds.put(R.id.m, 9);
      sViewsWithIds.put(R.id.i0, 10);
      sViewsWithIds.put(R.id.O0, 11);
      sViewsWithIds.put(R.id.l, 12);
      sViewsWithIds.put(R.id.T, 13);
      sViewsWithIds.put(R.id.F0, 14);
      sViewsWithIds.put(R.id.J1, 15);
      sViewsWithIds.put(R.id.B0, 16);
      sViewsWithIds.put(R.id.D0, 17);
      sViewsWithIds.put(R.id.L0, 18);
      sViewsWithIds.put(R.id.n, 19);
      sViewsWithIds.put(R.id.c1, 20);
      sViewsWithIds.put(R.id.B1, 21);
   }

   public FeatureStatisticsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
      // Resolves 22 view slots from the inflated hierarchy, then hands the array to the other
      // constructor.
      this(component, view, ViewDataBinding.mapBindings(component, view, 22, includedLayouts, sViewsWithIds));
   }

   public FeatureStatisticsBinding(DataBindingComponent component, View view, Object[] bindings) {
      // The 1 passed up is the count of observed objects, matching the single UserStatistics
      // registered at local field 0. Binding tags are cleared from mapped views after lookup. The
      // initial -1 is overwritten by invalidateAll, which leaves only bit 8, so the first
      // executeBindings both wires the click listener and fills every value.
      super(component, view, 1, (AppCompatImageView)bindings[12], (AppCompatImageView)bindings[9], (Barrier)bindings[19], (AppCompatImageView)bindings[7], (AppCompatImageView)bindings[13], (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[10], (MaterialTextView)bindings[16], (MaterialTextView)bindings[17], (MaterialTextView)bindings[14], (MaterialTextView)bindings[18], (MaterialTextView)bindings[11], (ConstraintLayout)bindings[8], (LinearProgressIndicator)bindings[20], (MaterialTextView)bindings[4], (MaterialTextView)bindings[5], (MaterialTextView)bindings[3], (MaterialTextView)bindings[21], (MaterialTextView)bindings[6], (AppCompatTextView)bindings[15], (MaterialTextView)bindings[2]);
      this.dirtyFlags = -1L;
      this.actionIcon.setTag(null);
      this.headerIcon.setTag(null);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.activeUsersText.setTag(null);
      this.creditsText.setTag(null);
      this.balanceText.setTag(null);
      this.referralsText.setTag(null);
      this.sessionTimeText.setTag(null);
      this.setRootTag(view);
      this.clickCallback = new ClickHandler(this, 1);
      this.invalidateAll();
   }

   /**
    * A whole-object change (BR._all) marks bit 1 and refreshes every statistics view. A
    * totalSpentSessionTime change marks bit 4, which lies inside the session mask 0xd but outside
    * the value mask 9, so only the session text is redrawn. Other property IDs return false.
    */
   public final boolean onStatisticsChanged(UserStatistics statistics, int fieldId) {
      if (fieldId == BR._all) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else if (fieldId == BR.totalSpentSessionTime) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // Any set bit counts as pending, including the click-handler bit 2.
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      // Assigns rather than ORs, replacing any partial bits with bit 8, which every group in
      // executeBindings responds to.
      synchronized(this) {
         this.dirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public void executeBindings() {
      long flags;
      // Snapshot and clear under the lock, so a change arriving mid-binding sets fresh bits and
      // schedules another pass instead of being lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      UserStatistics stats = this.statistics;
      // 0xd is bits 1, 4 and 8 together: every change that can alter statistics-derived text.
      long statisticsFlags = flags & 0xdL;
      double credits = 0.0;
      boolean statisticsNull;
      if (statisticsFlags != 0L) {
         // Credits are read only for a full or whole-object change; otherwise they stay 0.0 and
         // are not applied.
         if ((flags & 9L) != 0L && stats != null) {
            credits = stats.getCredits();
         }
         statisticsNull = stats == null;
         if (statisticsFlags != 0L) {
            if (statisticsNull) {
               flags |= 0x20L;
            } else {
               flags |= 0x10L;
            }
         }
         // For a non-null object, 1344 sets 0x40, 0x100 and 0x400, which gate the reads of
         // referrals, balance and active users below; 0x10, set just above, gates the session-time
         // read.
         if ((flags & 9L) != 0L) {
            flags |= statisticsNull ? 2688L : 1344L;
         }
      } else {
         credits = 0.0;
         statisticsNull = false;
      }
      String balance = (flags & 0x100L) != 0L && stats != null ? stats.getBalanceWithCurrency() : null;
      int referrals = (flags & 0x40L) != 0L && stats != null ? stats.getTotalReferrals() : 0;
      // The stored session time is multiplied by 1000 before formatting, so a stored 90 is passed
      // as 90000.
      String sessionTime = (0x10L & flags) != 0L ? TimeFormatter.formatDuration((stats != null ? stats.getTotalSpentSessionTime() : 0L) * 1000L) : null;
      int activeUsers = (flags & 0x400L) != 0L && stats != null ? stats.getActiveAppUsers() : 0;
      long sessionTimeFlags = 0xdL & flags;
      if (sessionTimeFlags != 0L) {
         // A null statistics object shows an empty session time rather than a formatted zero.
         if (statisticsNull) {
            sessionTime = "";
         }
      } else {
         sessionTime = null;
      }
      long valueFlags = 9L & flags;
      // With no statistics object, the counters fall back to 0 and the balance to the fixed
      // "$0.0000" text. With neither bit 1 nor bit 8 set, the values are reset and the value views
      // are not touched in this pass.
      if (valueFlags != 0L) {
         if (statisticsNull) {
            referrals = 0;
         }
         if (statisticsNull) {
            balance = "$0.0000";
         }
         if (statisticsNull) {
            activeUsers = 0;
         }
      } else {
         balance = null;
         activeUsers = 0;
         referrals = 0;
      }
      // The listener and click animations are set only on a full rebind. A later setClickHandler
      // needs no rewiring, because onViewClick reads the current clickHandler each time it runs.
      if ((flags & 8L) != 0L) {
         this.actionIcon.setOnClickListener(this.clickCallback);
         ViewBindingAdapters.setClickAnimation(this.actionIcon, true);
         ViewBindingAdapters.setClickAnimation(this.headerIcon, true);
      }
      if (valueFlags != 0L) {
         BindingAdapters.bindNumber(this.activeUsersText, activeUsers, null);
         BindingAdapters.bindNumber(this.creditsText, credits, null);
         BindingAdapters.setText(this.balanceText, balance);
         BindingAdapters.bindNumber(this.referralsText, referrals, null);
      }
      if (sessionTimeFlags != 0L) {
         BindingAdapters.setText(this.sessionTimeText, sessionTime);
      }
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the statistics object, is observed; any other field is ignored.
      switch(localFieldId) {
      case 0:
         return this.onStatisticsChanged((UserStatistics)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public final void onViewClick(int sourceId, View view) {
      // Reads the field at click time, so a null handler turns the click into a no-op.
      View.OnClickListener listener = this.clickHandler;
      if (listener != null) {
         listener.onClick(view);
      }

   }

   @Override
   public void setClickHandler(@Nullable View.OnClickListener handler) {
      this.clickHandler = handler;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.clickListener);
      super.requestRebind();
   }

   @Override
   public void setStatistics(@Nullable UserStatistics statistics) {
      // Registration comes first so that observation moves to the new object, or is dropped for
      // null, before the field is replaced.
      this.updateRegistration(0, statistics);
      this.statistics = statistics;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.statistics);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // Routes generic variable IDs to the typed setters; an unknown ID returns false, telling the
      // caller the variable does not belong to this layout.
      if (BR.statistics == variableId) {
         this.setStatistics((UserStatistics)variable);
         return true;
      } else if (BR.clickListener == variableId) {
         this.setClickHandler((View.OnClickListener)variable);
         return true;
      } else {
         return false;
      }
   }
}
