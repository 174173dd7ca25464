/*
 * Extends ShareActionProvider to expose the share chooser's activity list, the model's weight for
 * each activity, and selection by class name. Each method fetches the chooser model again for the
 * same history file. It then walks indices 0 to getActivityCount() - 1, so results follow the
 * model's current order.
 */
package android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareActionProviderEx extends ShareActionProvider {
    /**
     * Every lookup keys the chooser model by this history file name.
     */
    private String mShareHistoryFileName = "share_history.xml";
    private final Context mContext;

    public ShareActionProviderEx(Context context) {
        super(context);

        mContext = context;
    }

    public List<ResolveInfo> getSortedList() {
        List<ResolveInfo> mList = new ArrayList<ResolveInfo>();
        ActivityChooserModel dataModel = ActivityChooserModel.get(mContext, mShareHistoryFileName);

        // The list keeps the model's order, so list index i matches getActivity(i).
        for (int i = 0; i < dataModel.getActivityCount(); i++) {
            mList.add(dataModel.getActivity(i));
        }

        return mList;
    }

    public LinkedHashMap<ResolveInfo, Float> getSortedListAndWeight() {
        LinkedHashMap<ResolveInfo, Float> hashMap = new LinkedHashMap<ResolveInfo, Float>();
        ActivityChooserModel dataModel = ActivityChooserModel.get(mContext, mShareHistoryFileName);

        for (int i = 0; i < dataModel.getActivityCount(); i++) {
            // LinkedHashMap keeps insertion order, so iterating the map follows the model's order.
            hashMap.put(dataModel.getActivity(i), getActivityWeight(dataModel, i));
        }

        return hashMap;
    }

    // The weight that the chooser model keeps for the activity at index i
    @SuppressWarnings("unchecked")
    private static float getActivityWeight(ActivityChooserModel dataModel, int i) {
        try {
            Field activities = ActivityChooserModel.class.getDeclaredField("mActivities");
            activities.setAccessible(true);
            // Reads the model's private activity list by reflection. The index comes from the same
            // loop bound, so it stays in range.
            return ((List<ActivityChooserModel.ActivityResolveInfo>) activities.get(dataModel)).get(i).weight;
        } catch (ReflectiveOperationException e) {
            // A reflection failure yields weight 0 for that activity instead of an exception.
            return 0;
        }
    }

    public Intent activitySelected(String className) {
        ActivityChooserModel dataModel = ActivityChooserModel.get(mContext, mShareHistoryFileName);

        for (int i = 0; i < dataModel.getActivityCount(); i++) {

            // The first entry whose activity class name equals className is chosen. If none match,
            // the method returns null.
            if (dataModel.getActivity(i).activityInfo.name.equals(className)) {
                Intent intent = dataModel.chooseActivity(i);
                return intent;
            }
        }

        return null;
    }
}
