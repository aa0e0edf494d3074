/*
 * Maps layout resource ids and root-view tags to the matching data binding classes, so the data
 * binding runtime can build a binding for any of the 38 layouts listed here. A layout id is first
 * turned into a small local index through layoutIndexes, then a switch on that index checks the
 * root view's tag and constructs the binding. LayoutIds supports the reverse lookup from tag
 * string to layout id, and BrIds turns binding variable ids into their names. collectDependencies
 * hands over five more mappers, and both getDataBinder overloads return null for layouts this
 * class does not know. All lookup tables are static and are filled once when the class is
 * initialised, so every instance shares them.
 */
package com.app.development.cyber.girl;

import abcde.known.unknown.who.BottomSheetRateBinding;
import abcde.known.unknown.who.LoadingLayoutProfileEarningBinding;
import abcde.known.unknown.who.FragmentOffersBinding;
import abcde.known.unknown.who.FragmentReferralBinding;
import abcde.known.unknown.who.RowTabBinding;
import abcde.known.unknown.who.FragmentSettingsBinding;
import abcde.known.unknown.who.ActivityNotificationBinding;
import abcde.known.unknown.who.ProfileEarningBinding;
import abcde.known.unknown.who.PagingStateAdapterNotificationBinding;
import abcde.known.unknown.who.LayoutGameScoreViewBinding;
import abcde.known.unknown.who.BottomSheetCountryBinding;
import abcde.known.unknown.who.RowAvatarBinding;
import abcde.known.unknown.who.FragmentWithdrawPageBinding;
import abcde.known.unknown.who.ActivityHomeBinding;
import abcde.known.unknown.who.BottomSheetDeleteAccountBinding;
import abcde.known.unknown.who.RowCountryBinding;
import abcde.known.unknown.who.LayoutLoadingViewBinding;
import abcde.known.unknown.who.FragmentHomeBinding;
import abcde.known.unknown.who.PagerBinding;
import abcde.known.unknown.who.SessionBinding;
import abcde.known.unknown.who.FragmentIntroBinding;
import abcde.known.unknown.who.ActivityLandingBinding;
import abcde.known.unknown.who.ActivitySocialLoginBinding;
import abcde.known.unknown.who.BottomSheetFeedbackBinding;
import abcde.known.unknown.who.RowLanguageBinding;
import abcde.known.unknown.who.LayoutToolbarBinding;
import abcde.known.unknown.who.LeaderBoardFragmentBinding;
import abcde.known.unknown.who.RowLeaderBoardUserBinding;
import abcde.known.unknown.who.FeatureStatisticsBinding;
import abcde.known.unknown.who.DialogEndSessionBinding;
import abcde.known.unknown.who.ActivityWelcomeBinding;
import abcde.known.unknown.who.BottomSheetLanguageBinding;
import abcde.known.unknown.who.RowNotificationBinding;
import abcde.known.unknown.who.LoadingItemNotificationBinding;
import abcde.known.unknown.who.DialogGeneralBinding;
import abcde.known.unknown.who.RowSettingBinding;
import abcde.known.unknown.who.LoadingLayoutLeaderBoardBinding;
import abcde.known.unknown.who.LoadingLayoutLeaderBoardUserBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract for this module's layouts; it holds no
 * instance state, so separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run densely from 1 to 38 in alphabetical order of layout name. Numbering starts
   * at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean "not one of
   * ours".
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;
  private static final int LAYOUT_ACTIVITYINTRODUCTION = 2;
  private static final int LAYOUT_ACTIVITYLANDING = 3;
  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;
  private static final int LAYOUT_ACTIVITYSESSION = 5;
  private static final int LAYOUT_ACTIVITYSOCIALLOGIN = 6;
  private static final int LAYOUT_ACTIVITYWELCOME = 7;
  private static final int LAYOUT_BOTTOMSHEETCOUNTRY = 8;
  private static final int LAYOUT_BOTTOMSHEETDELETEACCOUNT = 9;
  private static final int LAYOUT_BOTTOMSHEETFEEDBACK = 10;
  private static final int LAYOUT_BOTTOMSHEETLANGUAGE = 11;
  private static final int LAYOUT_BOTTOMSHEETRATE = 12;
  private static final int LAYOUT_DIALOGENDSESSION = 13;
  private static final int LAYOUT_DIALOGGENERAL = 14;
  private static final int LAYOUT_FRAGMENTEARNING = 15;
  private static final int LAYOUT_FRAGMENTHOME = 16;
  private static final int LAYOUT_FRAGMENTINTRO = 17;
  private static final int LAYOUT_FRAGMENTLEADERBOARD = 18;
  private static final int LAYOUT_FRAGMENTOFFERS = 19;
  private static final int LAYOUT_FRAGMENTREFERRAL = 20;
  private static final int LAYOUT_FRAGMENTSETTINGS = 21;
  private static final int LAYOUT_FRAGMENTWITHDRAWPAGE = 22;
  private static final int LAYOUT_LAYOUTGAMESCOREVIEW = 23;
  private static final int LAYOUT_LAYOUTLOADINGVIEW = 24;
  private static final int LAYOUT_LAYOUTTOOLBAR = 25;
  private static final int LAYOUT_LAYOUTUSERSTATISTICS = 26;
  private static final int LAYOUT_LOADINGITEMNOTIFICATION = 27;
  private static final int LAYOUT_LOADINGLAYOUTLEADERBOARD = 28;
  private static final int LAYOUT_LOADINGLAYOUTLEADERBOARDUSER = 29;
  private static final int LAYOUT_LOADINGLAYOUTPROFILEEARNING = 30;
  private static final int LAYOUT_PAGINGSTATEADAPTERNOTIFICATION = 31;
  private static final int LAYOUT_ROWAVATAR = 32;
  private static final int LAYOUT_ROWCOUNTRY = 33;
  private static final int LAYOUT_ROWLANGUAGE = 34;
  private static final int LAYOUT_ROWLEADERBOARDUSER = 35;
  private static final int LAYOUT_ROWNOTIFICATION = 36;
  private static final int LAYOUT_ROWSETTING = 37;
  private static final int LAYOUT_ROWTAB = 38;

  /**
   * Maps an R.layout resource id to its local index; the initial capacity of 38 equals the number
   * of entries added below. It is public and static, so any code can read it, and it is shared by
   * all instances.
   */
  public static final SparseIntArray layoutIndexes = new SparseIntArray(38);

  static  {
    // Worked example: R.layout.activity_home maps to 1, so getDataBinder selects the
    // LAYOUT_ACTIVITYHOME case for it.
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_introduction, LAYOUT_ACTIVITYINTRODUCTION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_landing, LAYOUT_ACTIVITYLANDING);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_session, LAYOUT_ACTIVITYSESSION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_social_login, LAYOUT_ACTIVITYSOCIALLOGIN);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.bottom_sheet_country, LAYOUT_BOTTOMSHEETCOUNTRY);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.bottom_sheet_delete_account, LAYOUT_BOTTOMSHEETDELETEACCOUNT);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.bottom_sheet_feedback, LAYOUT_BOTTOMSHEETFEEDBACK);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.bottom_sheet_language, LAYOUT_BOTTOMSHEETLANGUAGE);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.bottom_sheet_rate, LAYOUT_BOTTOMSHEETRATE);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.dialog_end_session, LAYOUT_DIALOGENDSESSION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.dialog_general, LAYOUT_DIALOGGENERAL);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_earning, LAYOUT_FRAGMENTEARNING);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_leader_board, LAYOUT_FRAGMENTLEADERBOARD);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_offers, LAYOUT_FRAGMENTOFFERS);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_referral, LAYOUT_FRAGMENTREFERRAL);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.fragment_withdraw_page, LAYOUT_FRAGMENTWITHDRAWPAGE);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.layout_game_score_view, LAYOUT_LAYOUTGAMESCOREVIEW);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.layout_loading_view, LAYOUT_LAYOUTLOADINGVIEW);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.layout_user_statistics, LAYOUT_LAYOUTUSERSTATISTICS);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.loading_item_notification, LAYOUT_LOADINGITEMNOTIFICATION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.loading_layout_leader_board, LAYOUT_LOADINGLAYOUTLEADERBOARD);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.loading_layout_leader_board_user, LAYOUT_LOADINGLAYOUTLEADERBOARDUSER);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.loading_layout_profile_earning, LAYOUT_LOADINGLAYOUTPROFILEEARNING);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.paging_state_adapter_notification, LAYOUT_PAGINGSTATEADAPTERNOTIFICATION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_avatar, LAYOUT_ROWAVATAR);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_country, LAYOUT_ROWCOUNTRY);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_language, LAYOUT_ROWLANGUAGE);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_leader_board_user, LAYOUT_ROWLEADERBOARDUSER);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_setting, LAYOUT_ROWSETTING);
    // Last entry: R.layout.row_tab maps to 38, which is the highest local index and matches
    // LAYOUT_ROWTAB.
    layoutIndexes.put(com.app.development.cyber.girl.R.layout.row_tab, LAYOUT_ROWTAB);
  }

  /**
   * Gives the runtime the other mappers whose layouts and variable ids this module relies on; each
   * call builds a new list and new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five mappers added below, so the list never grows
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The mapper from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The remaining four entries are mapper classes from other packages, each named by its fully
    // qualified class name.
    result.add(new com.velvera.invitefriends.DataBinderMapperImpl());
    result.add(new com.velvera.offerwall.app.DataBinderMapperImpl());
    result.add(new com.velvera.withdrawfunds.DataBinderMapperImpl());
    result.add(new com.fenrinix.data.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. layoutId must be an R.layout id, and the view's tag
   * must be the marker string for that layout. The method returns null when the layout is not in
   * layoutIndexes and throws when the layout is known but the tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Turns the resource id into a local index; SparseIntArray.get yields 0 for ids outside this
    // module's table.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Any id not in the table skips the whole block and reaches the final return null, for example
    // a layout id that another mapper owns.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only; its value picks out the layout variant that the
      // view was inflated from.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any variant, so this fails
        // with a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every local index from 1 to 38 has a case here, so a positive index always returns a
      // binding or throws and never falls through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // The accepted tag is "layout/" plus the layout name plus "_0". The literal is the
          // receiver of equals, so a tag that is not a String simply fails to match and is
          // reported by the throw below.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(bindingComponent, view);
          }
          // A tag that is present but different, such as "layout/activity_home_1", ends here, and
          // the message includes the tag it received.
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRODUCTION: {
          // The binding class name does not follow the layout name here: activity_introduction is
          // bound by PagerBinding, so go by this case and not by the class name.
          if ("layout/activity_introduction_0".equals(tag)) {
            return new PagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDING: {
          if ("layout/activity_landing_0".equals(tag)) {
            return new ActivityLandingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSION: {
          // activity_session is bound by SessionBinding, which again is not derived from the
          // layout name.
          if ("layout/activity_session_0".equals(tag)) {
            return new SessionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOCIALLOGIN: {
          if ("layout/activity_social_login_0".equals(tag)) {
            return new ActivitySocialLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_social_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCOUNTRY: {
          if ("layout/bottom_sheet_country_0".equals(tag)) {
            return new BottomSheetCountryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_country is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDELETEACCOUNT: {
          if ("layout/bottom_sheet_delete_account_0".equals(tag)) {
            return new BottomSheetDeleteAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETFEEDBACK: {
          if ("layout/bottom_sheet_feedback_0".equals(tag)) {
            return new BottomSheetFeedbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLANGUAGE: {
          if ("layout/bottom_sheet_language_0".equals(tag)) {
            return new BottomSheetLanguageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_language is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETRATE: {
          if ("layout/bottom_sheet_rate_0".equals(tag)) {
            return new BottomSheetRateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENDSESSION: {
          if ("layout/dialog_end_session_0".equals(tag)) {
            return new DialogEndSessionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_end_session is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGENERAL: {
          if ("layout/dialog_general_0".equals(tag)) {
            return new DialogGeneralBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNING: {
          // fragment_earning is bound by ProfileEarningBinding, so a search by layout name will
          // not find this class.
          if ("layout/fragment_earning_0".equals(tag)) {
            return new ProfileEarningBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADERBOARD: {
          // fragment_leader_board is bound by LeaderBoardFragmentBinding, with the words in a
          // different order than the layout name.
          if ("layout/fragment_leader_board_0".equals(tag)) {
            return new LeaderBoardFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERS: {
          if ("layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFERRAL: {
          if ("layout/fragment_referral_0".equals(tag)) {
            return new FragmentReferralBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWPAGE: {
          if ("layout/fragment_withdraw_page_0".equals(tag)) {
            return new FragmentWithdrawPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMESCOREVIEW: {
          if ("layout/layout_game_score_view_0".equals(tag)) {
            return new LayoutGameScoreViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_score_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGVIEW: {
          // This binding is built from a View array, so the single root is wrapped in a
          // one-element array; the View[] overload below builds the same binding from several
          // roots.
          if ("layout/layout_loading_view_0".equals(tag)) {
            return new LayoutLoadingViewBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERSTATISTICS: {
          // layout_user_statistics is bound by FeatureStatisticsBinding, whose name is unrelated
          // to the layout name.
          if ("layout/layout_user_statistics_0".equals(tag)) {
            return new FeatureStatisticsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGITEMNOTIFICATION: {
          if ("layout/loading_item_notification_0".equals(tag)) {
            return new LoadingItemNotificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGLAYOUTLEADERBOARD: {
          if ("layout/loading_layout_leader_board_0".equals(tag)) {
            return new LoadingLayoutLeaderBoardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGLAYOUTLEADERBOARDUSER: {
          if ("layout/loading_layout_leader_board_user_0".equals(tag)) {
            return new LoadingLayoutLeaderBoardUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout_leader_board_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGLAYOUTPROFILEEARNING: {
          if ("layout/loading_layout_profile_earning_0".equals(tag)) {
            return new LoadingLayoutProfileEarningBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout_profile_earning is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGINGSTATEADAPTERNOTIFICATION: {
          if ("layout/paging_state_adapter_notification_0".equals(tag)) {
            return new PagingStateAdapterNotificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paging_state_adapter_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWAVATAR: {
          if ("layout/row_avatar_0".equals(tag)) {
            return new RowAvatarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCOUNTRY: {
          if ("layout/row_country_0".equals(tag)) {
            return new RowCountryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLANGUAGE: {
          if ("layout/row_language_0".equals(tag)) {
            return new RowLanguageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLEADERBOARDUSER: {
          if ("layout/row_leader_board_user_0".equals(tag)) {
            return new RowLeaderBoardUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_leader_board_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNOTIFICATION: {
          if ("layout/row_notification_0".equals(tag)) {
            return new RowNotificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSETTING: {
          if ("layout/row_setting_0".equals(tag)) {
            return new RowSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTAB: {
          // Last case, local index 38. The tag must be exactly "layout/row_tab_0", and then a
          // RowTabBinding is built for the view.
          if ("layout/row_tab_0".equals(tag)) {
            return new RowTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIndexes has no entry for layoutId; returning null signals that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/row_tab_0" to its R.layout id. It returns 0
   * both for a null tag and for an unknown tag, so callers cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first; a HashMap would accept a null key, but here null gets the same 0
    // result as any other unmatched tag.
    if (tag == null) {
      return 0;
    }
    // Worked example: "layout/fragment_home_0" gives R.layout.fragment_home, while
    // "layout/fragment_home_1" and "" both give null from the map.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // A null result is checked before unboxing, because unboxing null to int would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id, such as 120 giving "title". Ids that are
   * not in BrIds, such as 137 or -1, give null, since SparseArray.get returns null for missing
   * keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only this module's table is searched here; ids that belong to the dependency mappers are not
    // resolved by this method.
    String tmpVal = BrIds.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Builds a binding whose layout has more than one root view. Among this module's layouts, only
   * layout_loading_view is handled this way.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always safe to
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table and miss rule as the single-view overload: a result of 0 means the layout is
    // not ours.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the tags on the other views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The only case is layout_loading_view. The other 37 known layouts fall out of this switch
      // and return null, so this overload does not throw for them even when the tag is wrong.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTLOADINGVIEW: {
          // The tag checked here is the same string that the single-view overload expects for this
          // layout.
          if ("layout/layout_loading_view_0".equals(tag)) {
            // The whole array is passed on, unlike the single-view path, which wraps one view.
            return new LayoutLoadingViewBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for known layouts that have no case in the switch above.
    return null;
  }

  /**
   * Holds the tag-to-layout table that getLayoutId reads; it is loaded when LayoutIds is first
   * used, not when the outer class is.
   */
  public static class LayoutIds {
    /**
     * Keys are the same "layout/<name>_0" strings that getDataBinder compares against, and values
     * are R.layout ids. There is one entry for each of the 38 layouts, and a key that differs from
     * the getDataBinder literal would make the two directions disagree.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(38);

    static {
      // Worked example: this entry lets getLayoutId("layout/activity_home_0") return
      // R.layout.activity_home. Passing that id to layoutIndexes gives 1, which then leads back to
      // ActivityHomeBinding.
      layoutIds.put("layout/activity_home_0", com.app.development.cyber.girl.R.layout.activity_home);
      layoutIds.put("layout/activity_introduction_0", com.app.development.cyber.girl.R.layout.activity_introduction);
      layoutIds.put("layout/activity_landing_0", com.app.development.cyber.girl.R.layout.activity_landing);
      layoutIds.put("layout/activity_notification_0", com.app.development.cyber.girl.R.layout.activity_notification);
      layoutIds.put("layout/activity_session_0", com.app.development.cyber.girl.R.layout.activity_session);
      layoutIds.put("layout/activity_social_login_0", com.app.development.cyber.girl.R.layout.activity_social_login);
      layoutIds.put("layout/activity_welcome_0", com.app.development.cyber.girl.R.layout.activity_welcome);
      layoutIds.put("layout/bottom_sheet_country_0", com.app.development.cyber.girl.R.layout.bottom_sheet_country);
      layoutIds.put("layout/bottom_sheet_delete_account_0", com.app.development.cyber.girl.R.layout.bottom_sheet_delete_account);
      layoutIds.put("layout/bottom_sheet_feedback_0", com.app.development.cyber.girl.R.layout.bottom_sheet_feedback);
      layoutIds.put("layout/bottom_sheet_language_0", com.app.development.cyber.girl.R.layout.bottom_sheet_language);
      layoutIds.put("layout/bottom_sheet_rate_0", com.app.development.cyber.girl.R.layout.bottom_sheet_rate);
      layoutIds.put("layout/dialog_end_session_0", com.app.development.cyber.girl.R.layout.dialog_end_session);
      layoutIds.put("layout/dialog_general_0", com.app.development.cyber.girl.R.layout.dialog_general);
      layoutIds.put("layout/fragment_earning_0", com.app.development.cyber.girl.R.layout.fragment_earning);
      layoutIds.put("layout/fragment_home_0", com.app.development.cyber.girl.R.layout.fragment_home);
      layoutIds.put("layout/fragment_intro_0", com.app.development.cyber.girl.R.layout.fragment_intro);
      layoutIds.put("layout/fragment_leader_board_0", com.app.development.cyber.girl.R.layout.fragment_leader_board);
      layoutIds.put("layout/fragment_offers_0", com.app.development.cyber.girl.R.layout.fragment_offers);
      layoutIds.put("layout/fragment_referral_0", com.app.development.cyber.girl.R.layout.fragment_referral);
      layoutIds.put("layout/fragment_settings_0", com.app.development.cyber.girl.R.layout.fragment_settings);
      layoutIds.put("layout/fragment_withdraw_page_0", com.app.development.cyber.girl.R.layout.fragment_withdraw_page);
      layoutIds.put("layout/layout_game_score_view_0", com.app.development.cyber.girl.R.layout.layout_game_score_view);
      // This is the one layout that both getDataBinder overloads handle, and its tag entry is
      // needed for the lookup in either direction.
      layoutIds.put("layout/layout_loading_view_0", com.app.development.cyber.girl.R.layout.layout_loading_view);
      layoutIds.put("layout/layout_toolbar_0", com.app.development.cyber.girl.R.layout.layout_toolbar);
      layoutIds.put("layout/layout_user_statistics_0", com.app.development.cyber.girl.R.layout.layout_user_statistics);
      layoutIds.put("layout/loading_item_notification_0", com.app.development.cyber.girl.R.layout.loading_item_notification);
      layoutIds.put("layout/loading_layout_leader_board_0", com.app.development.cyber.girl.R.layout.loading_layout_leader_board);
      layoutIds.put("layout/loading_layout_leader_board_user_0", com.app.development.cyber.girl.R.layout.loading_layout_leader_board_user);
      layoutIds.put("layout/loading_layout_profile_earning_0", com.app.development.cyber.girl.R.layout.loading_layout_profile_earning);
      layoutIds.put("layout/paging_state_adapter_notification_0", com.app.development.cyber.girl.R.layout.paging_state_adapter_notification);
      layoutIds.put("layout/row_avatar_0", com.app.development.cyber.girl.R.layout.row_avatar);
      layoutIds.put("layout/row_country_0", com.app.development.cyber.girl.R.layout.row_country);
      layoutIds.put("layout/row_language_0", com.app.development.cyber.girl.R.layout.row_language);
      layoutIds.put("layout/row_leader_board_user_0", com.app.development.cyber.girl.R.layout.row_leader_board_user);
      layoutIds.put("layout/row_notification_0", com.app.development.cyber.girl.R.layout.row_notification);
      layoutIds.put("layout/row_setting_0", com.app.development.cyber.girl.R.layout.row_setting);
      // Last of the 38 entries; it mirrors the final put in layoutIndexes and the final switch
      // case.
      layoutIds.put("layout/row_tab_0", com.app.development.cyber.girl.R.layout.row_tab);
    }
  }
  /**
   * Holds the id-to-name table that convertBrIdToString reads; it is loaded on first use of BrIds.
   */
  public static class BrIds {
    /**
     * The initial capacity of 137 matches the ids 0 through 136 added below, which are dense with
     * no gaps.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(137);

    static {
      // Id 0 is named "_all", and the remaining ids follow in name order from 1 upward.
      brNames.put(0, "_all");
      brNames.put(1, "accountName");
      brNames.put(2, "adLoaderDebugger");
      brNames.put(3, "adapter");
      brNames.put(4, "adapterCountry");
      brNames.put(5, "adapterDoubleRevenueFeature");
      brNames.put(6, "adapterHistory");
      brNames.put(7, "adapterOffers");
      brNames.put(8, "adapterProof");
      brNames.put(9, "adapterSetting");
      brNames.put(10, "adapterSteps");
      brNames.put(11, "adapterTemplate");
      brNames.put(12, "adapterTop3options");
      brNames.put(13, "adapterWithDrawOption");
      brNames.put(14, "amount");
      brNames.put(15, "appTitle");
      brNames.put(16, "baseConfig");
      brNames.put(17, "bonusRewardProgress");
      brNames.put(18, "clickListener");
      brNames.put(19, "coinBalance");
      brNames.put(20, "condition");
      brNames.put(21, "conditionInfo");
      brNames.put(22, "config");
      brNames.put(23, "consentRequired");
      brNames.put(24, "contentCreatorFeature");
      brNames.put(25, "contentCreatorProgramInfo");
      brNames.put(26, "contentState");
      brNames.put(27, "country");
      brNames.put(28, "currentGiveaway");
      brNames.put(29, "data");
      brNames.put(30, "dialogConfig");
      brNames.put(31, "dialogDismissCounter");
      brNames.put(32, "downloadConfig");
      brNames.put(33, "earnUpToInterstitial");
      brNames.put(34, "earnUpToRewardVideo");
      brNames.put(35, "earnedCoins");
      brNames.put(36, "earningInVelveraCoins");
      brNames.put(37, "earningPercentage");
      brNames.put(38, "email");
      brNames.put(39, "exclusiveContentInfo");
      brNames.put(40, "facebookRewardData");
      brNames.put(41, "fieldInputValue");
      brNames.put(42, "gCminingSpeedPerMin");
      brNames.put(43, "generalConfig");
      brNames.put(44, "giveaway");
      brNames.put(45, "giveawayInfo");
      brNames.put(46, "giveawayPageDetails");
      brNames.put(47, "hasAllAdLoadedCompletedInitialized");
      brNames.put(48, "hasFairBidInterAds");
      brNames.put(49, "hasFairBidRewardAds");
      brNames.put(50, "hasIronSourceInterAds");
      brNames.put(51, "hasIronSourceRewardAds");
      brNames.put(52, "hasMaxAdInterAds");
      brNames.put(53, "hasMaxAdRewardAds");
      brNames.put(54, "hasMaxAdWaterfallInterAds");
      brNames.put(55, "hasMaxAdWaterfallRewardAds");
      brNames.put(56, "hasMaxAdWaterfallTopAds");
      brNames.put(57, "history");
      brNames.put(58, "homeConfig");
      brNames.put(59, "inputFiled");
      brNames.put(60, "isContentLoading");
      brNames.put(61, "isSelected");
      brNames.put(62, "isUserWinner");
      brNames.put(63, "language");
      brNames.put(64, "leaderboardProgramInfo");
      brNames.put(65, "listener");
      brNames.put(66, "loginType");
      brNames.put(67, "mileStone");
      brNames.put(68, "mileStoneAdapter");
      brNames.put(69, "milestoneLevel");
      brNames.put(70, "milestoneProgramInfo");
      brNames.put(71, "moduleConfig");
      brNames.put(72, "myReferralsProgramInfo");
      brNames.put(73, "name");
      brNames.put(74, "needToShowCounter");
      brNames.put(75, "nextLevelLeftSessionTime");
      brNames.put(76, "notification");
      brNames.put(77, "offerwallConfig");
      brNames.put(78, "offerwallProviders");
      brNames.put(79, "pageDetails");
      brNames.put(80, "pendingReward");
      brNames.put(81, "pendingRewardData");
      brNames.put(82, "photo");
      brNames.put(83, "position");
      brNames.put(84, "previousGiveawayAdapter");
      brNames.put(85, "processing");
      brNames.put(86, "proof");
      brNames.put(87, "providerImage");
      brNames.put(88, "providerInfo");
      brNames.put(89, "providerState");
      brNames.put(90, "rankOne");
      brNames.put(91, "rankThree");
      brNames.put(92, "rankTwo");
      brNames.put(93, "referralFeature");
      brNames.put(94, "rewardAmount");
      brNames.put(95, "sectionInfo");
      brNames.put(96, "selected");
      brNames.put(97, "selectedCountry");
      brNames.put(98, "selectedLanguage");
      brNames.put(99, "selectedTab");
      brNames.put(100, "sessionData");
      brNames.put(101, "setting");
      brNames.put(102, "shouldHideCloseButton");
      brNames.put(103, "shouldShowToolbar");
      brNames.put(104, "showAdDebuggerOption");
      brNames.put(105, "showBack");
      brNames.put(106, "showClose");
      brNames.put(107, "showDownloadFeature");
      brNames.put(108, "showInfo");
      brNames.put(109, "showNotification");
      brNames.put(110, "showProfile");
      brNames.put(111, "showSetting");
      brNames.put(112, "showSwitch");
      brNames.put(113, "socialPlatform");
      brNames.put(114, "socialPlatformAdapter");
      brNames.put(115, "statistics");
      brNames.put(116, "stepInfo");
      brNames.put(117, "subTitle");
      brNames.put(118, "tabModel");
      brNames.put(119, "themeConfig");
      brNames.put(120, "title");
      brNames.put(121, "totalSpentSessionTime");
      brNames.put(122, "user");
      brNames.put(123, "userBalance");
      brNames.put(124, "userBalanceDouble");
      brNames.put(125, "userWalletInfo");
      brNames.put(126, "walletConfig");
      brNames.put(127, "walletLibConfig");
      brNames.put(128, "walletProvider");
      brNames.put(129, "wasAppLovinMediatorInitialized");
      brNames.put(130, "wasAppoDealMediatorInitialized");
      brNames.put(131, "wasBannerInitialized");
      brNames.put(132, "wasConsentShown");
      brNames.put(133, "wasExpanded");
      brNames.put(134, "wasFairBidMediatorInitialized");
      brNames.put(135, "wasIronSourceMediatorInitialized");
      // 136 is the highest id, so any larger id gives null from convertBrIdToString. Lookup uses
      // the id key only, so the name order of an entry does not affect the result.
      brNames.put(136, "wasFenriNixInitialized");
    }
  }
}
