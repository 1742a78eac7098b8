/*
 * Turns Android layout resource ids and root-view tag strings into the data-binding objects for
 * the app's 35 bound layouts. A call to getDataBinder with a resource id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which maps the resource id to a dense internal number from 1 to 35. A
 * switch on that number then checks the root view's tag and constructs the matching binding class.
 * getLayoutId runs the other way, from a tag string to a resource id, through the
 * InnerLayoutIdLookup map, and convertBrIdToString maps small property ids to names. All lookup
 * state is static, filled once in static initializers and only read afterwards.
 */
package com.taldarel.ptd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.databinding.FragmentAdherenceChartBindingImpl;
import com.taldarel.ptd.databinding.FragmentClientSelectBindingImpl;
import com.taldarel.ptd.databinding.FragmentCoachingMenuBindingImpl;
import com.taldarel.ptd.databinding.FragmentDashboardBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryAddMealBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryDrinksBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryEditMealBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryItemSearchBindingImpl;
import com.taldarel.ptd.databinding.FragmentFoodDiaryMealsBindingImpl;
import com.taldarel.ptd.databinding.FragmentForgotPasswordBindingImpl;
import com.taldarel.ptd.databinding.FragmentHabitScheduleBindingImpl;
import com.taldarel.ptd.databinding.FragmentMessengerChannelsBindingImpl;
import com.taldarel.ptd.databinding.FragmentMessengerChatBindingImpl;
import com.taldarel.ptd.databinding.FragmentMyFitnessPalBindingImpl;
import com.taldarel.ptd.databinding.FragmentProgramBindingImpl;
import com.taldarel.ptd.databinding.FragmentProgramsBindingImpl;
import com.taldarel.ptd.databinding.FragmentResultTrackingAddResultBindingImpl;
import com.taldarel.ptd.databinding.FragmentResultTrackingDetailBindingImpl;
import com.taldarel.ptd.databinding.FragmentResultTrackingEditResultBindingImpl;
import com.taldarel.ptd.databinding.FragmentResultTrackingResultsBindingImpl;
import com.taldarel.ptd.databinding.FragmentResultsTrackingListBindingImpl;
import com.taldarel.ptd.databinding.FragmentScheduleBindingImpl;
import com.taldarel.ptd.databinding.FragmentScheduleDayBindingImpl;
import com.taldarel.ptd.databinding.FragmentScheduleWeekBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutResultAddBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutResultEditBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutResultsBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutResultsDetailBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutTimerBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutTimerIntervalsBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutTimerStopwatchBindingImpl;
import com.taldarel.ptd.databinding.FragmentWorkoutTimerTimerBindingImpl;
import com.taldarel.ptd.databinding.ListCellFoodDiaryItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers the same way. The DataBindingComponent
 * argument is never inspected here; it is handed unchanged to whichever binding constructor is
 * chosen.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 and stay unique and positive because SparseIntArray.get
   * returns 0 for a missing key. The value 0 therefore has to mean "not one of ours", and the
   * check in getDataBinder relies on that.
   */
  private static final int LAYOUT_FRAGMENTADHERENCECHART = 1;

  private static final int LAYOUT_FRAGMENTCLIENTSELECT = 2;

  private static final int LAYOUT_FRAGMENTCOACHINGMENU = 3;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 4;

  private static final int LAYOUT_FRAGMENTFOODDIARY = 5;

  private static final int LAYOUT_FRAGMENTFOODDIARYADDMEAL = 6;

  private static final int LAYOUT_FRAGMENTFOODDIARYDRINKS = 7;

  private static final int LAYOUT_FRAGMENTFOODDIARYEDITMEAL = 8;

  private static final int LAYOUT_FRAGMENTFOODDIARYITEMSEARCH = 9;

  private static final int LAYOUT_FRAGMENTFOODDIARYMEALS = 10;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 11;

  private static final int LAYOUT_FRAGMENTHABITSCHEDULE = 12;

  private static final int LAYOUT_FRAGMENTMESSENGERCHANNELS = 13;

  private static final int LAYOUT_FRAGMENTMESSENGERCHAT = 14;

  private static final int LAYOUT_FRAGMENTMYFITNESSPAL = 15;

  private static final int LAYOUT_FRAGMENTPROGRAM = 16;

  private static final int LAYOUT_FRAGMENTPROGRAMS = 17;

  private static final int LAYOUT_FRAGMENTRESULTTRACKINGADDRESULT = 18;

  private static final int LAYOUT_FRAGMENTRESULTTRACKINGDETAIL = 19;

  private static final int LAYOUT_FRAGMENTRESULTTRACKINGEDITRESULT = 20;

  private static final int LAYOUT_FRAGMENTRESULTTRACKINGRESULTS = 21;

  private static final int LAYOUT_FRAGMENTRESULTSTRACKINGLIST = 22;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 23;

  private static final int LAYOUT_FRAGMENTSCHEDULEDAY = 24;

  private static final int LAYOUT_FRAGMENTSCHEDULEWEEK = 25;

  private static final int LAYOUT_FRAGMENTWORKOUT = 26;

  private static final int LAYOUT_FRAGMENTWORKOUTRESULTADD = 27;

  private static final int LAYOUT_FRAGMENTWORKOUTRESULTEDIT = 28;

  private static final int LAYOUT_FRAGMENTWORKOUTRESULTS = 29;

  private static final int LAYOUT_FRAGMENTWORKOUTRESULTSDETAIL = 30;

  private static final int LAYOUT_FRAGMENTWORKOUTTIMER = 31;

  private static final int LAYOUT_FRAGMENTWORKOUTTIMERINTERVALS = 32;

  private static final int LAYOUT_FRAGMENTWORKOUTTIMERSTOPWATCH = 33;

  private static final int LAYOUT_FRAGMENTWORKOUTTIMERTIMER = 34;

  /**
   * The highest internal number equals the count of layouts and the capacity given to both lookup
   * maps. Adding a layout needs a new constant, a put in the static block below, a put in
   * InnerLayoutIdLookup and a new switch case, all using the same name.
   */
  private static final int LAYOUT_LISTCELLFOODDIARYITEM = 35;

  /**
   * Keyed by R.layout resource ints, whose values are not small or contiguous, so a sparse array
   * is used instead of an array indexed by id. The capacity of 35 only presizes the storage;
   * putting more entries still works.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once when the class is initialised, before any method can read the table. For example,
    // R.layout.fragment_dashboard maps to 4, so that resource id later selects the
    // LAYOUT_FRAGMENTDASHBOARD case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adherence_chart, LAYOUT_FRAGMENTADHERENCECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_select, LAYOUT_FRAGMENTCLIENTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coaching_menu, LAYOUT_FRAGMENTCOACHINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary, LAYOUT_FRAGMENTFOODDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary_add_meal, LAYOUT_FRAGMENTFOODDIARYADDMEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary_drinks, LAYOUT_FRAGMENTFOODDIARYDRINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary_edit_meal, LAYOUT_FRAGMENTFOODDIARYEDITMEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary_item_search, LAYOUT_FRAGMENTFOODDIARYITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food_diary_meals, LAYOUT_FRAGMENTFOODDIARYMEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_habit_schedule, LAYOUT_FRAGMENTHABITSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messenger_channels, LAYOUT_FRAGMENTMESSENGERCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messenger_chat, LAYOUT_FRAGMENTMESSENGERCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_fitness_pal, LAYOUT_FRAGMENTMYFITNESSPAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program, LAYOUT_FRAGMENTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_programs, LAYOUT_FRAGMENTPROGRAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_tracking_add_result, LAYOUT_FRAGMENTRESULTTRACKINGADDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_tracking_detail, LAYOUT_FRAGMENTRESULTTRACKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_tracking_edit_result, LAYOUT_FRAGMENTRESULTTRACKINGEDITRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_tracking_results, LAYOUT_FRAGMENTRESULTTRACKINGRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_results_tracking_list, LAYOUT_FRAGMENTRESULTSTRACKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_day, LAYOUT_FRAGMENTSCHEDULEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_week, LAYOUT_FRAGMENTSCHEDULEWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout, LAYOUT_FRAGMENTWORKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_result_add, LAYOUT_FRAGMENTWORKOUTRESULTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_result_edit, LAYOUT_FRAGMENTWORKOUTRESULTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_results, LAYOUT_FRAGMENTWORKOUTRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_results_detail, LAYOUT_FRAGMENTWORKOUTRESULTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_timer, LAYOUT_FRAGMENTWORKOUTTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_timer_intervals, LAYOUT_FRAGMENTWORKOUTTIMERINTERVALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_timer_stopwatch, LAYOUT_FRAGMENTWORKOUTTIMERSTOPWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_timer_timer, LAYOUT_FRAGMENTWORKOUTTIMERTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_cell_food_diary_item, LAYOUT_LISTCELLFOODDIARYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table, such as a layout without bindings, yields 0 here and skips
    // straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check happens only for known layouts. An unknown layout whose root view has no tag
    // still returns null and does not throw.
    if(localizedLayoutId > 0) {
      // The tag on the root view must be the string "layout/<layout name>_0" for the layout being
      // bound. The case below compares that string before it builds anything.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout is reported here, before the switch, as a plain
        // RuntimeException instead of the IllegalArgumentException used for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact string match returns a new binding for that
      // layout, and anything else throws. Trace: resource id R.layout.fragment_workout maps to 26,
      // the tag must equal "layout/fragment_workout_0", and the result is a new
      // FragmentWorkoutBindingImpl built over this view.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADHERENCECHART: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, fails the comparison and reaches the throw. It does not cause a
          // ClassCastException.
          if ("layout/fragment_adherence_chart_0".equals(tag)) {
            return new FragmentAdherenceChartBindingImpl(component, view);
          }
          // A tag that names a different layout, for example "layout/fragment_program_0" on a view
          // inflated for fragment_adherence_chart, is rejected here instead of being bound to the
          // wrong class.
          throw new IllegalArgumentException("The tag for fragment_adherence_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTSELECT: {
          if ("layout/fragment_client_select_0".equals(tag)) {
            return new FragmentClientSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOACHINGMENU: {
          if ("layout/fragment_coaching_menu_0".equals(tag)) {
            return new FragmentCoachingMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coaching_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARY: {
          if ("layout/fragment_food_diary_0".equals(tag)) {
            return new FragmentFoodDiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARYADDMEAL: {
          if ("layout/fragment_food_diary_add_meal_0".equals(tag)) {
            return new FragmentFoodDiaryAddMealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary_add_meal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARYDRINKS: {
          if ("layout/fragment_food_diary_drinks_0".equals(tag)) {
            return new FragmentFoodDiaryDrinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary_drinks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARYEDITMEAL: {
          if ("layout/fragment_food_diary_edit_meal_0".equals(tag)) {
            return new FragmentFoodDiaryEditMealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary_edit_meal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARYITEMSEARCH: {
          if ("layout/fragment_food_diary_item_search_0".equals(tag)) {
            return new FragmentFoodDiaryItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOODDIARYMEALS: {
          if ("layout/fragment_food_diary_meals_0".equals(tag)) {
            return new FragmentFoodDiaryMealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food_diary_meals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHABITSCHEDULE: {
          if ("layout/fragment_habit_schedule_0".equals(tag)) {
            return new FragmentHabitScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_habit_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSENGERCHANNELS: {
          if ("layout/fragment_messenger_channels_0".equals(tag)) {
            return new FragmentMessengerChannelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messenger_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSENGERCHAT: {
          if ("layout/fragment_messenger_chat_0".equals(tag)) {
            return new FragmentMessengerChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messenger_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYFITNESSPAL: {
          if ("layout/fragment_my_fitness_pal_0".equals(tag)) {
            return new FragmentMyFitnessPalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_fitness_pal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAM: {
          if ("layout/fragment_program_0".equals(tag)) {
            return new FragmentProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program is invalid. Received: " + tag);
        }
        // fragment_program (16) and fragment_programs (17) differ only by a trailing "s". Their
        // tags are matched with exact equality, so neither case accepts the other's tag.
        case  LAYOUT_FRAGMENTPROGRAMS: {
          if ("layout/fragment_programs_0".equals(tag)) {
            return new FragmentProgramsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_programs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTTRACKINGADDRESULT: {
          if ("layout/fragment_result_tracking_add_result_0".equals(tag)) {
            return new FragmentResultTrackingAddResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_tracking_add_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTTRACKINGDETAIL: {
          if ("layout/fragment_result_tracking_detail_0".equals(tag)) {
            return new FragmentResultTrackingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_tracking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTTRACKINGEDITRESULT: {
          if ("layout/fragment_result_tracking_edit_result_0".equals(tag)) {
            return new FragmentResultTrackingEditResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_tracking_edit_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTTRACKINGRESULTS: {
          if ("layout/fragment_result_tracking_results_0".equals(tag)) {
            return new FragmentResultTrackingResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_tracking_results is invalid. Received: " + tag);
        }
        // The layout name here uses "results_tracking" while its neighbours use "result_tracking".
        // The tag literal, the resource name and the InnerLayoutIdLookup key must all keep the
        // same spelling.
        case  LAYOUT_FRAGMENTRESULTSTRACKINGLIST: {
          if ("layout/fragment_results_tracking_list_0".equals(tag)) {
            return new FragmentResultsTrackingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_results_tracking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEDAY: {
          if ("layout/fragment_schedule_day_0".equals(tag)) {
            return new FragmentScheduleDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEWEEK: {
          if ("layout/fragment_schedule_week_0".equals(tag)) {
            return new FragmentScheduleWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_week is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUT: {
          if ("layout/fragment_workout_0".equals(tag)) {
            return new FragmentWorkoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTRESULTADD: {
          if ("layout/fragment_workout_result_add_0".equals(tag)) {
            return new FragmentWorkoutResultAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_result_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTRESULTEDIT: {
          if ("layout/fragment_workout_result_edit_0".equals(tag)) {
            return new FragmentWorkoutResultEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_result_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTRESULTS: {
          if ("layout/fragment_workout_results_0".equals(tag)) {
            return new FragmentWorkoutResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_results is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTRESULTSDETAIL: {
          if ("layout/fragment_workout_results_detail_0".equals(tag)) {
            return new FragmentWorkoutResultsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_results_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTTIMER: {
          if ("layout/fragment_workout_timer_0".equals(tag)) {
            return new FragmentWorkoutTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTTIMERINTERVALS: {
          if ("layout/fragment_workout_timer_intervals_0".equals(tag)) {
            return new FragmentWorkoutTimerIntervalsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_timer_intervals is invalid. Received: " + tag);
        }
        // Each of the three workout timer sub-layouts has its own tag and binding class, so they
        // are told apart only by the exact suffix of the tag.
        case  LAYOUT_FRAGMENTWORKOUTTIMERSTOPWATCH: {
          if ("layout/fragment_workout_timer_stopwatch_0".equals(tag)) {
            return new FragmentWorkoutTimerStopwatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_timer_stopwatch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKOUTTIMERTIMER: {
          if ("layout/fragment_workout_timer_timer_0".equals(tag)) {
            return new FragmentWorkoutTimerTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout_timer_timer is invalid. Received: " + tag);
        }
        // The list-cell layout goes through the same path as the fragment layouts. Every inflated
        // row therefore needs its own tagged root view and gets its own binding instance.
        case  LAYOUT_LISTCELLFOODDIARYITEM: {
          if ("layout/list_cell_food_diary_item_0".equals(tag)) {
            return new ListCellFoodDiaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_cell_food_diary_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because each known case
    // either returns a binding or throws. Null tells the caller this mapper has no binding for
    // that resource id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup, so views[0] below is never read
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-internal-number table as the single-view overload, so an
    // unknown layout again returns null without touching the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on any later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws here. Otherwise execution falls
        // through, because this overload constructs no binding.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every layout id once the checks above pass, so callers of this overload get no
    // binding from this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0, the same "no layout" value that the internal lookup uses. A caller can
    // therefore treat a missing tag and an unknown tag in the same way.
    if (tag == null) {
      return 0;
    }
    // The match is exact and case-sensitive. "layout/fragment_schedule_day_0" gives
    // R.layout.fragment_schedule_day, while "layout/fragment_schedule_day" without the suffix
    // gives null. The first access here also triggers the lazy initialisation of the holder class.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before the Integer is unboxed to int. Unboxing a missing entry
    // directly would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold. For example, 1 gives
    // "timerViewModel" and 5 gives null, and that null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new dependency mapper are created on every call. Nothing is cached, so each
    // caller gets its own instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the base adapters mapper from the data-binding library. Its fully
    // qualified name is needed because it shares the simple name DataBinderMapperImpl with this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class. Its static block runs only when sKeys is first read, which is the first
   * convertBrIdToString call, so the name table is not built when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Ids 0, 1 and 2 are contiguous. Id 0 maps to "_all", and the other two map to the property
      // names the layouts bind against.
      sKeys.put(0, "_all");
      sKeys.put(1, "timerViewModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * A holder that maps tag strings to resource ids, the reverse of the tag checks in
   * getDataBinder. It is loaded lazily on the first getLayoutId call. Each key has to equal the
   * literal compared in the matching switch case. If the two drift apart, getLayoutId returns an
   * id whose getDataBinder call then throws IllegalArgumentException for the same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings. The capacity of 35 presizes it for the
     * layout count and does not cap the number of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key is "layout/" plus the resource name plus "_0", mapped to that resource's R.layout
      // id. For example, "layout/fragment_adherence_chart_0" maps to
      // R.layout.fragment_adherence_chart, which INTERNAL_LAYOUT_ID_LOOKUP turns into 1.
      sKeys.put("layout/fragment_adherence_chart_0", R.layout.fragment_adherence_chart);
      sKeys.put("layout/fragment_client_select_0", R.layout.fragment_client_select);
      sKeys.put("layout/fragment_coaching_menu_0", R.layout.fragment_coaching_menu);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_food_diary_0", R.layout.fragment_food_diary);
      sKeys.put("layout/fragment_food_diary_add_meal_0", R.layout.fragment_food_diary_add_meal);
      sKeys.put("layout/fragment_food_diary_drinks_0", R.layout.fragment_food_diary_drinks);
      sKeys.put("layout/fragment_food_diary_edit_meal_0", R.layout.fragment_food_diary_edit_meal);
      sKeys.put("layout/fragment_food_diary_item_search_0", R.layout.fragment_food_diary_item_search);
      sKeys.put("layout/fragment_food_diary_meals_0", R.layout.fragment_food_diary_meals);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_habit_schedule_0", R.layout.fragment_habit_schedule);
      sKeys.put("layout/fragment_messenger_channels_0", R.layout.fragment_messenger_channels);
      sKeys.put("layout/fragment_messenger_chat_0", R.layout.fragment_messenger_chat);
      sKeys.put("layout/fragment_my_fitness_pal_0", R.layout.fragment_my_fitness_pal);
      sKeys.put("layout/fragment_program_0", R.layout.fragment_program);
      sKeys.put("layout/fragment_programs_0", R.layout.fragment_programs);
      sKeys.put("layout/fragment_result_tracking_add_result_0", R.layout.fragment_result_tracking_add_result);
      sKeys.put("layout/fragment_result_tracking_detail_0", R.layout.fragment_result_tracking_detail);
      sKeys.put("layout/fragment_result_tracking_edit_result_0", R.layout.fragment_result_tracking_edit_result);
      sKeys.put("layout/fragment_result_tracking_results_0", R.layout.fragment_result_tracking_results);
      sKeys.put("layout/fragment_results_tracking_list_0", R.layout.fragment_results_tracking_list);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_schedule_day_0", R.layout.fragment_schedule_day);
      sKeys.put("layout/fragment_schedule_week_0", R.layout.fragment_schedule_week);
      sKeys.put("layout/fragment_workout_0", R.layout.fragment_workout);
      sKeys.put("layout/fragment_workout_result_add_0", R.layout.fragment_workout_result_add);
      sKeys.put("layout/fragment_workout_result_edit_0", R.layout.fragment_workout_result_edit);
      sKeys.put("layout/fragment_workout_results_0", R.layout.fragment_workout_results);
      sKeys.put("layout/fragment_workout_results_detail_0", R.layout.fragment_workout_results_detail);
      sKeys.put("layout/fragment_workout_timer_0", R.layout.fragment_workout_timer);
      sKeys.put("layout/fragment_workout_timer_intervals_0", R.layout.fragment_workout_timer_intervals);
      sKeys.put("layout/fragment_workout_timer_stopwatch_0", R.layout.fragment_workout_timer_stopwatch);
      sKeys.put("layout/fragment_workout_timer_timer_0", R.layout.fragment_workout_timer_timer);
      // The last entry completes the 35 keys, one per internal layout number, so every case in the
      // switch has a matching tag here.
      sKeys.put("layout/list_cell_food_diary_item_0", R.layout.list_cell_food_diary_item);
    }
  }
}
